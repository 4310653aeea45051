package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.sec.android.app.clockpackage.common.util.TimeSlot
import com.sec.android.app.clockpackage.common.view.TimerStopwatchBgView
import java.util.Calendar

/**
 * Helpers to create background Lottie animation views
 */
object BackgroundAnimationFactory {

    // Determine current time slot based on hour
    private fun getCurrentTimeSlot(): TimeSlot {
        // HOUR_OF_DAY is 0..23 in the default time zone. For example, 17:59 maps to AFTERNOON and
        // 18:00 maps to EVENING.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return when (hour) {
            in 0..5 -> TimeSlot.EARLY_MORNING
            in 6..11 -> TimeSlot.MORNING
            in 12..17 -> TimeSlot.AFTERNOON
            else -> TimeSlot.EVENING
        }
    }

    /***
     * Create Alarm Background View
     */
    fun createAlarmBgView(context: Context): LottieAnimationView {
        // The time slot is read once, when the view is created.
        val bgView: LottieAnimationView = AlarmBgView(context, timeSlot = getCurrentTimeSlot())
        return bgView
    }

    /**
     * Create Timer Background View
     */
    fun createTimerBgView(context: Context): View =
        TimerStopwatchBgView(context, null)


}
