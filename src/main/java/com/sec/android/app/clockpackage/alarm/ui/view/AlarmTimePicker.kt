/*
 * Alarm time picker that restyles its columns and caps its measured size. Construction and every
 * configuration change run applyTextStyles and reload maxHeight and maxWidth from dimension
 * resources. onMeasure then reads those caps to clamp the height and width specs before handing
 * them to SeslTimePicker. Cover screens get a fixed height instead of the cap, and narrow
 * non-folder screens get a set layout width.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.picker.widget.SeslTimePicker
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.R
import java.util.Locale

class AlarmTimePicker(context: Context, attrs: AttributeSet?) : SeslTimePicker(context, attrs) {
    /**
     * Pixel caps read by onMeasure; they stay 0 only until the init block loads them from
     * resources.
     */
    private var maxHeight = 0
    private var maxWidth = 0
    /**
     * Sets a text size and a typeface for each key in textSizePairs, visiting the keys in map
     * insertion order 0, 3, 1, 2.
     */
    fun applyTextStyles() {
        val mainTextSize = resources.getInteger(R.integer.alarm_timepicker_main_text_size)
        val dividerSize = resources.getInteger(R.integer.alarm_timepicker_divider_size)
        val ampmTextSize = resources.getInteger(R.integer.alarm_timepicker_ampm_text_size)
        // Keys select the picker part: 0 and 1 the number columns, 2 the AM/PM column, 3 the divider
        val textSizePairs = mapOf(
            0 to mainTextSize.toFloat(),
            3 to dividerSize.toFloat(),
            1 to mainTextSize.toFloat(),
            2 to ampmTextSize.toFloat()
        )

        // Both typefaces use the same family at weight 600 for main text and weight 400 for sub
        // text; key 3 gets no sub text typeface.
        val mainNumTypeFace = Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 600, false)
        val subNumTypeFace = Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 400, false)
        for ((type, scale) in textSizePairs) {
            // A NoSuchMethodError from the size call is logged and swallowed, so the typefaces
            // below are still applied for that key.
            try {
                val language = Locale.getDefault().language
                // For the "my" and "ar" languages every size is scaled to 80%, so a size of 30
                // becomes 24.
                if (TextUtils.equals(language, "my") || TextUtils.equals(language, "ar")) {
                    delegate.setPickerTextSize(scale * 0.8f, type)
                } else {
                    delegate.setPickerTextSize(scale, type)
                }
            } catch (e: NoSuchMethodError) {
                ClockLog.error("AlarmListView", "NoSuchMethodError : $e")
            }
            when (type) {
                0 -> delegate.hourPicker.setTextTypeface(mainNumTypeFace)
                1 -> delegate.minutePicker.setTextTypeface(mainNumTypeFace)
                2 -> delegate.amPmPicker.setTextTypeface(mainNumTypeFace)
                3 -> delegate.divider.setTypeface(mainNumTypeFace)
                else -> delegate.minutePicker.setTextTypeface(mainNumTypeFace)
            }
            when (type) {
                0 -> delegate.hourPicker.setSubTextTypeface(subNumTypeFace)
                1 -> delegate.minutePicker.setSubTextTypeface(subNumTypeFace)
                2 -> delegate.amPmPicker.setSubTextTypeface(subNumTypeFace)
                3 -> {}
                else -> delegate.minutePicker.setSubTextTypeface(subNumTypeFace)
            }
        }
    }

    /**
     * Sizes and caps come from resources that can differ per configuration, so both are reloaded
     * here; the new caps take effect on the next measure pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTextStyles()
        maxHeight = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_max_height)
        maxWidth = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_max_width)
    }

    /**
     * Rewrites the specs and also edits the LinearLayout.LayoutParams in place; with null params
     * only the specs change, and params of another type make the cast throw ClassCastException.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val lp = layoutParams as LinearLayout.LayoutParams?
        var mHeightMeasureSpec = heightMeasureSpec
        // On a cover screen the height is forced with mode 1073741824, which is
        // MeasureSpec.EXACTLY, and weight 0 keeps the parent from stretching it.
        if (CommonUtil.isCoverScreen(context)) {
            val pickerHeight = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_cover_screen_height)
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(pickerHeight, 1073741824)
            lp?.height = pickerHeight
            lp?.weight = 0.0f
            minimumHeight = pickerHeight
        } else {
            // A height above maxHeight, for example 900 with a cap of 700, becomes AT_MOST 700
            // (Int.MIN_VALUE is the AT_MOST mode) and is also pinned as the minimum height;
            // smaller specs pass through and the minimum is reset to 0.
            if (MeasureSpec.getSize(mHeightMeasureSpec) > maxHeight) {
                mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, Int.MIN_VALUE)
                lp?.height = maxHeight
                lp?.weight = 0.0f
                minimumHeight = maxHeight
            } else {
                minimumHeight = 0
            }
        }

        var mWidthMeasureSpec = widthMeasureSpec
        // A maxWidth of -1 turns the width cap off; otherwise any wider spec is reduced to AT_MOST
        // maxWidth.
        if (MeasureSpec.getSize(mWidthMeasureSpec) > maxWidth && maxWidth != -1) {
            mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, Int.MIN_VALUE)
            lp?.width = maxWidth
        } else {
            val isFolderMode = DeviceUtils.isFolderMode(context)
            // Below 600dp smallest width and outside folder mode, only the layout width is set
            // from alarm_timepicker_width; the width spec is passed on unchanged.
            if (!isFolderMode && context.resources.configuration.smallestScreenWidthDp < 600) {
                // On compact non-desktop devices no wider than 360dp the width is cut to 0.611 of
                // the dimension, so 300px becomes 183px after truncation.
                val width = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_width) * 0.611
                lp?.width = if (!DeviceUtils.isDesktopMode(context.resources.configuration) && DeviceUtils.isCompactDevice()) {
                    val dm = context.resources.displayMetrics
                    if (dm.widthPixels / dm.density <= 360.0f) {
                        width.toInt()
                    } else {
                        resources.getDimensionPixelSize(R.dimen.alarm_timepicker_width)
                    }
                } else {
                    resources.getDimensionPixelSize(R.dimen.alarm_timepicker_width)
                }
                super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec)
                return
            } else {
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec)
    }

    /**
     * Runs after the super constructor, when resources are available; set5MinuteInterval(false) is
     * called only here.
     */
    init {
        applyTextStyles()
        maxHeight = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_max_height)
        maxWidth = resources.getDimensionPixelSize(R.dimen.alarm_timepicker_max_width)
        set5MinuteInterval(false)
    }
}
