package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar

/**
 * The group list's master switch: the new state is stored, shown on the groups, and the next
 * alarm and the widgets follow it.
 */
internal class GroupListSubAppBarPressListener(private val activity: GroupListActivity) :
    ClockSubAppBar.SubAppBarPressListener {
    override fun onSubAppBarPressed(isChecked: Boolean) {
        CommonUtil.getStorageContext(activity).getSharedPreferences("group_alarm_pref", 0)
            .edit().putBoolean("group_master_switch", isChecked).apply()
        activity.updateMasterSwitch(isChecked)
        AlarmManagerUtil.enableNextAlert(activity)
        AlarmUtil.notifyAlarmWidgetChange(activity)
    }
}
