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
}
