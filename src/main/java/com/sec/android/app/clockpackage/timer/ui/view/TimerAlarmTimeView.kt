/*
 * Displays a timer alert time as six single-digit text views, tens and units for hours, minutes
 * and seconds, with two colon views between them and a leading minus view. initViews must run
 * first. It clears and inflates the layout, binds every field, sets the separators, fills the
 * digits through setTimeValues and then sizes the text. Later setTimeValues calls only rewrite
 * digits on views that are already bound. Digits and colons both take their size from the textSize
 * getter.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.timer.R
import java.util.Locale

class TimerAlarmTimeView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private var alertMinus: TextView? = null
    private var alertParent: LinearLayout? = null
    private var hmsColon: TextView? = null
    private var hourPostfix: TextView? = null
    private var hourPrefix: TextView? = null
    private var minutePostfix: TextView? = null
    private var minutePrefix: TextView? = null
    private var msColon: TextView? = null
    private var secondPostfix: TextView? = null
    private var secondPrefix: TextView? = null

    // Uses a larger size when high text contrast is enabled
    private val textSize: Float
        get() {
            val fontSize = resources.getDimensionPixelSize(R.dimen.timer_alert_hms_textview_number_textsize).toFloat()
            // The secure setting is read with default 0, so a missing value keeps the normal size.
            // Only the value 1 switches to the high-contrast dimension, and in that case the size
            // read above is not returned.
            if (Settings.Secure.getInt(context.contentResolver, "high_text_contrast_enabled", 0) == 1) {
                return resources.getDimensionPixelSize(R.dimen.timer_alert_hms_textview_number_textsize_high_contrast)
                    .toFloat()
            }
            return fontSize
        }

    /**
     * Colons get the plain textSize with no locale scaling, so under the "my" language code the
     * digits are 95% of the colon size. The size unit is pixels, which matches the
     * getDimensionPixelSize source.
     */
    private fun setColonSizeAndFontFromOpenTheme(tvArray: Array<TextView?>) {
        val fontSize = textSize
        tvArray.forEach { tv ->
            tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
    }

    private fun setTextSizeAndFontFromOpenTheme(tvArray: Array<TextView?>) {
        var fontSize = textSize
        if (TextUtils.equals(Locale.getDefault().language, "my")) {
            // Example: a 100px size becomes 95px when the default language code is "my".
            fontSize = (fontSize * 0.95).toFloat()
        }
        tvArray.forEach { tv ->
            tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        }
    }

    fun initViews(hour: Int, minute: Int, second: Int) {
        ClockLog.log("TimerAlarmTimeView", "init")
        // Clearing first lets initViews run again without stacking a second inflated layout on the
        // first, and the fields are then rebound to the new children.
        removeAllViewsInLayout()
        LayoutInflater.from(context).inflate(R.layout.timer_timeview_alert, this, true)
        alertParent = this.findViewById(R.id.timer_time_view_alert_parent) as LinearLayout?
        hourPrefix = this.findViewById(R.id.timer_hour_prefix) as TextView?
        hourPostfix = this.findViewById(R.id.timer_hour_postfix) as TextView?
        minutePrefix = this.findViewById(R.id.timer_minute_prefix) as TextView?
        minutePostfix = this.findViewById(R.id.timer_minute_postfix) as TextView?
        secondPrefix = this.findViewById(R.id.timer_second_prefix) as TextView?
        secondPostfix = this.findViewById(R.id.timer_second_postfix) as TextView?
        hmsColon = this.findViewById(R.id.timer_hms_colon) as TextView?
        msColon = this.findViewById(R.id.timer_ms_colon) as TextView?
        alertMinus = this.findViewById(R.id.timer_alert_minus) as TextView?
        if (DeviceUtils.isRtlLocale()) {
            alertParent?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        }
        val colon = AlarmDebugLog.getTimeSeparator(context)
        hmsColon?.text = colon
        msColon?.text = colon
        alertMinus?.text = "-"
        // This must come after all the findViewById calls, because setTimeValues writes through
        // the fields and quietly skips any that are still null.
        setTimeValues(hour, minute, second)
        val digitViews =
            arrayOf(hourPrefix, hourPostfix, minutePrefix, minutePostfix, secondPrefix, secondPostfix)
        val colonViews = arrayOf(hmsColon, msColon)
        setTextSizeAndFontFromOpenTheme(digitViews)
        setColonSizeAndFontFromOpenTheme(colonViews)
    }

    fun setTimeValues(hour: Int, minute: Int, second: Int) {
        // The minus view is made visible only when the second value is positive.
        if (second > 0) {
            alertMinus?.visibility = View.VISIBLE
        }
        if (DeviceUtils.isRtlLocale()) {
            hourPrefix?.gravity = GravityCompat.END
            minutePrefix?.gravity = GravityCompat.END
            secondPrefix?.gravity = GravityCompat.END
        }
        // Each value is split with integer division and remainder, so minute 47 gives "4" and "7",
        // and an hour of 125 would put "12" in the prefix view. Formatting with the default locale
        // lets the digits follow that locale's numerals.
        hourPrefix?.text = String.format(Locale.getDefault(), "%d", hour / 10)
        hourPostfix?.text = String.format(Locale.getDefault(), "%d", hour % 10)
        minutePrefix?.text = String.format(Locale.getDefault(), "%d", minute / 10)
        minutePostfix?.text = String.format(Locale.getDefault(), "%d", minute % 10)
        secondPrefix?.text = String.format(Locale.getDefault(), "%d", second / 10)
        secondPostfix?.text = String.format(Locale.getDefault(), "%d", second % 10)
    }
}
