/*
 * Builds the three clock-layout descriptions used to draw alarm background previews, and holds the
 * chosen layout index as observable state. updateList makes one ClockData per layout from font,
 * format-string and dimension resource ids. It picks each id by whether the B5 preview or
 * cover-screen variant is wanted and, for the third layout, by whether the default locale's
 * language is Arabic. Three lists are built when the ViewModel is constructed, and callers index
 * them by layout number, so list order is the layout numbering.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.graphics.Typeface
import android.view.Gravity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData

import java.util.Locale

class ClockViewModel : ViewModel() {

    /**
     * Starts at 0; updateClockDataItem passes a new value to it.
     */
    var layoutId: MutableLiveData<Int> = MutableLiveData(0)

    @JvmField
    var clockList = updateList(false)

    /**
     * The same three layouts, built with B5 resources but without the cover-screen overrides.
     */
    val clockListB5 = updateList(true)

    /**
     * Where a choice tests the cover flag, that test comes before isB5Preview, so the cover ids
     * win. Choices that never test it fall back to the B5 ids.
     */
    val clockListB5CoverPreview = updateList(true, true)

    fun updateClockDataItem(layoutId: Int) {
        this.layoutId.setValue(layoutId)
    }

    var alarmName: String? = null

    var alarmTime: Long? = null

    /**
     * Returns a new list on every call, always holding exactly three entries in layout order.
     * Resource ids are chosen by cover screen first, then B5 preview, then Arabic language, then
     * the default. For example, updateList(true, true) takes layout 3's time size from the
     * cover-preview dimen. updateList(false) under an Arabic locale takes the _ar dimen.
     */
    fun updateList(isB5Preview: Boolean, isAppRunningOnCoverScreen: Boolean = false): ArrayList<ClockData> {
        // Only the language code is compared, so "ar" with any country matches. The locale is read
        // once per call, so lists already built keep their old choice after a locale change until
        // updateList runs again.
        val isSystemLanguageArabic = Locale.getDefault().language == "ar"
        // This is a var because layout 3 reassigns it further down. Layout 1 takes the value set
        // here, and layout 2 ignores it and names its own font.
        var timeFontFamily = R.font.one_ui_clock_default_num_medium_semi_rounded
        // Weight 400 is the normal weight in Typeface.create(Typeface, int, boolean). The false
        // argument there turns italic off.
        val timeFontWeight = 400
        val timeFontFamilyVariant = "sec"

        if (isB5Preview) {
            timeFontFamily = R.font.newsecnum600semibold
        }

        // Each layout gets its own Typeface object. All three are built the same way: the "sec"
        // family in NORMAL style, then set to weight 400.
        val clockDefaultTimeTypeface = Typeface.create(
            Typeface.create(timeFontFamilyVariant, Typeface.NORMAL),
            timeFontWeight, false
        )

        val clockMonoTimeTypeface = Typeface.create(
            Typeface.create(timeFontFamilyVariant, Typeface.NORMAL),
            timeFontWeight, false
        )

        val clockRegularTimeTypeface = Typeface.create(
            Typeface.create(timeFontFamilyVariant, Typeface.NORMAL),
            timeFontWeight, false
        )

        // Layouts 1 and 2 use these colon formats; layout 3 switches to the variants without a
        // colon.
        val timeFormat12Hr = R.string.main_widget_12_hours_format
        var timeFormat24Hr = R.string.clock_24_hours_format_clock_panel_alarm_bg
        // The cover screen takes the cover B5 size, otherwise a B5 preview takes the B5 size,
        // otherwise the plain layout-1 size is used.
        val alarmTimeSize1 = if (isAppRunningOnCoverScreen) {
            R.dimen.clock_panel_cover_alarm_time_text_size_full_layout1_b5
        } else if (isB5Preview) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout1_b5
        } else {
            R.dimen.clock_panel_alarm_time_text_size_full_layout1
        }
        // Name size and event-date size for layout 1 ignore the cover flag. Layout 3 reuses the
        // same "1_3" ids.
        val alarmNameSize1 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_text_size_full_layout1_3_b5
        } else {
            R.dimen.clock_panel_alarm_name_text_size_full_layout1_3
        }
        val currentDateSize1 = if (isB5Preview) {
            R.dimen.clock_panel_calendar_event_text_size_full_layout1_3_b5
        } else {
            R.dimen.clock_panel_calendar_event_text_size_full_layout1_3
        }
        val dateSize1 = if (isAppRunningOnCoverScreen) {
            R.dimen.alarm_current_date_text_size_time_centric_or_default_b5_cover_preview
        } else if (isB5Preview) {
            R.dimen.alarm_current_date_text_size_time_centric_or_default_b5_preview
        } else {
            R.dimen.alarm_current_date_text_size_default
        }
        // In B5 preview, the time and date paddings share one common margin id.
        val alarmTimeVerticalPadding1 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else {
            R.dimen.clock_panel_alarm_time_text_margin_top_layout1
        }
        val dateVerticalPadding1 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else {
            R.dimen.clock_panel_alarm_date_text_margin_top_layout1
        }
        val alarmNameVerticalPadding1 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_margin_top_b5
        } else {
            R.dimen.clock_panel_alarm_name_text_margin_top_layout1
        }
        // The layout-1 width stays the same for every flag combination.
        val alarmTimeWidth1 = R.dimen.clock_panel_alarm_time_width_full_layout1

        // Minute and AM/PM gravity are not passed here, so layout 1 takes ClockData's defaults for
        // them.
        val clockData1 = ClockData(
            isB5 = isB5Preview,
            dateTimeLayoutMeasuredWidth = alarmTimeWidth1,
            clockTimeTypeface = clockDefaultTimeTypeface,
            clockTimeTypefaceStr = timeFontFamily,
            hour12 = timeFormat12Hr,
            hour24 = timeFormat24Hr,
            timeTextGravity = Gravity.CENTER_HORIZONTAL,
            alarmTimeVerticalPadding = alarmTimeVerticalPadding1,
            dateVerticalPadding = dateVerticalPadding1,
            alarmNameVerticalPadding = alarmNameVerticalPadding1,
            alarmTimeTextSize = alarmTimeSize1,
            alarmNameTextSize = alarmNameSize1,
            currentDateTextSize = dateSize1,
            currentDateOfEventTextSize = currentDateSize1,
            hourGravity = 4
        )

        val timeFormat12Hr2 = R.string.main_widget_12_hours_format
        var timeFormat24Hr2 = R.string.clock_24_hours_format_clock_panel_alarm_bg
        // For layout 2, the time size and the name size both have their own cover-screen ids.
        val alarmTimeSize2 = if (isAppRunningOnCoverScreen) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout2_b5_cover
        } else if (isB5Preview) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout2_b5
        } else {
            R.dimen.clock_panel_alarm_time_text_size_full_layout2
        }
        val alarmNameSize2 = if (isAppRunningOnCoverScreen) {
            R.dimen.clock_panel_alarm_name_text_size_full_layout2_b5_cover
        } else if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_text_size_full_layout2_b5
        } else {
            R.dimen.clock_panel_alarm_name_text_size_full_layout2
        }
        val dateOfEventSize2 = if (isB5Preview) {
            R.dimen.clock_panel_calendar_event_text_size_full_layout2_b5
        } else {
            R.dimen.clock_panel_calendar_event_text_size_full_layout2
        }
        // Layout 2's date sizes come from a different set of dimens than layouts 1 and 3 use.
        val dateSize2 = if (isAppRunningOnCoverScreen) {
            R.dimen.alarm_current_date_cover_text_size
        } else if (isB5Preview) {
            R.dimen.alarm_current_date_text_size
        } else {
            R.dimen.clock_panel_current_date_text_size_full_layout1
        }
        val alarmTimeVerticalPadding2 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else {
            R.dimen.clock_panel_alarm_time_text_margin_top_layout2
        }
        val dateVerticalPadding2 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else {
            R.dimen.clock_panel_alarm_date_text_margin_top_layout2
        }
        val alarmNameVerticalPadding2 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_margin_top_b5
        } else {
            R.dimen.clock_panel_alarm_name_text_margin_top_layout2
        }
        val timeLayoutWidth2 = R.dimen.clock_panel_alarm_time_width_full_layout2

        // Layout 2 always uses the default semi-rounded font resource, even in B5 preview. Its
        // text starts at the leading edge rather than the centre.
        val clockData2 = ClockData(
            isB5 = isB5Preview, dateTimeLayoutMeasuredWidth = timeLayoutWidth2,
            clockTimeTypeface = clockMonoTimeTypeface,
            clockTimeTypefaceStr = R.font.one_ui_clock_default_num_medium_semi_rounded,
            hour12 = timeFormat12Hr2, hour24 = timeFormat24Hr2,
            timeTextGravity = Gravity.START,
            alarmTimeVerticalPadding = alarmTimeVerticalPadding2,
            dateVerticalPadding = dateVerticalPadding2,
            alarmNameVerticalPadding = alarmNameVerticalPadding2,
            alarmTimeTextSize = alarmTimeSize2,
            alarmNameTextSize = alarmNameSize2,
            currentDateTextSize = dateSize2,
            currentDateOfEventTextSize = dateOfEventSize2,
            hourGravity = 2, minGravity = 2,
            amPmGravity = 2
        )

        // Changing this does not affect clockData1, because that object already holds the earlier
        // Int id. Layout 3 gets the mono font unless this is a B5 preview.
        timeFontFamily = R.font.one_ui_clock_mono_num_medium_semi_rounded
        if (isB5Preview) {
            timeFontFamily = R.font.newsecnum600semibold
        }
        val timeFormat12HrWithoutColon = R.string.main_widget_12_hours_format_without_colon
        // clockData1 already captured the colon format, so only layout 3 sees this without-colon
        // id.
        timeFormat24Hr = R.string.clock_24_hours_format_without_colon_clock_panel_alarm_bg
        // Layout 3's time size has four outcomes. Cover screen wins, then B5 preview, then Arabic,
        // then the default.
        val alarmTimeSize3 = if (isAppRunningOnCoverScreen) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout3_b5_cover_preview
        } else if (isB5Preview) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout3_b5
        } else if (isSystemLanguageArabic) {
            R.dimen.clock_panel_alarm_time_text_size_full_layout3_ar
        } else {
            R.dimen.clock_panel_alarm_time_text_size_full_layout3
        }

        val alarmNameSize3 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_text_size_full_layout1_3_b5
        } else {
            R.dimen.clock_panel_alarm_name_text_size_full_layout1_3
        }

        val currentDateSize3 = if (isB5Preview) {
            R.dimen.clock_panel_calendar_event_text_size_full_layout1_3_b5
        } else {
            R.dimen.clock_panel_calendar_event_text_size_full_layout1_3
        }

        // For example, with B5 false and cover false under an Arabic locale, this picks the
        // time-centric _ar size.
        val dateSize3 = if (isAppRunningOnCoverScreen) {
            R.dimen.alarm_current_date_text_size_time_centric_or_default_b5_cover_preview
        } else if (isB5Preview) {
            R.dimen.alarm_current_date_text_size_time_centric_or_default_b5_preview
        } else if (isSystemLanguageArabic) {
            R.dimen.alarm_current_date_text_size_time_centric_ar
        } else {
            R.dimen.alarm_current_date_text_size_time_centric
        }

        val alarmTimeVerticalPadding3 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else {
            R.dimen.clock_panel_alarm_time_text_margin_top_layout3
        }
        val dateVerticalPadding3 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_margin_top_common_b5
        } else if (isSystemLanguageArabic) {
            R.dimen.clock_panel_alarm_date_text_margin_top_layout3_ar
        } else {
            R.dimen.clock_panel_alarm_date_text_margin_top_layout3
        }
        // Among layout 3's paddings, only the name padding has a cover-preview id.
        val alarmNameVerticalPadding3 = if (isAppRunningOnCoverScreen) {
            R.dimen.clock_panel_alarm_name_margin_top_b5_cover_preview
        } else if (isB5Preview) {
            R.dimen.clock_panel_alarm_name_margin_top_b5
        } else if (isSystemLanguageArabic) {
            R.dimen.clock_panel_alarm_name_text_margin_top_layout3_ar
        } else {
            R.dimen.clock_panel_alarm_name_text_margin_top_layout3
        }
        // Layout 3's width depends on B5 and Arabic but not on the cover flag.
        val dateTimeWidth3 = if (isB5Preview) {
            R.dimen.clock_panel_alarm_time_width_full_layout3_b5
        } else if (isSystemLanguageArabic) {
            R.dimen.clock_panel_alarm_time_width_full_layout3_ar
        } else {
            R.dimen.clock_panel_alarm_time_width_full_layout3
        }
        val clockData3 = ClockData(
            isB5 = isB5Preview, dateTimeLayoutMeasuredWidth = dateTimeWidth3,
            clockTimeTypeface = clockRegularTimeTypeface, clockTimeTypefaceStr = timeFontFamily,
            hour12 = timeFormat12HrWithoutColon, hour24 = timeFormat24Hr,
            timeTextGravity = Gravity.CENTER_HORIZONTAL,
            alarmTimeVerticalPadding = alarmTimeVerticalPadding3,
            dateVerticalPadding = dateVerticalPadding3,
            alarmNameVerticalPadding = alarmNameVerticalPadding3,
            alarmTimeTextSize = alarmTimeSize3,
            alarmNameTextSize = alarmNameSize3,
            currentDateTextSize = dateSize3,
            currentDateOfEventTextSize = currentDateSize3,
            hourGravity = 4, minGravity = 4,
            amPmGravity = 4
        )

        // This order is the one that clockList[mLayoutId] relies on.
        return arrayListOf(clockData1, clockData2, clockData3)
    }

}
