/*
 * Builds a paged suggestion app bar from a list of SuggestAppBarModels. init must create the
 * adapter before the view, because initAppBarView hands that adapter to the view. The adapter
 * keeps its own copy of the models. Removal therefore updates both lists and the page indicator.
 * Before init runs, the lateinit adapter is unset; isEmpty and removeSuggestItemView check for
 * that first.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.SuggestAppBarModel
import com.google.android.material.appbar.model.ViewPagerAppBarModel
import com.google.android.material.appbar.model.view.AppBarView

class CustomViewPagerAppBarModel(
    context: Context,
    val appBarModels: MutableList<SuggestAppBarModel<CustomSuggestAppBarItemView>> = mutableListOf(),
) : ViewPagerAppBarModel<CustomViewPagerAppBarView>(
    CustomViewPagerAppBarView::class,
    context,
    appBarModels
) {
    private lateinit var appBarView: CustomViewPagerAppBarView
    lateinit var viewPagerAdapter: ModuleViewPagerAdapter

    /**
     * Calling initAppBarView first would read the lateinit adapter before it is set and throw.
     */
    override fun init(moduleView: CustomViewPagerAppBarView): CustomViewPagerAppBarView {
        initViewPagerAdapter(moduleView)
        initAppBarView(moduleView)
        return appBarView
    }

    private fun initAppBarView(view: CustomViewPagerAppBarView){
        appBarView = super.init(view)
        appBarView.setAdapter(viewPagerAdapter)
        // The indicator and the page callback are set up only when there are two or more pages.
        if (appBarModels.size > 1) {
            appBarView.initIndicator(appBarModels.size)
            appBarView.registerCallBack()
        }
    }

    private fun initViewPagerAdapter(view: CustomViewPagerAppBarView) {
        viewPagerAdapter =
            ModuleViewPagerAdapter(view.context).apply {
                data.clear()
                // The adapter holds a copy of the models, not the same list, so later removals
                // must touch both lists.
                data.addAll(appBarModels)
                notifyDataSetChanged()
            }
    }

    fun isViewPagerAdapterInitialized(): Boolean = ::viewPagerAdapter.isInitialized

    /**
     * Returns false before init, even when there are no models.
     */
    fun isEmpty(): Boolean = isViewPagerAdapterInitialized() && viewPagerAdapter.data.size == 0

    fun removeSuggestItemView(appBarModel: AppBarModel<out AppBarView>) {
        if (::viewPagerAdapter.isInitialized.not()) {
            return
        }
        // The index is taken before removal, so it is the removed page's former position. An
        // absent model gives -1, which is passed on as is.
        val index = viewPagerAdapter.data.indexOf(appBarModel)
        viewPagerAdapter.data.remove(appBarModel)
        viewPagerAdapter.notifyDataSetChanged()
        appBarView.removeIndicator(index)
        appBarModels.remove(appBarModel)
        // When exactly one model remains after a removal, the indicator at position 0 is dropped
        // as well.
        if (appBarModels.size == 1) {
            appBarView.removeIndicator(0)
        }
    }
}
