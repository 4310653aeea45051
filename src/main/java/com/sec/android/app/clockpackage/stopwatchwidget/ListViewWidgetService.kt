/*
 * Feeds the stopwatch widget's collection a factory that always reports two rows: position 1 uses
 * the digital layout and every other position uses the analog layout. Each getViewAt call builds a
 * new RemoteViews from the shared StopwatchData state and the first item of StopwatchManager's
 * list. It then keeps that view as the latest analog or digital view, and getLoadingView returns
 * one of these by StopwatchData.currStopwatchWidgetPosition. The private update helpers write to
 * the remoteViews field, so getViewAt must replace that field before calling them.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import java.util.concurrent.TimeUnit
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils

class ListViewWidgetService : RemoteViewsService() {
    /**
     * The intent is not read; each call creates a separate factory with its own cached views.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return StopwatchViewsFactory(applicationContext)
    }

    /**
     * Declared inner so that the bare resources and getColor calls below resolve to the enclosing
     * service's Context, because the factory itself is not a Context.
     */
    private inner class StopwatchViewsFactory(private val mContext: Context) : RemoteViewsFactory {
        /**
         * The view currently being built; every update helper writes to this field rather than
         * taking a parameter.
         */
        private lateinit var remoteViews: RemoteViews
        /**
         * The last analog and digital views built, which getLoadingView returns; they are lateinit
         * and onCreate fills them, so reading them earlier throws.
         */
        private lateinit var analogRemoteViews: RemoteViews
        private lateinit var digitalRemoteViews: RemoteViews

        override fun onCreate() {
            // Seeds all three views so getLoadingView has something to return before the first
            // getViewAt; these seeded views carry no stopwatch data.
            remoteViews = RemoteViews(mContext.packageName, R.layout.stopwatch_widget_item_digital)
            digitalRemoteViews = RemoteViews(mContext.packageName, R.layout.stopwatch_widget_item_digital)
            analogRemoteViews = RemoteViews(mContext.packageName, R.layout.stopwatch_widget_item_analog)
        }

        override fun onDestroy() {}
        /**
         * The count is fixed at two whatever the stopwatch state, and onDataSetChanged does
         * nothing, so fresh data is read only inside getViewAt.
         */
        override fun getCount(): Int {
            return 2
        }

        override fun getViewAt(position: Int): RemoteViews {
            // Position 1 gets the digital row; any other value, including out-of-range ones, falls
            // to the analog row.
            if (position == 1) {
                // A new RemoteViews is made on every call because RemoteViews records each setter
                // as an action, and reusing one would pile up actions from earlier refreshes.
                remoteViews =
                    RemoteViews(mContext.packageName, R.layout.stopwatch_widget_item_digital)
                remoteViews.setTextViewText(
                    R.id.stopwatchTimeDigital,
                    formatElapsed(StopwatchData.elapsedMillis)
                )
                remoteViews.setContentDescription(
                    R.id.stopwatchTimeDigital,
                    formatDescription(StopwatchData.elapsedMillis)
                )
                // Runs after the field has been replaced and the main time set, because it adds
                // the lap rows to this same view.
                updateDigitalViews()
                // Cached so a later getLoadingView returns the view built most recently for this
                // layout.
                digitalRemoteViews = remoteViews
            } else {
                remoteViews =
                    RemoteViews(mContext.packageName, R.layout.stopwatch_widget_item_analog)
                remoteViews.setTextViewText(
                    R.id.stopwatchTimeAnalog,
                    formatElapsed(StopwatchData.elapsedMillis)
                )
                // With at least one lap the lap needle is shown using a drawable that depends on
                // night mode; otherwise it is hidden and the shared lapAngle is reset to 0, so
                // updateNeedles then rotates it to 0.
                if (StopwatchData.lapCount >= 1) {
                    remoteViews.setViewVisibility(R.id.stopwatchLapNeedle, View.VISIBLE)
                    remoteViews.setImageViewResource(
                        R.id.stopwatchLapNeedle,
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.drawable.stopwatch_lap_dark,
                            R.drawable.stopwatch_lap
                        )
                    )
                } else {
                    remoteViews.setViewVisibility(R.id.stopwatchLapNeedle, View.INVISIBLE)
                    StopwatchData.lapAngle = 0.0f
                }
                // Needle rotation is set before the theming pass; the two calls touch different
                // properties, so their order does not matter.
                updateNeedles()
                updateAnalogViews()
                analogRemoteViews = remoteViews
            }
            return remoteViews
        }

        override fun getLoadingView(): RemoteViews? {
            // Position 0 maps to the analog view and any other value to the digital one, matching
            // getViewAt's split.
            return if (StopwatchData.currStopwatchWidgetPosition == 0) analogRemoteViews else digitalRemoteViews
        }

        /**
         * Ids equal positions, and since the count is fixed and each position always keeps the
         * same layout, these ids stay stable.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onDataSetChanged() {}
        /**
         * Two view types, one for the analog layout and one for the digital layout.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * Themes the analog row: getThemeBasedResource picks one of the two given resources by
         * StopwatchData.isNightMode for the dial background, index background, second needle and
         * time text color, and then shows or hides the lap-count badge.
         */
        private fun updateAnalogViews() {
            remoteViews.setInt(
                R.id.stopwatch_widget_analog_circle,
                "setBackgroundResource",
                ClockUtilsBase.getThemeBasedResource(
                    StopwatchData.isNightMode,
                    R.drawable.stopwatch_widget_analog_circle_bg_dark,
                    R.drawable.stopwatch_widget_analog_circle_bg
                )
            )
            remoteViews.setInt(
                R.id.stopwatch_index,
                "setBackgroundResource",
                ClockUtilsBase.getThemeBasedResource(
                    StopwatchData.isNightMode,
                    R.drawable.stopwatch_index_bg_dark,
                    R.drawable.stopwatch_index_bg
                )
            )
            remoteViews.setImageViewResource(
                R.id.stopwatchNeedle,
                ClockUtilsBase.getThemeBasedResource(
                    StopwatchData.isNightMode,
                    R.drawable.stopwatch_sec_dark,
                    R.drawable.stopwatch_sec
                )
            )
            remoteViews.setTextColor(
                R.id.stopwatchTimeAnalog, getColor(
                    ClockUtilsBase.getThemeBasedResource(
                        StopwatchData.isNightMode,
                        R.color.stopwatch_widget_b5_text_color_dark,
                        R.color.stopwatch_widget_b5_text_color
                    )
                )
            )
            // Precondition: whenever lapCount is at least 1, StopwatchManager's listItems must
            // hold an item, because element 0 is read without a check.
            if (StopwatchData.lapCount >= 1) {
                val lap: StopwatchItem = StopwatchManager.getInstance().listItems.get(0)
                // The lap label is built with String.format in the default locale from the
                // stopwatch_lap_talk string and the lap's mStopwatchId.
                val LapCntStr = String.format(
                    mContext.resources.getString(R.string.stopwatch_lap_talk),
                    lap.mStopwatchId
                )
                // The raw 0 and 4 passed to setVisibility are View.VISIBLE and View.INVISIBLE.
                remoteViews.setInt(R.id.stopwatch_widget_lap_count_analog, "setVisibility", 0)
                remoteViews.setInt(
                    R.id.stopwatch_widget_lap_count_analog,
                    "setBackgroundResource",
                    ClockUtilsBase.getThemeBasedResource(
                        StopwatchData.isNightMode,
                        R.drawable.stopwatch_analog_lap_cnt_background_dark,
                        R.drawable.stopwatch_analog_lap_cnt_background
                    )
                )
                remoteViews.setTextViewText(R.id.stopwatch_widget_lap_count_analog, LapCntStr)
                // Passes the lap's id as an Int, so setLapCountColors compares lap numbers against
                // the stored max and min.
                setLapCountColors(remoteViews, lap.mStopwatchId.toInt())
            } else {
                remoteViews.setInt(R.id.stopwatch_widget_lap_count_analog, "setVisibility", 4)
            }
        }

        /**
         * Fills the digital row: with laps it shows the running time of the current lap, the first
         * list item's split and overall times, and the lap label, and it moves the main time to a
         * margin value of 40; without laps it uses 113 and hides the lap views.
         */
        private fun updateDigitalViews() {
            val lapCnt: Int = StopwatchData.lapCount
            if (lapCnt >= 1) {
                val lap: StopwatchItem = StopwatchManager.getInstance().listItems.get(0)
                // The time strings and their millisecond parts are joined with no separator, so
                // any punctuation must already be in the stored parts.
                val previousLapDiff =
                    String.format("%s%s", lap.mTimeDiff, lap.mMilliSecondDiff)
                val overallTime =
                    String.format("%s%s", lap.mTime, lap.mMilliSecond)
                val LapCntStr = String.format(
                    mContext.resources.getString(R.string.stopwatch_lap_talk),
                    lap.mStopwatchId
                )
                // Color lookups here use Resources.getColor with a null theme, so the colors
                // resolve without any theme attributes.
                remoteViews.setViewVisibility(R.id.stopwatch_widget_lap_time, View.VISIBLE)
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_time,
                    resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.b5_stopwatch_header_subtitle_dark,
                            R.color.b5_stopwatch_header_subtitle
                        ), null
                    )
                )
                remoteViews.setViewVisibility(R.id.stopwatch_widget_lap_item, View.VISIBLE)
                remoteViews.setInt(
                    R.id.stopwatch_widget_lap_item,
                    "setBackgroundResource",
                    ClockUtilsBase.getThemeBasedResource(
                        StopwatchData.isNightMode,
                        R.drawable.stopwatch_widget_list_item_background_dark,
                        R.drawable.stopwatch_widget_list_item_background
                    )
                )
                // Only the margin value differs between the two branches, 40 here and 113 below;
                // the two 1 arguments pick the margin type and unit for
                // RemoteViews.setViewLayoutMargin.
                remoteViews.setViewLayoutMargin(
                    R.id.stopwatchTimeDigital,
                    1,
                    40.0f,
                    1
                )
                // The current lap's running time is elapsedMillis minus elapsedMillisBefore; for
                // example, 95,000 minus 60,000 gives 35,000 ms, which is shown as "00:35.00".
                remoteViews.setTextViewText(
                    R.id.stopwatch_widget_lap_time,
                    formatElapsed(StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore)
                )
                remoteViews.setContentDescription(
                    R.id.stopwatch_widget_lap_time,
                    formatDescription(StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore)
                )
                remoteViews.setTextViewText(R.id.stopwatch_widget_lap_count_digital, LapCntStr)
                remoteViews.setTextViewText(R.id.stopwatch_widget_last_lap_time, previousLapDiff)
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_last_lap_time,
                    resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_widget_last_lap_time_text_color_dark,
                            R.color.stopwatch_widget_last_lap_time_text_color
                        ), null
                    )
                )
                remoteViews.setTextViewText(R.id.stopwatch_widget_last_lap_overall_time, overallTime)
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_last_lap_overall_time,
                    resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_widget_b5_text_color_dark,
                            R.color.stopwatch_widget_b5_text_color
                        ), null
                    )
                )
                // Spoken descriptions come from precomputed lap strings rather than
                // formatDescription, unlike the current lap time above.
                remoteViews.setContentDescription(R.id.stopwatch_widget_last_lap_time, lap.mTimeDiffDescription)
                remoteViews.setContentDescription(
                    R.id.stopwatch_widget_last_lap_overall_time,
                    lap.mTimeDescription
                )
                // Uses the same lap id as the analog row, so both layouts color the lap label the
                // same way.
                setLapCountColors(remoteViews, lap.mStopwatchId.toInt())
            } else {
                // The lap-count label is not hidden in this branch; only the lap time and lap item
                // views are set invisible.
                remoteViews.setViewLayoutMargin(
                    R.id.stopwatchTimeDigital,
                    1,
                    113.0f,
                    1
                )
                remoteViews.setViewVisibility(R.id.stopwatch_widget_lap_time, View.INVISIBLE)
                remoteViews.setViewVisibility(
                    R.id.stopwatch_widget_lap_item,
                    View.INVISIBLE
                )
            }
        }

        /**
         * Rotates the main and lap needles through View.setRotation to the angles held in
         * StopwatchData; the lap angle is 0 after the no-lap reset in getViewAt.
         */
        private fun updateNeedles() {
            remoteViews.setFloat(
                R.id.stopwatchNeedle,
                "setRotation",
                StopwatchData.angle
            )
            remoteViews.setFloat(
                R.id.stopwatchLapNeedle,
                "setRotation",
                StopwatchData.lapAngle
            )
        }

        /**
         * Splits milliseconds into hours, minutes, seconds and hundredths by repeated division and
         * remainder, truncating rather than rounding, and prints hours only when at least one full
         * hour has passed. For example, 3,723,456 ms gives 1 h with 123,456 left, then 2 min with
         * 3,456 left, then 3 s with 456 left, then 45 hundredths, so the result is "01:02:03.45".
         * For 83,210 ms the result is "01:23.21".
         */
        private fun formatElapsed(elapsedMs: Long): String {
            var elapsedMs = elapsedMs
            val hourMillis =
                TimeUnit.HOURS.toMillis(1)
            var hours = elapsedMs / hourMillis
            elapsedMs %= hourMillis
            val minuteMillis =
                TimeUnit.MINUTES.toMillis(1)
            var minutes = elapsedMs / minuteMillis
            elapsedMs %= minuteMillis
            val secondMillis =
                TimeUnit.SECONDS.toMillis(1)
            var seconds = elapsedMs / secondMillis
            elapsedMs %= secondMillis
            // Ten milliseconds make one hundredth of a second, so the leftover 0 to 999 ms becomes
            // 0 to 99.
            val hundredthMillis = 10
            var hundredths = elapsedMs / hundredthMillis
            // Under one hour the hours field is dropped and minutes lead, so minutes never roll
            // over into hours in the display.
            if (hours < 1) {
                return String.format(
                    "%02d:%02d.%02d",
                    minutes,
                    seconds,
                    hundredths
                )
            }
            return String.format(
                "%02d:%02d:%02d.%02d",
                hours,
                minutes,
                seconds,
                hundredths
            )
        }

        /**
         * Splits the time the same way as formatElapsed, for example 3,723,456 ms into 1, 2, 3 and
         * 45. It then hands these parts as Ints to StopwatchUtils.getDescriptionString to build
         * the spoken text.
         */
        private fun formatDescription(elapsedMs: Long): String? {
            var elapsedMs = elapsedMs
            val hourMillis =
                TimeUnit.HOURS.toMillis(1)
            var hours = elapsedMs / hourMillis
            elapsedMs %= hourMillis
            val minuteMillis =
                TimeUnit.MINUTES.toMillis(1)
            var minutes = elapsedMs / minuteMillis
            elapsedMs %= minuteMillis
            val secondMillis =
                TimeUnit.SECONDS.toMillis(1)
            var seconds = elapsedMs / secondMillis
            elapsedMs %= secondMillis
            val hundredthMillis = 10
            var hundredths = elapsedMs / hundredthMillis
            return StopwatchUtils.getDescriptionString(
                mContext,
                hours.toInt(),
                minutes.toInt(),
                seconds.toInt(),
                hundredths.toInt()
            )
        }

        /**
         * position is a lap number, since callers pass lap.mStopwatchId. It is compared against the
         * stored maximum and minimum lap numbers.
         */
        private fun setLapCountColors(remoteViews: RemoteViews, position: Int) {
            // Below three laps the lap-label colors are left as the layout defines them, so no max
            // or min highlighting happens.
            if (StopwatchData.lapCount < 3) return
            // The max check runs first, so if one lap number equals both maxLapIndex and
            // minLapIndex it gets the max color.
            if (position == StopwatchData.maxLapIndex) {
                // Both the analog and digital lap-label ids are colored on every call, whichever
                // layout the given RemoteViews was built from.
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_analog, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_max_lap_text_color_dark,
                            R.color.stopwatch_max_lap_text_color
                        ), null
                    )
                )
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_digital, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_max_lap_text_color_dark,
                            R.color.stopwatch_max_lap_text_color
                        ), null
                    )
                )
            } else if (position == StopwatchData.minLapIndex) {
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_analog, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_min_lap_text_color_dark,
                            R.color.stopwatch_min_lap_text_color
                        ), null
                    )
                )
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_digital, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_min_lap_text_color_dark,
                            R.color.stopwatch_min_lap_text_color
                        ), null
                    )
                )
            } else {
                // Laps that are neither the max nor the min use the start-button text colors,
                // chosen by night mode like the others.
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_analog, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_button_start_textcolor_dark,
                            R.color.stopwatch_button_start_textcolor
                        ), null
                    )
                )
                remoteViews.setTextColor(
                    R.id.stopwatch_widget_lap_count_digital, resources.getColor(
                        ClockUtilsBase.getThemeBasedResource(
                            StopwatchData.isNightMode,
                            R.color.stopwatch_button_start_textcolor_dark,
                            R.color.stopwatch_button_start_textcolor
                        ), null
                    )
                )
            }
        }
    }
}
