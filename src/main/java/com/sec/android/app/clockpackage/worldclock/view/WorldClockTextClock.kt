/*
 * Text view that shows the current time in a chosen time zone, using a 12- or 24-hour pattern.
 * Patterns and zone come from XML attributes or setters, and missing patterns are filled from the
 * locale's best ICU pattern. The text does not update by itself: it is written only when
 * refreshTime, set24HourModeEnabled or setTimeZone is called, so a caller must drive the refresh.
 */
package com.sec.android.app.clockpackage.worldclock.view

import android.content.Context
import android.icu.text.DateTimePatternGenerator
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.TextView

import com.sec.android.app.clockpackage.worldclock.R

import java.util.Calendar
import java.util.TimeZone

class WorldClockTextClock : TextView {
    private var mTimeZone: String? = null
    private var mTime: Calendar? = null

    private var mFormat: CharSequence? = null
    private var mFormat12: CharSequence? = null
    private var mFormat24: CharSequence? = null

    constructor(context: Context) : super(context) {
        init()
    }
    /**
     * Delegates to the four-argument constructor so that styled attributes are read before init.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WorldClockTextClock, defStyleAttr, defStyleRes)
        try {
            mFormat12 = typedArray.getText(R.styleable.WorldClockTextClock_format12Hour)
            mFormat24 = typedArray.getText(R.styleable.WorldClockTextClock_format24Hour)
            mTimeZone = typedArray.getString(R.styleable.WorldClockTextClock_timeZone)
        } finally {
            typedArray.recycle()
        }
        init()
    }

    private fun chooseFormat(format24Requested: Boolean) {
        mFormat = if (format24Requested) {
            // Prefers the requested form, then the other form, then a pattern for the locale.
            mFormat24 ?: mFormat12 ?: getBestDateTimePattern("Hm")
        } else {
            mFormat12 ?: mFormat24 ?: getBestDateTimePattern("hm")
        }
    }

    private fun createTime(timeZone: String?) {
        mTime = if (timeZone != null) {
            // An unrecognised zone ID yields GMT from TimeZone.getTimeZone, while a null ID uses
            // the device default zone.
            Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            Calendar.getInstance()
        }
    }

    /**
     * Returns the best pattern for the given skeleton in the current locale.
     */
    private fun getBestDateTimePattern(skeleton: String): String {
        val dtpg = DateTimePatternGenerator.getInstance(context.resources.configuration.locale)
        return dtpg.getBestPattern(skeleton)
    }

    private fun init() {
        // Fills only the missing patterns, so XML values take precedence; this runs before
        // chooseFormat, which relies on these fields.
        if (mFormat12 == null) {
            mFormat12 = getBestDateTimePattern("hm")
        }
        if (mFormat24 == null) {
            mFormat24 = getBestDateTimePattern("Hm")
        }

        createTime(mTimeZone)
        chooseFormat(DateFormat.is24HourFormat(context))
    }

    private fun onTimeChanged() {
        // init sets mTime in every constructor, so the non-null assertion holds.
        mTime!!.setTimeInMillis(System.currentTimeMillis())
        this.text = DateFormat.format(mFormat, mTime)
    }

    fun refreshTime() {
        onTimeChanged()
    }

    fun set24HourModeEnabled(is24Hour: Boolean) {
        chooseFormat(is24Hour)
        onTimeChanged()
    }

    fun setTimeZone(timeZone: String?) {
        mTimeZone = timeZone
        createTime(timeZone)
        onTimeChanged()
    }
}
