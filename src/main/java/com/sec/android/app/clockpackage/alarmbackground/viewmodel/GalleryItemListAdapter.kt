/*
 * Lists gallery media as card thumbnails. The caller fills the list through update, which replaces
 * every item and redraws all cards. Each bind decodes a thumbnail from the item's path, shows a
 * video or GIF badge based on its MIME type, and lays the alarm clock overlay over the card.
 * Clicks pass through dispatchItemClick to the GalleryItemClickInterface with the holder, the
 * position and the bucket data.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery.BucketData
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils

/**
 * mContext is nullable here, but binding and setBackgroundLayout unwrap it with !!, so it must be
 * non-null once items are shown. The same holds for mAlarmTime.
 */
class GalleryItemListAdapter(val mContext: Context?, private var mThumbnailWidth: Int, private var mThumbnailHeight: Int, private var mClockViewModel: ClockViewModel, private var mAlarmTime: Long?, private var mAlarmName: String?, private var mLayoutId: Int, private var clickInterface: GalleryItemClickInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<BucketData>()

    private fun setBackgroundLayout(holder: ItemViewHolder) {
        val mClock: ClockData = mClockViewModel.clockList[mLayoutId]
        val clockType = AlarmBgCommonUtils.getFormFactorForListItem(mContext!!)
        AlarmBgCommonUtils.setClockTimeLayout(mClock, clockType, mContext, mAlarmTime!!, mAlarmName, holder)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Ids only mirror positions, so an item's id changes when it moves to another position after
     * update.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * RecyclerView pools holders by view type, so a holder created for one position is only reused
     * for that same position.
     */
    override fun getItemViewType(position: Int): Int {
        // Every position is its own view type
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mList[position]
        val viewHolder = holder as ItemViewHolder
        viewHolder.mThumbnail.contentDescription = mContext?.resources?.getString(R.string.alarm_bg_category_gallery)
        viewHolder.setLayout(mThumbnailWidth, mThumbnailHeight)
        // The click lambda captures the position and data from this bind.
        viewHolder.mCardView.setOnClickListener { dispatchItemClick(this, viewHolder, position, data, it) }

        // The path is parsed as a Uri and decoded at exactly the thumbnail size. The video flag
        // tells the helper which kind of thumbnail to produce.
        val uri = Uri.parse(data.path)
        viewHolder.mThumbnail.setImageBitmap(
            AlarmBgCommonUtils.getThumbnailFromThumbnailUtil(mContext!!, uri, FileUtils.isVideoFromMIME(data.mimeType), mThumbnailWidth, mThumbnailHeight))
        // Video wins over GIF when both checks match, and any other type hides an existing badge.
        when {
            FileUtils.isVideoFromMIME(data.mimeType) -> {
                viewHolder.showContentTypeBadge(R.string.video)
            }
            FileUtils.isGifFromMIME(data.mimeType) -> {
                viewHolder.showContentTypeBadge(R.string.gif)
            }
            else -> {
                if (viewHolder.mContentTypeBadgeView != null) {
                    viewHolder.mContentTypeBadgeView!!.visibility = View.GONE
                }
            }
        }
        setBackgroundLayout(viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alarm_bg_main_list_item, parent, false)
        return ItemViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(newList: List<BucketData>) {
        mList.clear()
        mList.addAll(newList)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun dispatchItemClick(adapter: GalleryItemListAdapter, viewHolder: ItemViewHolder, position: Int, bucketData: BucketData, view: View?) {
            adapter.clickInterface.doClick(viewHolder, position, bucketData)
        }
    }
}
