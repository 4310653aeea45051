/*
 * Backs one alarm-group card in the alarm list: the constructor takes its views from
 * GroupItemViewBinding, sets up the base class's reorder handle and registers the holder as the
 * card's context-menu listener. setGroupName must run before the menu opens, because the alarm
 * count it records decides whether Ungroup is offered. Each menu item reports its action with the
 * holder's bindingAdapterPosition to mItemViewHolderListener. The selection check box lives in a
 * ViewStub, and setChecked does nothing until inflateAlarmCheckBox has run once.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListCheckboxBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemViewBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.CheckableLinearLayout

class GroupViewHolder(
    mContext: Context,
    groupItemViewBinding: GroupItemViewBinding
) : AlarmItemViewHolderBase(groupItemViewBinding.getRoot()) {
    @JvmField val mGroupCardView: CardView
    @JvmField val mGroupCheckBoxStub: ViewStub
    @JvmField val mGroupListItem: CheckableLinearLayout
    @JvmField val mGroupName: TextView
    private var mIsUngroupAvailable: Boolean = false

    init {
        this.mGroupListItem = groupItemViewBinding.groupListItem
        this.mGroupCheckBoxStub = groupItemViewBinding.groupCheckBoxStub
        this.mGroupName = groupItemViewBinding.groupCategory
        this.mGroupCardView = groupItemViewBinding.groupItem
        this.mReorderLayout = groupItemViewBinding.groupListReorderLayout
        this.mReorderButton = groupItemViewBinding.ivReorderIcon
        setReorderIcon(mContext, null, 0, false)
        // Registering the holder makes a long press on the card call onCreateContextMenu below.
        groupItemViewBinding.groupItem.setOnCreateContextMenuListener(this)
        this.mGroupCardView.setOnCreateContextMenuListener(this)
    }

    fun getMGroupCardView(): CardView {
        return this.mGroupCardView
    }

    fun getMGroupCheckBoxStub(): ViewStub {
        return this.mGroupCheckBoxStub
    }

    fun getMGroupListItem(): CheckableLinearLayout {
        return this.mGroupListItem
    }

    fun getMGroupName(): TextView {
        return this.mGroupName
    }

    fun inflateAlarmCheckBox() {
        if (this.mAlarmCheckBox == null) {
            // The check box stub is inflated lazily on first use
            this.mAlarmCheckBox = AlarmListCheckboxBinding.bind(this.mGroupCheckBoxStub.inflate()).alarmListCheckBox
            this.mAlarmCheckBox?.visibility = View.VISIBLE
            return
        }
        // On later calls the stub is not inflated again, because a ViewStub can inflate only once;
        // the existing views are just made visible again.
        this.mGroupCheckBoxStub.visibility = View.VISIBLE
        this.mAlarmCheckBox?.visibility = View.VISIBLE
    }

    /**
     * All items share id 0 and order 0, so they are told apart only by their click listeners, and
     * they appear in the order added: Rename, Ungroup if allowed, Delete. Each listener returns
     * true even when mItemViewHolderListener is null, so the click is consumed either way.
     */
    override fun onCreateContextMenu(contextMenu: ContextMenu, view: View?, contextMenuInfo: ContextMenu.ContextMenuInfo?) {
        contextMenu.setHeaderTitle(this.mGroupName.text)
        contextMenu.add(0, 0, 0, R.string.rename).setOnMenuItemClickListener {
            mItemViewHolderListener?.onContextMenuItemClick(bindingAdapterPosition, Alarm.AlarmAction.RENAME)
            true
        }
        if (this.mIsUngroupAvailable) {
            contextMenu.add(0, 0, 0, R.string.ungroup).setOnMenuItemClickListener {
                mItemViewHolderListener?.onContextMenuItemClick(bindingAdapterPosition, Alarm.AlarmAction.UNGROUP)
                true
            }
        }
        contextMenu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener {
            mItemViewHolderListener?.onContextMenuItemClick(bindingAdapterPosition, Alarm.AlarmAction.DELETE)
            true
        }
    }

    /**
     * Has no effect before inflateAlarmCheckBox has created the check box.
     */
    fun setChecked(isChecked: Boolean) {
        val alarmCheckBox = this.mAlarmCheckBox
        if (alarmCheckBox != null) {
            alarmCheckBox.setChecked(isChecked)
        }
    }

    /**
     * Builds the title as name, a space and the formatted count in brackets, so "Work" with 3
     * alarms shows "Work (3)"; a count of 0 hides Ungroup from the context menu. The 38 is only
     * the starting capacity, and longer names still fit.
     */
    fun setGroupName(groupName: String, alarmCount: Int) {
        this.mIsUngroupAvailable = alarmCount > 0
        val _textBuilder = StringBuilder(38)
        _textBuilder.append(groupName)
        _textBuilder.append(" (")
        _textBuilder.append(StringProcessingUtils.toNumberString(alarmCount))
        _textBuilder.append(")")
        this.mGroupName.setText(_textBuilder.toString())
    }
}
