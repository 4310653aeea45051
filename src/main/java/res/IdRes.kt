package res

import com.sec.android.app.clockpackage.R

/** View ids of the shared views. */
object IdRes {
    @JvmField val timer_picker_view = R.id.timer_picker_view
    @JvmField val timer_button_parent = R.id.timer_button_parent
    @JvmField val sub_screen_picker_start_button = R.id.sub_screen_picker_start_button
    @JvmField val sub_screen_picker_cancel_button = R.id.sub_screen_picker_cancel_button
    @JvmField val dismiss_button_text = R.id.dismiss_button_text
    @JvmField val dismiss_button_icon = R.id.dismiss_button_icon
    @JvmField val add_button = R.id.add_button
    @JvmField val add_text = R.id.add_text
    @JvmField val collapsing_toolbar = R.id.collapsing_toolbar
    @JvmField val duration_15mins = R.id.duration_15mins
    @JvmField val duration_30mins = R.id.duration_30mins
    @JvmField val duration_5mins = R.id.duration_5mins
    @JvmField val duration_no_alerts = R.id.duration_no_alerts
    @JvmField val empty_view1 = R.id.empty_view1
    @JvmField val empty_view2 = R.id.empty_view2
    @JvmField val empty_view3 = R.id.empty_view3
    @JvmField val line_separator_1 = R.id.line_separator_1
    @JvmField val line_separator_2 = R.id.line_separator_2
    @JvmField val line_separator_3 = R.id.line_separator_3
    @JvmField val nestedScrollView = R.id.nestedScrollView
    @JvmField val toolbar = R.id.toolbar
    @JvmField val upcoming_alarm_noti_info_tv = R.id.upcoming_alarm_noti_info_tv
    @JvmField val alarm_volume_app_bar = R.id.alarm_volume_app_bar
    @JvmField val alarm_volume_bar = R.id.alarm_volume_bar
    @JvmField val dummy_view = R.id.dummy_view
    @JvmField val floating_volume_bar_container = R.id.floating_volume_bar_container
    @JvmField val floating_volume_bar_sub_container = R.id.floating_volume_bar_sub_container
    @JvmField val individual_volume = R.id.individual_volume
    @JvmField val layout_alarm_volumes = R.id.layout_alarm_volumes
    @JvmField val same_volume = R.id.same_volume
    @JvmField val same_volume_text_view = R.id.same_volume_text_view
    @JvmField val sesl_floating_toolbar_layout = R.id.sesl_floating_toolbar_layout
    @JvmField val voulme_description = R.id.voulme_description
    @JvmField val bottom_margin = R.id.bottom_margin
    @JvmField val timepicker = R.id.timepicker
    @JvmField val top_margin = R.id.top_margin
    @JvmField val notificationPermissionString = R.id.notificationPermissionString
    @JvmField val notificationTapToAllow = R.id.notificationTapToAllow
    @JvmField val stopwatchLapNeedle = R.id.stopwatchLapNeedle
    @JvmField val stopwatchListView = R.id.stopwatchListView
    @JvmField val stopwatchNeedle = R.id.stopwatchNeedle
    @JvmField val stopwatchTimeAnalog = R.id.stopwatchTimeAnalog
    @JvmField val stopwatchTimeDigital = R.id.stopwatchTimeDigital
    @JvmField val stopwatch_index = R.id.stopwatch_index
    @JvmField val stopwatch_sub_screen_parent_b5 = R.id.stopwatch_sub_screen_parent_b5
    @JvmField val stopwatch_widget_analog_circle = R.id.stopwatch_widget_analog_circle
    @JvmField val stopwatch_widget_lap_count_analog = R.id.stopwatch_widget_lap_count_analog
    @JvmField val stopwatch_widget_lap_count_digital = R.id.stopwatch_widget_lap_count_digital
    @JvmField val stopwatch_widget_lap_item = R.id.stopwatch_widget_lap_item
    @JvmField val stopwatch_widget_lap_time = R.id.stopwatch_widget_lap_time
    @JvmField val stopwatch_widget_last_lap_overall_time = R.id.stopwatch_widget_last_lap_overall_time
    @JvmField val stopwatch_widget_last_lap_time = R.id.stopwatch_widget_last_lap_time
    @JvmField val stopwatch_widget_reset_btn = R.id.stopwatch_widget_reset_btn
    @JvmField val stopwatch_widget_start_btn = R.id.stopwatch_widget_start_btn
    // bedtime detail rows
    @JvmField val divider_line3_stub = R.id.divider_line3_stub
    @JvmField val alarm_name_input_layout = R.id.alarm_name_input_layout
    @JvmField val alarm_name = R.id.alarm_name
    @JvmField val alarm_group_boz = R.id.alarm_group_boz
    @JvmField val line7 = R.id.line7
    @JvmField val line8 = R.id.line8
}
