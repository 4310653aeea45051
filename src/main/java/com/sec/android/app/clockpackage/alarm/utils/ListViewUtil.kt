/*
 * These helpers serve the alarm list screen. They measure how tall the list content is up to an
 * adapter position and pick grid span counts from the pane width. They also build the "alarm in …"
 * and next-alert date strings, and route taps on bedtime, group and normal alarm items either back
 * to the alarm widget or into an edit screen. The selection handlers call the start*Edit methods,
 * which build their intents through getAlarmEditIntent or getBedAlarmEditIntent. ListViewData is
 * the shared mutable state: its isAlarmEditStarted flag is set before an edit screen is launched,
 * so later calls skip the launch, and its launch mode, widget id and touch point feed every
 * intent.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.icu.util.Calendar
import android.text.format.DateUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmItemViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.BedTimeViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.DummyViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.GroupItemBaseViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.RingTipViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SleepDetailViewHolder
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import java.util.ArrayList
import java.util.Locale

object ListViewUtil {
    const val TAG = "ListViewUtil"
    private const val ALARM_EDIT_ACTIVITY = "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity"
    private const val BEDTIME_EDIT_ACTIVITY = "com.sec.android.app.clockpackage.alarm.ui.activity.BedTimeEditActivity"
    /**
     * Extra key under which the edit screen receives the tapped item's list position, sent only
     * when an existing item is opened.
     */
    private const val ALARM_POSITION = "com.samsung.sec.android.clockpackage.alarm.ALARM_POSITION"
    /**
     * Public key for the setAsUri extra, so a receiving screen can read the value under the same
     * name.
     */
    const val ALARM_URI: String = "alarm_uri"

    /**
     * Walks items 0..itemPosition and adds the measured height of each attached child. Group,
     * bedtime and ungrouped alarm sections span several grid cells. For those, one child's height
     * is multiplied by the section's row count, and the index jumps past the whole section instead
     * of advancing by one.
     */
    fun findTotalHeight(
        curItemCount: Int,
        itemPosition: Int,
        recyclerView: RecyclerView,
        groupCount: Int,
        bedtimeAlarmCount: Int,
        unGroupAlarmCount: Int
    ): Int {
        var height: Int

        if (curItemCount == 0) {
            return 0
        }
        height = 0
        // Sum the measured heights of the attached children up to itemPosition.
        val gridLayoutManager = recyclerView.getLayoutManager() as GridLayoutManager
        // Items per row is the span count divided by the item's span size; for example, span count
        // 12 and span size 4 give 3 items per row.
        val totalCountPerRow = gridLayoutManager.spanCount
        var itemIndex = 0
        while (itemIndex < curItemCount && itemIndex <= itemPosition) {
            val spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(itemIndex)
            val numberOfViewPerRow = totalCountPerRow / spanSize
            // A position with no attached child adds nothing and only advances the index by one.
            val view = recyclerView.getChildAt(itemIndex)
            if (view != null) {
                val viewHolder = recyclerView.getChildViewHolder(view)
                if (viewHolder is GroupItemBaseViewHolder) {
                    // For example, groupCount 5 at 3 per row gives 2 rows, so twice this child's
                    // height is added, and the index then skips all 5 group items.
                    val rowCountOfGroup =
                        findTotalHeightOfViews(groupCount, numberOfViewPerRow)
                    height += view.measuredHeight * rowCountOfGroup
                    itemIndex += groupCount
                    continue
                } else if (viewHolder is DummyViewHolder) {
                    val dummyHeight: Int = view.measuredHeight
                    height += dummyHeight
                } else if (viewHolder is BedTimeViewHolder) {
                    val rowCountOfBedTime =
                        findTotalHeightOfViews(bedtimeAlarmCount, numberOfViewPerRow)

                    var seedHeight: Int = view.measuredHeight
                    // With no bedtime alarms the row count is 0, so the single bedtime child is
                    // still counted once, and the index below advances by at least one.
                    if (rowCountOfBedTime != 0) {
                        seedHeight *= rowCountOfBedTime
                    }
                    height += seedHeight
                    itemIndex += if (bedtimeAlarmCount == 0) 1 else bedtimeAlarmCount
                    continue
                } else if (viewHolder is SleepDetailViewHolder) {
                    height += view.measuredHeight
                } else if (viewHolder is RingTipViewHolder) {
                    height += view.measuredHeight
                } else if (viewHolder is AlarmItemViewHolder) {
                    // Same row arithmetic as for groups, applied to the ungrouped alarms; the
                    // index skips unGroupAlarmCount items.
                    val rowCountOfAlarm =
                        findTotalHeightOfViews(unGroupAlarmCount, numberOfViewPerRow)
                    height += view.measuredHeight * rowCountOfAlarm
                    itemIndex += unGroupAlarmCount
                    continue
                }
                itemIndex++

            } else {
                itemIndex++

            }
        }
        return height
    }

    /**
     * Picks a message by the minutes left until the alarm. More than a day gives whole days
     * counted from the next midnight, more than an hour gives hours and minutes, more than one
     * minute gives minutes, and anything else gives the "will sound" text.
     */
    fun getMainAlertStringFromDiffMin(res: Resources, diffMin: Int, closestAlertTime: Long): String {
        val minute: String
        val alertMainString = if (diffMin > 24 * 60) {
            // Days are counted from the start of tomorrow in local time, not from now.
            val constantNextDay = Calendar.getInstance()
            constantNextDay.add(Calendar.DAY_OF_MONTH, 1)
            constantNextDay[Calendar.HOUR_OF_DAY] = 0
            constantNextDay[Calendar.MINUTE] = 0
            constantNextDay[Calendar.SECOND] = 0
            constantNextDay[Calendar.MILLISECOND] = 0
            // Hours from the next midnight, divided by 24 plus one. An alert at 10:00 tomorrow
            // gives 10/24+1 = 1 day; one 30 hours past the next midnight gives 30/24+1 = 2 days.
            var diffHrs = ((closestAlertTime - constantNextDay.timeInMillis) / (60 * 60 * 1000)).toInt()
            diffHrs = diffHrs / 24 + 1
            res.getQuantityString(R.plurals.alarm_main_alert_in_day_plurals, diffHrs, diffHrs)
        } else if (diffMin > 60) {
            // For example, diffMin 125 gives hours 2 and min 5; exactly 1440 minutes still lands
            // here as 24 hours.
            val min = diffMin % 60
            val hours = diffMin / 60
            if (min != 0) {
                // Exactly one minute uses a plural resource keyed on the hour count. Otherwise
                // Arabic gets its own composed text, and the remaining locales use separate
                // one-hour and several-hours strings.
                if (min == 1) {
                    minute = res.getQuantityString(R.plurals.alarm_main_alert_in_hours_one_minute_plurals, hours, hours, min)
                    minute
                } else if (Locale.getDefault().getLanguage() == "ar") {
                    getAlertMainStringInArabic(hours, min, res)
                } else if (hours == 1) {
                    res.getString(R.string.alarm_main_alert_one_hour_minutes, min)
                } else {
                    res.getString(R.string.alarm_main_alert_hours_minutes, hours, min)
                }
            } else {
                // Whole hours return at once, for example diffMin 180 gives the 3-hour plural.
                return res.getQuantityString(R.plurals.alarm_main_alert_in_hour_plurals, hours, hours)
            }
        } else if (diffMin > 1) {
            res.getQuantityString(R.plurals.alarm_main_alert_in_min_plurals, diffMin, diffMin)
        } else {
            res.getString(R.string.alarm_main_alert_alarm_will_sound)
        }

        return alertMainString!!
    }

    /**
     * Without the sliding pane the span count is always 12. With it, the pane width in dp picks 3
     * from 1124 dp up, 4 from 591 dp up, and 12 below that.
     */
    fun getSpanCountForAlarmItem(activity: Activity, context: Context, fragmentWidth: Int): Int {
        val fragmentWidthDp = ClockUtilsBase.convertPixelToDp(context, fragmentWidth)
        if (!Feature.isNeedToShowSlidingPane(activity)) {
            return 12
        }
        return if (fragmentWidthDp >= 1124) {
            3
        } else if (fragmentWidthDp >= 591) {
            4
        } else {
            12
        }
    }

    /**
     * Same width thresholds as for normal alarm items, but giving 6 and 8 for the two wider
     * ranges.
     */
    fun getSpanCountForBedtimeAlarmItem(activity: Activity, context: Context, fragmentWidth: Int): Int {
        val fragmentWidthDp = ClockUtilsBase.convertPixelToDp(context, fragmentWidth)
        if (!Feature.isNeedToShowSlidingPane(activity)) {
            return 12
        }
        return if (fragmentWidthDp >= 1124) {
            6
        } else if (fragmentWidthDp >= 591) {
            8
        } else {
            12
        }
    }

    /**
     * Formats the alert time with an abbreviated weekday, a date with an abbreviated month, and
     * the time, following the device locale and 12/24-hour setting.
     */
    fun subTextViewString(context: Context, alertTime: Long): String {
        return DateUtils.formatDateTime(
            context, alertTime, DateUtils.FORMAT_SHOW_TIME or
                    DateUtils.FORMAT_SHOW_WEEKDAY or
                    DateUtils.FORMAT_SHOW_DATE or
                    DateUtils.FORMAT_ABBREV_WEEKDAY or
                    DateUtils.FORMAT_ABBREV_MONTH
        )
    }

    /**
     * Returns the number of rows needed, which is the ceiling of totalCount / itemPerRow. For
     * example, 7 items at 3 per row give 2 full rows plus 1, so 3. Six items give 2, two items
     * give 1, and zero items give 0.
     */
    private fun findTotalHeightOfViews(totalCount: Int, itemPerRow: Int): Int {
        val remainderViewIndex = totalCount.mod(itemPerRow)
        val numberOfRowWithFullSpan = totalCount / itemPerRow
        return if (remainderViewIndex > 0 && numberOfRowWithFullSpan > 0) {
            numberOfRowWithFullSpan + 1
        } else if (remainderViewIndex > 0) {
            1
        } else if (remainderViewIndex == 0 && numberOfRowWithFullSpan > 0) {
            numberOfRowWithFullSpan
        } else {
            0 // no views to draw
        }
    }

    /**
     * Builds an Arabic hours phrase and minutes phrase and inserts them into the Arabic format
     * string. Counts of 1 and 2 use dedicated resource strings. Counts from 3 to 10 keep the
     * plural string as formatted.
     */
    private fun getAlertMainStringInArabic(hours: Int, min: Int, res: Resources): String {
        var format: String

        //Actual text to Insert in Main Text View, As per Alert Time
        var strMinutes: String //This is used to store the input minutes as n as Integer or String
        var strHourOfDay: String //This is used to store the input Hours as n as Integer or String

        strMinutes = res.getString(R.string.minutes, StringProcessingUtils.toDigitString(min))
        strHourOfDay = res.getString(R.string.hours, StringProcessingUtils.toDigitString(hours))
        if (hours == 1) {
            strHourOfDay = res.getString(R.string.hour) //one Hour string Value based on If the input is hour
        } else if (hours == 2) {
            strHourOfDay = res.getString(R.string.arabic_hours_2) //Two Hours string value based on If the input is two Hours
        } else if (hours >= 11) {
            val strHours = res.getString(R.string.hours, StringProcessingUtils.toDigitString(hours))
            val array = strHours.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strTemp = array[0] //Here the Values is Splitted by Using " "
            val strHour = res.getString(R.string.hour)
            val array2 = strHour.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strHourTemp = array2[0] //Here the Values is Splitted by Using " "
            strHourOfDay =
                strTemp + " " + strHourTemp
        }
        //Here the above retrieved string For hour Value as  Value As AlarmMainAlertHoursMinutesArabic
        strHourOfDay = strHourOfDay + " " + res.getString(R.string.arabic_and) //"...." AND "...." Format in String
        if (min == 1) {
            strMinutes = res.getString(R.string.minute)
        } else if (min == 2) {
            strMinutes = res.getString(R.string.arabic_minutes_2)
        } else if (min >= 11) {
            val strTemp = res.getString(R.string.minutes, StringProcessingUtils.toDigitString(min))
            val arrayList = strTemp.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strMinutesTemp = arrayList[0] //Here the Values is Splitted by Using " "
            val strTemp2 = res.getString(R.string.minute)
            val arrayList2 = strTemp2.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val strMinutesTemp2 = arrayList2[0] //Here the Values is Splitted by Using " "
            strMinutes =
                strMinutesTemp + " " + strMinutesTemp2
        }
        format = res.getString(R.string.alarm_main_alert_hours_minutes_arabic)
        // String.format with no locale argument uses the default locale.
        format = String.format(format, strHourOfDay, strMinutes)
        return format
    }

    /**
     * Builds an explicit intent for the alarm edit activity by class name. It carries the launch
     * mode, widget id and setAsUri from the shared list state, and the caller's type string is set
     * as the intent type.
     */
    private fun getAlarmEditIntent(context: Context, listViewData: ListViewData, type: String?): Intent {
        val activityIntent = Intent()
        activityIntent.setClassName(context, ALARM_EDIT_ACTIVITY)
        activityIntent.setType(type)
        activityIntent.putExtra("AlarmLaunchMode", listViewData.alarmLaunchMode)
        activityIntent.putExtra("widgetId", listViewData.widgetID)
        activityIntent.putExtra(ALARM_URI, listViewData.setAsUri)
        return activityIntent
    }

    /**
     * Same contents as the alarm edit intent but aimed at the bedtime edit activity through the
     * application context. It also adds the screen's smallest width in dp as fragment_sw.
     */
    private fun getBedAlarmEditIntent(context: Context, listViewData: ListViewData, type: String): Intent {
        val activityIntent = Intent()
        activityIntent.setClassName(context.applicationContext, BEDTIME_EDIT_ACTIVITY)
        activityIntent.setType(type)
        activityIntent.putExtra("AlarmLaunchMode", listViewData.alarmLaunchMode)
        activityIntent.putExtra("widgetId", listViewData.widgetID)
        activityIntent.putExtra(ALARM_URI, listViewData.setAsUri)
        activityIntent.putExtra("fragment_sw", context.resources.configuration.smallestScreenWidthDp)
        return activityIntent
    }

    fun alarmListBedtimeAlarmSelected(activity: Activity?, context: Context, listViewData: ListViewData, alarmItem: AlarmItem, itemCount: Int?, position: Int, itemId: Int) {
        // The bedtime tip item does not open an editor. It launches the routine package, stops the
        // tip from showing, logs the tap and returns.
        if (alarmItem.alarmType == Alarm.ALARMTYPE.BEDTIME_TIP) {
            RoutineUtil.launchRoutinePackage(context)
            BedTimePreferenceManager.setBedTimeTipShowing(context, false)
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("101", context), "1406")
            return
        }

        // In launch mode 2 the choice is sent back to the widget with the alarm's id and the
        // activity is finished; otherwise the bedtime editor opens. With a null activity neither
        // path does anything, and a null itemCount is passed as 0.
        if (listViewData.alarmLaunchMode == 2) {
            activity?.let { AlarmUtilBase.sendAlarmSelectionToAlarmWidget(it.applicationContext, listViewData.widgetID, alarmItem.mId, -1, position, listViewData.isLaunchedFromMultiWidget, listViewData.coverWidgetType) }
            activity?.finish()
        } else {
            activity?.let { startBedTimeEdit(context, it, listViewData, position, itemId, itemCount ?: 0) }
        }
    }

    fun alarmListGroupAlarmSelected(activity: Activity?, context: Context, listViewData: ListViewData, groupAlarmList: ArrayList<AlarmItem>, groupId: Int, position: Int) {
        // The log value joins the group's size and its repetition type with an underscore.
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("101", context), "1800",
            (groupAlarmList.size.toString() + '_' + AlarmUtil.getGroupAlarmsRepetitionTypeForSALog(groupAlarmList)))
        if (listViewData.alarmLaunchMode == 2) {
            activity?.let { AlarmUtilBase.sendGroupSelectionToAlarmWidget(it.applicationContext, listViewData.widgetID, groupId, position, listViewData.coverWidgetType) }
            activity?.finish()
        } else {
            // Outside launch mode 2 the group screen is opened for a result with request code 5.
            activity?.let { GroupAlarmUtil.startGroupAlarmActivityForResult(context, it, groupId, listViewData, 5) }
        }
    }

    fun alarmListNormalAlarmSelected(activity: Activity?, context: Context, listViewData: ListViewData, alarmCount: Int, alarmItem: AlarmItem, position: Int, itemId: Int) {
        // Launch mode 2 returns the choice to the widget only outside the group alarm list view;
        // inside that view the tap goes on to editing.
        if (listViewData.alarmLaunchMode == 2 && !listViewData.isGroupAlarmListView) {
            activity?.let { AlarmUtilBase.sendAlarmSelectionToAlarmWidget(it.applicationContext, listViewData.widgetID, itemId, -1, position, listViewData.isLaunchedFromMultiWidget, listViewData.coverWidgetType) }
            activity?.finish()
        } else {
            // On the cover screen without multi cover widget support, open the cover add alarm screen instead.
            if (listViewData.alarmLaunchMode == 2 &&
                    ClockUtils.isAppRunningOnCoverScreen(context) && !Feature.isMultiCoverWidgetSupported()) {
                AlarmUtil.startCoverAddAlarmActivity(context, itemId)
            } else {
                activity?.let { startAlarmEdit(context, it, listViewData, "alarm_edit", position, itemId, alarmCount, alarmItem.mAlarmGroupId) }
            }
        }
    }

    /**
     * Opens the bedtime editor once per isAlarmEditStarted flag. An index of -1 sends alarmCount
     * as ALARM_ID with no position; any other index sends the item id and position.
     */
    private fun startBedTimeEdit(context: Context, activity: Activity, listViewData: ListViewData, index: Int, itemId: Int, alarmCount: Int) {
        val alarmEditIntent: Intent
        if (!listViewData.isAlarmEditStarted) {
            listViewData.isAlarmEditStarted = true
            val type = "alarm_edit"

            Log.secD(TAG, "startAlarmEdit type = $type, index = $index")
            alarmEditIntent = getBedAlarmEditIntent(context, listViewData, type)
            if (index == -1) {
                alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", alarmCount)
            } else {
                alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", itemId)
                alarmEditIntent.putExtra(ALARM_POSITION, index)
            }
            //Start BedTime Edit Screen FTU
            if (BedTimePreferenceManager.isBedTimeFTU()) {
                context.startActivity(alarmEditIntent)
            } else {
                ClockUtilsBase.startEditActivityWithMargin(activity, alarmEditIntent, listViewData.touchX, listViewData.touchY)
            }
        }
        // In launch mode 2 the calling activity is finished unless the launch type is one of the
        // two widget popup types. This check runs even when the editor was already started.
        if ("alarm_widget_edit_popup" != listViewData.alarmLaunchType && "alarm_widget_create_popup" != listViewData.alarmLaunchType &&
            2 == listViewData.alarmLaunchMode ) {
            activity.finish()
        }
    }

    /**
     * Opens the alarm editor once per isAlarmEditStarted flag. An index of -1 means a new alarm
     * and sends alarmCount as ALARM_ID; any other index opens the existing item by id and
     * position.
     */
    fun startAlarmEdit(context: Context, activity: Activity, listViewData: ListViewData, type: String, index: Int, itemId: Int, alarmCount: Int, groupAlarmId: Int = 0) {
        val alarmEditIntent: Intent
        val touchX: Int = listViewData.touchX

        if (!listViewData.isAlarmEditStarted) {
            listViewData.isAlarmEditStarted = true
            Log.secD(TAG, "startAlarmEdit type = $type, index = $index")
            alarmEditIntent = getAlarmEditIntent(context, listViewData, type)
            alarmEditIntent.putExtra("isLaunchedFromMultiWidget", listViewData.isLaunchedFromMultiWidget)
            if (index == -1) {
                // At 100 or more alarms no editor opens. A toast is shown and the flag is cleared
                // so a later tap can try again.
                if (alarmCount >= AlarmUtil.MAX_ALARM_COUNT) {
                    AlarmUtil.showMaxCountToast(context)
                    listViewData.isAlarmEditStarted = false
                } else {
                    // A new alarm created inside a group is sent with launch mode 0, overriding
                    // the value copied from the list state.
                    if (groupAlarmId != 0) {
                        alarmEditIntent.putExtra("AlarmLaunchMode", 0)
                    }
                    alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", alarmCount)
                    alarmEditIntent.putExtra("group_id", groupAlarmId)
                    alarmEditIntent.putExtra("fragment_sw", context.resources.configuration.smallestScreenWidthDp)
                    ClockUtilsBaseExtended.insertSaLog(
                        if (listViewData.isGroupAlarmListView) ClockUtils.getScreenId("190", context) else ClockUtils.getScreenId("101", context),
                        "1008"
                    )

                    // From the group list outside launch mode 2, a new alarm is opened for a
                    // result with request code 6; otherwise it opens with touch-point margins.
                    if (listViewData.isGroupAlarmListView && listViewData.alarmLaunchMode != 2) {
                        activity.startActivityForResult(alarmEditIntent, 6)
                    } else {
                        ClockUtilsBase.startEditActivityWithMargin(activity, alarmEditIntent, touchX, listViewData.touchY)
                    }
                }
            } else {
                alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", itemId)
                alarmEditIntent.putExtra(ALARM_POSITION, index)
                alarmEditIntent.putExtra("group_id", groupAlarmId)
                alarmEditIntent.putExtra("fragment_sw", context.resources.configuration.smallestScreenWidthDp)
                // An existing alarm opened from the group list outside launch mode 2 starts
                // plainly, without a result or margins.
                if (listViewData.isGroupAlarmListView && listViewData.alarmLaunchMode != 2) {
                    context.startActivity(alarmEditIntent)
                } else {
                    ClockUtilsBase.startEditActivityWithMargin(activity, alarmEditIntent, touchX, listViewData.touchY)
                }
            }
        }
    }

    /**
     * Widget entry point for editing: it chooses the bedtime intent when itemId matches the stored
     * bedtime id and the alarm intent otherwise. An itemId of -1 means a new alarm, and a null
     * alarmCount leaves ALARM_ID out.
     */
    fun startAlarmEditFromWidget(context: Context, activity: Activity, listViewData: ListViewData, type: String, itemId: Int, itemPos: Int?, alarmCount: Int?) {
        val alarmEditIntent: Intent

        if (!listViewData.isAlarmEditStarted) {
            listViewData.isAlarmEditStarted = true
            Log.secD(TAG, "startAlarmEditFromWidget type = $type, itemId = $itemId")
            val bedTimeId = AlarmMainDbRepoHelper.getBedTimeId(context)
            alarmEditIntent = if (itemId != -1 && bedTimeId == itemId) {
                getBedAlarmEditIntent(context, listViewData, type)
            } else {
                getAlarmEditIntent(context, listViewData, type)
            }

            if (itemId == -1) {
                if (alarmCount != null) {
                    // At 100 or more alarms a toast is shown, the flag is cleared and no editor
                    // opens.
                    if (alarmCount >= AlarmUtil.MAX_ALARM_COUNT) {
                        AlarmUtil.showMaxCountToast(context)
                        listViewData.isAlarmEditStarted = false
                        return
                    } else {
                        alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", alarmCount)
                    }
                }
            } else {
                alarmEditIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", itemId)
                alarmEditIntent.putExtra(ALARM_POSITION, itemPos)
            }

            //Start BedTime Edit Screen FTU
            if (BedTimePreferenceManager.isBedTimeFTU() && itemId != -1 && bedTimeId == itemId) {
                context.startActivity(alarmEditIntent)
            } else {
                ClockUtilsBase.startEditActivityWithMargin(activity, alarmEditIntent, listViewData.touchX, listViewData.touchY)
            }
        }
    }
}
