/*
 * Connects the preset list to the TimerPresetView it wraps by reading and writing that view's
 * fields directly. A plain click does one of two things. While action mode is on, it edits the
 * selection. Otherwise it toggles a preset into the picker: choosing a new preset backs up the
 * current TimerData input and loads the preset's time, while clicking the selected preset again
 * restores the backup. Scrolling and accessibility work are posted to run later rather than
 * inline.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.os.Handler
import android.os.Looper
import android.view.View
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.timer.callback.TimerPresetAdapterListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem

class TimerPresetViewAdapterListener(private val presetView: TimerPresetView) : TimerPresetAdapterListener {
    override fun isActionMode() : Boolean {
        return presetView.mPresetViewActionMode?.isActionMode == true
    }

    override fun onItemClick(view: View?, position: Int) {
        AlarmLogger.logValue(position, "onItemClick() / position = ", "TimerPresetView")
        // A position of -1 is ignored completely, with no logging beyond the entry line.
        if (position != -1) {
            if (presetView.mPresetViewActionMode?.isActionMode == true) {
                // With shift held and an existing anchor, the whole range from the anchor to the
                // clicked row is selected. Otherwise only the clicked row toggles and becomes the
                // new anchor.
                if (presetView.mShiftPressed && presetView.mLastSelectedPosition != -1) {
                    presetView.handleShiftClickSelection(presetView.mLastSelectedPosition, position)
                } else {
                    presetView.mPresetAdapter?.toggleCheck(position)

                    val itemHolder = presetView.mPresetListView
                        ?.findViewHolderForAdapterPosition(position) as TimerPresetAdapter.PresetViewHolder?

                    val checkBox = itemHolder?.mCheckBox
                    // The checkbox is set from the adapter's checked state after the toggle, so
                    // the visible row matches it. A null holder skips this step.
                    checkBox?.isChecked = presetView.mPresetAdapter?.getCheckedItems()?.get(position) == true
                    presetView.mLastSelectedPosition = position
                }
                presetView.mPresetViewActionMode?.updateSelectModeActionBar(false)
                return
            }

            // A shift-click outside action mode first starts action mode and then applies the
            // range selection from the last anchor.
            if (presetView.mShiftPressed) {
                presetView.startPresetActionMode(position, false)
                presetView.handleShiftClickSelection(
                    presetView.mLastSelectedPosition, position
                )
                return
            }
            val data: TimerPresetItem?
            var seconds: Int
            var minutes: Int
            var hours: Int
            presetView.mPresetAdapter?.apply {
                data = this.getItem(position)
                val itemId: Long = this.getItemId(position)
                // For example, if selectedPresetId is 5 and item 7 is clicked, the input is backed
                // up and item 7's time is loaded. Clicking item 7 again sets the id to -1 and
                // restores the backed-up time. A null item also takes the restore branch.
                if (data != null && presetView.selectedPresetId != itemId) {
                    // The backup is written only on this branch, so a restore returns whatever was
                    // saved at the most recent switch to a different preset.
                    presetView.mBackupHour = TimerData.sInputHour
                    presetView.mBackupMinute = TimerData.sInputMin
                    presetView.mBackupSecond = TimerData.sInputSec
                    hours = data.hour
                    minutes = data.minute
                    seconds = data.second
                    presetView.selectedPresetId = itemId
                    // The scroll is posted to the main looper so it runs after the current click
                    // handling finishes.
                    Handler(Looper.getMainLooper())
                        .post { scrollToPreset(presetView, itemId) }
                } else {
                    presetView.selectedPresetId = -1L
                    hours = presetView.mBackupHour
                    minutes = presetView.mBackupMinute
                    seconds = presetView.mBackupSecond
                }
                // Without a listener the selection state still changes, but no time reaches the
                // picker.
                if (presetView.mTimerPresetViewListener != null) {
                    presetView.mTimerPresetViewListener!!.onSetPickerTime(
                        hours,
                        minutes,
                        seconds,
                        false
                    )
                }
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId(if (presetView.mIsAddTimerDialog) "230" else "130", presetView.mContext),
                    "1131"
                )
            }
        }
    }

    override fun onItemLongClick(view: View?, position: Int, isLongPressed: Boolean) {
        AlarmLogger.logValue(position, "onItemLongClick() / position = ", "TimerPresetView")
        presetView.startPresetActionMode(position, isLongPressed)
    }

    override fun onDeleteContextMenuClick(position: Int) {
        AlarmLogger.logValue(position, "onDeleteContextMenuClick() / position = ", "TimerPresetView")
        presetView.deletePreset(position)
    }

    override fun onSetAccessibilityActions(position: Int) {
        if (presetView.mPresetListView != null) {
            // The position is used as a child index among the list's attached views once the
            // posted task runs.
            presetView.mPresetListView!!.post { setAccessibilityActionForChild(presetView, position) }
        }
    }

    companion object {
        fun setAccessibilityActionForChild(presetView: TimerPresetView, position: Int) {
            val child = presetView.mPresetListView?.getChildAt(position)
            presetView.setAccessibilityAction(child, position)
        }

        fun scrollToPreset(presetView: TimerPresetView, itemId: Long) {
            presetView.scrollToPresetId(itemId)
        }
    }

}
