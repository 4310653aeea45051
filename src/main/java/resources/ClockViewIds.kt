package resources

import com.sec.android.app.clockpackage.R

/** Layout ids of the shell's screens. */
object ClockViewIds {
    @JvmField val activity_cover_notification_permission = R.layout.activity_cover_notification_permission
    @JvmField val activity_analog_configure = R.layout.activity_widget_configure
    @JvmField val activity_digital_clock_configure = R.layout.activity_widget_configure
    @JvmField val activity_dualclock_digital_configure = R.layout.activity_widget_configure
    @JvmField val activity_dualclock_analog_configure = R.layout.activity_widget_configure
    @JvmField val timer_sub_screen_widget_layout = R.layout.timer_sub_screen_widget_layout
    @JvmField val activity_alarmonoff_snackbar = R.layout.activity_alarmonoff_snackbar
    // widget setting screens
    @JvmField val widget_background_all_shapes_layout = R.layout.widget_background_all_shapes_layout
    @JvmField val analog_clock_theme_white_1 = R.drawable.widget_preview_background_shape_1
    @JvmField val activity_alarm_task_widget_picker = R.layout.activity_alarm_task_widget_picker
}
