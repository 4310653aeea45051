package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Intent
import android.provider.AlarmClock
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmEditBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar

/**
 * The phone alarm create/edit screen: the time picker, the repeat days, the option rows
 * (AlarmListDetail) and cancel/save. Started with the type "alarm_create..." (ALARM_ID, optional
 * AlarmClock hour/minutes/message, group_id) or "alarm_edit..." (ALARM_ID of the stored alarm).
 * Save writes the Room store through AlarmMainDbRepo and schedules the next alert.
 */
class AlarmEditActivity : Hilt_AlarmEditActivity() {
    lateinit var mAlarmMainDbRepo: AlarmMainDbRepo
    private var mBinding: AlarmEditBinding? = null

    /** Built on first use, which is onCreate's getLayoutView; it also names the detail and repeat views. */
    private val binding: AlarmEditBinding
        get() = mBinding ?: AlarmEditBinding.inflate(layoutInflater).also {
            mBinding = it
            mAlarmListDetail = it.alarmTimePickerDetail.alarmDetailControl
            mAlarmRepeatButtonGroup = it.alarmTimePickerDetail.customAlarmRepeatBtn
            it.alarmTimePicker.inflateTimePicker()
        }

    override fun getLayoutView(): View = binding.root

    override fun getToolBar(): Toolbar = binding.toolbar

    override fun getCancelDoneView(): DividerButtonLayout = binding.cancelAndDoneLayout

    override fun getDummyBottomView(): View = binding.dummyBottomView

    override fun getEditScreenId(): String = CommonUtil.getScreenId(this, if (mIsAlarmEditMode) "102" else "101")

    /** No setup-wizard steps show on this screen. */
    override fun setUpWizardVisibility() {}

    override fun getEditAlarmItem(intent: Intent): AlarmItem? =
        AlarmMainDbRepoHelper.getAlarm(this, intent.getIntExtra(ALARM_ID, -1))

    override fun fillEditData() {
        mAlarmListDetail?.setAlarmItem(mOriginalAlarm)
        setPickerTime(mOriginalAlarm.mAlarmTime / 100, mOriginalAlarm.mAlarmTime % 100)
        mAlarmRepeatButtonGroup?.setCheckDay(if (mOriginalAlarm.isWeeklyAlarm()) mOriginalAlarm.mRepeatType ushr 4 else 0)
        updateAlertTimeText()
    }

    /** A new alarm: the caller's hour, minutes and message, else the current time. */
    override fun initAlarmTimeRepeat() {
        val now = Calendar.getInstance()
        val hour = intent.getIntExtra(AlarmClock.EXTRA_HOUR, now.get(Calendar.HOUR_OF_DAY))
        val minute = intent.getIntExtra(AlarmClock.EXTRA_MINUTES, now.get(Calendar.MINUTE))
        setPickerTime(hour, minute)
        mAlarmRepeatButtonGroup?.setCheckDay(0)
        intent.getStringExtra(AlarmClock.EXTRA_MESSAGE)?.let { name ->
            mAlarmListDetail?.alarmItem?.mAlarmName = name
            mAlarmListDetail?.refreshLayout()
        }
        mOriginalAlarm = getCurrentAlarmItem()
        mAlarmRepeatButtonGroup?.setOnAlarmRepeatClickListener(object : com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton.AlarmRepeatListener {
            override fun setAlarmRepeatClick(alarmRepeat: Int) = updateAlertTimeText()
            override fun setRepeatFocus() {}
        })
        updateAlertTimeText()
    }

    private fun setPickerTime(hour: Int, minute: Int) {
        val picker = binding.alarmTimePicker.timePicker
        picker.setHour(hour)
        picker.setMinute(minute)
    }

    /** The detail rows' alarm with the picker's time and the checked repeat days. */
    private fun getCurrentAlarmItem(): AlarmItem {
        val item = (mAlarmListDetail?.alarmItem ?: mOriginalAlarm).clone()
        val picker = binding.alarmTimePicker.timePicker
        item.mAlarmTime = picker.getHour() * 100 + picker.getMinute()
        val checkDay = mAlarmRepeatButtonGroup?.getCheckDay() ?: 0
        item.mRepeatType = if (checkDay != 0) (checkDay shl 4) or AlarmItem.REPEAT_WEEKLY else AlarmItem.REPEAT_ONCE
        return item
    }

    private fun updateAlertTimeText() {
        val item = getCurrentAlarmItem()
        item.calculateFirstAlertTime(this)
        binding.alarmTimePickerDetail.alarmTimeGroup.setAlarmAlertTime(item.mAlarmAlertTime)
    }

    override fun isAlarmDataChanged(): Boolean {
        val current = getCurrentAlarmItem()
        val original = mOriginalAlarm
        return current.mAlarmTime != original.mAlarmTime || current.mRepeatType != original.mRepeatType ||
            current.mAlarmName != original.mAlarmName || current.mSoundUri != original.mSoundUri ||
            current.mDailyBriefing != original.mDailyBriefing || current.mAlarmSoundType != original.mAlarmSoundType ||
            current.mSnoozeActivate != original.mSnoozeActivate || current.mSnoozeDuration != original.mSnoozeDuration ||
            current.mSnoozeRepeat != original.mSnoozeRepeat || current.mAlarmVolume != original.mAlarmVolume ||
            current.mAlarmBgCategory != original.mAlarmBgCategory || current.mAlarmBgId != original.mAlarmBgId ||
            current.mAlarmBgLayoutId != original.mAlarmBgLayoutId
    }

    /** Only the bedtime screen checks its sleep window. */
    override fun isBedtimeValid(): Boolean = false

    override fun setSALogSavedTime(repeatDay: Int) {
        ClockUtilsBaseExtended.insertSaLog(getEditScreenId(), "1005", Integer.toHexString(repeatDay))
    }

    /**
     * Stores the alarm turned on (a new row, or over a duplicate of it, or the edited row), works
     * out its first alert, schedules the next alert and closes. 1 created, 2 edited, 0 refused
     * (100 alarms).
     */
    override fun saveDetailChange(): Int {
        val item = getCurrentAlarmItem()
        val isEdit = mIsAlarmEditMode && item.mId != -1
        if (!isEdit) {
            item.mId = -1
            item.setCreateTime()
            item.generateUUId()
            item.mAlarmGroupId = intent.getIntExtra("group_id", 0)
        }
        item.mActivate = 1
        item.mSnoozeDoneCount = 0
        item.calculateFirstAlertTime(this)
        val duplicateId = AlarmMainDbRepo.checkDuplicationAlarm(this, item)
        if (duplicateId == -2) {
            return 0
        }
        if (!isEdit && duplicateId >= 0) {
            item.mId = duplicateId
        }
        val savedId = if (item.mId == -1) mAlarmMainDbRepo.insert(item).toInt() else item.mId.also { mAlarmMainDbRepo.update(item) }
        isSavedAlarmAsPreDismissed(item, savedId)
        AlarmManagerUtil.enableNextAlert(applicationContext)
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"))
        Log.secD(TAG, "saveDetailChange() id = $savedId, edit = $isEdit")
        stopAlarmRingtonePlayer()
        if (!mIsAlarmLaunchByWidget) {
            setResult(RESULT_OK, Intent().putExtra(ALARM_ID, savedId))
        }
        activityFinished()
        return if (isEdit) 2 else 1
    }

    override fun onSaveCancelButtonClicked(id: Int) {
        when (id) {
            R.id.menu_cancel -> cancelDetailChange()
            R.id.menu_done -> if (!mSubmitting) {
                mSubmitting = true
                setSALogSavedTime(mAlarmRepeatButtonGroup?.getCheckDay() ?: 0)
                if (saveDetailChange() == 0) mSubmitting = false
            }
        }
    }

    override fun moveScrollTop() = binding.nestedscrollview.scrollTo(0, 0)

    override fun toMoveScrollTop() = binding.nestedscrollview.smoothScrollTo(0, 0)

    /** The picker takes what the window leaves above the option rows. */
    override fun setDetailViewHeight() {
        binding.alarmTimePicker.updateWeights()
    }

    /** A time or time zone change moves the next alert day shown. */
    override fun handleOptionalBroadcast(action: String) {
        if (action == Intent.ACTION_TIME_CHANGED || action == Intent.ACTION_TIMEZONE_CHANGED) {
            updateAlertTimeText()
        }
    }

    companion object {
        const val ALARM_ID = "com.samsung.sec.android.clockpackage.alarm.ALARM_ID"
    }
}
