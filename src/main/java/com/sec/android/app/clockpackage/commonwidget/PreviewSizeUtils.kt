/*
 * Maps an analog clock style position to the layout resource shown as its preview in settings.
 * Each of the six methods takes one flag and picks between two layouts. When isWhiteWallPaper is
 * true it returns the plain small layout, and when it is false it returns the matching layout with
 * the _bg_off suffix. The methods keep no state, so callers can use them from anywhere through the
 * companion object.
 */
package com.sec.android.app.clockpackage.commonwidget

class PreviewSizeUtils {
    companion object {
        fun getPreviewForClockStylePosition_1_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper)R.layout.analogclock_widget_preview_in_setting_layout_small_1 else
                    R.layout.analogclock_widget_preview_in_setting_layout_small_1_bg_off
        }
        fun getPreviewForClockStylePosition_2_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper)R.layout.analogclock_widget_preview_in_setting_layout_small_2 else
                    R.layout.analogclock_widget_preview_in_setting_layout_small_2_bg_off
        }
        fun getPreviewForClockStylePosition_3_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper)R.layout.analogclock_widget_preview_in_setting_layout_small_3 else
                    R.layout.analogclock_widget_preview_in_setting_layout_small_3_bg_off
        }
        fun getPreviewForClockStylePosition_4_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper)R.layout.analogclock_widget_preview_in_setting_layout_small_4 else
                    R.layout.analogclock_widget_preview_in_setting_layout_small_4_bg_off
        }
        fun getPreviewForClockStylePosition_5_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper)R.layout.analogclock_widget_preview_in_setting_layout_small_5 else R.layout.analogclock_widget_preview_in_setting_layout_small_5_bg_off
        }
        /**
         * This makes the same choice as the numbered positions, for the default style: a true flag
         * gives the small default layout and false gives its _bg_off variant.
         */
        fun getPreviewForClockStylePosition_default_dark_bg_off(isWhiteWallPaper: Boolean): Int {
            return if (isWhiteWallPaper) R.layout.analogclock_widget_preview_in_setting_layout_small_default else
                    R.layout.analogclock_widget_preview_in_setting_layout_small_default_bg_off
        }

    }
}
