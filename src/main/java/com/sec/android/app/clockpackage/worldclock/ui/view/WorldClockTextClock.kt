/*
 * Displays the current time in a chosen time zone as TextView text, using either a 12-hour or a
 * 24-hour pattern. The constructor reads both patterns and the zone from XML attributes, and fills
 * any missing pattern with a locale-generated default. It then builds a Calendar for the zone and
 * selects the pattern from the system 24-hour setting. The text is written only when
 * set24HourModeEnabled or setTimeZone is called, and each call stamps the current time.
 */
package com.sec.android.app.clockpackage.worldclock.ui.view

import android.content.Context
import android.icu.text.DateTimePatternGenerator
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import java.util.Calendar
import java.util.TimeZone

/**
 * TextClock can display a digital clock whose time zone can be set with
 * [setTimeZone]. It can handle 12/24 hour display.
 */
class WorldClockTextClock(
    context: Context,
    attrs: AttributeSet?,
) : TextView(context, attrs, 0, 0) {
    /**
     * Returns the timezone currently used to display the time.
     */
    var timeZoneId: String? = null
    /**
     * Holds the active pattern chosen by updateFormat; both public setters format with it.
     */
    private var format: CharSequence? = null
    private var format12Hour: CharSequence? = null
    private var format24Hour: CharSequence? = null

    private var calendar: Calendar? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.WorldClockTextClock,
            0,
            0,
        ).apply {
            try {
                format12Hour = getText(R.styleable.WorldClockTextClock_format12Hour)
                format24Hour = getText(R.styleable.WorldClockTextClock_format24Hour)
                timeZoneId = getString(R.styleable.WorldClockTextClock_timeZone)
            } finally {
                recycle()
            }
        }

        // A missing XML pattern is replaced with the locale's best hour-minute pattern: the "hm"
        // skeleton for 12-hour and "Hm" for 24-hour.
        if (format12Hour == null) {
            format12Hour = bestPattern("hm")
        }
        if (format24Hour == null) {
            format24Hour = bestPattern("Hm")
        }

        // A null zone ID uses the device default zone. An unknown ID falls back to GMT, as
        // TimeZone.getTimeZone does.
        calendar = timeZoneId?.let { Calendar.getInstance(TimeZone.getTimeZone(it)) } ?: Calendar.getInstance()

        // init itself sets no text; it only chooses the pattern.
        updateFormat(DateFormat.is24HourFormat(context))
    }

    private fun updateFormat(is24Hours: Boolean) {
        // Tries the requested pattern first, then the other one, then a freshly generated pattern
        // for the requested mode.
        format =
            (if (is24Hours) format24Hour else format12Hour)
                ?: ((if (is24Hours) format12Hour else format24Hour) ?: bestPattern(if (is24Hours) "Hm" else "hm"))
    }

    private fun bestPattern(base: String) =
        DateTimePatternGenerator
            .getInstance(
                context.resources.configuration.locale,
            ).getBestPattern(base)

    @Suppress("unused")
    fun set24HourModeEnabled(is24HourModeEnabled: Boolean) {
        updateFormat(is24HourModeEnabled)
        // The calendar is re-stamped with the current time before formatting, so the text shows
        // the moment of this call in the calendar's zone.
        calendar!!.setTimeInMillis(System.currentTimeMillis())
        setText(DateFormat.format(format, calendar))
    }

    @Suppress("unused")
    fun setTimeZone(timeZone: String?) {
        // The current 12/24-hour pattern is kept; the system setting is not read again here.
        timeZoneId = timeZone
        calendar = timeZoneId?.let { Calendar.getInstance(TimeZone.getTimeZone(it)) } ?: Calendar.getInstance()
        calendar!!.setTimeInMillis(System.currentTimeMillis())
        setText(DateFormat.format(format, calendar))
    }
}
