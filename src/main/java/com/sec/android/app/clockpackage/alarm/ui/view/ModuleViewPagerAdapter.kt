/*
 * Supplies the pages of a pager of suggestion app bars, with one SuggestAppBarModel for each page.
 * Each page view is a new CustomSuggestAppBarItemView, and binding hands it to the model's init to
 * fill. setDataModel replaces the whole list and removeDataModel drops one model; both redraw
 * every page with notifyDataSetChanged. find locates a model's page index. previousPosition starts
 * at -1 and is not changed by this class.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.model.AppBarModel
import com.google.android.material.appbar.model.SuggestAppBarModel
import com.google.android.material.appbar.model.view.AppBarView

class ModuleViewPagerAdapter(
    public val context: Context
) : RecyclerView.Adapter<ModuleViewPagerAdapter.ViewHolder>() {
    public final val data: MutableList<SuggestAppBarModel<CustomSuggestAppBarItemView>>

    /** The page the pager view last selected. */
    var previousPosition: Int = -1

    init {
        this.data = ArrayList()
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position must be below data.size; the model at that index draws itself into the
        // recycled view.
        this.data.get(position).init(holder.appBarModuleView)
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val customSuggestAppBarItemView: CustomSuggestAppBarItemView = CustomSuggestAppBarItemView(this.context)
        // MATCH_PARENT in both directions, because ViewPager2 rejects pages that do not fill the
        // pager.
        customSuggestAppBarItemView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return ViewHolder(customSuggestAppBarItemView)
    }

    /**
     * Returns the index of the first model that is equal to dataModel, or -1 when there is none.
     */
    public fun find(dataModel: AppBarModel<out AppBarView>): Int {
        return this.data.indexOf(dataModel)
    }

    public override fun getItemCount(): Int {
        return this.data.size
    }

    public override fun getItemViewType(position: Int): Int {
        // Every page uses the same view type, so any page view can be recycled for any position.
        return 0
    }

    public fun removeDataModel(dataModel: AppBarModel<out AppBarView>) {
        // If the model is not in the list, nothing is removed, but the next line still redraws all
        // pages.
        this.data.remove(dataModel)
        notifyDataSetChanged()
    }

    public fun setDataModel(dataModel: List<SuggestAppBarModel<CustomSuggestAppBarItemView>>) {
        data.clear()
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not affect the pages.
        this.data.addAll(dataModel)
        notifyDataSetChanged()
    }

    public inner class ViewHolder(public val appBarModuleView: CustomSuggestAppBarItemView) :
        RecyclerView.ViewHolder(appBarModuleView)
}
