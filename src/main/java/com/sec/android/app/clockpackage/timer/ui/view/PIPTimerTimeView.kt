/*
 * Shows a timer value as two-digit hours, minutes and seconds in a compact picture-in-picture
 * layout. The layout is inflated once and bound to fields; then font, text sizes and wrap-content
 * sizing are applied. Each tick goes through setPIPTimeTextView. It splits the milliseconds into
 * fields and sets visibility and anchoring of the hour, minute and second groups. It then writes
 * one digit per text view and rebuilds the spoken content description. The hour, minute and second
 * fields are shared between the tick path and the content description, and destroyView clears the
 * digit and colon views so later null-checked calls skip them.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.gone
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import java.util.Locale

class PIPTimerTimeView : TimerTimeView {
    /**
     * Assigned in every constructor before initViews runs, because initViews and everything it
     * calls read it.
     */
    private var mContext: Context
    /**
     * Minus sign shown in front of the digits; its visibility is driven only by the state passed
     * to setPIPTimeTextView, and its colour comes from a resource rather than setPipTextColor.
     */
    private var mPipTimerMinus: TextView? = null
    private var mPIPHourPrefix: TextView? = null
    private var mPIPHourPostfix: TextView? = null
    private var mPIPMinutePrefix: TextView? = null
    private var mPIPMinutePostfix: TextView? = null
    private var mPIPSecondPrefix: TextView? = null
    private var mPIPSecondPostfix: TextView? = null
    private var mPIPColonHMS: TextView? = null
    private var mPIPColonMS: TextView? = null
    private var mPIPHourBg: RelativeLayout? = null
    private var mPIPMinuteBg: RelativeLayout? = null
    private var mPIPSecondBg: RelativeLayout? = null
    private var mPIPTimeViewLayout: RelativeLayout? = null
    /**
     * Last computed hour, minute and second, written by setPIPTimeTextView and read afterwards by
     * setPIPTimeViewContentDescription.
     */
    private var mHour = 0
    private var mMinute = 0
    private var mSecond = 0

    constructor(context: Context) : super(context) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        initViews()
    }

    /**
     * Clearing children first keeps a repeated call from stacking a second copy of the layout.
     * Inflating with this view as root attaches the layout and returns this view, so the lookups
     * below search the whole inflated tree. The fields must be bound before setFontFromOpenTheme
     * and updatePIPLayout, which only act on non-null fields.
     */
    private fun initViews() {
        val inflater = mContext.getSystemService("layout_inflater") as LayoutInflater
        removeAllViews()
        val view: View? = inflater.inflate(R.layout.pip_timer_timeview_hms, this)
        if (view != null) {
            mPipTimerMinus = view.findViewById(R.id.pip_timer_minus)
            mPIPHourPrefix = view.findViewById(R.id.pip_timer_hour_prefix)
            mPIPHourPostfix = view.findViewById(R.id.pip_timer_hour_postfix)
            mPIPMinutePrefix = view.findViewById(R.id.pip_timer_minute_prefix)
            mPIPMinutePostfix = view.findViewById(R.id.pip_timer_minute_postfix)
            mPIPSecondPrefix = view.findViewById(R.id.pip_timer_second_prefix)
            mPIPSecondPostfix = view.findViewById(R.id.pip_timer_second_postfix)
            mPIPColonHMS = view.findViewById(R.id.pip_timer_hms_colon)
            mPIPColonMS = view.findViewById(R.id.pip_timer_ms_colon)
            mPIPHourBg = view.findViewById(R.id.pip_timer_hour_bg)
            mPIPMinuteBg = view.findViewById(R.id.pip_timer_minute_bg)
            mPIPSecondBg = view.findViewById(R.id.pip_timer_second_bg)
            mPIPTimeViewLayout = view.findViewById(R.id.pip_timer_timeview_layout)
        }
        val hourPrefix: TextView? = mPIPHourPrefix
        if (hourPrefix != null) {
            hourPrefix.semSetHoverPopupType(0)
        }
        val hourPostfix: TextView? = mPIPHourPostfix
        if (hourPostfix != null) {
            hourPostfix.semSetHoverPopupType(0)
        }
        val minutePrefix: TextView? = mPIPMinutePrefix
        if (minutePrefix != null) {
            minutePrefix.semSetHoverPopupType(0)
        }
        val minutePostfix: TextView? = mPIPMinutePostfix
        if (minutePostfix != null) {
            minutePostfix.semSetHoverPopupType(0)
        }
        val secondPrefix: TextView? = mPIPSecondPrefix
        if (secondPrefix != null) {
            secondPrefix.semSetHoverPopupType(0)
        }
        val secondPostfix: TextView? = mPIPSecondPostfix
        if (secondPostfix != null) {
            secondPostfix.semSetHoverPopupType(0)
        }
        val colonHMS: TextView? = mPIPColonHMS
        if (colonHMS != null) {
            colonHMS.semSetHoverPopupType(0)
        }
        val colonMS: TextView? = mPIPColonMS
        if (colonMS != null) {
            colonMS.semSetHoverPopupType(0)
        }
        // Both colons get the separator text from StringProcessingUtils.getTimeSeparatorText
        // rather than a fixed character.
        val timeSeparator: String =
            StringProcessingUtils.getTimeSeparatorText(mContext)
        val colonHMSText: TextView? = mPIPColonHMS
        if (colonHMSText != null) {
            colonHMSText.setText(timeSeparator)
        }
        val colonMSText: TextView? = mPIPColonMS
        if (colonMSText != null) {
            colonMSText.setText(timeSeparator)
        }
        setFontFromOpenTheme()
        updatePIPLayout()
    }

    /**
     * Only replaces the typeface when the system font style is not the default. Every digit and
     * colon view gets the same font path; the minus view is left alone.
     */
    private fun setFontFromOpenTheme() {
        if (!Typeface.semIsDefaultFontStyle()) {
            val fontPathForTime = ClockUtilsBase.getFontForTime(
                mContext, 3
            )
            TimerUtils.setFontFromOpenThemeTypeface(mPIPHourPrefix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPHourPostfix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPMinutePrefix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPMinutePostfix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPSecondPrefix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPSecondPostfix, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPColonHMS, fontPathForTime)
            TimerUtils.setFontFromOpenThemeTypeface(mPIPColonMS, fontPathForTime)
        }
    }

    /**
     * The hour part is left out when it is zero. For example, 0 h 1 m 6 s gives "1 <minute> 6
     * <second>" using the localized unit strings, while 2 h 0 m 5 s gives "2 <hour> 0 <minute> 5
     * <second>".
     */
    private fun setPIPTimeViewContentDescription() {
        val resources: Resources = mContext.resources
        val stringBuilder = StringBuilder()
        if (mHour != 0) {
            stringBuilder.append(mHour)
            stringBuilder.append(" ")
            stringBuilder.append(resources.getString(R.string.timer_hour))
            stringBuilder.append(" ")
        }
        stringBuilder.append(mMinute)
        stringBuilder.append(" ")
        stringBuilder.append(resources.getString(R.string.timer_minute))
        stringBuilder.append(" ")
        stringBuilder.append(mSecond)
        stringBuilder.append(" ")
        stringBuilder.append(resources.getString(R.string.timer_second))
        contentDescription = stringBuilder.toString()
    }

    /**
     * Takes time in milliseconds. In any state other than 4, a partial second is rounded up and
     * the minus view is hidden. For example, 65300 ms gives 300 ms left over, is rounded to 66000,
     * and displays 00:01:06. In state 4 no rounding happens: 65300 shows 01:05, and the minus view
     * is made visible only when time exceeds 1000 ms. At 1000 ms or less, the minus view keeps
     * whatever visibility it already had.
     */
    fun setPIPTimeTextView(time: Long, state: Int) {
        var roundedTime = time
        val mTimeMilliSecond = (time % 1000).toInt()
        if (state != 4) {
            // Round up to the next whole second while counting down
            if (mTimeMilliSecond > 0) {
                roundedTime += 1000 - mTimeMilliSecond
            }
            val minusView: TextView? = mPipTimerMinus
            if (minusView != null) {
                minusView.gone()
            }
        } else {
            if (time > 1000L) {
                val minusView: TextView? = mPipTimerMinus
                if (minusView != null) {
                    minusView.visible()
                }
            }
        }
        val minusView: TextView? = mPipTimerMinus
        if (minusView != null) {
            minusView.setTextColor(mContext.getColor(R.color.mini_pip_timer_time_textcolor))
        }
        // Fields come from the rounded value: 3723000 ms gives 1 h, 2 m, 3 s. Each field uses
        // integer division, so the minute and second fields stay within 0..59.
        mHour = (roundedTime / 3600000L).toInt()
        mMinute = (roundedTime % 3600000L / 60000L).toInt()
        mSecond = (roundedTime % 60000L / 1000L).toInt()
        // In state 4, any time under 500 ms pins the seconds field to 0, including negative times,
        // which would otherwise give a negative second.
        if (state == 4 && time < 500L) {
            mSecond = 0
        }
        // Clamps the display to 99:59:59 at or above this threshold, so the hour never needs a
        // third digit. For example, 360000000 ms would otherwise give hour 100.
        if (roundedTime >= 359999990L) {
            mHour = 99
            mMinute = 59
            mSecond = 59
        }
        // Visibility and anchoring are settled before digits are written, so a zero hour hides its
        // group in the same update that fills the minutes.
        initPIPTimeViewVisibility(mHour)
        setPIPTimeToView(mPIPHourPrefix, mPIPHourPostfix, mHour)
        setPIPTimeToView(mPIPMinutePrefix, mPIPMinutePostfix, mMinute)
        setPIPTimeToView(mPIPSecondPrefix, mPIPSecondPostfix, mSecond)
        updatePIPTimeView()
        setPIPTimeViewContentDescription()
    }

    /**
     * Replaces the time layout's parameters with fresh wrap-content LinearLayout parameters on
     * every tick, which drops any margins or rules previously set on that layout.
     */
    private fun updatePIPTimeView() {
        val layoutParams: ViewGroup.LayoutParams =
            LinearLayout.LayoutParams(-2, -2)
        val relativeLayout: RelativeLayout? = mPIPTimeViewLayout
        if (relativeLayout != null) {
            relativeLayout.layoutParams = layoutParams
        }
    }

    /**
     * Colours the digits and both colons only; the minus view keeps the colour set in
     * setPIPTimeTextView.
     */
    fun setPipTextColor(textColor: Int) {
        val hourPrefix: TextView? = mPIPHourPrefix
        if (hourPrefix != null) {
            hourPrefix.setTextColor(textColor)
        }
        val hourPostfix: TextView? = mPIPHourPostfix
        if (hourPostfix != null) {
            hourPostfix.setTextColor(textColor)
        }
        val minutePrefix: TextView? = mPIPMinutePrefix
        if (minutePrefix != null) {
            minutePrefix.setTextColor(textColor)
        }
        val minutePostfix: TextView? = mPIPMinutePostfix
        if (minutePostfix != null) {
            minutePostfix.setTextColor(textColor)
        }
        val secondPrefix: TextView? = mPIPSecondPrefix
        if (secondPrefix != null) {
            secondPrefix.setTextColor(textColor)
        }
        val secondPostfix: TextView? = mPIPSecondPostfix
        if (secondPostfix != null) {
            secondPostfix.setTextColor(textColor)
        }
        val colonHMS: TextView? = mPIPColonHMS
        if (colonHMS != null) {
            colonHMS.setTextColor(textColor)
        }
        val colonMS: TextView? = mPIPColonMS
        if (colonMS != null) {
            colonMS.setTextColor(textColor)
        }
    }

    /**
     * The text view's parameters must be RelativeLayout parameters, or the cast throws. Size and
     * height become wrap-content (-2). The text size is picked from four dimensions: normal or
     * finished, each with a high-contrast variant that takes precedence when high text contrast is
     * on.
     */
    private fun setPIPTimeLayout(textView: TextView?, isFinishedState: Boolean = false) {
        if (textView != null) {
            val layoutParams: ViewGroup.LayoutParams? =
                textView.getLayoutParams() as RelativeLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.width = -2
            }
            if (layoutParams != null) {
                layoutParams.height = -2
            }
            var fontSize = if (isFinishedState) mContext.getResources()
                .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize_finished_state).toFloat() else mContext.getResources()
                .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize)
                .toFloat()
            if (StateUtilsBase.isHighTextContrastEnabled(mContext)) {
                fontSize = if (isFinishedState) mContext.getResources()
                    .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize_high_contrast_finished_state)
                    .toFloat() else mContext.getResources()
                    .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize_high_contrast)
                    .toFloat()
            }
            // For the "my" language code the size is cut to 80% and truncated to whole pixels: 50
            // px becomes 40 and 47 px becomes 37.
            if (TextUtils.equals(Locale.getDefault().language, "my")) {
                fontSize = (fontSize * 0.8).toInt().toFloat()
            }
            // Unit 0 is raw pixels, matching the pixel sizes read from the dimension resources.
            textView.setTextSize(0, fontSize)
        }
    }

    /**
     * Same steps as setPIPTimeLayout but starts from the colon dimensions; the high-contrast
     * branch reads the same dimension names as the digit path.
     */
    private fun setPIPColonLayout(textView: TextView?, isFinishedState: Boolean = false) {
        if (textView != null) {
            val layoutParams: ViewGroup.LayoutParams? =
                textView.getLayoutParams() as RelativeLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.width = -2
            }
            if (layoutParams != null) {
                layoutParams.height = -2
            }
            var fontSize = if (isFinishedState) mContext.getResources()
                .getDimensionPixelSize(R.dimen.timer_common_hms_textview_colon_pip_textsize_finished_state).toFloat() else mContext.getResources()
                .getDimensionPixelSize(R.dimen.timer_common_hms_textview_colon_pip_textsize)
                .toFloat()
            if (StateUtilsBase.isHighTextContrastEnabled(mContext)) {
                fontSize = if (isFinishedState) mContext.getResources()
                    .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize_high_contrast_finished_state)
                    .toFloat() else mContext.getResources()
                    .getDimensionPixelSize(R.dimen.timer_common_hms_textview_time_pip_textsize_high_contrast)
                    .toFloat()
            }
            if (TextUtils.equals(Locale.getDefault().language, "my")) {
                fontSize = (fontSize * 0.8).toInt().toFloat()
            }
            textView.setTextSize(0, fontSize)
        }
    }

    /**
     * Only switches the background's width and height to wrap-content; the parent must use
     * RelativeLayout parameters for the cast to succeed.
     */
    private fun setPIPBackgroundLayout(relativeLayout: RelativeLayout?) {
        if (relativeLayout != null) {
            val layoutParams: RelativeLayout.LayoutParams? =
                relativeLayout.getLayoutParams() as RelativeLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.width = -2
            }
            if (layoutParams != null) {
                layoutParams.height = -2
            }
        }
    }

    /**
     * Public and rerunnable. Every pass reads the high-contrast setting and the default locale
     * again, and always uses the non-finished sizes. The backgrounds are looked up by id here
     * instead of through the stored fields.
     */
    fun updatePIPLayout() {
        setPIPTimeLayout(mPIPHourPrefix, false)
        setPIPTimeLayout(mPIPHourPostfix, false)
        setPIPTimeLayout(mPIPMinutePrefix, false)
        setPIPTimeLayout(mPIPMinutePostfix, false)
        setPIPTimeLayout(mPIPSecondPrefix, false)
        setPIPTimeLayout(mPIPSecondPostfix, false)
        setPIPColonLayout(mPIPColonHMS, false)
        setPIPColonLayout(mPIPColonMS, false)
        setPIPBackgroundLayout(findViewById(R.id.pip_timer_hour_bg))
        setPIPBackgroundLayout(findViewById(R.id.pip_timer_minute_bg))
        setPIPBackgroundLayout(findViewById(R.id.pip_timer_second_bg))
    }

    /**
     * Splits a two-digit value across the prefix and postfix views: 47 gives 4 and 7, 5 gives 0
     * and 5, and the clamped hour 99 gives 9 and 9.
     */
    private fun setPIPTimeToView(pre: TextView?, post: TextView?, number: Int) {
        if (pre != null) {
            setPIPNumber(pre, (number / 10))
        }
        if (post != null) {
            setPIPNumber(post, (number % 10))
        }
    }

    /**
     * If StringProcessingUtils.toDigitString throws ArrayIndexOutOfBoundsException, the error is
     * logged and the view keeps its previous text.
     */
    private fun setPIPNumber(view: TextView?, digit: Int) {
        if (view != null) {
            try {
                view.setText(StringProcessingUtils.toDigitString(digit))
            } catch (e: ArrayIndexOutOfBoundsException) {
                Log.secE("PIPTimerTimeView", "Exception : $e")
            }
        }
    }

    /**
     * Clears the digit and colon fields and detaches the inflated children. The minus view,
     * background and time layout fields are not cleared.
     */
    override fun destroyView() {
        mPIPHourPrefix = null
        mPIPHourPostfix = null
        mPIPMinutePrefix = null
        mPIPMinutePostfix = null
        mPIPSecondPrefix = null
        mPIPSecondPostfix = null
        mPIPColonHMS = null
        mPIPColonMS = null
        removeAllViews()
    }

    /**
     * A non-zero hour shows the hour colon, background and both digits. A zero hour sets them to
     * gone, so a time like 0:05:09 shows only 05:09. A zero width on the hour prefix after it
     * becomes visible means it has not been laid out yet, so its size is applied again.
     */
    private fun initPIPHourViewVisibility(hour: Int) {
        if (hour != 0) {
            val colonHMS: TextView? = mPIPColonHMS
            if (colonHMS != null) {
                colonHMS.visible()
            }
            val hourBg: RelativeLayout? = mPIPHourBg
            if (hourBg != null) {
                hourBg.visible()
            }
            val hourPostfix: TextView? = mPIPHourPostfix
            if (hourPostfix != null) {
                hourPostfix.visible()
            }
            val hourPrefix: TextView? = mPIPHourPrefix
            if (hourPrefix != null) {
                hourPrefix.visible()
            }
            val measuredHourPrefix: TextView? = mPIPHourPrefix
            if (measuredHourPrefix != null && measuredHourPrefix.getWidth() == 0) {
                setPIPTimeLayout(mPIPHourPrefix, false)
                return
            }
            return
        }
        val colonHMS: TextView? = mPIPColonHMS
        if (colonHMS != null) {
            colonHMS.gone()
        }
        val hourBg: RelativeLayout? = mPIPHourBg
        if (hourBg != null) {
            hourBg.gone()
        }
        val hourPostfix: TextView? = mPIPHourPostfix
        if (hourPostfix != null) {
            hourPostfix.gone()
        }
        val hourPrefix: TextView? = mPIPHourPrefix
        if (hourPrefix != null) {
            hourPrefix.gone()
        }
    }

    /**
     * Minutes are always shown. Any minute digit whose width is still zero is resized, and the
     * minute background is reset to wrap-content on every tick.
     */
    private fun initPIPMinuteViewVisibility() {
        val colonMS: TextView? = mPIPColonMS
        if (colonMS != null) {
            colonMS.visible()
        }
        val minuteBg: RelativeLayout? = mPIPMinuteBg
        if (minuteBg != null) {
            minuteBg.visible()
        }
        val minutePostfix: TextView? = mPIPMinutePostfix
        if (minutePostfix != null) {
            minutePostfix.visible()
        }
        val measuredMinutePostfix: TextView? = mPIPMinutePostfix
        if (measuredMinutePostfix != null && measuredMinutePostfix.getWidth() == 0) {
            setPIPTimeLayout(mPIPMinutePostfix, false)
        }
        val minuteBgView: RelativeLayout? = findViewById(R.id.pip_timer_minute_bg)
        setPIPBackgroundLayout(minuteBgView)
        val minutePrefix: TextView? = mPIPMinutePrefix
        if (minutePrefix != null) {
            minutePrefix.visible()
        }
        val measuredMinutePrefix: TextView? = mPIPMinutePrefix
        if (measuredMinutePrefix != null && measuredMinutePrefix.getWidth() == 0) {
            setPIPTimeLayout(mPIPMinutePrefix, false)
        }
    }

    /**
     * Seconds are always shown. Unlike the other groups, this assumes the second prefix is
     * non-null when its width is checked.
     */
    private fun initPIPSecondViewVisibility() {
        val colonMS: TextView? = mPIPColonMS
        if (colonMS != null) {
            colonMS.visible()
        }
        val secondBg: RelativeLayout? = mPIPSecondBg
        if (secondBg != null) {
            secondBg.visible()
        }
        val secondPostfix: TextView? = mPIPSecondPostfix
        if (secondPostfix != null) {
            secondPostfix.visible()
        }
        val secondPrefix: TextView? = mPIPSecondPrefix
        if (secondPrefix != null) {
            secondPrefix.visible()
        }
        val measuredSecondPrefix: TextView? = mPIPSecondPrefix
        if (measuredSecondPrefix!!.getWidth() == 0) {
            setPIPTimeLayout(mPIPSecondPrefix, false)
        }
    }

    /**
     * Runs the three visibility passes, then anchors the minute background to the right of the
     * hour colon and the second background to the right of the minute colon, using rule 1, which
     * is RelativeLayout.RIGHT_OF. The rules are re-added on every tick, and the resulting layouts
     * are stored back into their fields.
     */
    private fun initPIPTimeViewVisibility(hour: Int) {
        initPIPHourViewVisibility(hour)
        initPIPMinuteViewVisibility()
        initPIPSecondViewVisibility()
        var minuteBg: RelativeLayout? = mPIPMinuteBg
        var updatedSecondBg: RelativeLayout? = null
        if (minuteBg != null) {
            val layoutParams: ViewGroup.LayoutParams = minuteBg.getLayoutParams()
            val minuteParams: RelativeLayout.LayoutParams =
                layoutParams as RelativeLayout.LayoutParams
            minuteParams.addRule(1, R.id.pip_timer_hms_colon)
            minuteBg.setLayoutParams(minuteParams)
        } else {
            minuteBg = null
        }
        mPIPMinuteBg = minuteBg
        val secondBg: RelativeLayout? = mPIPSecondBg
        if (secondBg != null) {
            val layoutParams: ViewGroup.LayoutParams = secondBg.getLayoutParams()
            val secondParams: RelativeLayout.LayoutParams =
                layoutParams as RelativeLayout.LayoutParams
            secondParams.addRule(1, R.id.pip_timer_ms_colon)
            secondBg.setLayoutParams(secondParams)
            updatedSecondBg = secondBg
        }
        mPIPSecondBg = updatedSecondBg
    }

    companion object {
        private const val TAG = "PIPTimerTimeView"
    }
}
