/*
 * Stand-in for One UI material's app bar models (com.google.android.material.appbar.model), which
 * no registry serves. A model holds what an app bar module shows and fills a module view in init;
 * createView makes that view from the model's class and fills it. Only the members the app calls.
 */
package com.google.android.material.appbar.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.appbar.model.view.AppBarView
import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView
import com.google.android.material.appbar.model.view.SuggestAppBarItemView
import com.google.android.material.appbar.model.view.SuggestAppBarView
import kotlin.reflect.KClass

abstract class AppBarModel<T : AppBarView>(val kclazz: KClass<T>, val context: Context) {
    interface OnClickListener {
        fun onClick(view: View, module: AppBarModel<out AppBarView>)
    }

    open fun init(moduleView: T): T = moduleView

    /** Makes the module view (a (Context) or (Context, AttributeSet) constructor) and fills it. */
    fun createView(): T {
        val type = kclazz.java
        val view = type.constructors.firstOrNull { it.parameterTypes.size == 1 }?.newInstance(context)
            ?: type.constructors.first { it.parameterTypes.size == 2 }.newInstance(context, null)
        return init(type.cast(view)!!)
    }
}

abstract class SuggestAppBarModel<T : SuggestAppBarView>(kclazz: KClass<T>, context: Context) :
    AppBarModel<T>(kclazz, context)

/** One suggestion: title, subtitle, optional image and content, a close button and buttons. */
open class SuggestAppBarItemModel<T : SuggestAppBarItemView>(
    kclazz: KClass<T>,
    context: Context,
    val title: String?,
    val titleMaxLine: Int,
    val subTitle: String?,
    val subTitleMaxLine: Int,
    val contentView: View?,
    val closeClickListener: AppBarModel.OnClickListener?,
    val buttonListModel: ButtonListModel,
    val imageDrawable: Drawable? = null
) : SuggestAppBarModel<T>(kclazz, context)

/** Pages of suggestions in one app bar module. */
open class ViewPagerAppBarModel<T : BasicViewPagerAppBarView>(
    kclazz: KClass<T>,
    context: Context,
    val models: List<SuggestAppBarModel<out SuggestAppBarView>>
) : AppBarModel<T>(kclazz, context)

/** Button text styles for light and dark themes. */
class ButtonStyle(val lightStyle: Int, val darkStyle: Int)

open class ButtonModel(val text: String, val clickListener: AppBarModel.OnClickListener?, val contentDescription: String?)

class ButtonListModel(val buttonModels: List<ButtonModel>, val buttonStyle: ButtonStyle?)
