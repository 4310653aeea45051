/*
 * Base class for alarm list row holders. It holds the optional checkbox, divider, reorder button
 * and reorder layout, plus a context-menu listener. Subclasses inflate the checkbox from a stub,
 * sync delete-mode selection with the row's on/off switch, and set the reorder icon and its
 * accessibility state. roundMode bits decide whether a divider is drawn. Every view field stays
 * null until a subclass assigns or inflates it, so each access here is null-tolerant.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListCheckboxBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.samsung.android.sem.semSetHoverPopupType

abstract class AlarmItemViewHolderBase(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    View.OnCreateContextMenuListener {
    /**
     * Null until inflateCheckBox runs; the delete-mode methods skip it while it is null.
     */
    var mAlarmCheckBox: CheckBox? = null
    var mDividerLine: View? = null
    var mReorderButton: Button? = null
    var mReorderLayout: FrameLayout? = null
    var mItemViewHolderListener: OnViewHolderListener? = null
    /**
     * Bit flags; needToDrawDivider tests only the bit with value 4.
     */
    var roundMode = 0

    /**
     * Reports the chosen context-menu action together with the row's adapter position.
     */
    fun interface OnViewHolderListener {
        fun onContextMenuItemClick(position: Int, action: Alarm.AlarmAction)
    }

    protected fun inflateCheckBox(stub: ViewStub, isFromBixbyRoutine: Boolean) {
        // A ViewStub can be inflated only once, so a rebound holder reuses the checkbox it already
        // has.
        if (mAlarmCheckBox == null) {
            mAlarmCheckBox = AlarmListCheckboxBinding.bind(stub.inflate()).alarmListCheckBox
        }
        // The tint changes only for a Bixby routine; with false, whatever tint is already set
        // stays.
        if (isFromBixbyRoutine) {
            mAlarmCheckBox?.buttonTintList = itemView.context.getColorStateList(R.color.switch_resource_bixby)
        }
        mAlarmCheckBox?.visibility = View.VISIBLE
    }

    /**
     * In delete mode the checkbox shows the selection and the row's on/off switch can't be toggled,
     * so a tap only affects selection. The listener is attached before the state is restored, so
     * setting bChecked also runs it when the value changes.
     */
    protected fun setDeleteModeCheckedState(
        isDeleteMode: Boolean,
        listItem: Checkable,
        onOffSwitch: View,
        bChecked: Boolean,
        onChecked: CompoundButton.OnCheckedChangeListener
    ) {
        if (isDeleteMode) {
            mAlarmCheckBox?.setOnCheckedChangeListener(onChecked)
            listItem.isChecked = bChecked
            mAlarmCheckBox?.isChecked = bChecked
            onOffSwitch.isClickable = false
            // Also clears any hover highlight left on the switch.
            onOffSwitch.isHovered = false
            return
        }
        // Outside delete mode bChecked is ignored: both are unchecked and the switch becomes
        // clickable again.
        listItem.isChecked = false
        mAlarmCheckBox?.isChecked = false
        onOffSwitch.isClickable = true
    }

    open fun setReorderIcon(
        context: Context?,
        layoutManager: RecyclerView.LayoutManager? = null,
        position: Int = 0,
        isGroupItem: Boolean = false
    ) {
        var reorderIconId = R.drawable.ic_tw_list_icon_reorder
        // A group item gets the group icon and skips the grid check. Anything else that is not a
        // narrow grid item keeps the default icon.
        if (isGroupItem) {
            reorderIconId = R.drawable.ic_tw_list_group_icon_reorder
        } else if (layoutManager != null && layoutManager is GridLayoutManager) {
            // Example: with spanCount 2, a span size of 1 gets the all-directions icon, and a span
            // size of 2 keeps the default.
            with(layoutManager) {
                // Items narrower than a full row can be moved in every direction
                if (spanSizeLookup.getSpanSize(position) < spanCount) {
                    reorderIconId = R.drawable.clock_alarm_list_reorder_all_directions
                }
            }
        }
        mReorderButton?.run {
            // The icon is set as the button's background.
            setBackgroundResource(reorderIconId)
        }
    }

    fun setReorderState(context: Context, shouldShowReorderIcon: Boolean, contentDescription: String? = "") {
        if (shouldShowReorderIcon) {
            mReorderLayout?.run { visibility = View.VISIBLE }
            mReorderButton?.run {
                // The description is the given prefix, with null read as empty, followed by the
                // reorder string. The default "" yields only the reorder string.
                this.contentDescription = contentDescription.orEmpty() + context.resources.getString(R.string.reorder_description)
            }
            mReorderButton?.run { semSetHoverPopupType(1) }
            mReorderLayout?.run { isFocusable = true }
            mReorderLayout?.run { isClickable = true }
        } else {
            // Hiding also clears the description and turns off focus and clicks, so the hidden
            // layout can't take either.
            mReorderLayout?.run { visibility = View.GONE }
            mReorderButton?.run { this.contentDescription = null }
            mReorderLayout?.run { isFocusable = false }
            mReorderLayout?.run { isClickable = false }
        }
    }

    fun needToDrawDivider(): Boolean {
        // Example: roundMode 4 or 6 gives false (no divider), while 0, 1 or 3 gives true.
        return (roundMode and 4) == 0
    }

    fun setOnViewHolderListener(itemViewHolderListener: OnViewHolderListener?) {
        // A null argument leaves the current listener in place, so this call cannot clear it.
        itemViewHolderListener?.let { mItemViewHolderListener = it }
    }
}
