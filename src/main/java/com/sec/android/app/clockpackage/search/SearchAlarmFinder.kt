/*
 * Supplies the clock app's alarm groups and alarms as search results to the search provider base
 * class. getSearchResult first asks for matching alarm IDs, then appends one card per matching
 * group and, unless the ID list is empty or starts with the skip marker, one card per alarm, so
 * group cards always come first in the list. Every card carries a fresh launch intent for the main
 * Clock activity with a highlight extra, plus a command URI naming the group or alarm. Alarm card
 * titles combine the formatted time with a workday or weekday description built by getAlarmDays.
 */
package com.sec.android.app.clockpackage.search

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import com.samsung.android.lib.galaxyfinder.search.api.IntentWrapper
import com.samsung.android.lib.galaxyfinder.search.api.SamsungSearchProvider
import com.samsung.android.lib.galaxyfinder.search.api.SearchResult
import com.samsung.android.lib.galaxyfinder.search.api.SearchResultItem
import com.samsung.android.lib.galaxyfinder.search.api.SearchResultList
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import java.util.Calendar
import java.io.Serializable
import java.util.Locale

class SearchAlarmFinder : SamsungSearchProvider() {

    companion object {
        /**
         * Creates an intent to launch the Clock package.
         */
        @JvmStatic
        fun createClockIntent(): Intent {
            // Each call returns a new intent, so the highlight extras added per card never leak
            // between results; NEW_TASK with CLEAR_TOP brings an existing Clock activity forward
            // and drops activities above it.
            return Intent().apply {
                action = Intent.ACTION_MAIN
                putExtra("clockpackage.select.tab", ClockTab.ALARM)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                val componentName = ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"
                )
                component = componentName
            }
        }
    }

    /**
     * No launch intent is offered; results carry their own intents instead.
     */
    override fun makeAppLaunchIntent(): Intent? {
        return null
    }

    override fun makeInAppSearchIntent(): Intent? {
        return null
    }

    /**
     * Nothing is set up here; every database is opened lazily inside getSearchResult.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Retrieves search results from both alarms and alarm groups.
     */
    override fun getSearchResult(
        query: String,
        version: Int,
        queryData: Bundle,
        signal: CancellationSignal?
    ): SearchResult {
        // IDs are fetched first but used last, after the group cards are already in the list.
        val ids = searchAlarmItems(query)
        val result: SearchResult = SearchResultList(query)
        val resultList = result.searchResultItemList

        fetchAlarmGroupsData(query, resultList)

        // -2000 as the first id: the alarm results are skipped
        if (ids.size >= 1 && (ids[0] as Int?) != -2000) {
            // For example, IDs [5, 9] add two alarm cards after the group cards, while an empty
            // list adds none.
            fetchAlarmsData(ids, query, resultList)
        }

        return result
    }

    /**
     * Fetches alarm group data based on the search query and adds to the result list.
     */
    private fun fetchAlarmGroupsData(queryString: String, resultList: MutableList<SearchResultItem>) {
        // Device-protected storage stays readable before the user unlocks, so search works in that
        // state too.
        val storageContext = context!!.createDeviceProtectedStorageContext()
        // The groups whose name holds the query, in the list's order.
        val alarmGroups = AlarmDatabase.getDatabase(storageContext).groupDao().findGroupsByName("%$queryString%")

        for (alarmGroup in alarmGroups) {
            val searchIntent = createClockIntent()
            searchIntent.putExtra("highlight_group_id", alarmGroup.id)

            // A new repository is built for every group to read its (on, off) alarm counts.
            val alarmRepository = AlarmMainDbRepo(context!!)
            val groupStatus: Pair<Int, Int> = alarmRepository.getActiveAlarmsInGroup(alarmGroup.id)
            val uri = Uri.Builder()
                .scheme("command")
                .authority("com.sec.android.app.clockpackage.command")
                .appendPath("group/${alarmGroup.id}")
                .build().toString()

            // The subtitle joins the on label, the status pair's first value, the off label and
            // its second value, separated by single spaces.
            val alarmCardTitle = context!!.resources.getString(R.string.group_on) +
                    " " + groupStatus.first + " " +
                    context!!.resources.getString(R.string.group_off) +
                    " " + groupStatus.second

            val searchResultItem = SearchResultItem(
                alarmGroup.id.toString(),
                alarmGroup.groupName,
                alarmCardTitle,
                queryString,
                IntentWrapper(searchIntent),
                context!!.resources.getString(R.string.alarm_groups),
                uri
            )
            resultList.add(searchResultItem)
        }
    }

    /**
     * Fetches alarm data based on search IDs and adds to the result list.
     */
    private fun fetchAlarmsData(
        ids: List<*>,
        queryString: String,
        resultList: MutableList<SearchResultItem>
    ) {
        for (index in ids.indices) {
            // Going through Number lets the list hold Int or Long IDs alike.
            val alarmItem: AlarmItemBase? =
                AlarmMainDbRepoHelper.getAlarm(context!!, (ids[index] as Number).toInt()) ?: continue
            val searchIntent = createClockIntent()
            searchIntent.putExtra("highlight_alarm_id", alarmItem?.mId as Serializable?)

            val uri = Uri.Builder()
                .scheme("command")
                .authority("com.sec.android.app.clockpackage.command")
                .appendPath("alarm/${alarmItem?.mId}")
                .build().toString()

            // A null alarm time makes the !! throw NullPointerException,
            // ending the whole search without returning the cards already built.
            // The time and its am/pm marker (empty on a 24-hour device).
            val timeFormat = AlarmUtil.getAlarmTimeAndAmPmString(
                context!!,
                alarmItem?.mAlarmTime!!,
                Locale.getDefault().language
            )
            var alarmCardTitle: String = (timeFormat[0] + " " + timeFormat[1]).trim()

            // One-time alarms show only the time; repeating ones get a workday label, which takes
            // priority over the weekday mask.
            if (!alarmItem!!.isOneTimeAlarm) {
                val tmpDesc = if (alarmItem.isWorkingDay) {
                    context!!.getString(R.string.alarm_workdays)
                } else {
                    getAlarmDays(alarmItem.alarmRepeat)
                }

                // An empty description, as for a mask with no day bits, leaves the title as the
                // bare time.
                if (tmpDesc.isNotEmpty()) {
                    alarmCardTitle = alarmCardTitle + ", " + tmpDesc
                }
            }

            // A null alarm name throws here as well.
            val searchResultItem = SearchResultItem(
                alarmItem.mId.toString(),
                alarmItem.mAlarmName!!,
                alarmCardTitle,
                queryString,
                IntentWrapper(searchIntent),
                context!!.resources.getString(R.string.alarm),
                uri
            )
            resultList.add(searchResultItem)
        }
    }

    /**
     * Retrieves alarm IDs based on the query.
     */
    private fun searchAlarmItems(query: String): List<*> {
        // The ids of the alarms whose name holds the query.
        val ids = ArrayList<Int>()
        context!!.contentResolver.query(AlarmProvider.CONTENT_URI, arrayOf("_id"), "name LIKE ?", arrayOf("%$query%"), null)?.use {
            while (it.moveToNext()) ids.add(it.getInt(0))
        }
        return ids
    }

    /**
     * Gets alarm days based on the repeat pattern.
     */
    private fun getAlarmDays(repeat: Int): String {
        // A day counts only when all bits of its mask are set in repeat; only the first seven
        // masks are checked.
        val dayMasks = IntArray(7) { AlarmItem.dayBit(Calendar.SUNDAY + it) ushr 4 }

        var daysNum = 0
        for (index in 0 until 7) {
            val day = dayMasks[index]
            if ((repeat and day) == day) daysNum += 1
        }

        // All seven days give the every-day string; for example, a mask covering indices 0, 2 and
        // 4 instead produces the every label, a space, then the texts for 1, 3 and 5.
        return if (daysNum == 7) {
            context!!.getString(R.string.every_day)
        } else {
            val selectedDaysInt = ArrayList<Int>()
            for (index in 0 until 7) {
                val day = dayMasks[index]
                if ((repeat and day) == day) selectedDaysInt.add(index)
            }
            if (selectedDaysInt.isNotEmpty()) {
                val sb = StringBuilder()
                var num = 0
                for (selectedDay in selectedDaysInt) {
                    if (num > 0) {
                        val language = Locale.getDefault().language
                        // Arabic and Japanese get their own separators; every other language uses
                        // a comma and a space.
                        if (language == "ar") {
                            sb.append("\u060C ")
                        } else if (language == "ja") {
                            sb.append('\u3001')
                        } else {
                            sb.append(", ")
                        }
                    }

                    // head is 0 when the language matches "fa" and 2 otherwise; it is passed
                    // straight to formatNumber.
                    val head: Int = if (Locale.getDefault().language.startsWith("fa", ignoreCase = true)) 0 else 2

                    val dayText = AlarmDebugLog.formatNumber(context!!, selectedDay + 1, head)
                    // A null day text is skipped, but num still grows, so the next day can follow
                    // a bare separator.
                    dayText?.let { sb.append(it) }
                    num++
                }
                // num equals the number of selected days, which is at least one here, so this
                // branch always yields the every label followed by the list.
                if (num > 0) {
                    context!!.getString(R.string.every) + " " + sb
                } else {
                    ""
                }
            } else {
                ""
            }
        }
    }
}
