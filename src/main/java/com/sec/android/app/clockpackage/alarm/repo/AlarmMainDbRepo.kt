/*
 * Reads, writes and deletes alarm rows, then re-arms the next alert so the schedule matches the
 * stored data. Companion functions take a Context and go through the content resolver at
 * AlarmProvider.CONTENT_URI. Instance methods go through the DAO from AlarmDatabase, and after
 * most inserts, updates and deletes they call notifyObservers to push a content change, a
 * broadcast and a search refresh. Writes that change timing are usually followed by
 * AlarmManagerUtil.enableNextAlert, and deletes also clear notifications and stop a ringing alert
 * for the id. First-run preset state lives in the "isSetDefault" preferences plus a process-wide
 * flag, and calendar install and enable state is cached in WorkdayDialogPreferenceManager to
 * decide whether the workday dialog is needed.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.GsonBuilder
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.AlarmTurnOnOffListener
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmDao
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.AlarmRingtoneManager
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmItemUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * An instance needs its Context only to open the database and to notify. dismissAlarm builds a
 * throwaway instance just to reach dismissAlarmHelper.
 */
class AlarmMainDbRepo(private val mContext: Context) {

    /**
     * This DAO is used only by instance methods; the companion functions cannot reach it and use
     * the content provider instead.
     */
    private val mAlarmDao: AlarmDao = AlarmDatabase.getDatabase(mContext).alarmDao()
    companion object {
        private const val TAG = "AlarmMainDbRepo"
        // Set by the first createPresetAlarm call that finishes without IllegalStateException, so
        // later calls in the same process return at once. It is not persisted, so a new process
        // reads the preference again.
        private var sLockPresetAlarm = false

        // @Synchronized on companion functions locks the companion object. As a result,
        // createPresetAlarm, setPresetAlarm and deleteBedTimeAlarmWithNotification never run at
        // the same time as one another.
        @Synchronized
        fun createPresetAlarm(context: Context) {

            Log.d(TAG, "lock state is:$sLockPresetAlarm")
            if (sLockPresetAlarm) {
                return
            }

            try {
                val pref = context.getSharedPreferences("isSetDefault", Context.MODE_PRIVATE)
                // alarmBootState as the code sets it: 0 means no decision yet, 1 means
                // createPresetAlarm inserted the preset, and 2 means settled (alarms already
                // existed, or deletePresetAlarm ran). Only state 0 does any work here.
                val prefState = pref.getInt("alarmBootState", 0)
                if (prefState == 0) {
                    val alarmCnt = AlarmMainDbRepoHelper.getAlarmCount(context)
                    val editor = pref.edit()
                    // An empty table gets the preset and state 1, and any existing alarm moves
                    // straight to state 2. A negative count is only logged and leaves state 0, so
                    // the next process tries again.
                    when {
                        alarmCnt == 0 -> {
                            Log.d(
                                TAG,
                                "Preset Alarm created, Pref state :" + prefState + ",Alarm count is:" + alarmCnt
                            )
                            setPresetAlarm(context)
                            editor.putInt("alarmBootState", 1).apply()
                        }
                        alarmCnt > 0 -> editor.putInt("alarmBootState", 2).apply()
                        else -> Log.e(TAG, "createPresetAlarm(), alarmCnt = $alarmCnt")
                    }
                }
                // Reached even when the state was already nonzero, so after a successful pass the
                // preference is read at most once per process.
                sLockPresetAlarm = true
            } catch (e: IllegalStateException) {
                Log.e(TAG, "IllegalStateException e = $e")
            }
        }

        @Synchronized
        fun setPresetAlarm(context: Context) {
            // Creates a 6, 0 item. If its alert time is already in the past,
            // getPrevOrNextAlertTime(false) replaces it before the item is stored.
            val item = AlarmItem.createItem(context, 6, 0)
            if (System.currentTimeMillis() > item.mAlarmAlertTime) {
                item.mAlarmAlertTime = item.getPrevOrNextAlertTime(false)
            }
            item.mSoundUri = "alarm_preset_default_uri"
            item.setWeekDayAlarm(context)

            if (Feature.isSupportBixbyBriefingMenu(context)) {
                item.setSoundModeNewBixby()
            }

            item.generateUUId()
            // Inserted through the provider rather than the DAO, so notifyObservers is not called
            // for the preset.
            context.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)
        }

        // Returns true only when the installed state differs from the cached one, and stores the
        // new state in that case, so a repeat call with no change returns false. The context must
        // not be null, because the !! throws before the lookup and that exception is not caught.
        fun isCalendarInstallStatusChanged(context: Context?): Boolean {
            var installed = false
            try {
                val packageManager = context!!.packageManager
                packageManager.getPackageInfo(AlarmUtil.CALENDAR_PKG_NAME, 0)
                installed = true // Package found
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not found
            }
            if (installed != WorkdayDialogPreferenceManager.isCalendarAppInstalled(context)) {
                WorkdayDialogPreferenceManager.setIsCalendarAppInstalled(context, installed)
                return true
            }
            return false
        }

        // Uses the same compare-and-cache scheme for the enabled flag. If the package is missing
        // or the context is null, the exception is logged and false is returned without touching
        // the cached value.
        fun isCalendarEnableStatusChanged(context: Context?): Boolean {
            try {
                val packageManager = context!!.packageManager
                val appInfo = packageManager.getApplicationInfo(AlarmUtil.CALENDAR_PKG_NAME, 0)
                val enabled = appInfo.enabled
                if (enabled != WorkdayDialogPreferenceManager.isCalendarAppEnabled(context)) {
                    WorkdayDialogPreferenceManager.setIsCalendarAppEnabled(context, enabled)
                    return true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.secE(TAG, e.toString())
            } catch (e: NullPointerException) {
                Log.secE(TAG, e.toString())
            }
            return false
        }

        // Reads only the _id column and walks the cursor by its count. An empty table or a null
        // cursor gives an empty list.
        fun getAllAlarmIds(context: Context): ArrayList<Int> {
            var alarmId: ArrayList<Int> = ArrayList()
            context.contentResolver.query(
                AlarmProvider.CONTENT_URI, arrayOf("_id"),
                null, null, null
            )?.use { cursor ->
                cursor.moveToFirst()
                val cursorItemCnt = cursor.count
                if (cursorItemCnt > 0) {
                    for (i in 0 until cursorItemCnt) {
                        alarmId.add(cursor.getInt(0))
                        cursor.moveToNext()
                    }
                }
            }
            return alarmId
        }

        @Synchronized
        fun deleteBedTimeAlarmWithNotification(context: Context?) {
            // The bedtime id comes from the helper. Its notification is cleared only when a row
            // was actually deleted.
            val id = AlarmMainDbRepoHelper.getBedTimeId(context!!)
            if (deleteAlarm(context, id)) {
                AlarmNotificationHelper.clearNotification(context, id)
            }
        }

        // First stops any ringing alert for each id, then deletes every provider row with a null
        // selection. The next alert is re-armed only if at least one row was removed.
        private fun deleteAllAlarms(context: Context, idList: ArrayList<Int>) {
            for (id in idList) {
                AlarmUtilBase.sendStopAlertByChangeIntent(context, id)
            }
            val deletedCnt = context.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
            if (deletedCnt > 0) {
                Log.secD(TAG, "deleteAllAlarms deleteCount = $deletedCnt")
                AlarmManagerUtil.enableNextAlert(context)
            }
        }


        // Returns true only when the provider deleted at least one row with this _id, and a null
        // context returns false with nothing changed. The snooze notification is refreshed
        // whenever the id was in the snooze list, even if the delete then finds no row.
        fun deleteAlarm(context: Context?, id: Int): Boolean {
            Log.secD(TAG, "deleteAlarm id = $id")
            var result = false
            if (context == null) {
                return result
            }
            val isRemoved = SnoozedAlarmPreferenceManager.removeSnoozeAlarmId(context, id)
            if (isRemoved) {
                AlarmNotificationHelper.showSnoozeNotification(
                    context,
                    null,
                    AlarmAlertUtils.sBixbyBriefWeatherConditionCode,
                    AlarmAlertUtils.sBixbyBriefDaytime
                )
            }
            val deletedCnt = context.contentResolver.delete(
                AlarmProvider.CONTENT_URI, "_id = ?",
                arrayOf(id.toString())
            )
            if (deletedCnt > 0) {
                AlarmManagerUtil.enableNextAlert(context)
                AlarmUtilBase.sendStopAlertByChangeIntent(context, id)
            }
            result = deletedCnt > 0
            return result
        }

        // Clears the id's notification only after a successful delete. The !! cannot fail here,
        // because deleteAlarm returns false for a null context.
        fun deleteAlarmWithNotification(context: Context?, id: Int): Boolean {
            if (deleteAlarm(context, id)) {
                AlarmNotificationHelper.clearNotification(context!!, id)
                return true
            } else {
                return false
            }
        }

        // Does nothing when the count is zero or below. Ids are read before the bulk delete
        // because afterwards the rows are gone, and each id's notification still has to be
        // cleared.
        fun deleteAllAlarmWithNotification(context: Context) {
            val cnt = AlarmMainDbRepoHelper.getAlarmCount(context)
            if (cnt > 0) {
                var idList = getAllAlarmIds(context)
                for (id in idList) {
                    AlarmUtilBase.sendStopAlertByChangeIntent(context, id)
                    AlarmNotificationHelper.clearNotification(context, id)
                }
                deleteAllAlarms(context, idList)
            }
        }

        // Removes the preset alarm only while it is still untouched. The finally block always sets
        // alarmBootState to 2, so later calls see state 2 and skip the check.
        fun deletePresetAlarm(context: Context) {
            val pref: SharedPreferences =
                context.getSharedPreferences("isSetDefault", Context.MODE_PRIVATE)
            val prefState: Int = pref.getInt("alarmBootState", 0)
            Log.secD(TAG, "deletePresetAlarm() prefState = $prefState")

            try {
                // Qualifies only in state 1 (the preset was created by createPresetAlarm) and only
                // when the table holds exactly one alarm.
                if (prefState == 1) {
                    try {
                        val cnt: Int = AlarmMainDbRepoHelper.getAlarmCount(context)
                        if (cnt == 1) {
                            // Matches an inactive row whose alarmtime is 600, which is 06:00 in
                            // the hour*100+minute form that removeSpecificDateAlarm decodes.
                            val cursor: Cursor? = context.contentResolver.query(
                                AlarmProvider.CONTENT_URI, null, "active = 0 AND alarmtime = 600",
                                null, null
                            )

                            cursor?.use {
                                // The row must be weekly by its repeat column (index 5), and
                                // column 20 must hold an empty string. If column 20 is null, the
                                // ?.length comparison is false and the row is kept.
                                if (it.moveToFirst() && AlarmItem.isWeeklyAlarm(it.getInt(5))
                                    && it.getString(20)?.length == 0
                                ) {
                                    Log.secD(TAG, "deletePresetAlarm() delete preset alarm")
                                    deleteAlarm(context, it.getInt(0))
                                }
                            }

                        }

                    } catch (se: SecurityException) {
                        Log.secE(TAG, "deletePresetAlarm() SecurityException")
                    }
                }
            } finally {
                pref.edit()
                    .putInt("alarmBootState", 2)
                    .apply()
            }
        }

        // Clears the notification first, then hands the item to dismissAlarmHelper for the state
        // change and the save. A null item only logs and returns, and a null context throws at the
        // !!.
        fun dismissAlarm(
            context: Context?,
            item: AlarmItem?,
            action: String?
        ) {
            context!!.getSystemService(Context.NOTIFICATION_SERVICE)
            if (item == null) {
                Log.secD(TAG, "->dismissAlarm item is null")
                return
            } else {
                Log.secD(TAG, "->dismissAlarm item.mId = " + item.mId)
            }
            // For the cover-state dismiss-all action, Int.MAX_VALUE is passed to clearNotification
            // instead of the item's own id.
            if ("com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_ALL_COVERSTATE" == action) {
                AlarmNotificationHelper.clearNotification(context, Int.MAX_VALUE)
            } else {
                AlarmNotificationHelper.clearNotification(context, item.mId)
            }
            var alarmMainDbRepo = AlarmMainDbRepo(context)
            alarmMainDbRepo.dismissAlarmHelper(
                item,
                action
            )

        }

        // Writes the item's current content values to its row by _id, then returns what
        // AlarmManagerUtil.updateAndEnableNextAlarm gives back for that item.
        fun updateSnoozeTimeAndEnableNextAlarm(
            context: Context,
            alarmItem: AlarmItem
        ): AlarmItem {
            context.contentResolver.update(
                AlarmProvider.CONTENT_URI,
                alarmItem.contentValues, "_id = " + alarmItem.mId, null
            )
            return AlarmManagerUtil.updateAndEnableNextAlarm(context, alarmItem)
        }

        // Refreshes the snooze notification and lets AlarmProvider recompute alert times for the
        // action, with a null action passed as an empty string. It then clears the notification of
        // each id reported as changed and re-arms once at the end.
        fun updateAllAlarm(context: Context?, action: String?) {
            Log.secD(TAG, "updateAllAlarm()")
            AlarmNotificationHelper.showSnoozeNotification(
                context!!,
                null,
                AlarmAlertUtils.sBixbyBriefWeatherConditionCode,
                AlarmAlertUtils.sBixbyBriefDaytime
            )
            var changedAlarmIds = AlarmProvider.updateAlarmAsNewTime(context, action ?: "")

            val alarmIdsCount = changedAlarmIds.size
            Log.secD(TAG, "changedAlarmIds.size : $alarmIdsCount")
            // 0..alarmIdsCount - 1 is an empty range when no ids changed, so nothing is cleared.
            for (i in 0..alarmIdsCount - 1) {
                AlarmNotificationHelper.clearNotification(context, changedAlarmIds[i])
            }
            AlarmManagerUtil.enableNextAlert(context)
        }

        // Mutates item: its alert time becomes the next occurrence of mAlarmTime, and its repeat
        // type is rewritten to that single weekday. It then deletes other inactive, non-weekly,
        // specific-date rows with the same alert time, alarm time and name, and returns their ids.
        private fun removeSpecificDateAlarm(context: Context, item: AlarmItem): ArrayList<Int> {
            val resultDismissedAlarmIds = ArrayList<Int>()
            val calendar = Calendar.getInstance()
            val curHour = calendar[Calendar.HOUR_OF_DAY]
            val curMinute = calendar[Calendar.MINUTE]
            // mAlarmTime is hour*100+minute. Example: at 07:30 the current value is 730, so an
            // alarm at 700 moves to tomorrow and one at 800 stays today. An alarm at exactly the
            // current minute also moves to tomorrow.
            if (curHour * 100 + curMinute >= item.mAlarmTime) {
                Log.secD(TAG, "(curHour * 100 + curMinute >= item.mAlarmTime)")
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
            calendar[Calendar.HOUR_OF_DAY] = item.mAlarmTime / 100
            calendar[Calendar.MINUTE] = item.mAlarmTime % 100
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // The repeat type set below follows from DAY_OF_WEEK, which runs from Sunday 1 to
            // Saturday 7. Sunday shifts 1 left by 28 bits, giving 0x10000001; Saturday shifts by 4
            // bits, giving 0x11. Because the shift is always at least 4 bits, the and with
            // 0xf.inv() leaves it unchanged.
            item.mAlarmAlertTime = calendar.timeInMillis
            // Bit of the alert day in its nibble, and 1 in the lowest nibble
            item.mRepeatType =
                ((1 shl (8 - calendar[Calendar.DAY_OF_WEEK]) * 4) and 0xf.inv()) or 1
            Log.secD(TAG, "removeSpecificDateAlarm item.mAlarmAlertTime = " + calendar.time)
            val log = AlarmItem.digitToAlphabetStr(AlarmItemUtil.getTimeString(item.mAlarmAlertTime))
            Log.secD(TAG,
                    "mId = " + item.mId + ", mAlarmTime = " + item.mAlarmTime + ", mAlarmAlertTime = " + log
                        + ", mRepeatType = 0x" + Integer.toHexString(
                    item.mRepeatType
                )
                                                      + ", mDailyBriefing = 0b" + Integer.toBinaryString(
                    item.mDailyBriefing
                )
                        )
            // The cursor is closed in the finally block, so an exception in the query or the loop
            // still releases it.
            var cursor: Cursor? = null
            val cursorItemCnt: Int
            try {
                val alarmAlertTime = item.mAlarmAlertTime
                val alarmTime = item.mAlarmTime
                // Single quotes are doubled for the SQL string literal
                val alarmName = item.mAlarmName?.replace("'", "''")
                // createtime DESC lists the newest matches first. The loop visits every row
                // anyway, so the order only changes which deletes happen first.
                cursor = context.contentResolver.query(
                    AlarmProvider.CONTENT_URI,
                    null,
                    "active = 0 AND alerttime = " + alarmAlertTime
                            + " AND alarmtime = " + alarmTime + " AND name= '" + alarmName + "'",
                    null,
                    "createtime DESC"
                )
                if (cursor != null) {
                    cursorItemCnt = cursor.count
                    Log.secD(TAG, "removeSpecificDateAlarm cursorItemCnt = $cursorItemCnt")
                    if (cursorItemCnt > 0) {
                        cursor.moveToFirst()
                        var alarmId: Int
                        var repeatType: Int
                        for (i in 0 until cursorItemCnt) {
                            alarmId = cursor.getInt(0)
                            repeatType = cursor.getInt(5)
                            // Skips the item's own row. Only rows that are not weekly and whose
                            // column 11 marks a specific date are deleted, each through
                            // deleteAlarm, so their snooze entry and alert are handled too.
                            if (item.mId != alarmId && !AlarmItem.isWeeklyAlarm(repeatType)
                                && AlarmItem.isSpecificDate(
                                    cursor.getInt(11)
                                )
                            ) {
                                deleteAlarm(context, alarmId)
                                resultDismissedAlarmIds.add(alarmId)
                            }
                            cursor.moveToNext()
                        }
                    }
                }
            } finally {
                cursor?.close()
            }
            return resultDismissedAlarmIds
        }

        // Lets the item update its bedtime dismissed state, writes it back by _id and re-arms the
        // next alert.
        fun updateDismissedBedTimeAlarm(
            context: Context,
            item: AlarmItem
        ) {
            item.updateBedTimeAlarmDismissedState(context)
            context.contentResolver.update(
                AlarmProvider.CONTENT_URI,
                item.contentValues, "_id = " + item.mId, null
            )
            AlarmManagerUtil.enableNextAlert(context)
        }

        // Returns the ids of removed specific-date duplicates, or an empty list when there are
        // none. The clean-up runs only for a one-time item that is not itself a specific date. The
        // item's alert time is restored afterwards because removeSpecificDateAlarm overwrites it.
        fun updateDismissedAlarm(
            context: Context,
            item: AlarmItem
        ): ArrayList<Int> {
            var updateQueryId: String

            var dismissedAlarmIds: ArrayList<Int> = ArrayList()
            if (item.isOneTimeAlarm && !item.isSpecificDate) {
                val originalAlarmAlertTime = item.mAlarmAlertTime
                dismissedAlarmIds = removeSpecificDateAlarm(context, item)
                item.mAlarmAlertTime = originalAlarmAlertTime
            }
            // Kotlin's && binds tighter than ||, so the isMum check pairs only with !isAfwForByod,
            // and the auto power check pairs only with isWorkingDay. The row is rewritten in any
            // of these cases: snooze is active, the item is a holiday item, a working-day item
            // when auto power on/off is supported, false shutdown mode, or isMum without
            // isAfwForByod.
            if (item.mSnoozeActivate || item.isHoliday
                || Feature.isAutoPowerOnOffMenuSupported() && item.isWorkingDay
                || AlarmUtil.isFalseShutDownMode(context) || StateUtils.isMum(
                    context
                )
                && !StateUtils.isAfwForByod(context)
            ) {

                item.updateDismissedState(context)
                updateQueryId = "_id = " + item.mId
                context.contentResolver.update(
                    AlarmProvider.CONTENT_URI,
                    item.contentValues, updateQueryId, null
                )

                AlarmManagerUtil.enableNextAlert(context)
            }
            return dismissedAlarmIds

        }

        // Returns -2 when a new item (mId == -1) has no duplicate but the alarm count has reached
        // MAX_ALARM_COUNT. Returns -1 when no duplicate exists or the cursor is null, and
        // otherwise the id of the first duplicate found. An empty cursor returns whatever
        // handleCursorItemCntZero gives. Any extra duplicates are deleted as a side effect.
        @JvmStatic
        @JvmOverloads
        fun checkDuplicationAlarm(
            context: Context,
            item: AlarmItem,
            showToast: Boolean = true,
            needToCheckId: Boolean = false
        ): Int {
            Log.secD(
                TAG,
                "checkDuplicationAlarm() mId = " + item.mId + ", mAlarmTime = " + item.mAlarmTime
                        + ", mAlarmAlertTime = " + item.mAlarmAlertTime + ", mRepeatType = 0x"
                        + Integer.toHexString(item.mRepeatType) + ", showToast = " + showToast
            )
            // Quotes are doubled for the SQL literal the helper builds, and a null name becomes an
            // empty string.
            val alarmName = item.mAlarmName?.replace("'", "''") ?: ""
            val alarmCursor = AlarmMainDbRepoHelper.getAlarmCursor(context, item, alarmName, needToCheckId)
            var duplicationAlarmItemId = -1
            alarmCursor?.use { cursor ->
                val cursorItemCnt = cursor.count
                Log.secD(TAG, "checkDuplicationAlarm() / cursorItemCnt = $cursorItemCnt")
                if (cursorItemCnt <= 0) {
                    // This return leaves checkDuplicationAlarm itself, because use is inline; use
                    // still closes the cursor on the way out.
                    return AlarmMainDbRepoHelper.handleCursorItemCntZero(context, item, showToast)
                }
                cursor.moveToFirst()
                var alarmType: Int
                if (item.isOneTimeAlarm) {
                    // For one-time items the helper returns [duplicate id, alarm type], and -1 is
                    // passed as the starting duplicate id.
                    val result = AlarmMainDbRepoHelper.handleOneTimeAlarm(context, cursor, item, cursorItemCnt, -1)
                    duplicationAlarmItemId = result[0]
                    alarmType = result[1]
                } else {
                    // For repeating items the type defaults to 1 and rows with the item's own id
                    // are skipped. The first other row becomes the reported duplicate, goes
                    // through handleDeleteAlarm and supplies the type from column 1. Every later
                    // row is deleted along with its notification.
                    alarmType = 1
                    var isDuplicationFound = false
                    for (i in 0 until cursorItemCnt) {
                        val alarmId = cursor.getInt(0)
                        if (item.mId == alarmId) {
                            cursor.moveToNext()
                        } else {
                            if (!isDuplicationFound) {
                                alarmType = cursor.getInt(1)
                                AlarmMainDbRepoHelper.handleDeleteAlarm(item.mId, context, alarmId)
                                isDuplicationFound = true
                                duplicationAlarmItemId = alarmId
                            } else {
                                // Further duplicates are removed
                                deleteAlarmWithNotification(context, alarmId)
                            }
                            cursor.moveToNext()
                        }
                    }
                }
                var toastMessage: String? = null
                if (duplicationAlarmItemId != -1) {
                    val alarmTimeString = AlarmUtil.getAlarmTimeString(context, item.mAlarmTime)
                    var messageFormat: String? = null
                    // A message is built only for type 1. A missing string resource leaves
                    // toastMessage null, and saveMsg still runs with that null message.
                    if (alarmType == 1) {
                        try {
                            messageFormat = context.resources.getString(R.string.alarm_exist_same)
                        } catch (e: Resources.NotFoundException) {
                            Log.secE(TAG, "Exception : $e")
                        }
                    }
                    if (messageFormat != null) {
                        toastMessage = String.format(messageFormat, alarmTimeString)
                    }
                } else if (item.mId == -1 && AlarmMainDbRepoHelper.getAlarmCount(context) >= AlarmUtil.MAX_ALARM_COUNT) {
                    AlarmUtil.showMaxCountToast(context)
                    return -2
                }
                Log.secD(TAG, "checkDuplicationAlarm() / 3 duplicationAlarmItemId = $duplicationAlarmItemId")
                if (showToast) {
                    // cursor.count includes every matched row, even a skipped own row. With more
                    // than one row the message waits 800 ms, otherwise 100 ms.
                    val delay = if (cursor.count > 1) 800 else 100
                    Log.d(TAG, "delay = $delay")
                    AlarmUtilBase.saveMsg(context, item, toastMessage, delay, true)
                }
                return duplicationAlarmItemId
            }
            return -1
        }

        // Logs the request and forwards it to setAlarmActiveTask. Without @JvmOverloads, Java
        // callers must pass isGroupAlarmSelected explicitly.
        @JvmStatic
        fun setAlarmActive(
            context: Context?,
            id: Array<Int>,
            willChangeButtonActive: Boolean,
            activeNow: Int,
            alarmTurnOnOffListener: AlarmTurnOnOffListener?,
            selectedAlarmCount: Int,
            isSaveMsgDisabled: Boolean,
            isGroupAlarmSelected: Boolean = false
        ) {
            Log.secD(
                TAG,
                "setAlarmActive() - id: " + id.contentToString() + ",willChangeButtonActive: "
                        + willChangeButtonActive + ",activeNow: " + activeNow
            )
            setAlarmActiveTask(
                context, id, willChangeButtonActive, alarmTurnOnOffListener, selectedAlarmCount,
                isSaveMsgDisabled, isGroupAlarmSelected
            )
        }

        private fun setAlarmActiveTask(
            context: Context?,
            ids: Array<Int>,
            willChangeButtonActive: Boolean,
            alarmTurnOnOffListener: AlarmTurnOnOffListener?,
            selectedAlarmCount: Int,
            isSaveMsgDisabled: Boolean,
            isGroupAlarmSelected: Boolean
        ) {
            // runBlocking holds the calling thread until the helper returns the item that the save
            // message below needs.
            val item = runBlocking {
                async {
                    AlarmMainDbRepoHelper.setAlarmActiveHelper(context, ids, willChangeButtonActive)
                }.await()
            }
            // The save message is shown only when all of these hold: the message is not disabled,
            // the change turns alarms on, fewer than 2 alarms are selected, the context is
            // present, and no group is selected. item!! throws if the helper returned null in that
            // case.
            if (!isSaveMsgDisabled && willChangeButtonActive && selectedAlarmCount < 2 && context != null
                && !isGroupAlarmSelected
            ) {
                AlarmUtilBase.saveMsg(context, item!!, null, 200)
            }
            // Completion of a multi-selection is posted to the main looper: after 500 ms for 2 to
            // 4 alarms, or 2000 ms for 5 or more. A selection of 0 or 1 gets no callback.
            val delay = if (selectedAlarmCount >= 5) 2000 else 500
            if (selectedAlarmCount >= 2) {
                Handler(Looper.getMainLooper()).postDelayed({
                    alarmTurnOnOffListener?.onCompleted(selectedAlarmCount)
                }, delay.toLong())
            }
        }
    } // companion object

    /**
     * A null item is ignored. The row is updated without notifyObservers and without re-arming.
     */
    fun updateBlockDay(item: AlarmItem?) {
        item?.let {
            mAlarmDao.update(it)
        }
    }

    fun getSelectedBedtimeAlarms(ids: IntArray): List<AlarmItem> {
        return mAlarmDao.getSelectedBedtimeAlarms(ids)
    }

    /**
     * Resets the background fields of each stored alarm to layout 0, category 1 and sound off.
     * Bedtime alarms get background id 2 and others get 1, with one DAO update per item and no
     * notification.
     */
    fun resetAlarmBackground() {
        mAlarmDao.getAllAlarms().let {
            for (item in it) {
                item.mAlarmBgLayoutId = 0
                item.mAlarmBgCategory = 1
                item.mAlarmBgId =
                    if (item.isBedTimeAlarm)
                        2
                    else
                        1
                item.setAlarmBgSoundOn(
                    false
                )
                mAlarmDao.update(item)
            }
        }
    }

    /**
     * Computes the combined block days of the bedtime alarms other than id.
     */
    fun getBedtimeAlarmsBlockDays(id: Int): Int {
        val list = mAlarmDao.getOtherBedtimeAlarms(id)
        return getBedtimeAlarmsBlockDays(list)
    }

    fun getBedtimeAlarmsListBlockDays(id: Int): List<AlarmItem> {
        return mAlarmDao.getOtherBedtimeAlarms(id)
    }

    /**
     * ORs all repeat masks together and drops the lowest nibble. Example: 0x11 and 0x10000001
     * combine to 0x10000011, which is returned as 0x1000001; an empty list gives 0.
     */
    fun getBedtimeAlarmsBlockDays(list: List<AlarmItem>): Int {
        var repeatType = 0
        for (item in list) {
            repeatType = repeatType or item.mRepeatType
        }
        return repeatType shr 4
    }

    fun isWorkdayDialogNeeded(alarms: List<AlarmItem>?): Boolean {
        // Recomputes only when the calendar app's install or enable state differs from the cached
        // one, and otherwise returns the cached flag. Because || short-circuits, a change in
        // install state means the enable state is neither checked nor cached on this call.
        if (isCalendarInstallStatusChanged(mContext) || isCalendarEnableStatusChanged(mContext)) {

            val alarmList = alarms ?: mAlarmDao.getAllAlarms()
            // Alarms chosen by filter mode 1 get the fixed repeat value 0x11111115 in memory. Only
            // the active ones among them are written back, through updateActiveAlarmAlertTime with
            // recomputed alert times.
            var checkHolidayAlarms = AlarmUtil.filterWorkdayHolidayAlarms(alarmList, 1)
            for (item in checkHolidayAlarms) {
                item.mRepeatType = 0x11111115
            }
            updateActiveAlarmAlertTime(checkHolidayAlarms)
            // If the calendar app is enabled, the flag is true only when the app is not installed
            // and filtered alarms exist. If it is disabled, the flag is true whenever filtered
            // alarms exist.
            if (WorkdayDialogPreferenceManager.isCalendarAppEnabled(mContext)) {
                WorkdayDialogPreferenceManager.setIsWorkdayDialogNeeded(
                    mContext, !WorkdayDialogPreferenceManager.isCalendarAppInstalled(
                        mContext
                    ) && checkHolidayAlarms.isNotEmpty()
                )
            } else {
                WorkdayDialogPreferenceManager.setIsWorkdayDialogNeeded(
                    mContext, !WorkdayDialogPreferenceManager.isCalendarAppEnabled(
                        mContext
                    ) && checkHolidayAlarms.isNotEmpty()
                )
            }
        }
        return WorkdayDialogPreferenceManager.getIsWorkdayDialogNeeded(mContext)
    }

    /**
     * Uses the same change detection as isWorkdayDialogNeeded but with filter mode 0. It stores
     * and returns the same workday-dialog preference and leaves the filtered alarms unchanged.
     */
    fun isHolidayDialogNeeded(alarms: List<AlarmItem>?): Boolean {
        if (isCalendarInstallStatusChanged(mContext) || isCalendarEnableStatusChanged(mContext)) {

            val alarmList = alarms ?: mAlarmDao.getAllAlarms()
            var checkHolidayAlarms = AlarmUtil.filterWorkdayHolidayAlarms(alarmList, 0)
            if (WorkdayDialogPreferenceManager.isCalendarAppEnabled(mContext)) {
                WorkdayDialogPreferenceManager.setIsWorkdayDialogNeeded(
                    mContext, !WorkdayDialogPreferenceManager.isCalendarAppInstalled(
                        mContext
                    ) && checkHolidayAlarms.isNotEmpty()
                )
            } else {
                WorkdayDialogPreferenceManager.setIsWorkdayDialogNeeded(
                    mContext, !WorkdayDialogPreferenceManager.isCalendarAppEnabled(
                        mContext
                    ) && checkHolidayAlarms.isNotEmpty()
                )
            }
        }
        return WorkdayDialogPreferenceManager.getIsWorkdayDialogNeeded(mContext)
    }

    /**
     * Only items with mActivate == 1 are recalculated: first the original alert time, then the
     * first alert time, then the item is saved and announced one id at a time.
     */
    private fun updateActiveAlarmAlertTime(alarmList: List<AlarmItem>) {
        for (item in alarmList) {
            if (item.mActivate == 1) {
                Log.secD(
                    TAG,
                    "alarm old time = " + AlarmItem.digitToAlphabetStr(
                        AlarmItemUtil.getTimeString(
                            item.mAlarmAlertTime
                        )
                    )
                )
                item.calculateOriginalAlertTime()
                item.calculateFirstAlertTime(mContext)
                mAlarmDao.update(item)
                val changedId = ArrayList<Int>().apply { add(item.mId) }
                notifyObservers(changedId, AlarmAppSearchUtil.INSERT_OR_UPDATE)
                Log.secD(
                    TAG,
                    "alarm new time = " + AlarmItem.digitToAlphabetStr(AlarmItemUtil.getTimeString(item.mAlarmAlertTime))
                )
            }
        }
    }

    fun getAlarmsLiveData(): LiveData<List<AlarmItem>> {
        return mAlarmDao.getAlarmsLiveData()
    }

    fun getAllAlarms(): List<AlarmItem> {
        return mAlarmDao.getAllAlarms()
    }

    fun getAllBedtimeAlarms(): MutableList<AlarmItem> {
        return mAlarmDao.getAllBedtimeAlarms().toMutableList()
    }

    /**
     * Serialises each bedtime alarm with Gson, including null fields, into one JSON string per
     * item; saveSleepSchedules parses the same form back.
     */
    fun getAllBedtimeAlarmsAsJson(): ArrayList<String> {
        val jsonArray = ArrayList<String>()

        getAllBedtimeAlarms().let {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.serializeNulls()
            val gson = gsonBuilder.create()
            for (item in it) {
                val itemString = gson.toJson(item)
                jsonArray.add(itemString)
            }
        }
        return jsonArray
    }

    /**
     * If there is no next schedule, Gson produces the JSON text null.
     */
    fun getNextScheduleAsJson(): String {
        getNextSleepSchedule().let {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.serializeNulls()
            val gson = gsonBuilder.create()
            return gson.toJson(it)
        }
    }

    /**
     * mId is reset to 0 before the DAO insert. Observers receive the returned row id, converted to
     * Int, and that id is also what the method returns.
     */
    fun insert(alarmItem: AlarmItem): Long {
        alarmItem.mId = 0
        val rowId = mAlarmDao.insert(alarmItem)

        // Notify observers
        val changedId = ArrayList<Int>().apply { add(rowId.toInt()) }
        notifyObservers(changedId, AlarmAppSearchUtil.INSERT_OR_UPDATE)
        return rowId
    }

    fun update(alarmItem: AlarmItem): Int {
        val updateRowsCount = mAlarmDao.update(alarmItem)

        val changedId = ArrayList<Int>().apply { add(alarmItem.mId) }
        notifyObservers(changedId, AlarmAppSearchUtil.INSERT_OR_UPDATE)
        return updateRowsCount

    }

    /**
     * An mId of -1 marks a new item; any other value updates the row with that id.
     */
    fun insertOrUpdate(alarmItem: AlarmItem) {
        if (alarmItem.mId == -1) {
            insert(alarmItem)
        } else {
            update(alarmItem)
        }
    }

    /**
     * A null list does nothing. The ids are collected first, so observers get exactly the ids of
     * the items passed in.
     */
    fun updateAll(alarmItems: List<AlarmItem>?) {
        val changedId: ArrayList<Int>? = alarmItems?.map { it.mId }?.let { ArrayList(it) }
        alarmItems?.let {
            mAlarmDao.updateAll(it)
            changedId?.let {
                notifyObservers(it, AlarmAppSearchUtil.INSERT_OR_UPDATE)
            }
        }
    }

    /**
     * Returns true when the DAO delete ran, even if fewer rows than ids were removed. An exception
     * leaves delCnt at -1, so the method returns false. A null or empty list returns false without
     * notifying; otherwise observers get DELETE for every requested id.
     */
    fun deleteAlarms(alarmIds: ArrayList<Int>?): Boolean {
        var delCnt = -1
        if (alarmIds != null && !alarmIds.isEmpty()) {
            try {
                delCnt = mAlarmDao.deleteByIds(alarmIds)
            } catch (e: Exception) {
                Log.secE(TAG, "Exception : $e")
            }

            if (delCnt != alarmIds.size) {
                Log.i(TAG, "deleteAlarms : Not matching delete count : " + delCnt + " != " + alarmIds.size)
            }

            notifyObservers(alarmIds, AlarmAppSearchUtil.DELETE)
        }
        return delCnt >= 0
    }

    /**
     * Deletes through the DAO and re-arms the next alert, without calling notifyObservers.
     */
    fun deleteAllBedtimeAlarms() {
        mAlarmDao.deleteAllBedtime()
        AlarmManagerUtil.enableNextAlert(mContext)
    }

    /**
     * Decides the item's next state after a dismiss, then saves it with update, which notifies,
     * and re-arms. The reference time is the current alert time plus 1 ms, which places it just
     * past the occurrence being dismissed.
     */
    fun dismissAlarmHelper(item: AlarmItem?, action: String?) {
        if (item == null) {
            return
        }
        Log.secD(TAG, "dismissAlarm id = " + item.mId)
        val latestDismissedTime = item.mAlarmAlertTime + 1
        val totalRepeat = item.snoozeRepeatTimes
        // The first branch covers snooze off, or snooze repeats used up unless the count is
        // CONTINUOUSLY; a repeating alarm stays on and moves to its next alert. The other branches
        // handle snooze on with repeats left, or CONTINUOUSLY, by item type.
        if (!item.mSnoozeActivate || item.mSnoozeDoneCount >= totalRepeat && AlarmItemUtil.CONTINUOUSLY != totalRepeat) {
            if (!item.isOneTimeAlarm) {
                item.mActivate = 1
            }

            item.calculateNextAlertTime(mContext, latestDismissedTime)
        } else if (item.isOneTimeAlarm) { // one time
            if (item.isSpecificDate) {
                item.setSpecificDate(false)
            }
            // A one-time alarm with one alert day is turned off. With more days, the repeat day is
            // cleared against the current calendar, the alarm stays on, and the snooze counter
            // restarts.
            if (item.alertDayCount == 1) {
                item.mActivate = 0
                item.calculateNextAlertTime(mContext, latestDismissedTime)
            } else {
                val calendar: Calendar = Calendar.getInstance()
                item.clearRepeatDay(calendar)
                item.calculateOriginalAlertTime()
                item.mActivate = 1
                item.calculateFirstAlertTime(mContext, latestDismissedTime)
                item.mSnoozeDoneCount = 0
            }
        } else { // weekly
            // Handle snooze condition
            item.calculateOriginalAlertTime()
            item.mActivate = 1
            item.calculateFirstAlertTime(mContext, latestDismissedTime)
            item.mSnoozeDoneCount = 0
        }

        // When one of the three notification dismiss actions hits an active weekly item whose
        // isFirstAlarm holds, the item is recorded with PreDismissAlarmUtils and saved as
        // inactive.
        if (("com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS" == action
                    || "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE" == action
                    || "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_ALL_COVERSTATE" == action)
            && 1 == item.mActivate && item.isFirstAlarm && item.isWeeklyAlarm
        ) {
            PreDismissAlarmUtils.addPreDismissedAlarmInformation(item)
            item.mActivate = 0
        }

        update(item)

        AlarmManagerUtil.enableNextAlert(mContext)
    }

    /**
     * getGroupAlarmList stores ArrayList values, so the is-check passes for any known group. An
     * unknown group id gives a new empty list.
     */
    fun getAlarmInGroup(groupId: Int): ArrayList<AlarmItem> {
        val alarmsByGroupId = getGroupAlarmList()
        return if (alarmsByGroupId[groupId] is ArrayList<*>) (alarmsByGroupId[groupId] as ArrayList<AlarmItem>) else ArrayList()
    }

    fun isSpotifyAlarmSet(): Boolean {
        for (item in getAllAlarms()) {
            if (item.isSpotifyOn) {
                return true
            }
        }

        return false
    }

    /**
     * Dismisses the result of getNextSleepSchedule with the cover-state dismiss action, which
     * clears that alarm's notification. A null result only logs.
     */
    fun turnOffUpcomingWakeup() {
        val nextAlarm = getNextSleepSchedule()
        dismissAlarm(
            mContext,
            nextAlarm,
            "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE"
        )
    }

    /**
     * Scans today and the next six days. For each active schedule a scratch item has its alert
     * time computed by setAlarmActive. The first schedule whose repeat bits include that day is
     * returned; for today it must also not be earlier than now, and its computed alert date must
     * be today. Without a match, the first active schedule is returned, or null if there are none.
     */
    fun getNextSleepSchedule(): AlarmItem? {
        val alarmList = mAlarmDao.getActiveSleepSchedules()
        val cal = Calendar.getInstance()
        val today = cal.get(Calendar.DAY_OF_WEEK)

        val currentTimeMillis: Long = cal.getTimeInMillis()
        val currentTime: Int = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")

        for (i: Int in 0..6) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so day is a 0 to 6 index. Example: Saturday with
        // i = 1 gives (7 + 1 - 1) % 7 = 0.
        val day: Int = (today.plus(i) - 1) % 7
            for (item in alarmList) {
                val mockItem: AlarmItem = AlarmItem()
                mockItem.mActivate = 1
                mockItem.mAlarmTime = item.mAlarmTime
                mockItem.mRepeatType = item.mRepeatType
                mockItem.setAlarmActive(mContext, true)

                val mockItemAlarmDate: String = simpleDateFormat.format(mockItem.mAlarmAlertTime)
                val currentTimeDate: String = simpleDateFormat.format(currentTimeMillis)

                // Infix calls evaluate left to right, so shr 4 drops the lowest nibble before the
                // and with that day's REPEAT_DAYS entry.
                val repeat: Boolean = (item.mRepeatType shr 4 and
                        Alarm.REPEAT_DAYS[day]) > 0
                if (repeat) {
                    if (i == 0) {
                        // An mAlarmTime equal to the current minute still counts for today,
                        // because the check uses <.
                        if (item.mAlarmTime < currentTime ||
                            mockItemAlarmDate != currentTimeDate) {
                            continue
                        }
                    }
                    return item
                }
            }
        }

        return if (alarmList.isEmpty()) null else alarmList[0]
    }

    /**
     * Groups every alarm by mAlarmGroupId. Each value is created with arrayListOf, which is what
     * lets the cast below append to it.
     */
    fun getGroupAlarmList(): MutableMap<Int, List<AlarmItem>> {
        val groupList = mutableMapOf<Int, List<AlarmItem>>()

        val tempGroupList = getAllAlarms()
        for (item in tempGroupList) {
            if (groupList.get(item.mAlarmGroupId).isNullOrEmpty()) {
                groupList.put(item.mAlarmGroupId, arrayListOf(item))
            } else {
                (groupList.get(item.mAlarmGroupId) as? MutableList<AlarmItem>)?.add(item)
            }
        }

        return groupList
    }

    /**
     * Returns the pair (active, inactive), where any nonzero mActivate counts as active. An
     * unknown group gives (0, 0).
     */
    fun getActiveAlarmsInGroup(groupAlarmId: Int): Pair<Int, Int> {
        var activeAlarmsCount = 0
        var deactiveAlarmsCount = 0
        val alarmsByGroupId = getGroupAlarmList()
        val alarmsInGroup: List<AlarmItem>? = alarmsByGroupId[groupAlarmId]
        alarmsInGroup?.let {
            for (item in alarmsInGroup) {
                if (item.mActivate != 0) {
                    activeAlarmsCount++
                } else {
                    deactiveAlarmsCount++
                }
            }
        }
        return Pair(activeAlarmsCount, deactiveAlarmsCount)
    }


    fun alarmListExcludingCurrentGroup(groupId: Int): List<AlarmItem> {
        return mAlarmDao.alarmListExcludingCurrentGroup(groupId)
    }


    /**
     * Moves the row, notifies observers, clears that alarm's upcoming notification and re-arms the
     * next alert.
     */
    fun moveAlarmToGroup(context: Context, alarmId: Int, groupAlarmId: Int) {
        mAlarmDao.moveAlarmToGroup(alarmId, groupAlarmId)
        val changedId = ArrayList<Int>().apply { add(alarmId) }
        notifyObservers(changedId, AlarmAppSearchUtil.INSERT_OR_UPDATE)
        AlarmNotificationHelper.clearUpcomingNotification(context, alarmId)
        AlarmManagerUtil.enableNextAlert(context)
    }

    /**
     * Copies a stored alarm into another group as a new row with a fresh create time and UUID;
     * insert then overwrites mId -1 with 0. insert notifies observers, and they are notified again
     * here. If no alarm has alarmId, the cast of the null result throws.
     */
    fun copyAlarmToGroup(context: Context, alarmId: Int, groupAlarmId: Int) {
        val alarmItem = mAlarmDao.getAlarmById(alarmId)?.clone() as AlarmItem

        val changedId : ArrayList<Int> = ArrayList()
        alarmItem.mId = -1
        alarmItem.mAlarmGroupId = groupAlarmId
        alarmItem.setCreateTime()
        alarmItem.generateUUId(true)

        val rowId = insert(alarmItem)
        changedId.add(rowId.toInt())

        notifyObservers(changedId, AlarmAppSearchUtil.INSERT_OR_UPDATE)

        AlarmManagerUtil.enableNextAlert(context)
    }

    /**
     * Keeps active alarms whose alert time is still ahead and for which isTodayAlarm holds, sorted
     * by alert time ascending. The current time is read again for each item.
     */
    fun getUpcomingAlarmOfGroup(groupId: Int): List<AlarmItem> {
        val alarmList = getAlarmInGroup(groupId)
        val upcomingList = ArrayList<AlarmItem>()
        for (item in alarmList) {
            if (item.mActivate > 0 &&
                item.mAlarmAlertTime > Calendar.getInstance().timeInMillis
                && item.isTodayAlarm
            ) {
                upcomingList.add(item)
            }
        }

        return upcomingList.sortedBy { it.mAlarmAlertTime }
    }


    /**
     * Builds a weekly bedtime sleep-schedule alarm with the default ringtone. It rejects -1 for
     * either time, and it rejects repeat == 1, which has only the low-nibble bit and no day bit.
     */
    fun createSleepScheduleDW(bedTime: Int, wakeupTime: Int, repeat: Int) {
        Log.i(TAG, "createSleepScheduleDW with " + bedTime + ", " + wakeupTime + ", 0x" +
            Integer.toHexString(repeat))
        if (bedTime == -1 || wakeupTime == -1 || repeat == 1) {
            Log.e(TAG, "createSleepScheduleDW required field invalid")
            return
        }

        var alarmItem: AlarmItem = AlarmItem()
        alarmItem.setCreateTime()
        alarmItem.mAlarmTime = wakeupTime
        // The default ringtone URI is stored URI-encoded, and its ringtone index is looked up from
        // that encoded string.
        alarmItem.mSoundUri = Uri.encode(AlarmRingtoneManager.getDefaultRingtoneUri(mContext).toString())
        val tone: AlarmRingtoneManager = AlarmRingtoneManager(mContext)
        alarmItem.mAlarmSoundTone = tone.getRingtoneIndex(alarmItem.mSoundUri)
        alarmItem.mRepeatType = repeat
        alarmItem.mBedtimeAlarmTime = bedTime
        alarmItem.setWeeklyAlarm()
        alarmItem.setBedTimeAlarm(true)
        alarmItem.setSleepScheduleOn(true)
        alarmItem.generateUUId()
        insert(alarmItem)
    }

    /**
     * Syncs the stored bedtime alarms with the given JSON list. Each entry is inserted (mId -1) or
     * updated. Afterwards, any stored bedtime alarm whose id was not in the list is deleted along
     * with its notification. A null list returns before any change, and an empty list deletes all
     * stored bedtime alarms.
     */
    fun saveSleepSchedules(schedules: ArrayList<String>?) {
        if (schedules == null) {
            Log.w(TAG, "saveSleepSchedules schedules == null")
            return
        }

        var oldSchedules: MutableList<AlarmItem> = getAllBedtimeAlarms()

        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeNulls()
        val gson = gsonBuilder.create()
        for (json in schedules) {
            val alarmItem = gson.fromJson(json, AlarmItem::class.java)
            // Drops the matching id from the old list so the final pass deletes only schedules
            // absent from the input.
            oldSchedules.removeIf { it.mId == alarmItem.mId }

            // Entries with mActivate 2 keep the alert time they came with. All others clear any
            // existing notification and get a recalculated first alert time.
            if (alarmItem.mActivate != 2) {
                if (alarmItem.mId != -1) {
                    AlarmNotificationHelper.clearNotification(mContext, alarmItem.mId)
                }
                alarmItem.calculateFirstAlertTime(mContext)
            }
            insertOrUpdate(alarmItem)
            Log.d(TAG, "saveSleepSchedules insertOrUpdate =$alarmItem")
        }

        if (!oldSchedules.isNullOrEmpty()) {
            oldSchedules.forEach { deleteAlarmWithNotification(mContext, it.mId) }
        }

        AlarmManagerUtil.enableNextAlert(mContext)
    }

    /**
     * Deletes each alarm of each listed group together with its notification, then deletes the
     * group through GroupDbRepo, even when the group had no alarms.
     */
    fun deleteGroupAlarms(groupAlarmIds: ArrayList<Int>) {
        val alarmsByGroupId = getGroupAlarmList()
        for (groupId in groupAlarmIds) {
            val alarmsInGroup = alarmsByGroupId.get(groupId)

            alarmsInGroup?.let {
                for (alarm in alarmsInGroup) {
                    deleteAlarmWithNotification(mContext, alarm.mId)
                }
            }

            GroupDbRepo.deleteGroupItem(mContext, groupId)
        }
    }

    /**
     * The query type is INSERT_OR_UPDATE after inserts and updates and DELETE after deletes. It
     * is forwarded to AlarmAppSearchUtil unchanged.
     */
    private fun notifyObservers(updatedIds: ArrayList<Int>, queryType: Int) {
        mContext.contentResolver.notifyChange(AlarmProvider.CONTENT_URI, null)
        AlarmProvider.sendAlarmChangedIntent(mContext)
        AlarmAppSearchUtil.refreshAlarmData(mContext, updatedIds, queryType)
    }

    /**
     * Deletes by id through the DAO, without notifying observers or re-arming the next alert.
     */
    fun deleteBlockedDayAlarm(alarmId: Int) {
        mAlarmDao.deleteById(alarmId)
    }

}
