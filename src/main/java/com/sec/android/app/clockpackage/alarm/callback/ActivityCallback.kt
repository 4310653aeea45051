/*
 * The cover alarm edit screen's listener: the repeat-day taps, the keyboard moving the cancel/save
 * bar, and the cancel and save buttons. Save stores the alarm in the Room store (a new row, the one
 * it duplicates, or the edited row), schedules the next alert and closes the screen; cancel closes
 * it and leaves the store as it was.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.common.callback.OnKeyboardAnimationListener
import com.sec.android.app.clockpackage.common.util.Log

class ActivityCallback(private val owner: B5CoverAlarmEditActivity) :
    AlarmRepeatButton.AlarmRepeatListener, OnKeyboardAnimationListener, MenuItem.OnMenuItemClickListener {

    override fun setAlarmRepeatClick(alarmRepeat: Int) = owner.updateRepeatCheckDay(alarmRepeat)

    override fun setRepeatFocus() {}

    override fun onStartKeyboardAnimation() {}

    /** The keyboard rising (a negative offset) hides the date and repeat rows; it going down shows them. */
    override fun onProgressChanged(progress: Float?) {
        if (progress == null) return
        owner.findViewById<View>(R.id.alarm_time_picker_detail)?.visibility = if (progress < 0f) View.GONE else View.VISIBLE
    }

    override fun onEnd() {}

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_cancel -> owner.finish()
            R.id.menu_done -> save()
        }
        return true
    }

    private fun save() {
        val item = owner.alarmItem ?: return
        val picker = owner.mTimePicker ?: return
        picker.setEditTextMode(false)
        val isEdit = owner.isEditMode && item.mId != -1
        owner.mHour = picker.hour
        owner.mMinute = picker.minute
        item.mAlarmTime = owner.mHour * 100 + owner.mMinute
        item.mRepeatType = owner.resolveRepeatType(owner.repeatButton?.checkDay ?: 0, item.mAlarmTime, item.isWorkingDay)
        if (!isEdit) {
            item.mId = -1
            item.setCreateTime()
            item.generateUUId()
            item.mSoundUri = AlarmPreferenceManager.getAlarmTonePreference(owner)
        }
        item.mActivate = 1
        item.mSnoozeDoneCount = 0
        item.calculateFirstAlertTime(owner)
        // -2: a new alarm would pass the alarm limit (the check shows the toast); nothing is written.
        val duplicateId = AlarmMainDbRepo.checkDuplicationAlarm(owner, item)
        if (duplicateId == -2) return
        if (!isEdit && duplicateId >= 0) item.mId = duplicateId
        val repo = AlarmMainDbRepo(owner)
        val savedId = if (item.mId == -1) repo.insert(item).toInt() else item.mId.also { repo.update(item) }
        AlarmManagerUtil.enableNextAlert(owner.applicationContext)
        LocalBroadcastManager.getInstance(owner)
            .sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"))
        owner.applicationContext.sendBroadcast(
            Intent("com.samsung.sec.android.clockpackage.alarm.B5_ALARM_ADDED").setPackage(owner.packageName)
                .putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", savedId)
        )
        Log.secD("B5CoverAlarmEditActivity", "saved id = $savedId, edit = $isEdit")
        owner.finish()
    }
}
