package resources

import com.sec.android.app.clockpackage.R

/** View ids of the sub-screen timer widget (layout timer_sub_screen_widget_layout). */
object IdResources {
    @JvmField val timer_sub_screen_adapter_view_flipper = R.id.timer_sub_screen_adapter_view_flipper
    @JvmField val sub_screen_main_layout = R.id.sub_screen_main_layout
    @JvmField val sub_screen_open_phone_text = R.id.sub_screen_open_phone_text
    @JvmField val sub_screen_empty_layout = R.id.sub_screen_empty_layout
    @JvmField val sub_screen_time_view = R.id.sub_screen_time_view
    @JvmField val sub_screen_preset_timer_time = R.id.sub_screen_preset_timer_time
    @JvmField val sub_screen_start_button = R.id.sub_screen_start_button
    @JvmField val sub_screen_pause_button = R.id.sub_screen_pause_button
    @JvmField val sub_screen_resume_button = R.id.sub_screen_resume_button
    @JvmField val sub_screen_cancel_button = R.id.sub_screen_cancel_button
    // widget setting screens: background shapes, dual analog clock cities
    @JvmField val widget_background_frame_1 = R.id.widget_background_frame_1
    @JvmField val widget_background_frame_2 = R.id.widget_background_frame_2
    @JvmField val widget_background_frame_3 = R.id.widget_background_frame_3
    @JvmField val widget_background_frame_4 = R.id.widget_background_frame_4
    @JvmField val widget_background_frame_5 = R.id.widget_background_frame_5
    @JvmField val widget_background_1 = R.id.widget_background_1
    @JvmField val widget_background_2 = R.id.widget_background_2
    @JvmField val widget_background_3 = R.id.widget_background_3
    @JvmField val widget_background_4 = R.id.widget_background_4
    @JvmField val widget_background_5 = R.id.widget_background_5
    @JvmField val widget_background_shapes = R.id.widget_background_shapes
    @JvmField val dual_clock_first_city_name = R.id.dual_clock_first_city_name
    @JvmField val dual_clock_second_city_name = R.id.dual_clock_second_city_name
    @JvmField val dual_clock_first = R.id.dual_clock_first
    @JvmField val dual_clock_second = R.id.dual_clock_second
    @JvmField val second_city_button_change = R.id.second_city_button_change
    // the cover task widget's alarm picker
    @JvmField val no_alarm_text = R.id.no_alarm_text
    @JvmField val alarm_task_widget_picker_recyclerview = R.id.alarm_task_widget_picker_recyclerview
    @JvmField val action_bar = R.id.action_bar
    @JvmField val action_add_alarm = R.id.action_add_alarm
}
