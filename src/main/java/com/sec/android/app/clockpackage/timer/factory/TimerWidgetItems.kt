/*
 * Supplies the rows of a timer widget collection: onDataSetChanged loads presets and sort-ordered
 * timers, and the other callbacks index into one combined list where positions 0 until
 * mTimers.size are timers and the rest are presets. getViewAt builds either an ongoing-timer row
 * or a preset row. Each row gets a click fill-in intent and previous/next buttons whose intents
 * describe the neighbouring item. The lists are replaced only in onDataSetChanged, so getCount,
 * getItemId and getViewAt read the same snapshot until the next refresh. The last built view is
 * kept in root and returned as the loading view.
 */
package com.sec.android.app.clockpackage.timer.factory

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * Built with the widget's context, which is used to inflate layouts by package name, read presets
 * and feed the timer repository.
 */
class TimerWidgetItems(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    /**
     * Timers actually shown, in repository sort order. They take the first list positions, so
     * every position test compares against this list's size.
     */
    private var mTimers: List<TimerItem> = emptyList()
    /**
     * Every timer the repository returned, including ones filtered out of mTimers; only its size
     * is read, in getCount.
     */
    private var mAllTimers: List<TimerItem> = emptyList()
    /**
     * Presets listed after the timers; the preset at list position p sits at index p -
     * mTimers.size.
     */
    private var mPresets: List<TimerPresetItem> = emptyList()
    /**
     * Holds the most recently built row and doubles as the loading view; until getViewAt runs it
     * is a fresh preset layout with nothing set on it.
     */
    private var root: RemoteViews = RemoteViews(context.packageName, R.layout.timer_subscreen_preset_item)

    /**
     * Hands this context to the shared repository singleton. The framework calls onCreate before
     * the first onDataSetChanged, which then reads through that repository.
     */
    override fun onCreate() {
        Log.secD(TAG, "onCreate()")
        TimerDbRepo.getInstance().setContext(context)
    }

    /**
     * Reloads all three lists; each call replaces them wholesale, so a position from before a
     * refresh may point at a different item afterwards.
     */
    override fun onDataSetChanged() {
        Log.secD(TAG, "onDataSetChanged()")

        mPresets = TimerPresetItem.getAllPreset(context.contentResolver, null)
        // A null result from the repository is treated as no timers.
        mAllTimers = TimerDbRepo.getInstance().getTimersBySortOrder(context) ?: emptyList()

        // State 4 timers are not shown on the widget
        mTimers = mAllTimers.filter { it.mTimerState != 4 }
    }

    override fun onDestroy() {
    }

    override fun getCount(): Int {
        // When exactly 20 timers exist, counting filtered ones, presets are left out of the count.
        // Otherwise, for example, 2 shown timers and 3 presets give 5 rows.
        return if (mAllTimers.size == 20) mTimers.size else mTimers.size + mPresets.size
    }

    /**
     * Ids come from two separate sources, timers and presets, and are not declared stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Timers yield their timer ID and presets their preset id, so an id alone does not tell the
     * kind; the intents also carry a type. Example: with 2 timers, position 3 maps to mPresets[1].
     */
    override fun getItemId(position: Int): Long {
        return if (position < mTimers.size) {
            mTimers[position].mTimerID
        } else (mPresets[position - mTimers.size].id)
    }

    /**
     * Positions below mTimers.size become timer rows and the rest preset rows; the result is also
     * stored in root for getLoadingView.
     */
    override fun getViewAt(position: Int): RemoteViews {
        AlarmLogger.logValue(position, "getViewAt() + ", TAG)
        root = if (position < mTimers.size) {
            getTimerView(position)
        } else {
            getPresetView(position)
        }
        return root
    }

    private fun getTimerView(position: Int): RemoteViews {
        Log.secD(TAG, "getTimerView : " + mTimers[position])
        val views = RemoteViews(context.packageName, R.layout.timer_subscreen_ongoing_time_item)

        // A non-empty stored name wins; a null or empty one falls back to a name built from the
        // original input time.
        views.setTextViewText(
            R.id.timer_widget_ongoing_timer_name,
            if (mTimers[position].mTimerName?.isNotEmpty().isTrue) mTimers[position].mTimerName else TimerUtils.getTimerName(
                mTimers[position].mTimerOriginalInputTime,
                context
            )
        )

        // End-time text is derived from the repository's remaining milliseconds for this timer ID.
        val endTime = TimerUtils.getTimerEndTime(
            TimerDbRepo.getInstance().getRemainMillis(mTimers[position].mTimerID.toInt()),
            context
        )
        views.setTextViewText(R.id.timer_widget_ongoing_timer_end_time, endTime)

        // Clicking the time area sends TIME_CLICK with this row's id, position and TIMER_ITEM
        // type.
        val fillInIntent = Intent()
        fillInIntent.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "action.timer.widget.TIME_CLICK")
        fillInIntent.putExtra("timer.widget.item.id", getItemId(position))
        fillInIntent.putExtra("timer.widget.item.position", getItemPosition(position))
        fillInIntent.putExtra("timer.widget.item.type", TIMER_ITEM)

        // Remaining time adjusted by getChronometerBase; used both as the chronometer offset and
        // for the static text.
        val timerBase = getChronometerBase(
            TimerDbRepo.getInstance().getRemainMillis(mTimers[position].mTimerID.toInt())
        )
        // State 1 gets a live countdown chronometer; any other state shows fixed remaining-time
        // text. Only whichever of the two views is visible receives the click intent.
        if (mTimers[position].mTimerState == 1) {
            Log.secD(TAG, "Position $position Chronometer base: $timerBase")
            views.setChronometerCountDown(R.id.timer_widget_ongoing_chronometer, true)
            // Base is now plus the adjusted remaining time. With 4000 ms left, the chronometer
            // targets elapsedRealtime() + 5000 and counts down toward it.
            views.setChronometer(
                R.id.timer_widget_ongoing_chronometer,
                SystemClock.elapsedRealtime() + timerBase, null, true
            )
            views.setViewVisibility(R.id.timer_widget_ongoing_chronometer, View.VISIBLE)
            views.setViewVisibility(R.id.timer_widget_ongoing_timer_time, View.GONE)
            views.setOnClickFillInIntent(R.id.timer_widget_ongoing_chronometer, fillInIntent)
        } else {
            views.setTextViewText(
                R.id.timer_widget_ongoing_timer_time,
                ClockUtilsBaseExtended.buildTimeRemainingForTimer(
                    timerBase,
                    mTimers[position].mTimerOriginalInputTime
                )
            )
            views.setViewVisibility(R.id.timer_widget_ongoing_chronometer, View.GONE)
            views.setViewVisibility(R.id.timer_widget_ongoing_timer_time, View.VISIBLE)
            views.setOnClickFillInIntent(R.id.timer_widget_ongoing_timer_time, fillInIntent)
        }

        val fillIntentNext = Intent()
        val fillIntentPrev = Intent()

        // Position 0 is tested first, so a one-row list takes the zero branch, which hides all
        // four buttons in that case. The last row uses the max branch and any other row the middle
        // branch.
        if (position == 0) {
            setButtonsAtPositionZero(position, views, fillIntentNext, fillIntentPrev)
        } else if (position == count - 1) {
            setButtonsAtPositionMax(position, views, fillIntentNext, fillIntentPrev)
        } else {
            setButtonsAtPositionOthers(position, views, fillIntentNext, fillIntentPrev)
        }
        return views
    }

    /**
     * Builds a preset row; the preset index is the list position minus the timer count.
     */
    private fun getPresetView(position: Int): RemoteViews {
        Log.secD(TAG, "getPresetView : " + mPresets[position - mTimers.size])
        val presetPosition = position - mTimers.size

        val views = RemoteViews(context.packageName, R.layout.timer_subscreen_preset_item)

        var name = mPresets[presetPosition].name
        var presetTime = mPresets[presetPosition].time

        // Digits of the time string are converted when the current language matches; the two
        // checks are independent of each other.
        if (AlarmLogger.isLanguage("ar", true)) {
            presetTime = StringProcessingUtils.numberToArabic(presetTime)
        }
        if (AlarmLogger.isLanguage("my", true)) {
            presetTime = StringProcessingUtils.numberToBurmese(presetTime)
        }

        // An empty preset name shows the generic timer string instead.
        if (name.isEmpty()) {
            name = context.getString(R.string.timer)
        }
        views.setTextViewText(R.id.sub_screen_preset_timer_name, name)
        views.setTextViewText(R.id.sub_screen_preset_timer_time, presetTime)

        // Only the time text carries the click intent, typed PRESET_ITEM.
        val fillInIntent = Intent()
        fillInIntent.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "action.timer.widget.TIME_CLICK")
        fillInIntent.putExtra("timer.widget.item.id", getItemId(position))
        fillInIntent.putExtra("timer.widget.item.position", getItemPosition(position))
        fillInIntent.putExtra("timer.widget.item.type", PRESET_ITEM)
        views.setOnClickFillInIntent(R.id.sub_screen_preset_timer_time, fillInIntent)

        val fillIntentNext = Intent()
        val fillIntentPrev = Intent()

        if (position == 0) {
            setButtonsAtPositionZero(position, views, fillIntentNext, fillIntentPrev)
        } else if (position == count - 1) {
            setButtonsAtPositionMax(position, views, fillIntentNext, fillIntentPrev)
        } else {
            setButtonsAtPositionOthers(position, views, fillIntentNext, fillIntentPrev)
        }

        return views
    }

    /**
     * Non-negative times are moved one second later, for example 5000 becomes 6000; negative times
     * pass through unchanged.
     */
    private fun getChronometerBase(time: Long): Long {
        return when {
            time < 0 -> {
                time
            }
            else -> {
                time + 1000
            }
        }
    }

    /**
     * First row: previous is shown only in its _alpha form, which is wired to a flip_invalid
     * intent about the current item. The next button carries flip_next describing position + 1.
     */
    private fun setButtonsAtPositionZero(
        position: Int,
        views: RemoteViews,
        fillIntentNext: Intent,
        fillIntentPrev: Intent
    ) {
        // && binds tighter than ||, so this matches either one timer and no presets, or no timers
        // and one preset. A single row needs no navigation.
        if (mTimers.isEmpty() && mPresets.size == 1 || mTimers.size == 1 && mPresets.isEmpty()) {
            views.setViewVisibility(R.id.sub_screen_previous_button, View.GONE)
            views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.GONE)
            views.setViewVisibility(R.id.sub_screen_next_button, View.GONE)
            views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.GONE)
            return
        }
        views.setViewVisibility(R.id.sub_screen_previous_button, View.GONE)
        views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.VISIBLE)
        views.setViewVisibility(R.id.sub_screen_next_button, View.VISIBLE)
        views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.GONE)

        fillIntentPrev.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_invalid")
        fillIntentPrev.putExtra("timer.widget.item.id", getItemId(position))
        fillIntentPrev.putExtra("timer.widget.item.name", getItemName(position))
        fillIntentPrev.putExtra("timer.widget.item.position", getItemPosition(position))
        fillIntentPrev.putExtra("timer.widget.item.type", getItemType(position))

        fillIntentNext.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_next")
        fillIntentNext.putExtra("timer.widget.item.id", getItemId(position + 1))
        fillIntentNext.putExtra("timer.widget.item.name", getItemName(position + 1))
        fillIntentNext.putExtra("timer.widget.item.position", getItemPosition(position + 1))
        fillIntentNext.putExtra("timer.widget.item.type", getItemType(position + 1))

        views.setOnClickFillInIntent(R.id.sub_screen_next_button, fillIntentNext)
        views.setOnClickFillInIntent(R.id.sub_screen_previous_button_alpha, fillIntentPrev)
    }

    /**
     * Last row: the mirror of the first-row case. Previous sends flip_prev for position - 1, and
     * the next _alpha button sends flip_invalid for the current item.
     */
    private fun setButtonsAtPositionMax(
        position: Int,
        views: RemoteViews,
        fillIntentNext: Intent,
        fillIntentPrev: Intent
    ) {
        views.setViewVisibility(R.id.sub_screen_previous_button, View.VISIBLE)
        views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.GONE)
        views.setViewVisibility(R.id.sub_screen_next_button, View.GONE)
        views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.VISIBLE)

        fillIntentPrev.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_prev")
        fillIntentPrev.putExtra("timer.widget.item.id", getItemId(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.name", getItemName(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.position", getItemPosition(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.type", getItemType(position - 1))

        fillIntentNext.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_invalid")
        fillIntentNext.putExtra("timer.widget.item.id", getItemId(position))
        fillIntentNext.putExtra("timer.widget.item.name", getItemName(position))
        fillIntentNext.putExtra("timer.widget.item.position", getItemPosition(position))
        fillIntentNext.putExtra("timer.widget.item.type", getItemType(position))

        views.setOnClickFillInIntent(R.id.sub_screen_next_button_alpha, fillIntentNext)
        views.setOnClickFillInIntent(R.id.sub_screen_previous_button, fillIntentPrev)
    }

    /**
     * Middle row: both plain buttons are visible. Previous points at position - 1 and next at
     * position + 1; both are in range because the row is neither first nor last.
     */
    private fun setButtonsAtPositionOthers(
        position: Int,
        views: RemoteViews,
        fillIntentNext: Intent,
        fillIntentPrev: Intent
    ) {
        views.setViewVisibility(R.id.sub_screen_previous_button, View.VISIBLE)
        views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.GONE)
        views.setViewVisibility(R.id.sub_screen_next_button, View.VISIBLE)
        views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.GONE)

        fillIntentPrev.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_prev")
        fillIntentPrev.putExtra("timer.widget.item.id", getItemId(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.name", getItemName(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.position", getItemPosition(position - 1))
        fillIntentPrev.putExtra("timer.widget.item.type", getItemType(position - 1))

        fillIntentNext.putExtra("action.timer.widget.ACTION_WIDGET_ACTION", "flip_next")
        fillIntentNext.putExtra("timer.widget.item.id", getItemId(position + 1))
        fillIntentNext.putExtra("timer.widget.item.name", getItemName(position + 1))
        fillIntentNext.putExtra("timer.widget.item.position", getItemPosition(position + 1))
        fillIntentNext.putExtra("timer.widget.item.type", getItemType(position + 1))

        views.setOnClickFillInIntent(R.id.sub_screen_next_button, fillIntentNext)
        views.setOnClickFillInIntent(R.id.sub_screen_previous_button, fillIntentPrev)
    }

    /**
     * Returns the position unchanged; the intents send list positions, not indices within the
     * timer or preset lists.
     */
    private fun getItemPosition(position: Int): Int {
        return position
    }

    /**
     * Gives 0 for timer positions and 1 for preset positions, matching the split used by
     * getItemId.
     */
    private fun getItemType(position: Int): Int {
        return when {
            position < mTimers.size -> {
                TIMER_ITEM
            }
            else -> {
                PRESET_ITEM
            }
        }
    }

    /**
     * A timer with a null name yields an empty string here, unlike the row text, which falls back
     * to a generated name.
     */
    private fun getItemName(position: Int): String {
        return when {
            position < mTimers.size -> {
                mTimers[position].mTimerName ?: ""
            }
            else -> {
                mPresets[position - mTimers.size].name
            }
        }
    }

    /**
     * Returns the last view built by getViewAt, or the initial preset layout if none has been
     * built yet.
     */
    override fun getLoadingView(): RemoteViews {
        return root
    }

    /**
     * Two layouts are used: the ongoing timer item and the preset item.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * TIMER_ITEM and PRESET_ITEM are the values sent under the item type extra.
     */
    companion object {
        private const val TAG = "TimerWidgetAdapterService"
        private const val PRESET_ITEM = 1
        private const val TIMER_ITEM = 0
    }
}
