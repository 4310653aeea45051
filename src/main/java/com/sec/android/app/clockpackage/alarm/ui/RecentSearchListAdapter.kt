/*
 * Shows recent searches in a RecyclerView: the first entry of mSearchData is drawn as a section
 * header, the last as a footer, and those in between as rows with keyword, time and delete button.
 * onCreateViewHolder inflates a layout into the shared binding field, and the RecentViewHolder
 * constructor reads that same field to find its views, so the two steps must stay back to back.
 * Binding fills row text, shapes corners and reapplies spacing, while row, delete and footer
 * clicks go to the listener passed in.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.samsung.android.sem.semSetButtonShapeEnabled
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.SpotifySearchHistoryListItemClickListener
import com.sec.android.app.clockpackage.alarm.databinding.RecentSearchListFooterBinding
import com.sec.android.app.clockpackage.alarm.databinding.RecentSearchListHeaderBinding
import com.sec.android.app.clockpackage.alarm.databinding.RecentSearchListItemBinding
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerLinearLayout
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.FreeformUtils

/**
 * mSearchData can be replaced from outside, and the item count, binding and click lookups all read
 * whichever list it holds at the time of the call.
 */
class RecentSearchListAdapter(private val mContext: Context, var mSearchData: List<SpotifySearchEntity>,
                              private val mSpotSpotifySearchHistoryListItemClickListener: SpotifySearchHistoryListItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the binding last inflated by onCreateViewHolder. RecentViewHolder's constructor casts
     * it to the class matching its view type, so it is only meaningful between those two steps.
     */
    private lateinit var binding: ViewBinding
    /**
     * The delete button's tag stores the item id, so its listener reports the item the recycled
     * holder shows now. Position 1 is the first row under the header, so it gets the top-corner
     * shape.
     */
    private fun bindRecentSearchListItemView(holder: RecyclerView.ViewHolder, item: SpotifySearchEntity, position: Int) {
        (holder as RecentViewHolder).keywordView?.text = item.searchString
        (holder as RecentViewHolder).updateTimeView?.text = getUpdatedTimeAtPosition(item.timeStamp)
        (holder as RecentViewHolder).deleteButtonView?.tag = mSearchData.get(position).id
        if (position == 1) {
            setBackground((holder as RecentViewHolder).itemContainerView, true, false)
        } else if (holder.getItemViewType() == VIEW_TYPES.Footer) {
            setBackground((holder as RecentViewHolder).itemContainerView, false, true)
        } else {
            setBackground((holder as RecentViewHolder).itemContainerView, false, false)
        }
    }

    /**
     * A timestamp from today shows as a time with capital AM/PM, and any other timestamp shows as
     * a date only.
     */
    private fun getUpdatedTimeAtPosition(timestamp: Long): String {
        var time: String
        if (ClockUtils.isTodayDate(timestamp)) {
            time = DateUtils.formatDateTime(mContext, timestamp, DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_CAP_AMPM)
        } else {
            time = DateUtils.formatDateTime(mContext, timestamp, DateUtils.FORMAT_SHOW_DATE)
        }
        return time
    }

    // Corner masks: 3 rounds the first item's corners, 12 the last item's, 0 none.
    private fun setBackground(view: RoundedCornerLinearLayout?, startBackground: Boolean, endBackground: Boolean) {
        if (view != null) {
            if (startBackground) {
                view.roundedCorners = 3
                view.setRoundedCornerColor(3,
                    mContext.getColor(R.color.window_background_color))
            } else if (endBackground) {
                view.roundedCorners = 12
                view.setRoundedCornerColor(12,
                    mContext.getColor(R.color.window_background_color))
            } else {
                view.roundedCorners = 0
                // Plain rows clear the rounding but still set a colour for mask 12, using the
                // content area colour rather than the window background.
                view.setRoundedCornerColor(12,
                    mContext.getColor(R.color.window_content_area_color))
            }
        }
    }

    override fun getItemCount(): Int {
        return mSearchData.size
    }

    /**
     * The header check comes first, so with one item position 0 is a header and no footer appears.
     * With five items, 0 is the header, 1 to 3 are rows and 4 is the footer, so the first and last
     * entries of mSearchData fill those slots and their text is never shown.
     */
    override fun getItemViewType(position: Int): Int {
        val count = itemCount
        if (position == 0) {
            return VIEW_TYPES.Header
        } else if (position == count - 1) {
            return VIEW_TYPES.Footer
        }
        return VIEW_TYPES.Normal
    }

    /**
     * The item is fetched for every type, but only normal rows use it. Footers get their
     * bottom-corner shape here, and every holder gets its spacing reapplied on each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mSearchData.get(position)
        when (holder.getItemViewType()) {
            VIEW_TYPES.Normal -> {
                bindRecentSearchListItemView(holder, item, position)
            }
            VIEW_TYPES.Footer -> {
                setBackground((holder as RecentViewHolder).itemContainerView, false, true)
            }
        }
        (holder as RecentViewHolder).updateListMarginAndPaddingFreeform()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than header or footer inflates a normal row.
        when (viewType) {
            VIEW_TYPES.Header -> {
                binding = RecentSearchListHeaderBinding.inflate(inflater, parent, false)
            }
            VIEW_TYPES.Footer -> {
                binding = RecentSearchListFooterBinding.inflate(inflater, parent, false)
            }
            else -> {
                binding = RecentSearchListItemBinding.inflate(inflater, parent, false)
            }
        }
        val rootView: View = binding.root
        return RecentViewHolder(rootView, viewType)
    }

    /**
     * These ids are returned by getItemViewType, and the holder constructor and the spacing update
     * switch on the same values.
     */
    object VIEW_TYPES {
        const val Normal: Int = 2
        const val Header: Int = 1
        const val Footer: Int = 3
    }

    open inner class RecentViewHolder : RecyclerView.ViewHolder {
        var itemContainerView: RoundedCornerLinearLayout? = null
        var keywordView: TextView? = null
        var updateTimeView: TextView? = null
        var contentsContainerView: android.view.View? = null
        var deleteButtonView: ImageView? = null
        private var sectionHeader: android.view.View? = null

        constructor(itemView: View, viewType: Int) : super(itemView) {
            when (viewType) {
                VIEW_TYPES.Normal -> {
                    val localBinding = binding as RecentSearchListItemBinding?
                    itemContainerView = localBinding!!.itemContainer
                    keywordView = localBinding!!.keyword
                    updateTimeView = localBinding!!.updateTime
                    contentsContainerView = localBinding!!.contentsContainer
                    // The position is read when the click happens, so after recycling the click
                    // reports the item now shown in this slot.
                    contentsContainerView?.setOnClickListener({ view ->
                        val item = mSearchData.get(getLayoutPosition())
                        mSpotSpotifySearchHistoryListItemClickListener.onItemClick(item)
                    })
                    deleteButtonView = localBinding!!.deleteButton
                    deleteButtonView?.setOnClickListener({ view ->
                        val itemId = view.tag as Int
                        mSpotSpotifySearchHistoryListItemClickListener.onDeleteIconClick(itemId)
                    })
                }
                VIEW_TYPES.Header -> {
                    val localBinding = binding as RecentSearchListHeaderBinding?
                    itemContainerView = localBinding!!.itemContainer
                    sectionHeader = localBinding!!.sectionHeaderContainer
                }
                else -> {
                    val localBinding = binding as RecentSearchListFooterBinding?
                    itemContainerView = localBinding!!.itemContainer
                    localBinding!!.clearSearchHistory.semSetButtonShapeEnabled(true)
                    // The footer's whole container triggers onFooterClicked, not only the
                    // clear-history control.
                    localBinding!!.itemContainer.setOnClickListener({ view ->
                        mSpotSpotifySearchHistoryListItemClickListener.onFooterClicked()
                    })
                }
            }
        }

        /**
         * Header moves its section title by a start margin. Normal rows set start and end padding
         * on the contents and equal padding on all sides of the delete button. Footers are left
         * unchanged.
         */
        fun updateListMarginAndPaddingFreeform() {
            val res = mContext.resources
            when (itemViewType) {
                VIEW_TYPES.Header -> {
                    val params = sectionHeader?.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = FreeformUtils.getDimensionPixelSize(res, R.dimen.w_list_left_right_padding)
                    sectionHeader?.layoutParams = params
                }
                VIEW_TYPES.Normal -> {
                    contentsContainerView?.setPaddingRelative(
                        FreeformUtils.getDimensionPixelSize(res, R.dimen.w_list_left_right_padding), 0,
                        FreeformUtils.getDimensionPixelSize(res, R.dimen.recent_search_list_item_end_padding), 0
                    )
                    val padding = FreeformUtils.getDimensionPixelSize(res, R.dimen.recent_search_list_item_delete_padding)
                    deleteButtonView?.setPadding(padding, padding, padding, padding)
                }
                else -> {
                }
            }
        }
    }
}
