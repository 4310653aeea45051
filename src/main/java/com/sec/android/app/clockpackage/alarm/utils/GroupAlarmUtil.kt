/*
 * Fades a bottom navigation view in or out, and builds intents that open the group alarm list or
 * the app's launcher screen. Both launch helpers always attach the group id as the "group_id"
 * extra. They differ in the flags they set and in how they start the activity. The object holds no
 * state beyond its log tag.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import interpolator.CurveInterpolator

object GroupAlarmUtil {

    private const val TAG = "GroupAlarmUtil"

    /**
     * A null view makes this return at once. With animation support, the view is made visible at
     * the opposite alpha (0 when showing, 1 when hiding), so the 150 ms fade is visible in both
     * directions. Without support, alpha and visibility jump straight to the end state.
     */
    fun animateBottomNavigation(view: View?, context: Context?, show: Boolean) {
        view ?: return
        view.clearAnimation()

        if (context != null && StateUtilsBase.isAnimationSupported(context)) {
            val targetAlpha = if (show) 1f else 0f
            // hide the view once the fade-out has finished
            val postAnimation =
                if (!show) { { view.setVisibility(View.GONE) } } else { null }

            view.alpha = if (show) 0f else 1f
            view.setVisibility(View.VISIBLE)

            view.animate()
                .alpha(targetAlpha)
                .setDuration(150)
                .setInterpolator(CurveInterpolator(1))
                .apply {
                    // ViewPropertyAnimator runs an end action only when the animation ends
                    // normally. A fade-out that is cancelled therefore leaves the view visible at
                    // whatever alpha it had reached.
                    if (postAnimation != null) {
                        withEndAction( postAnimation )
                    }
                }
                .start()
        } else {
            view.alpha = if (show) 1f else 0f
            view.setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }


    /**
     * A non-zero groupId opens GroupAlarmListActivity inside this app. A groupId of 0 instead
     * starts the app's launcher component in a fresh task, with tab extra 0. The default alarmId
     * of -1 adds no highlight extra.
     */
    fun startGroupAlarmActivity(context: Context, groupId: Int, alarmId: Int = -1) {
        Log.secD(TAG, "startGroupAlarmActivity()")
        var intent: Intent
        if (groupId != 0) {
            intent = Intent(context, GroupAlarmListActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.setPackage("com.sec.android.app.clockpackage")
        } else {
            intent = Intent()
            intent.setAction(Intent.ACTION_MAIN);
            intent.putExtra("clockpackage.select.tab", 0);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setComponent(
                ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"
                )
            )
        }
        // group_id is set on both paths, so the launcher path also carries 0.
        intent.putExtra("group_id", groupId);
        if (alarmId != -1) {
            intent.putExtra("highlight_alarm_id", alarmId);
        }
        ClockUtils.startActivity(context, intent)
    }

    fun startGroupAlarmActivityForResult(
        context: Context, activity: Activity, groupId: Int?,
        listViewData: ListViewData, flag: Int,
        isFromLoadAlarm: Boolean = false,
        alarmIdsForSuggestion: List<Int>? = null,
        isFromSuggestion: Boolean = false
    ) {
        Log.secD(TAG, "startGroupAlarmActivity()")
        val intent = Intent()
        intent.setClass(context, GroupAlarmListActivity::class.java)
        intent.setAction(listViewData.intentAction);

        if (isFromLoadAlarm) {
            intent.putExtra("fromLoadAlarm", true)
            // The ids are copied into an ArrayList so they can travel as an extra. A null or empty
            // list adds nothing.
            if (!alarmIdsForSuggestion.isNullOrEmpty()){
                intent.putExtra("groupSuggestiveIds", ArrayList(alarmIdsForSuggestion))
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", listViewData.from);
            intent.putExtra(
                "AlarmLaunchMode",
                listViewData.alarmLaunchMode
            );
            intent.putExtra(
                "isLaunchedFromMultiWidget",
                listViewData.isLaunchedFromMultiWidget
            );
            intent.putExtra("widgetId", listViewData.widgetID);
        }
        intent.putExtra("group_id", groupId);

        // Only a load-alarm start that is not from a suggestion uses a plain startActivity. Every
        // other case goes through ClockUtils.startActivityForResultAlarm with flag and the touch
        // position held in listViewData.
        if (isFromLoadAlarm && !isFromSuggestion) {
            activity.startActivity(intent)
        } else{
            ClockUtils.startActivityForResultAlarm(
                activity,
                intent,
                flag,
                listViewData.touchX,
                listViewData.touchY
            )
        }
    }
}
