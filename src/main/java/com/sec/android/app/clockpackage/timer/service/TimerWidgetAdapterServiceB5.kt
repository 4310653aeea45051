/*
 * Supplies the rows of a scrollable home-screen timer widget through a RemoteViewsService. The
 * host asks onGetViewFactory for a factory, which loads timers and presets in onDataSetChanged and
 * then builds one RemoteViews per position in getViewAt. Each position below the number of listed
 * timers gets a timer row with a countdown chronometer and a circular progress bar. The position
 * after them gets one row holding the last-executed time, a start button and a grid of preset
 * tiles. Public companion fields hold animation state that outlives any single factory, so a
 * rebuild can play a scale animation once for one timer id.
 */
package com.sec.android.app.clockpackage.timer.service

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.changeTextIfArabic
import com.sec.android.app.clockpackage.timer.extension.getTimerSharedPref
import com.sec.android.app.clockpackage.timer.extension.isDigitLanguageChangeRequired
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import kotlin.math.ceil

/**
 * Each call to onGetViewFactory creates a fresh factory, so the loaded lists belong to one factory
 * while the companion fields are shared by all of them.
 */
class TimerWidgetAdapterServiceB5 : RemoteViewsService() {
    /**
     * Phases of a one-shot row animation: getTimerView moves STARTED to RUNNING when it starts the
     * animator, so later rebuilds of the same row do not start it again; nothing in this file
     * assigns STARTED.
     */
    enum class AnimationStates {
        STOPPED,
        STARTED,
        RUNNING,
    }

    /**
     * Builds every row from the three lists loaded in onDataSetChanged; root remembers the last
     * view built and doubles as the loading view.
     */
    class TimerWidgetFactoryB5(private val context: Context) :
        RemoteViewsService.RemoteViewsFactory {

        /**
         * Every timer the repository returns, in its sort order; only its size is read, to decide
         * whether the preset row is shown.
         */
        private var mAllTimers: List<TimerItem> = emptyList()
        /**
         * The timers drawn as rows: mAllTimers without those whose mTimerState is 4; a row
         * position indexes this list directly.
         */
        private var mTimers: List<TimerItem> = emptyList()
        /**
         * Set first in onCreate and then by each getViewAt, so getLoadingView returns the most
         * recently built row; being lateinit, it throws if read before onCreate.
         */
        private lateinit var root: RemoteViews
        /**
         * Presets drawn as tiles in the last row, in the order the query returns them; an empty
         * list switches that row to its no-preset sizing.
         */
        private var mPresets: List<TimerPresetItem> = emptyList()

        /**
         * Sets the top margins of the add and start buttons and the sizes of the last-executed
         * hour, minute, second and colon views for the layout variant that has a preset grid. All
         * values come from integer resources, in dp. The views are changed in place and also
         * returned, so the caller may ignore the result. These RemoteViews layout setters need API
         * level 31 or later.
         */
        private fun changeMarginIfPresetNonZero(remoteViews: RemoteViews): RemoteViews {
            remoteViews.setViewLayoutMargin(
                R.id.timer_widget_add_timer_b5, RemoteViews.MARGIN_TOP,
                context.resources.getInteger(R.integer.timer_widget_add_timer_b5_margin_top).toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutMargin(
                R.id.timer_widget_start_timer_b5, RemoteViews.MARGIN_TOP,
                context.resources.getInteger(R.integer.timer_widget_start_timer_b5_margin_top).toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_hr, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            // WRAP_CONTENT is passed as a number in pixel units, because the platform reads the
            // layout keyword constants only when the unit is pixels.
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_hr,
                ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(),
                TypedValue.COMPLEX_UNIT_PX,
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_min, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_min,
                ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(),
                TypedValue.COMPLEX_UNIT_PX,
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_sec, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_sec,
                ViewGroup.LayoutParams.WRAP_CONTENT.toFloat(),
                TypedValue.COMPLEX_UNIT_PX,
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_colon_ms, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_height)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_colon_ms, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_width)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_colon_hm, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_height)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_colon_hm, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_width)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_hr, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_min, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_sec, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_colon_hm,
                TypedValue.COMPLEX_UNIT_DIP,
                context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_colon)
                    .toFloat(),
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_colon_ms,
                TypedValue.COMPLEX_UNIT_DIP,
                context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_colon)
                    .toFloat(),
            )
            return remoteViews
        }

        /**
         * Mirror of changeMarginIfPresetNonZero for a row without presets. It sets the same views,
         * but every size comes from the no_preset resources, and the digit widths are fixed dp
         * values rather than wrap-content.
         */
        private fun changeMarginIfPresetZero(remoteViews: RemoteViews): RemoteViews {
            remoteViews.setViewLayoutMargin(
                R.id.timer_widget_add_timer_b5, RemoteViews.MARGIN_TOP,
                context.resources.getInteger(R.integer.timer_widget_add_timer_b5_margin_top_no_preset).toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutMargin(
                R.id.timer_widget_start_timer_b5, RemoteViews.MARGIN_TOP,
                context.resources.getInteger(R.integer.timer_widget_start_timer_b5_margin_top_no_preset).toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_hr, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_hr, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_width_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_min, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_min, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_width_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_sec, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_height_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_sec, context.resources.getInteger(R.integer.timer_widget_last_executed_hms_width_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_colon_ms, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_height_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_colon_ms, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_width_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutHeight(
                R.id.timer_widget_last_executed_colon_hm, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_height_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setViewLayoutWidth(
                R.id.timer_widget_last_executed_colon_hm, context.resources.getInteger(R.integer.timer_widget_last_executed_colon_width_no_preset)
                    .toFloat(), TypedValue.COMPLEX_UNIT_DIP
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_hr, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_no_preset)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_min, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_no_preset)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_sec, TypedValue.COMPLEX_UNIT_DIP, context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_no_preset)
                    .toFloat()
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_colon_hm,
                TypedValue.COMPLEX_UNIT_DIP,
                context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_colon_no_preset)
                    .toFloat(),
            )
            remoteViews.setTextViewTextSize(
                R.id.timer_widget_last_executed_colon_ms,
                TypedValue.COMPLEX_UNIT_DIP,
                context.resources.getInteger(R.integer.timer_widget_last_executed_text_size_colon_no_preset)
                    .toFloat(),
            )
            return remoteViews
        }

        /**
         * Appends 1 second (1000 ms) to a non-negative time.
         */
        private fun getChronometerBase(time: Long): Long {
            // Negative values, such as -1, pass through unchanged; for example, 4000 becomes 5000
            // while -1 stays -1.
            return if (time < 0) {
                time
            } else {
                time + 1000
            }
        }

        /**
         * Builds the row after the timers: the last-executed h:m:s digits, an add button described
         * by that time, a start button whose label depends on the live timer count, and one tile
         * per preset. The last-executed text is re-read from preferences on every call, so a
         * change shows at the next rebuild.
         */
        private fun getPresetGridViewWithAddButton(): RemoteViews {
            Log.secD(TAG, "getPresetGridViewWithAddButton()")
            // Assumes the stored value splits on ":" into at least three parts, as the "00:00:00"
            // default does; indexes 0 to 2 below are hour, minute and second.
            val lastExecutedTime: List<String> = getLastExecutedTime(context)
            // Each part goes through isDigitLanguageChangeRequired before display, and the same
            // converted strings are later parsed with toInt for the add button's description.
            val listOfTime = lastExecutedTime.map { it.isDigitLanguageChangeRequired() }
            val hourText = listOfTime[0]
            val minuteText = listOfTime[1]
            val secondText = listOfTime[2]
            val presetGridViewWithAddButton = RemoteViews(
                context.packageName,
                R.layout.timer_subscreen_item_list_of_presets_with_add_button,
            )
            // Empties the preset container of the freshly inflated layout, so it holds only the
            // tiles added at the end of this method.
            presetGridViewWithAddButton.removeAllViews(R.id.timer_widget_presets_container_b5)
            presetGridViewWithAddButton.setTextViewText(
                R.id.timer_widget_last_executed_hr,
                hourText,
            )
            presetGridViewWithAddButton.setTextViewText(
                R.id.timer_widget_last_executed_min,
                minuteText,
            )
            presetGridViewWithAddButton.setTextViewText(
                R.id.timer_widget_last_executed_sec,
                secondText,
            )
            presetGridViewWithAddButton.setContentDescription(
                R.id.timer_widget_add_timer_b5, TimerUtils.getDescriptionString(context, hourText.toInt(), minuteText.toInt(), secondText.toInt(), false)
            )

            // Only extras travel in a fill-in intent; the platform merges it into the
            // pending-intent template set on the collection view, which is how clicks inside
            // widget list rows are delivered.
            var fillInIntent = Intent()
            fillInIntent.putExtra(
                "widget_action",
                "android.appwidget.action.ACTION_WIDGET_OPEN_PICKER",
            )
            fillInIntent.setPackage(context.packageName)
            presetGridViewWithAddButton.setOnClickFillInIntent(R.id.timer_widget_start_timer_b5, fillInIntent)

            // Chooses R.string.add_timer when the repository counts at least one live timer and
            // R.string.set_timer when it counts zero; the same text also serves as the button's
            // content description.
            val timerName: String = TimerDbRepo.getInstance().getLiveTimerCount()
                .let { if (it > 0) context.getString(R.string.add_timer) else context.getString(R.string.set_timer) }
            presetGridViewWithAddButton.setTextViewText(R.id.timer_widget_start_timer_b5, timerName)
            presetGridViewWithAddButton.setContentDescription(R.id.timer_widget_start_timer_b5, timerName)

            // With no presets the grid stays empty and the alternative sizing is applied;
            // otherwise the with-preset sizing is applied and the presets are appended in list
            // order.
            if (mPresets.isEmpty()) {
                return changeMarginIfPresetZero(presetGridViewWithAddButton)
            }
            // The return value is ignored because the sizing method changes the passed views in
            // place.
            changeMarginIfPresetNonZero(presetGridViewWithAddButton)
            for (preset in mPresets) {
                presetGridViewWithAddButton.addView(R.id.timer_widget_presets_container_b5, getPresetView(preset))
            }
            return presetGridViewWithAddButton
        }

        /**
         * Builds one preset tile. An unnamed tile shows a large number plus a unit word when
         * TimerUtils.getTimePair yields unit "h", "m" or "s". A named tile, or an unnamed one
         * whose unit is anything else, shows the raw time text instead, plus the name when there
         * is one.
         */
        private fun getPresetView(presetItem: TimerPresetItem): RemoteViews {
            val presetView =
                RemoteViews(
                    context.packageName,
                    R.layout.timer_widget_preset_item_b5,
                )
            // Theme colours and backgrounds are applied first, so every tile matches
            // TimerData.isDarkMode as it stands at build time.
            setThemeBasedResourcesForPresetView(presetView)

            // For a named preset the pair holds a null unit, which forces the else branch of the
            // when below; getTimePair is therefore consulted only for unnamed presets.
            val result = if (presetItem.name.isBlank()) {
                presetView.setViewVisibility(
                    R.id.timer_widget_preset_name_b5,
                    View.GONE,
                )
                TimerUtils.getTimePair(presetItem.time)
            } else {
                presetView.setViewVisibility(
                    R.id.timer_widget_preset_name_b5,
                    View.VISIBLE,
                )
                presetView.setTextViewText(
                    R.id.timer_widget_preset_name_b5,
                    presetItem.name,
                )
                Pair("", null)
            }
            // The defaults assume the big-number layout; the else branch below reverses all three
            // visibilities when no unit applies.
            presetView.setViewVisibility(
                R.id.timer_widget_preset_time_big_b5,
                View.VISIBLE,
            )
            presetView.setViewVisibility(
                R.id.timer_widget_preset_time_b5,
                View.GONE,
            )
            presetView.setViewVisibility(
                R.id.timer_widget_preset_time_hms_b5,
                View.VISIBLE,
            )

            val time = result.component1()
            val unit = result.component2()

            // The number is parsed only when a unit exists, so the placeholder first value of a
            // named preset never reaches toInt. For example, a pair of "5" and "m" shows 5 in big
            // text with the plural minutes string, while "1" and "h" picks the singular hour
            // string.
            unit?.let {
                presetView.setTextViewText(
                    R.id.timer_widget_preset_time_big_b5,
                    time.toInt().toString().changeTextIfArabic(),
                )
            }

            // The singular strings are used only when the number equals exactly 1; zero and every
            // other value take the plural form.
            when (unit) {
                "h" ->
                    presetView.setTextViewText(
                        R.id.timer_widget_preset_time_hms_b5,
                        if (time.toInt() == 1) {
                            context.getString(R.string.preset_hour)
                        } else {
                            context.getString(R.string.preset_hours)
                        },
                    )
                "m" ->
                    presetView.setTextViewText(
                        R.id.timer_widget_preset_time_hms_b5,
                        if (time.toInt() == 1) {
                            context.getString(R.string.preset_min)
                        } else {
                            context.getString(R.string.preset_mins)
                        },
                    )

                "s" ->
                    presetView.setTextViewText(
                        R.id.timer_widget_preset_time_hms_b5,
                        if (time.toInt() == 1) {
                            context.getString(R.string.preset_sec)
                        } else {
                            context.getString(R.string.preset_secs)
                        },
                    )

                else -> {
                    presetView.setViewVisibility(
                        R.id.timer_widget_preset_time_hms_b5,
                        View.GONE,
                    )
                    presetView.setViewVisibility(
                        R.id.timer_widget_preset_time_big_b5,
                        View.GONE,
                    )
                    presetView.setViewVisibility(
                        R.id.timer_widget_preset_time_b5,
                        View.VISIBLE,
                    )
                    // Splits on ":" and rejoins after passing each field through
                    // changeTextIfArabic, so the separators stay as they are while the digit
                    // groups may be rewritten; for example, "00:05:30" keeps both its colons.
                    presetView.setTextViewText(
                        R.id.timer_widget_preset_time_b5,
                        presetItem.time.split(":").joinToString(":") { it.changeTextIfArabic() },
                    )
                }
            }

            // The extras identify the tapped preset by id and time string; the widget_action value
            // and performScroll travel with them through the collection's click template.
            var fillInIntent = Intent()
            fillInIntent.putExtra("widget_action", "android.appwidget.action.ACTION_START_TIMER_4x4_FROM_PRESET")
            fillInIntent.putExtra("preset_id", presetItem.id)
            fillInIntent.putExtra("preset_time", presetItem.time)
            fillInIntent.putExtra("performScroll", true)
            fillInIntent.setPackage(context.packageName)
            presetView.setOnClickFillInIntent(R.id.timerWidgetPresetItem, fillInIntent)

            // The description is set on the tile root and built from the preset as a whole.
            presetView.setContentDescription(
                R.id.timer_widget_preset_item_b5,
                TimerUtils.getContentDescriptionForPreset(context, presetItem),
            )
            return presetView
        }

        /**
         * Builds the row for mTimers[position]: a themed circle, a colour-coded progress bar, an
         * optional one-shot scale animation, the name and the end time. It then shows either a
         * ticking countdown for state 1 or static remaining-time text for any other state. The
         * position must be below mTimers.size, which getViewAt ensures.
         */
        private fun getTimerView(position: Int): RemoteViews {
            Log.secD(TAG, "getTimerView() + $position")
            val timerRemoteView =
                RemoteViews(
                    context.packageName,
                    R.layout.timer_subscreen_item_b5,
                )

            setThemeBasedResourcesForTimerView(timerRemoteView)
            val timerItemId = mTimers[position].mTimerID.toInt()
            // A remaining time of -1 from the repository ends the build early and returns the
            // themed layout with no texts or progress values set.
            if (TimerDbRepo.getInstance().getRemainMillis(timerItemId) == -1L) {
                return timerRemoteView
            }
            // Reads the cached list value rather than the repository and ignores state, so a
            // paused timer with 3000 ms left also turns red; for example, 5000 counts as red but
            // 5001 does not.
            val isTimerRunningAndHasLessThanFiveSeconds =
                mTimers[position].mTimerRemainingTime.toInt() <= 5000
            // Both views get mode 0 before anything else. The progress bar moves to mode 1 once
            // its colours, warning colour and 5000 ms warning time are set, and the chronometer
            // moves to mode 2 further down. These hidden_sem method names are invoked by name when
            // the host applies the views, so they must match methods on those view classes.
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetMode",
                0,
            )
            timerRemoteView.setInt(
                R.id.timer_widget_ongoing_chronometer_b5,
                "hidden_semSetMode",
                0,
            )
            // Red takes priority over state; otherwise state 1 picks the running colour and every
            // other state picks the paused colour.
            val circleProgressbarColor =
                if (isTimerRunningAndHasLessThanFiveSeconds) {
                    context.getColor(R.color.b5_circle_progress_red)
                } else {
                    if (mTimers[position].mTimerState == 1) {
                        context.getColor(R.color.b5_circle_progress_running)
                    } else {
                        context.getColor(R.color.b5_circle_progress_paused)
                    }
                }
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetProgressColor",
                circleProgressbarColor,
            )
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetProgressBackgroundColor",
                context.getColor(R.color.b5_circular_progress_background_color),
            )
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetWarningColor",
                context.getColor(R.color.b5_circle_progress_red),
            )
            // Uses the same 5000 ms threshold as the red check above, passed as a Long.
            timerRemoteView.setLong(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetWarningTime",
                5000,
            )
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetMode",
                1,
            )
            timerRemoteView.setInt(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetProgressWidth",
                18,
            )
            // The remaining milliseconds plus one second for a non-negative value; for example,
            // 4000 ms remaining gives 5000.
            val futureMills: Long = getChronometerBase(TimerDbRepo.getInstance().getRemainMillis(timerItemId))
            // Only the row whose id equals the shared animatingItemId can animate, and a pending
            // delete takes precedence over a pending start.
            if (animatingItemId == timerItemId) {
                when (isDeleteAnimationPlaying) {
                    AnimationStates.STARTED -> {
                        // Set to RUNNING before the animator starts, so the next rebuild of this
                        // row falls through instead of replaying the scale-down.
                        isDeleteAnimationPlaying = AnimationStates.RUNNING
                        ClockUtils.startRemoteViewObjectAnimator(timerRemoteView, R.id.timer_widget_item_b5, R.animator.timer_item_scale_down)
                    }

                    else -> {
                        when (isStartAnimationPlaying) {
                            AnimationStates.STARTED -> {
                                isStartAnimationPlaying = AnimationStates.RUNNING
                                // Alpha is zeroed before the scale-up animator starts, so the item
                                // begins invisible rather than at full opacity.
                                timerRemoteView.setFloat(
                                    R.id.timer_widget_item_b5,
                                    "setAlpha",
                                    0f,
                                )
                                ClockUtils.startRemoteViewObjectAnimator(timerRemoteView, R.id.timer_widget_item_b5, R.animator.timer_item_scale_up)
                            }

                            else -> {
                                // Any other combination, including a RUNNING animation, restores
                                // full scale and opacity.
                                setDefaultVisibilityOfTimerCircle(timerRemoteView)
                            }
                        }
                    }
                }
            } else {
                // Rows that are not the animating id are always reset to full scale and opacity.
                setDefaultVisibilityOfTimerCircle(timerRemoteView)
            }
            // The end time is computed from the raw remaining milliseconds, without the added
            // second.
            timerRemoteView.setTextViewText(
                R.id.timer_widget_ongoing_timer_end_time_b5,
                TimerUtils.getTimerEndTime(TimerDbRepo.getInstance().getRemainMillis(timerItemId), context),
            )

            // A non-empty custom name is shown and read as is; otherwise both the text and its
            // description are derived from the original input time.
            if (!mTimers[position].mTimerName.isNullOrEmpty()) {
                timerRemoteView.setTextViewText(
                    R.id.timer_widget_ongoing_timer_name_b5,
                    mTimers[position].mTimerName,
                )
                timerRemoteView.setContentDescription(
                    R.id.timer_widget_ongoing_timer_name_b5,
                    mTimers[position].mTimerName,
                )
            } else {
                timerRemoteView.setTextViewText(
                    R.id.timer_widget_ongoing_timer_name_b5,
                    TimerUtils.getTimerName(
                        mTimers[position].mTimerOriginalInputTime,
                        context,
                    ),
                )
                timerRemoteView.setContentDescription(
                    R.id.timer_widget_ongoing_timer_name_b5,
                    TimerUtils.getContentDescriptionForTime(
                        context,
                        mTimers[position].mTimerOriginalInputTime,
                    ),
                )
            }

            // Worked example: with elapsedRealtime at 100000 ms and 4000 ms remaining, futureMills
            // is 5000, so the chronometer base is 105000 - 50 = 104950. The progress bar base
            // below lacks the extra second, giving 100000 + 4000 - 50 = 103950. The two bases come
            // from separate elapsedRealtime reads, which may differ by a few milliseconds.
            var chronometerBase: Long = SystemClock.elapsedRealtime() + futureMills
            val progressbarBase: Long
            chronometerBase -= SECOND_UNTIL_FINISHED
            Log.secD(TAG, "Position $position Chronometer base: $chronometerBase")
            val currentElapsedRealTimeMs: Long = SystemClock.elapsedRealtime()
            val remainingTimeMs: Long = TimerDbRepo.getInstance().getRemainMillis(timerItemId)
            progressbarBase = currentElapsedRealTimeMs + remainingTimeMs - SECOND_UNTIL_FINISHED

            // The maximum is reduced by the same 50 ms taken off both bases; for example, an input
            // time of 60000 gives 59950.
            timerRemoteView.setLong(
                R.id.timer_widget_circular_progressbar_b5,
                "hidden_semSetMaxProgressValue",
                mTimers[position].mTimerInputTime - SECOND_UNTIL_FINISHED,
            )
            timerRemoteView.setInt(
                R.id.timer_widget_ongoing_chronometer_b5,
                "hidden_semSetMode",
                2,
            )
            // Only state 1 counts down live, with both views started. Every other state hides the
            // chronometer, shows static text and passes started as false.
            if (mTimers[position].mTimerState == 1) {
                timerRemoteView.setViewVisibility(
                    R.id.timer_widget_ongoing_chronometer_b5,
                    View.VISIBLE,
                )
                timerRemoteView.setViewVisibility(
                    R.id.timer_widget_ongoing_timer_time_b5,
                    View.GONE,
                )
                // Count-down mode is set before setChronometer, so the chronometer counts toward
                // its base rather than up from it.
                timerRemoteView.setChronometerCountDown(
                    R.id.timer_widget_ongoing_chronometer_b5,
                    true,
                )
                timerRemoteView.setChronometer(
                    R.id.timer_widget_ongoing_chronometer_b5,
                    chronometerBase,
                    null,
                    true,
                )
                timerRemoteView.setChronometer(
                    R.id.timer_widget_circular_progressbar_b5,
                    progressbarBase,
                    null,
                    true,
                )
            } else {
                timerRemoteView.setViewVisibility(
                    R.id.timer_widget_ongoing_chronometer_b5,
                    View.GONE,
                )
                timerRemoteView.setViewVisibility(
                    R.id.timer_widget_ongoing_timer_time_b5,
                    View.VISIBLE,
                )
                // The static text receives the remaining time with one second added (or -1
                // unchanged), together with the original input time.
                timerRemoteView.setTextViewText(
                    R.id.timer_widget_ongoing_timer_time_b5,
                    ClockUtilsBaseExtended.buildTimeRemainingForTimer(
                        getChronometerBase(TimerDbRepo.getInstance().getRemainMillis(timerItemId)),
                        mTimers[position].mTimerOriginalInputTime,
                    ),
                )
                // Rounds the cached remaining time up to a whole second before describing it; for
                // example, 4200 ms becomes ceil(4.2) * 1000 = 5000 ms, while 4000 ms stays 4000.
                timerRemoteView.setContentDescription(
                    R.id.timer_widget_ongoing_timer_time_b5,
                    TimerUtils.getContentDescriptionForTime(
                        context,
                        (
                            ceil(
                                mTimers[position].mTimerRemainingTime.toDouble() / 1000.toDouble(),
                            ) * 1000.toDouble()
                            ).toLong(),
                    ),
                )
                // With started false the base is still applied, but the views do not tick.
                timerRemoteView.setChronometer(
                    R.id.timer_widget_ongoing_chronometer_b5,
                    chronometerBase,
                    null,
                    false,
                )
                timerRemoteView.setChronometer(
                    R.id.timer_widget_circular_progressbar_b5,
                    progressbarBase,
                    null,
                    false,
                )
            }
            return timerRemoteView
        }

        /**
         * Sets scale and alpha to 1 explicitly rather than relying on layout defaults, since an
         * earlier animator may have left other values on the displayed item.
         */
        private fun setDefaultVisibilityOfTimerCircle(timerRemoteView: RemoteViews) {
            timerRemoteView.setFloat(
                R.id.timer_widget_item_b5,
                "setScaleX",
                1.0f,
            )
            timerRemoteView.setFloat(
                R.id.timer_widget_item_b5,
                "setScaleY",
                1.0f,
            )
            timerRemoteView.setFloat(
                R.id.timer_widget_item_b5,
                "setAlpha",
                1.0f,
            )
        }

        /**
         * Picks dark or light resources from TimerData.isDarkMode as it stands when the tile is
         * built; the colour is resolved with a null theme, so only the resource value counts.
         */
        private fun setThemeBasedResourcesForPresetView(presetView: RemoteViews) {
            val resources = context.resources
            val textColor =
                resources.getColor(
                    ClockUtilsBase.getThemeBasedResource(
                        TimerData.isDarkMode,
                        R.color.timer_widget_b5_text_color_dark,
                        R.color.timer_widget_b5_text_color_light,
                    ),
                    null,
                )
            presetView.setInt(
                R.id.timerWidgetPresetItem,
                "setBackgroundResource",
                ClockUtilsBase.getThemeBasedResource(
                    TimerData.isDarkMode,
                    R.drawable.timer_widget_ring_dark,
                    R.drawable.timer_widget_ring_light,
                ),
            )
            presetView.setImageViewResource(
                R.id.timer_widget_preset_item_dial_b5,
                ClockUtilsBase.getThemeBasedResource(
                    TimerData.isDarkMode,
                    R.drawable.clock_preset_timer_dial_b5_dark,
                    R.drawable.clock_preset_timer_dial_b5_light,
                ),
            )
            presetView.setTextColor(
                R.id.timer_widget_preset_name_b5,
                textColor,
            )
            presetView.setTextColor(
                R.id.timer_widget_preset_time_big_b5,
                textColor,
            )
            presetView.setTextColor(
                R.id.timer_widget_preset_time_hms_b5,
                textColor,
            )
            presetView.setTextColor(
                R.id.timer_widget_preset_time_b5,
                textColor,
            )
        }

        /**
         * Makes the same dark or light choice for a timer row: the circle ring background, the
         * end-time icon, and one text colour shared by the name, static time, chronometer and end
         * time.
         */
        private fun setThemeBasedResourcesForTimerView(timerRemoteView: RemoteViews) {
            val resources = context.resources
            val textColor =
                resources.getColor(
                    ClockUtilsBase.getThemeBasedResource(
                        TimerData.isDarkMode,
                        R.color.timer_time_textcolor_b5_widget_dark,
                        R.color.timer_time_textcolor_b5_widget_light,
                    ),
                    null,
                )
            timerRemoteView.setInt(
                R.id.timer_widget_circular_bg_b5,
                "setBackgroundResource",
                ClockUtilsBase.getThemeBasedResource(
                    TimerData.isDarkMode,
                    R.drawable.timer_subscreen_item_circle_ring_dark,
                    R.drawable.timer_subscreen_item_circle_ring_light,
                ),
            )
            timerRemoteView.setImageViewResource(
                R.id.timer_widget_ongoing_timer_end_time_drawable_b5,
                ClockUtilsBase.getThemeBasedResource(
                    TimerData.isDarkMode,
                    R.drawable.ic_clock_timer_end_time_b5_dark,
                    R.drawable.ic_clock_timer_end_time_b5_light,
                ),
            )
            timerRemoteView.setTextColor(
                R.id.timer_widget_ongoing_timer_name_b5,
                textColor,
            )
            timerRemoteView.setTextColor(
                R.id.timer_widget_ongoing_timer_time_b5,
                textColor,
            )
            timerRemoteView.setTextColor(
                R.id.timer_widget_ongoing_chronometer_b5,
                textColor,
            )
            timerRemoteView.setTextColor(
                R.id.timer_widget_ongoing_timer_end_time_b5,
                textColor,
            )
        }

        /**
         * Rows are the listed timers plus one preset row. For example, 6 timers returned with 5
         * listed gives 6 rows, while 20 returned with 18 listed gives 18 rows and no preset row.
         */
        override fun getCount(): Int {
            // With 20 timers the extra preset/add row is not shown
            if (mAllTimers.size == 20) {
                return mTimers.size
            }
            return mTimers.size + 1
        }

        /**
         * Ids are positions and hasStableIds reports false, so the host cannot follow a row across
         * reorders.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Returns whichever view root last held, which starts as the presets layout set in
         * onCreate.
         */
        override fun getLoadingView(): RemoteViews {
            return root
        }

        /**
         * Positions below mTimers.size map to timer rows, and the position right after them builds
         * the preset row; root is overwritten on every call.
         */
        override fun getViewAt(position: Int): RemoteViews {
            Log.secD(TAG, "getViewAt() + $position")
            root =
                if (position < mTimers.size) {
                    getTimerView(position)
                } else {
                    getPresetGridViewWithAddButton()
                }
            return root
        }

        /**
         * Matches the two kinds of view getViewAt returns: timer rows and the preset row.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * Gives the repository its context before the first query in onDataSetChanged and prepares
         * the initial loading view.
         */
        override fun onCreate() {
            Log.secD(TAG, "onCreate()")
            TimerDbRepo.getInstance().setContext(context)
            val loadingView = RemoteViews(context.packageName, R.layout.timer_subscreen_item_list_of_presets_b5)
            root = loadingView
        }

        /**
         * Reloads all three lists from the repository and the preset provider; a null timer result
         * becomes an empty list, which leaves a single row, the preset row.
         */
        override fun onDataSetChanged() {
            Log.secD(TAG, "onDataSetChanged()")
            mAllTimers = TimerDbRepo.getInstance().getTimersBySortOrder(context) ?: emptyList()
            mTimers =
                mAllTimers.filter { it.mTimerState != 4 }
            mPresets = TimerPresetItem.getAllPreset(context.contentResolver, null)
        }

        /**
         * Nothing is released.
         */
        override fun onDestroy() {
        }
    }

    /**
     * These fields live on the service class rather than on a factory, so every factory instance
     * reads and writes the same values.
     */
    companion object {
        private const val TAG = "TimerWidgetAdapterServiceB5"
        /**
         * The number of milliseconds subtracted from both bases and from the progress maximum in
         * getTimerView.
         */
        private const val SECOND_UNTIL_FINISHED = 50L
        var isDeleteAnimationPlaying: AnimationStates = AnimationStates.STOPPED
        var isStartAnimationPlaying: AnimationStates = AnimationStates.STOPPED
        /**
         * Compared with each row's timer id in getTimerView; the animation steps run only for the
         * matching row.
         */
        var animatingItemId = -1

        /**
         * Reads the last executed time, defaulting to "00:00:00" when the key is absent, and
         * splits it on ":"; the non-null assertion throws if getTimerSharedPref returns null.
         */
        private fun getLastExecutedTime(context: Context): List<String> {
            val sharedPreferences = context.getTimerSharedPref()!!

            val lastTimerExecuted =
                sharedPreferences.getString("timer_widget_last_timer_executed", "00:00:00").toString()
            return lastTimerExecuted.split(":")
        }
    }

    /**
     * Builds a new factory for each request, using the application context.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsService.RemoteViewsFactory {
        return TimerWidgetFactoryB5(applicationContext)
    }
}
