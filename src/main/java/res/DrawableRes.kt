package res

import com.sec.android.app.clockpackage.R

/** Drawable ids of the shared views. */
object DrawableRes {
    @JvmField val dismiss_button_bg = R.drawable.dismiss_button_bg
    @JvmField val dismiss_button_bg_over = R.drawable.dismiss_button_bg_over
    @JvmField val b5cover_stopwatch_button_selector = R.drawable.b5cover_stopwatch_button_selector
    @JvmField val b5cover_stopwatch_button_selector_dark = R.drawable.b5cover_stopwatch_button_selector_dark
    @JvmField val b5cover_stopwatch_pause_button_selector = R.drawable.b5cover_stopwatch_pause_button_selector
    @JvmField val b5cover_stopwatch_start_button_selector = R.drawable.b5cover_stopwatch_start_button_selector
    @JvmField val ic_clock_ic_pip_play = R.drawable.ic_clock_ic_pip_play
    @JvmField val ic_clock_stopwatch_cancel = R.drawable.ic_clock_stopwatch_cancel
    @JvmField val stopwatch_analog_lap_cnt_background = R.drawable.stopwatch_analog_lap_cnt_background
    @JvmField val stopwatch_analog_lap_cnt_background_dark = R.drawable.stopwatch_analog_lap_cnt_background_dark
    @JvmField val stopwatch_index_bg = R.drawable.stopwatch_index_bg
    @JvmField val stopwatch_index_bg_dark = R.drawable.stopwatch_index_bg_dark
    @JvmField val stopwatch_lap = R.drawable.stopwatch_lap
    @JvmField val stopwatch_lap_dark = R.drawable.stopwatch_lap_dark
    @JvmField val stopwatch_sec = R.drawable.stopwatch_sec
    @JvmField val stopwatch_sec_dark = R.drawable.stopwatch_sec_dark
    @JvmField val stopwatch_sub_screen_pause = R.drawable.stopwatch_sub_screen_pause
    @JvmField val stopwatch_widget_analog_circle_bg = R.drawable.stopwatch_widget_analog_circle_bg
    @JvmField val stopwatch_widget_analog_circle_bg_dark = R.drawable.stopwatch_widget_analog_circle_bg_dark
    @JvmField val stopwatch_widget_lap_btn = R.drawable.stopwatch_widget_lap_btn
    @JvmField val stopwatch_widget_list_item_background = R.drawable.stopwatch_widget_list_item_background
    @JvmField val stopwatch_widget_list_item_background_dark = R.drawable.stopwatch_widget_list_item_background_dark
    // wake-up repeat days
    @JvmField val repeat_button_background = R.drawable.repeat_button_background
    @JvmField val block_repeat_day_bg = R.drawable.block_repeat_day_bg
    @JvmField val suggestive_app_bar_rounded_button = R.drawable.suggestive_app_bar_rounded_button
    @JvmField val cover_screen_repeat_buttons_bg = R.drawable.cover_screen_repeat_buttons_bg
}
