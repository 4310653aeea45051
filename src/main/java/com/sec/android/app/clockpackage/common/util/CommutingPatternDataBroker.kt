/*
 * Reads commuting pattern rows from a content provider and answers which record applies to a week
 * type or a day of the week. setContext must be called before any read. Every
 * getCommutingPatternData call clears the one shared CommutingPatternData and queries the provider
 * again, so nothing is cached between calls. Each row's week_type string becomes an integer key
 * through its position in LOOKUP. getBestCommutingPatternByDayOfWeek falls back from the single
 * day to weekday or weekend, then to all days, and returns the first confident record.
 */
package com.sec.android.app.clockpackage.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.database.SQLException
import androidx.annotation.IntDef
import com.sec.android.app.clockpackage.common.util.CommutingPatternData.Record
import java.util.Calendar

class CommutingPatternDataBroker private constructor() {
    @MustBeDocumented
    @IntDef(
        WEEKTYPE_ALL,
        WEEKTYPE_SUNDAY,
        WEEKTYPE_MONDAY,
        WEEKTYPE_TUESDAY,
        WEEKTYPE_WEDNESDAY,
        WEEKTYPE_THURSDAY,
        WEEKTYPE_FRIDAY,
        WEEKTYPE_SATURDAY,
        WEEKTYPE_WEEKDAY,
        WEEKTYPE_WEEKEND
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        /**
         * The week types run from 0 to 9 with no gaps: ALL is 0, Calendar.SUNDAY through
         * Calendar.SATURDAY are 1 to 7, WEEKDAY is 8 and WEEKEND is 9.
         */
        const val WEEKTYPE_ALL: Int = 0

        const val WEEKTYPE_SUNDAY: Int = Calendar.SUNDAY

        const val WEEKTYPE_MONDAY: Int = Calendar.MONDAY

        const val WEEKTYPE_TUESDAY: Int = Calendar.TUESDAY

        const val WEEKTYPE_WEDNESDAY: Int = Calendar.WEDNESDAY

        const val WEEKTYPE_THURSDAY: Int = Calendar.THURSDAY

        const val WEEKTYPE_FRIDAY: Int = Calendar.FRIDAY

        const val WEEKTYPE_SATURDAY: Int = Calendar.SATURDAY

        const val WEEKTYPE_WEEKDAY: Int = 8

        const val WEEKTYPE_WEEKEND: Int = 9
        private const val TAG = "CommutingPatternDataBroker"

        /**
         * Always null, and returned when no level of the fallback has a confident record.
         */
        private val INVALID_DATA: CommutingPatternData.Record? = null

        /**
         * Created on the first build, then cleared and refilled on every later build.
         */
        @Volatile
        private var mCommutingPatternData: CommutingPatternData? = null

        /**
         * Set by setContext. While it is null, the query throws a NullPointerException, which is
         * caught and logged, so the data stays empty.
         */
        @SuppressLint("StaticFieldLeak")
        private var mContext: Context? = null

        // Index in this list is the week type; entries match the week_type column values
        private var LOOKUP: ArrayList<String> = ArrayList<String>(10)


        init {
            LOOKUP.add("ALL")
            LOOKUP.add("SUNDAY")
            LOOKUP.add("MONDAY")
            LOOKUP.add("TUESDAY")
            LOOKUP.add("WEDNESDAY")
            LOOKUP.add("THURSDAY")
            LOOKUP.add("FRIDAY")
            LOOKUP.add("SATURDAY")
            LOOKUP.add("WEEKDAY")
            LOOKUP.add("WEEKEND")
        }

        private fun buildCommutingPatternData(): CommutingPatternData {
            buildData()
            return mCommutingPatternData!!
        }

        /**
         * Clearing before the query means that a failed or empty query leaves no records, not
         * stale ones from an earlier build.
         */
        private fun buildData() {
            if (mCommutingPatternData == null) {
                mCommutingPatternData = CommutingPatternData()
            } else {
                mCommutingPatternData!!.clearData()
            }
            queryCommutingPatternData(mCommutingPatternData)
        }

        /**
         * True only for Calendar.SUNDAY (1) through Calendar.SATURDAY (7), so 0, 8 and 9 are
         * rejected.
         */
        private fun isDayOfWeek(weekType: Int): Boolean {
            return when (weekType) {
                Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY,
                Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY -> true
                else -> false
            }
        }

        private fun queryCommutingPatternData(outData: CommutingPatternData?) {
            try {
                mContext!!.contentResolver.query(
                    CommutingPatternContract.CommutingPatternInfo.CONTENT_URI,
                    arrayOf<String?>(
                        "week_type",
                        "home_out_time",
                        "work_in_time",
                        "work_out_time",
                        "home_in_time",
                        "confidence",
                        "is_confident",
                        "analyzed_time"
                    ),
                    null, null, null
                ).use { cursor ->
                    if (cursor == null) {
                        // With a null cursor, outData stays as cleared.
                        return
                    }
                    while (cursor.moveToNext()) {
                        // For example, "MONDAY" maps to 2, which equals Calendar.MONDAY. A string
                        // not in LOOKUP gives -1, and the record is stored under key -1.
                        val weekType: Int = LOOKUP.indexOf(cursor.getString(0))
                        val homeOutTime: Long = cursor.getLong(1)
                        val workInTime: Long = cursor.getLong(2)
                        val workOutTime: Long = cursor.getLong(3)
                        val homeInTime: Long = cursor.getLong(4)
                        val confidence: Float = cursor.getFloat(5)
                        val isConfident: Boolean = cursor.getInt(6) != 0
                        val analyzedTime: Long = cursor.getLong(7)
                        // Column 6 gives isConfident, so the fallback below moves on when a
                        // record is missing or not confident.
                        val newData =
                            CommutingPatternData.Record(
                                weekType,
                                homeOutTime,
                                workInTime,
                                workOutTime,
                                homeInTime,
                                confidence,
                                isConfident,
                                analyzedTime
                            )
                        // If two rows share a week_type, the later row overwrites the earlier one.
                        outData!!.putData(weekType, newData)
                    }
                }
            } catch (e: NullPointerException) {
                // Rows stored before the failure stay in outData.
                Log.e(TAG, "commuting query error")
            } catch (e: SQLException) {
                Log.e(TAG, "commuting query error")
            }
        }

        /**
         * For Calendar.SATURDAY (7), a missing or non-confident Saturday record leads to WEEKEND
         * (9), then to ALL (0), then to null. Each lookup rebuilds the data, so one call can query
         * the provider up to three times.
         */
        @JvmStatic
        fun getBestCommutingPatternByDayOfWeek(@Type dayOfWeek: Int): Record? {
            // WEEKTYPE_ALL, WEEKTYPE_WEEKDAY and WEEKTYPE_WEEKEND are not days, so they return
            // null at once without a query.
            if (!isDayOfWeek(dayOfWeek)) {
                return null
            }
            val dayCommutingData: Record? = getCommutingPatternData(dayOfWeek)
            if (dayCommutingData != null && dayCommutingData.isConfident) {
                return dayCommutingData
            }

            val weekPartCommutingData: Record?
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
                weekPartCommutingData = getCommutingPatternData(WEEKTYPE_WEEKEND)
            } else {
                weekPartCommutingData = getCommutingPatternData(WEEKTYPE_WEEKDAY)
            }

            if (weekPartCommutingData != null && weekPartCommutingData.isConfident) {
                return weekPartCommutingData
            }
            val weekAllCommutingData: Record? = getCommutingPatternData(WEEKTYPE_ALL)
            if (weekAllCommutingData != null && weekAllCommutingData.isConfident) {
                return weekAllCommutingData
            }
            return INVALID_DATA
        }

        /**
         * Queries the provider again on every call and returns the record for type, or null when
         * none was read.
         */
        fun getCommutingPatternData(@Type type: Int): Record? {
            return buildCommutingPatternData().getData(type)
        }

        /**
         * Maps a Calendar day to the week type with the same value. Anything else, such as 0 or 8,
         * becomes WEEKTYPE_ALL.
         */
        @JvmStatic
        @Type
        fun getWeekType(dayOfWeek: Int): Int {
            return when (dayOfWeek) {
                Calendar.SUNDAY -> WEEKTYPE_SUNDAY
                Calendar.MONDAY -> WEEKTYPE_MONDAY
                Calendar.TUESDAY -> WEEKTYPE_TUESDAY
                Calendar.WEDNESDAY -> WEEKTYPE_WEDNESDAY
                Calendar.THURSDAY -> WEEKTYPE_THURSDAY
                Calendar.FRIDAY -> WEEKTYPE_FRIDAY
                Calendar.SATURDAY -> WEEKTYPE_SATURDAY
                else -> WEEKTYPE_ALL
            }
        }

        /**
         * Must be called before any read, and the context stays in a static field until it is
         * replaced.
         */
        @JvmStatic
        fun setContext(context: Context?) {
            mContext = context
        }
    }
}
