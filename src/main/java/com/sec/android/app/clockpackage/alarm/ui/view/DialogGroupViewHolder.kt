/*
 * Binds one row of a group list shown in a dialog: the group name, an icon, the group's alarm
 * count and a selection highlight. The row for currGroupId gets a bold name and the added-group
 * icon. The selected position is held outside this holder and is read and written only through the
 * two position lambdas. A click on a different row stores the new position, redraws both rows
 * through the adapter, and then reports the click.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.ui.DialogGroupAdapter
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils

class DialogGroupViewHolder(
    mContext: Context,
    mItemView: View,
    private val mOnItemClick: (GroupItemEntity, Int) -> Unit,
    private val mGetSelectedPosition: () -> Int,
    private val mSetSelectedPosition: (Int) -> Unit
): RecyclerView.ViewHolder(mItemView) {

    private val mIcon: ImageView = itemView.findViewById<ImageView>(R.id.group_folder_icon)!!
    private val mName: TextView = itemView.findViewById<TextView>(R.id.move_group_alarm_name)!!
    private val mDetails: TextView = itemView.findViewById<TextView>(R.id.move_group_alarm_details)!!
    private var mAlarmMainDbRepo = AlarmMainDbRepo(mContext);
    /**
     * Group id to alarms map, loaded once when the holder is built, so bind shows counts from that
     * moment.
     */
    private val mGroupAlarmList: Map<Int, List<AlarmItem>> = mAlarmMainDbRepo.getGroupAlarmList()

    fun bind(
        dialogGroupItem: GroupItemEntity,
        isSelected: Boolean,
        currGroupId: Int
    ) {
        mName.text = dialogGroupItem.groupName
        if(dialogGroupItem.id == currGroupId) {
            mName.typeface = Typeface.create(mName.typeface, Typeface.BOLD)
            mIcon.setImageResource(R.drawable.clock_alarm_ic_added_group)
        } else {
            // Holders are recycled, so the style and icon must be reset for rows that are not the
            // current group.
            mName.typeface = Typeface.create(mName.typeface, Typeface.NORMAL)
            mIcon.setImageResource(R.drawable.clock_alarm_ic_group)
        }

        // A group with no map entry and a group with an empty list both show 0.
        if (mGroupAlarmList[dialogGroupItem.id].isNullOrEmpty()){
            mDetails.text = StringProcessingUtils.toNumberString(0)
        }else{
            mDetails.text = StringProcessingUtils.toNumberString(mGroupAlarmList[dialogGroupItem.id]!!.size)
        }

        // Resource 0 clears the highlight a recycled holder may still carry from an earlier
        // selected row.
        itemView.setBackgroundResource(
            if (isSelected) R.drawable.move_dialog_select_bg else 0
        )

        itemView.setOnClickListener {
            val currentlySelectedPosition = mGetSelectedPosition()
            val newlySelectedPosition = bindingAdapterPosition

            // Re-clicking the selected row, or a holder with no adapter position, leaves the
            // selection unchanged.
            val isNewItemSelected: Boolean = newlySelectedPosition != RecyclerView.NO_POSITION && newlySelectedPosition != currentlySelectedPosition
            if (isNewItemSelected) {
                // Both rows are refreshed so the old one loses its highlight and the new one gets
                // it, each through bind's isSelected.
                mSetSelectedPosition(newlySelectedPosition)

                (bindingAdapter as DialogGroupAdapter).notifyItemChanged(currentlySelectedPosition)
                (bindingAdapter as DialogGroupAdapter).notifyItemChanged(newlySelectedPosition)
            }

            // Runs on every click, even when the selection did not change.
            mOnItemClick(dialogGroupItem, newlySelectedPosition)
        }
    }
}
