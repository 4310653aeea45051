/*
 * App bar suggestion model that fills a CustomSuggestAppBarItemView from its own fields. init
 * pushes the model, the titles with their line limits, the image, content view, close listener and
 * buttons into the view. It then refreshes resources from the view's context, binds the model last
 * and returns the same view instance.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.View
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonListModel
import com.google.android.material.appbar.model.ButtonModel
import com.google.android.material.appbar.model.ButtonStyle
import com.google.android.material.appbar.model.SuggestAppBarItemModel
import kotlin.reflect.KClass

open class CustomSuggestAppBarItemModel(
    kclazz: KClass<CustomSuggestAppBarItemView>,
    context: Context,
    title: String?,
    titleMaxLine: Int = 0,
    subTitle: String? = null,
    subTitleMaxLine: Int = 0,
    contentView: View? = null,
    closeClickListener: AppBarModel.OnClickListener?,
    buttonListModel: ButtonListModel
) : SuggestAppBarItemModel<CustomSuggestAppBarItemView>(
    kclazz, context, title, titleMaxLine, subTitle, subTitleMaxLine, contentView, closeClickListener, buttonListModel
) {
    /**
     * bind runs only after every field and the resource update are in place.
     */
    override fun init(moduleView: CustomSuggestAppBarItemView): CustomSuggestAppBarItemView {
        moduleView.setModel(this)
        moduleView.setTitle(title, titleMaxLine)
        moduleView.setSubTitle(subTitle, subTitleMaxLine)
        moduleView.setImage(imageDrawable)
        moduleView.setContentView(contentView)
        moduleView.setCloseClickListener(closeClickListener)
        moduleView.setButtonModules(buttonListModel)
        moduleView.updateResource(moduleView.context)
        moduleView.bind(this)
        return moduleView
    }

    /** A suggestion button; glow marks it with the guiding light. */
    class CustomButtonModel(
        text: String,
        clickListener: AppBarModel.OnClickListener?,
        contentDescription: String?,
        val glow: Boolean
    ) : ButtonModel(text, clickListener, contentDescription)

    class Builder(private val context: Context) {
        private var title: String? = null
        private var subTitle: String? = null
        private var closeClickListener: AppBarModel.OnClickListener? = null
        private var buttonListModel = ButtonListModel(emptyList(), null)

        fun setTitle(title: String) = apply { this.title = title }

        fun setSubTitle(subTitle: String) = apply { this.subTitle = subTitle }

        fun setCloseClickListener(listener: AppBarModel.OnClickListener) = apply { closeClickListener = listener }

        fun setButtons(buttons: List<ButtonModel>, style: ButtonStyle) = apply { buttonListModel = ButtonListModel(buttons, style) }

        fun build() = CustomSuggestAppBarItemModel(
            CustomSuggestAppBarItemView::class, context, title, subTitle = subTitle,
            closeClickListener = closeClickListener, buttonListModel = buttonListModel
        )
    }
}
