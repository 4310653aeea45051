/*
 * Stand-in for One UI material's app bar module views (com.google.android.material.appbar.model.view),
 * which no registry serves: plain Android views. A suggestion item shows its title, subtitle, image,
 * content, a close button and a row of buttons; the pager view pages items in a ViewPager2 with a
 * row of indicator dots.
 */
package com.google.android.material.appbar.model.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.ButtonListModel

interface AppBarView

abstract class SuggestAppBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), AppBarView {
    init {
        orientation = VERTICAL
    }
}

open class SuggestAppBarItemView(context: Context) : SuggestAppBarView(context, null) {
    private var model: AppBarModel<out AppBarView>? = null
    private val titleView = TextView(context)
    private val subTitleView = TextView(context)
    private val imageView = ImageView(context)
    private val contentContainer = FrameLayout(context)
    private val closeButton = ImageButton(context)
    private val buttonRow = LinearLayout(context)
    val buttons = ArrayList<Button>()

    init {
        inflate()
    }

    open fun inflate() {
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        closeButton.contentDescription = "Close"
        listOf(closeButton, titleView, subTitleView, imageView, contentContainer, buttonRow).forEach { addView(it) }
    }

    fun setModel(model: AppBarModel<out AppBarView>) {
        this.model = model
    }

    fun setTitle(title: String?, maxLine: Int) = setText(titleView, title, maxLine)

    fun setSubTitle(subTitle: String?, maxLine: Int) = setText(subTitleView, subTitle, maxLine)

    private fun setText(view: TextView, text: String?, maxLine: Int) {
        view.text = text
        if (maxLine > 0) view.maxLines = maxLine
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setImage(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
        imageView.visibility = if (drawable == null) View.GONE else View.VISIBLE
    }

    fun setContentView(view: View?) {
        contentContainer.removeAllViews()
        view?.let { (it.parent as? ViewGroup)?.removeView(it); contentContainer.addView(it) }
    }

    fun setCloseClickListener(listener: AppBarModel.OnClickListener?) {
        closeButton.setOnClickListener { v -> model?.let { listener?.onClick(v, it) } }
    }

    fun setButtonModules(buttonListModel: ButtonListModel) {
        buttonRow.removeAllViews()
        buttons.clear()
        buttonListModel.buttonModels.forEach { buttonModel ->
            val button = Button(context)
            button.text = buttonModel.text
            buttonModel.contentDescription?.let { button.contentDescription = it }
            button.setOnClickListener { v -> model?.let { buttonModel.clickListener?.onClick(v, it) } }
            buttons.add(button)
            buttonRow.addView(button)
        }
    }

    open fun updateResource(context: Context) {
        titleView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead)
    }
}

open class BasicViewPagerAppBarView(context: Context, attrs: AttributeSet?) : SuggestAppBarView(context, attrs) {
    var viewpager: ViewPager2? = ViewPager2(context)
    private val indicator = LinearLayout(context)

    /** Told of each page selection, when set. */
    var pageCallBack: ((Int) -> Unit)? = null

    init {
        addView(viewpager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(indicator)
    }

    open fun onPageSelected(position: Int) {
        for (i in 0 until indicator.childCount) indicator.getChildAt(i).isSelected = i == position
    }

    fun initIndicator(count: Int) {
        indicator.removeAllViews()
        repeat(count) { indicator.addView(TextView(context).apply { text = "\u2022" }) }
    }

    fun removeIndicator(index: Int) {
        if (index in 0 until indicator.childCount) indicator.removeViewAt(index)
    }

    open fun removeItem(index: Int) = removeIndicator(index)
}
