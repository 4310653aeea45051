package res

import com.sec.android.app.clockpackage.R

/** Dimension ids of the shared views. */
object DimenRes {
    @JvmField val dismiss_button_text_size = R.dimen.dismiss_button_text_size
    @JvmField val dismiss_elevation = R.dimen.dismiss_elevation
    @JvmField val checkbox_inset_for_divider = R.dimen.checkbox_inset_for_divider
    @JvmField val clock_winset_listview_padding_top_bottom = R.dimen.clock_winset_listview_padding_top_bottom
    @JvmField val tv_mute_all_sounds_turned_on_text_size = R.dimen.tv_mute_all_sounds_turned_on_text_size
    @JvmField val upcoming_alarm_noti_duration_tv_margin_start = R.dimen.upcoming_alarm_noti_duration_tv_margin_start
    @JvmField val upcoming_alarm_noti_duration_tv_padding = R.dimen.upcoming_alarm_noti_duration_tv_padding
    @JvmField val floating_volume_bar_bottom_padding = R.dimen.floating_volume_bar_bottom_padding
    @JvmField val floating_volume_bar_cover_screen_margin_top = R.dimen.floating_volume_bar_cover_screen_margin_top
    @JvmField val alarm_timepicker_top_margin_weight = R.dimen.alarm_timepicker_top_margin_weight
    @JvmField val alarm_timepicker_weight = R.dimen.alarm_timepicker_weight
    @JvmField val alarm_timepicker_bottom_margin_weight = R.dimen.alarm_timepicker_bottom_margin_weight
    @JvmField val alarm_timepicker_max_height = R.dimen.alarm_timepicker_max_height
    @JvmField val alarm_timepicker_max_width = R.dimen.alarm_timepicker_max_width
    @JvmField val alarm_timepicker_cover_screen_height = R.dimen.alarm_timepicker_cover_screen_height
    @JvmField val alarm_timepicker_width = R.dimen.alarm_timepicker_width
    @JvmField val sesl_appbar_button_round = R.dimen.sesl_appbar_button_round
    @JvmField val b5_alarm_time_picker_margin_top = R.dimen.b5_alarm_time_picker_margin_top
    @JvmField val selection_title_start_margin = R.dimen.selection_title_start_margin
}
