/*
 * Binds stored custom alarm backgrounds as thumbnail cards in a RecyclerView, each with the
 * alarm's clock time drawn over it. The owner fills the in-memory list in one of two ways: all at
 * once through update, or one entry at a time through updateItem. Every bind reads from that list.
 * A tap on a card passes the holder, position and entity to the OnItemClickInterface. The card
 * whose id equals mSelectId gets a check mark and a selected foreground.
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
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils


import java.util.ArrayList

class LibraryItemAdapter(
    val mContext: Context?,
    private var mThumbnailWidth: Int,
    private var mThumbnailHeight: Int,
    private var mSelectedCategory: Int,
    private var mSelectId: Int,
    private var mClockViewModel: ClockViewModel,
    private var mAlarmTime: Long?,
    private var mAlarmName: String?,
    private var mLayoutId: Int,
    private val clickInterface: OnItemClickInterface,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mList = ArrayList<AlarmBgItemEntity>()

    private fun setBackgroundLayout(holder: ItemViewHolder) {
        // The clock style is the view model's clockList entry at index mLayoutId, cast to
        // ClockData. It is applied with the list-item form factor, the alarm time and the alarm
        // name.
        val clockData = mClockViewModel.clockList[mLayoutId] as ClockData
        mAlarmTime.let {
            AlarmBgCommonUtils.setClockTimeLayout(clockData, AlarmBgCommonUtils.getFormFactorForListItem(mContext!!), mContext, it!!, mAlarmName, holder)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        holder as ItemViewHolder

        holder.mThumbnail.contentDescription = mContext?.resources?.getString(R.string.alarm_bg_category_custom)
        holder.setLayout(mThumbnailWidth, mThumbnailHeight)

        // When the file behind the item's uri no longer exists, its entry is removed from
        // AlarmBgRepo, but this row is still bound from the in-memory list in this pass.
        if (!FileUtils.isFileExists(FileUtils.getFilePath(mContext, Uri.parse(item.uri)))) {
            AlarmBgRepo.deleteAlertBgItem(item.id, mContext!!)
        }

        holder.mThumbnail.setImageBitmap(item.mListThumbnailBitmap)

        holder.mCardView.setOnClickListener {
            clickInterface.doClick(holder, position, item)
        }

        // Category 1 never shows a selection mark, even when an item's id equals mSelectId.
        if (mSelectedCategory != 1 && mSelectId == item.id) {
            holder.mSelectedCheck.visibility = View.VISIBLE
            holder.mThumbnail.foreground = mContext!!.getDrawable(R.drawable.bg_main_list_foreground_selected)

        } else {
            holder.mSelectedCheck.visibility = View.GONE
        }
        // Video takes precedence over GIF when both flags are set, and the badge is hidden when
        // neither is.
        if (item.isVideo()) {
            holder.showContentTypeBadge(R.string.video)
        } else if (item.isGif()) {
            holder.showContentTypeBadge(R.string.gif)
        } else {
            holder.mContentTypeBadgeView?.visibility = View.GONE
        }
        setBackgroundLayout(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.alarm_bg_main_list_item, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(newList: List<AlarmBgItemEntity>) {
        mList.clear()
        // The whole list is replaced, and every row is redrawn.
        mList.addAll(newList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(newList: AlarmBgItemEntity, position: Int) {
        // Position 0 starts a fresh list, so calls with positions 0, 1 and 2 leave three items.
        // The new item is always appended, and every row is redrawn.
        if (position == 0) {
            mList.clear()
        }
        mList.add(newList)
        notifyDataSetChanged()
    }
}
