package res

import com.sec.android.app.clockpackage.R

/** Colour ids of the shared views. */
object ColorRes {
    @JvmField val widget_picker_activity_b5_background = R.color.widget_picker_activity_b5_background
    @JvmField val dismiss_button_text_color = R.color.dismiss_button_text_color
    @JvmField val dismiss_button_text_color_focused = R.color.dismiss_button_text_color_focused
    @JvmField val dismiss_button_icon_color = R.color.dismiss_button_icon_color
    @JvmField val dismiss_button_icon_color_focused = R.color.dismiss_button_icon_color_focused
    @JvmField val window_background_color = R.color.window_background_color
    @JvmField val b5_stopwatch_header_subtitle = R.color.b5_stopwatch_header_subtitle
    @JvmField val b5_stopwatch_header_subtitle_dark = R.color.b5_stopwatch_header_subtitle_dark
    @JvmField val stopwatch_button_start_textcolor = R.color.stopwatch_button_start_textcolor
    @JvmField val stopwatch_button_start_textcolor_dark = R.color.stopwatch_button_start_textcolor_dark
    @JvmField val stopwatch_max_lap_text_color = R.color.stopwatch_max_lap_text_color
    @JvmField val stopwatch_max_lap_text_color_dark = R.color.stopwatch_max_lap_text_color_dark
    @JvmField val stopwatch_min_lap_text_color = R.color.stopwatch_min_lap_text_color
    @JvmField val stopwatch_min_lap_text_color_dark = R.color.stopwatch_min_lap_text_color_dark
    @JvmField val stopwatch_widget_b5_text_color = R.color.stopwatch_widget_b5_text_color
    @JvmField val stopwatch_widget_b5_text_color_dark = R.color.stopwatch_widget_b5_text_color_dark
    @JvmField val stopwatch_widget_last_lap_time_text_color = R.color.stopwatch_widget_last_lap_time_text_color
    @JvmField val stopwatch_widget_last_lap_time_text_color_dark = R.color.stopwatch_widget_last_lap_time_text_color_dark
    // bedtime detail rows
    @JvmField val bedtime_edit_switch_resource = R.color.bedtime_edit_switch_resource
    @JvmField val color_accent_color = R.color.color_accent_color
    @JvmField val sleep_time_text_color = R.color.sleep_time_text_color
    @JvmField val primary = R.color.primary
    @JvmField val suggestive_app_bar_button_text_color = R.color.suggestive_app_bar_button_text_color
    @JvmField val window_background_color_b5 = R.color.window_background_color_b5
    @JvmField val primary_dark_color_b5 = R.color.primary_dark_color_b5
}
