/*
 * Feeds a RecyclerView of custom alarm-background thumbnails and manages choosing items for
 * deletion. The item list lives in the adapter. Delete mode, selected positions, the selected id
 * and category, thumbnail size, and alarm name and time all live in DeletableItemViewModel. Each
 * bind draws the thumbnail and sets checkbox, badge and selection marks from those fields. It then
 * overlays a clock preview taken from ClockViewModel.clockList at mLayoutId. Selection is tracked
 * by position and only turned into entity ids when deleteSelectedIds is read.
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
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log

import com.sec.android.app.clockpackage.alarmbackground.utils.ResourceUtils

class DeletableItemListAdapter(
    val mContext: Context?,
    private val mClockViewModel: ClockViewModel,
    private val clickInterface: OnItemClickInterface,
    private val mDeletableItemViewModel: DeletableItemViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list; only update and updateItem change it.
     */
    private val mList: ArrayList<AlarmBgItemEntity> = ArrayList()

    companion object {
        private const val TAG = "DeletableItemListAdapter"
    }

    /**
     * Logs the entity id, then returns the entity. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    private fun getItemFromPosition(position: Int): AlarmBgItemEntity {
        Log.d(TAG, "${mList[position].id} ")
        return mList[position]
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(newList: List<AlarmBgItemEntity>) {
        mList.clear()
        mList.addAll(newList)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItem(newList: AlarmBgItemEntity, position: Int) {
        if (position == 0) {
            mList.clear()
        }
        mList.add(position, newList)
        notifyDataSetChanged()
    }

    /**
     * Returns the position's new selected state. Outside delete mode nothing changes, an error is
     * logged and false is returned.
     */
    fun toggleItem(position: Int): Boolean {
        if (isDeleteActionMode) {
            if (mDeletableItemViewModel.mDeleteSelectedPos.contains(position)) {
                mDeletableItemViewModel.mDeleteSelectedPos.remove(position)
                return false
            }
            mDeletableItemViewModel.mDeleteSelectedPos.add(position)
            return true
        }
        Log.e(TAG, "toggleItem while not in delete mode")
        return false
    }

    /**
     * Changes only the selection set and sends no notify, so the caller must refresh the rows to
     * show new checkbox states.
     */
    fun toggleAll(selectAll: Boolean) {
        if (selectAll) {
            for (i in 0 until itemCount) {
                mDeletableItemViewModel.mDeleteSelectedPos.add(i)
            }
        } else {
            mDeletableItemViewModel.mDeleteSelectedPos.clear()
        }
    }

    /**
     * Entering delete mode clears any earlier selection; leaving it keeps the set as it is.
     */
    fun setDeleteActionMode(actionMode: Boolean) {
        mDeletableItemViewModel.mIsDeleteActionMode = actionMode
        if (actionMode) {
            mDeletableItemViewModel.mDeleteSelectedPos.clear()
        }
    }

    /** Deletes the selected backgrounds (files and rows) and drops them from the grid. */
    @SuppressLint("NotifyDataSetChanged")
    fun deleteSelectedItems() {
        val ids = deleteSelectedIds
        for (id in ids) {
            AlarmBgRepo.deleteAlertBgItem(id, mContext!!)
        }
        mList.removeAll { it.id in ids }
        mDeletableItemViewModel.mDeleteSelectedPos.clear()
        notifyDataSetChanged()
    }

    /**
     * Compares counts only, so an empty list with nothing selected gives true (0 == 0).
     */
    fun isDeleteSelectedAll(): Boolean {
        return deleteSelectedCount == itemCount
    }

    val isDeleteActionMode: Boolean
        get() = mDeletableItemViewModel.mIsDeleteActionMode

    val deleteSelectedCount: Int
        get() = mDeletableItemViewModel.mDeleteSelectedPos.size

    /**
     * Maps each selected position to its entity id at read time. A stale position beyond the list
     * throws, and duplicate ids collapse into one entry.
     */
    val deleteSelectedIds: HashSet<Int>
        get() {
            val deleteSelectedIds: HashSet<Int> = HashSet<Int>()
            for (i in mDeletableItemViewModel.mDeleteSelectedPos) {
                deleteSelectedIds.add(getItemFromPosition(i).id)
            }
            return deleteSelectedIds
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = mList[position]
        val mThumbnailViewHolder = viewHolder as ItemViewHolder
        val imageView = mThumbnailViewHolder.mThumbnail
        imageView.contentDescription = mContext?.getResources()?.getString(R.string.alarm_bg_category_custom)
        mThumbnailViewHolder.setLayout(mDeletableItemViewModel.mThumbnailSize.width, mDeletableItemViewModel.mThumbnailSize.height)

        // If the thumbnail's file is gone, the record is deleted through AlarmBgRepo, but this row
        // is still bound in this pass. mContext!! throws if the context is null.
        val fileName = FileUtils.getFilePath(mContext, Uri.parse(data.uri))
        if (!FileUtils.isFileExists(fileName)) {
            AlarmBgRepo.deleteAlertBgItem(data.id, mContext!!)
        }

        // Both listeners capture position and data as they were at bind time.
        mThumbnailViewHolder.mCardView.setOnClickListener {
            clickInterface.doClick(mThumbnailViewHolder, position, data)
        }

        mThumbnailViewHolder.mCardView.setOnLongClickListener {
            clickInterface.doLongClick(mThumbnailViewHolder, position, data)
            return@setOnLongClickListener true
        }

        mThumbnailViewHolder.mThumbnail.setImageBitmap(data.mListThumbnailBitmap)
        mThumbnailViewHolder.mDeleteCheckBox.visibility = if (mDeletableItemViewModel.mIsDeleteActionMode) View.VISIBLE else View.INVISIBLE
        if (mDeletableItemViewModel.mIsDeleteActionMode) {
            // A ViewStub has a parent only until it is inflated. So the checkbox background is
            // inflated once, and later binds just make the inflated view visible again.
            if (mThumbnailViewHolder.mDeleteCheckBoxBgStub.parent != null) {
                mThumbnailViewHolder.mDeleteCheckBoxBgView = mThumbnailViewHolder.mDeleteCheckBoxBgStub.inflate()
            } else {
                mThumbnailViewHolder.mDeleteCheckBoxBgView!!.visibility = View.VISIBLE
            }
            if (mDeletableItemViewModel.mDeleteSelectedPos.contains(position)) {
                mThumbnailViewHolder.setChecked(true)
            } else {
                mThumbnailViewHolder.setChecked(false)
            }
        } else {
            // The ?. call skips holders whose background stub was never inflated.
            mThumbnailViewHolder.mDeleteCheckBoxBgView?.visibility = View.GONE
        }
        if (data.isVideo()) {
            mThumbnailViewHolder.showContentTypeBadge(R.string.video)
        } else if (data.isGif()) {
            mThumbnailViewHolder.showContentTypeBadge(R.string.gif)
        } else {
            mThumbnailViewHolder.mContentTypeBadgeView?.visibility = View.GONE
        }

        val selectedCategory = mDeletableItemViewModel.mSelectedCategory

        // Category 1 always hides the selected check. Otherwise the check and the selected
        // foreground appear only on the row whose id equals mSelectedId.
        mThumbnailViewHolder.mThumbnail.setForeground(null)
        if (selectedCategory != null && selectedCategory == 1) {
            mThumbnailViewHolder.mSelectedCheck.visibility = View.GONE
        } else {
            val mSelectedId = mDeletableItemViewModel.mSelectedId
            if (mSelectedId != null && mSelectedId == data.id) {
                mThumbnailViewHolder.mSelectedCheck.visibility = View.VISIBLE
                mThumbnailViewHolder.mThumbnail.setForeground(
                    ResourceUtils.getDrawable(R.drawable.bg_main_list_foreground_selected, mContext!!)
                )
            } else {
                mThumbnailViewHolder.mSelectedCheck.visibility = View.GONE
            }
        }

        setBackgroundLayout(mThumbnailViewHolder)
    }

    /**
     * Each position is its own view type, so RecyclerView never recycles a holder across
     * positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Stable ids equal positions, not entity ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.alarm_bg_main_list_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * mLayoutId must be 0 to 2 to index clockList. mAlarmTime must be set before any bind, or the
     * !! throws.
     */
    private fun setBackgroundLayout(thumbnailViewHolder: ItemViewHolder) {
        val data = mClockViewModel.clockList[mDeletableItemViewModel.mLayoutId]
        val formFactorForListItem = AlarmBgCommonUtils.getFormFactorForListItem(mContext!!)
         AlarmBgCommonUtils.setClockTimeLayout(
            data,
            formFactorForListItem,
            mContext,
            mDeletableItemViewModel.mAlarmTime!!,
            mDeletableItemViewModel.mAlarmName,
            thumbnailViewHolder
        )
    }
}
