package com.sec.android.app.clockpackage.stopwatch.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Holds the stopwatch palette as constructor defaults, so a variant can change a single colour
 * with copy() and leave the rest unchanged. Each hex value is read as ARGB, with alpha in the top
 * byte. For example, 0xCC252525 is alpha 0xCC (204 of 255, about 80% opaque) over RGB 252525, and
 * 0xFF means fully opaque. The class never picks
 * between a colour and its "Dark" counterpart, so the caller must choose one.
 */
data class Colors(
    // stopwatch home tab colors
    val stopwatchDividerColor: Color = Color(0xFFE4E4E7),
    val stopwatchIndexTextColor: Color = Color(0xFF848487),
    val stopwatchLapItemTextColor: Color = Color(0xFF848487),
    val stopwatchLapItemDiffTextColor: Color = Color(0xFF252528),
    val stopwatchListHeaderTextColor: Color = Color(0xFF848487),
    val stopwatchLapTimeTextColor: Color = Color(0xFF848487),
    val stopwatchTimeTextColor: Color = Color(0xFF252528),
    val stopwatchNoListItemsTextColor: Color = Color(0xFF4D4D4D),
    val copyBtnTextColor: Color = Color(0xFF252525),
    val stopwatchCopyPopupBackgroundColor: Color = Color(0xFFFAFAFA),
    val stopwatchMinLapTextColor: Color = Color(0xFF6060E6),
    val stopwatchMaxLapTextColor: Color = Color(0xFFDC2217),
    val stopwatchMinLapTextColorDark: Color = Color(0xFF8587FE),
    val stopwatchMaxLapTextColorDark: Color = Color(0xFFF76F68),
    val stopwatchMinLapArrowColor: Color = Color(0xFF6062F0),
    val stopwatchMaxLapArrowColor: Color = Color(0xFFDC2217),

    // Stopwatch Buttons
    val stopwatchButtonStartBackgroundColor: Color = Color(0xFF6060E6),

    val stopwatchButtonResumeTextColor: Color = Color(0xFFFAFAFA),
    val stopwatchButtonStopTextColor: Color = Color(0xFFFAFAFA),
    val stopwatchButtonLapTextColor: Color = Color(0xFF010102),
    val stopwatchButtonLapDisabledTextColor: Color = Color(0x66252525),
    val stopwatchButtonResetTextColor: Color = Color(0xFF252525),
    val stopwatchButtonResumeBackgroundColor: Color = Color(0xFF6060E6),
    val stopwatchButtonStopBackgroundColor: Color = Color(0xFFDB332A),
    val stopwatchButtonLapBackgroundColor: Color = Color(0xFFE4E4E7),

    val stopwatchButtonResetBackgroundColor: Color = Color(0xFFE4E4E7),

    val stopwatchLapButtonRippleColor: Color = Color(0x66CCCCCC),

    // stopwatch notification colors
    val stopwatchNotificationButtonColor: Color = Color(0x00000000),
    val stopwatchNotificationBackgroundColor: Color = Color(0xE6FCFCFC),
    val stopwatchNotificationTextColor: Color = Color(0xFF252525),
    val stopwatchNotificationSubTextColor: Color = Color(0xCC252525),

    // stopwatch widget for digital widget colors
    val stopwatchDigitalWidgetLapTimeBackground: Color = Color(0xCCFCFCFC),
    val stopwatchDigitalWidgetLapTimeBackgroundDark: Color = Color(0xAD171717),

    val stopwatchWidgetLastLapTimeTextColor: Color = Color(0xFF8C8C8C),
    val stopwatchWidgetLastLapTimeTextColorDark: Color = Color(0xFFCCCCCC),

    val stopwatchWidgetB5TextColor: Color = Color(0xFF010101),
    val stopwatchWidgetB5TextColorDark: Color = Color(0xFFFAFAFA),

    val stopwatchWidgetResetButtonBackgroundColor: Color = Color(0xCCE4E4E4),
    val stopwatchWidgetResetButtonBackgroundColorDark: Color = Color(0xCC474747),

    val stopwatchWidgetPlayBackgroundColor: Color = Color(0xD96062F0),
    val stopwatchWidgetPauseBackgroundColor: Color = Color(0xD9DB332A),

    val stopwatchWidgetCircle: Color = Color(0xB3FAFAFA),
    val stopwatchWidgetCircleDark: Color = Color(0xB32D2D2D),
)
