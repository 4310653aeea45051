/*
 * Shows featured backgrounds as card thumbnails in a RecyclerView. Each GradientBgView item is
 * itself a live view. onBindViewHolder attaches it to the card, then a posted step
 * (bindFeatureThumbnail) renders it into a bitmap for the thumbnail, blurring it when required,
 * and detaches it again. That step also marks the card as selected when the selected category is 1
 * and the selected id matches the item. Each card also gets a video or weather badge and a clock
 * overlay built from the view model's clock list, and clicks go to FeatureItemClickInterface with
 * the item's id.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.graphics.SemGfxImageFilter
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData
import com.sec.android.app.clockpackage.alarmbackground.model.GradientBgView
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.alarmbackground.utils.ResourceUtils

/**
 * The constructor values are copied into private fields in init. The adapter never changes mList,
 * so the item count stays as the caller passed it.
 */
class FeatureItemListAdapter(mContext: Context, private var mList: ArrayList<GradientBgView> = ArrayList(), mThumbnailWidth: Int, mThumbnailHeight: Int, mSelectedCategory: Int, mSelectId: Int, mClockViewModel: ClockViewModel, mAlarmTime: Long?, mAlarmName: String?, mLayoutId: Int, featureItemClickInterface: FeatureItemClickInterface) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mThumbnailWidth: Int
    private var mThumbnailHeight: Int
    private val mContext: Context
    /**
     * This must equal 1, together with mSelectId matching an item's id, for that card to show the
     * check mark.
     */
    private var mSelectedCategory: Int
    private var mSelectId: Int
    private var mClockViewModel: ClockViewModel
    /**
     * This must be non-null once any item binds, because setBackgroundLayout unwraps it with !!.
     */
    private var mAlarmTime: Long?
    private var mAlarmName: String?
    private var mLayoutId: Int
    private val TAG = "FeatureItemListAdapter"
    private val featureItemClickInterface: FeatureItemClickInterface
    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val thumbnailView = mList[position] as View
        val itemId = mList[position].mFeaturedBgViewId
        val viewHolder = holder as ItemViewHolder
        viewHolder.mThumbnail.contentDescription = mContext.resources.getString(R.string.alarm_bg_category_featured)
        viewHolder.setLayout(mThumbnailWidth, mThumbnailHeight)
        // The listener captures position and itemId at bind time, and it passes the item's
        // mFeaturedBgViewId, not the position, to featureClicked.
        viewHolder.mCardView.setOnClickListener {
            Log.d(TAG, "$position was clicked")
            featureItemClickInterface.featureClicked(itemId)
        }
        // This clears a selected-state foreground left from an earlier binding of this recycled
        // holder. bindFeatureThumbnail sets it again only for the selected item.
        viewHolder.mThumbnail.foreground = null
        // Index 0 places the view behind the card's other children. A view can have only one
        // parent, so detach it from any card it is still attached to.
        (thumbnailView.parent as? ViewGroup)?.removeView(thumbnailView)
        viewHolder.mFrameLayout.addView(thumbnailView, 0, ViewGroup.LayoutParams(mThumbnailWidth, mThumbnailHeight))
        // The capture runs later on the UI thread. If the holder has since been rebound to another
        // position, the view is only removed, so a stale image is not drawn into the wrong card.
        thumbnailView.post {
            if (viewHolder.adapterPosition == position) {
                bindFeatureThumbnail(itemId, viewHolder, thumbnailView, this)
            } else {
                viewHolder.mFrameLayout.removeView(thumbnailView)
            }
        }
        // This replaces the content description set above with one chosen by position.
        viewHolder.setAlarmBgDescription(mContext, position)
        // Video is checked before weather, so an id matching both shows the video badge. Other
        // items hide a badge left from earlier binding, if one was ever inflated.
        when {
            AlarmBgCommonUtils.isFeaturedVideoBackground(itemId) -> viewHolder.showContentTypeBadge(R.string.video)
            AlarmBgCommonUtils.isFeaturedWeatherBackground(itemId) -> viewHolder.showContentTypeBadge(R.string.weather)
            else -> {
                if (viewHolder.mContentTypeBadgeView != null) {
                    viewHolder.mContentTypeBadgeView!!.visibility = View.GONE
                }
            }
        }
        setBackgroundLayout(viewHolder)
    }

    interface FeatureItemClickInterface {
        fun featureClicked(position: Int)
    }

    companion object {
        @JvmStatic
        fun bindFeatureThumbnail(itemId: Int, viewHolder: ItemViewHolder, thumbnailView: View, adapter: FeatureItemListAdapter) {
            // Items that need blur have the captured bitmap passed through SemGfxImageFilter with
            // radius 250 before it is shown.
            if (AlarmBgCommonUtils.isFeaturedBlurEffectRequired(itemId)) {
                val blurFilter = SemGfxImageFilter()
                blurFilter.setBlurRadius(250.0f)
                viewHolder.mThumbnail.setImageBitmap(blurFilter.applyToBitmap(BitmapUtils.getBitmapFromView(thumbnailView)))
            } else {
                viewHolder.mThumbnail.setImageBitmap(BitmapUtils.getBitmapFromView(thumbnailView))
            }
            // Once captured, the live view is detached so it can be attached again on the next
            // bind.
            viewHolder.mFrameLayout.removeView(thumbnailView)

            // For example, with category 1 and mSelectId 3, only the item whose id is 3 shows the
            // check and the selected foreground.
            if (adapter.mSelectedCategory != 1 || adapter.mSelectId != itemId) {
                viewHolder.mSelectedCheck.visibility = View.INVISIBLE
            } else {
                viewHolder.mSelectedCheck.visibility = android.view.View.VISIBLE
                viewHolder.mThumbnail.foreground = ResourceUtils.getDrawable(R.drawable.bg_main_list_foreground_selected, adapter.mContext)
            }
        }
    }

    private fun setBackgroundLayout(holder: ItemViewHolder) {
        // mLayoutId indexes clockList directly, so it must be a valid index or this throws.
        val clockItem: ClockData = mClockViewModel.clockList[mLayoutId]
        val clockType = AlarmBgCommonUtils.getFormFactorForListItem(mContext)
        AlarmBgCommonUtils.setClockTimeLayout(clockItem, clockType, mContext, mAlarmTime!!, mAlarmName, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alarm_bg_main_list_item, parent, false)
        return ItemViewHolder(view)
    }

    init {
        this.mContext = mContext
        this.mThumbnailWidth = mThumbnailWidth
        this.mThumbnailHeight = mThumbnailHeight
        this.mSelectedCategory = mSelectedCategory
        this.mSelectId = mSelectId
        this.mClockViewModel = mClockViewModel
        this.mAlarmTime = mAlarmTime
        this.mAlarmName = mAlarmName
        this.mLayoutId = mLayoutId
        this.featureItemClickInterface = featureItemClickInterface
    }
}
