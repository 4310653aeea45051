/*
 * Acts as a trampoline for adding an alarm: it builds an intent carrying isFromDirectAddAlarm and
 * the incoming action, aimed at AlarmEditActivity on phone-sized screens or
 * AlarmWidgetListActivity otherwise. If 100 or more alarms already exist it shows a toast instead
 * of launching anything. The activity finishes itself on every path, so it never stays on screen.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper

import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil

class AlarmAddExecutable : AppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Read the incoming action here, before the local intent declared below shadows the
        // activity's own intent property.
        val action = intent.action
        if (CommonUtil.isDebug) {
        }
        val intent = Intent()
        intent.putExtra("isFromDirectAddAlarm", true)
        val applicationContext = applicationContext
        // The editor opens only when the device is not a tablet and the smallest width is under
        // 600dp; a tablet or any screen of 600dp or more gets the widget list instead.
        if (!DeviceUtils.isTablet(applicationContext) && applicationContext.getResources().getConfiguration().smallestScreenWidthDp < 600) {
            intent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity")
        } else {
            intent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity")
        }
        intent.setAction(action)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Alarm limit reached: notify the user instead of opening the editor
        if (AlarmMainDbRepoHelper.getAlarmCount(this) >= AlarmUtil.MAX_ALARM_COUNT) {
            AlarmUtil.showMaxCountToast(this)
            finish()
            return
        }
        if (applicationContext.getPackageManager() == null || applicationContext.getPackageManager().queryIntentActivities(intent, 0).size <= 0) {
            ClockLog.log("AlarmAddExecutable", "Activity Not Found !")
        } else {
            startActivity(intent)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (CommonUtil.isDebug) {
        }
    }
}
