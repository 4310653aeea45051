package res

import com.sec.android.app.clockpackage.R

/** Layout ids of the shared views. */
object LayoutRes {
    @JvmField val activity_timer_picker_widget_new = R.layout.activity_timer_picker_widget_new
    @JvmField val common_add_button = R.layout.common_add_button
    @JvmField val mute_all_sounds_component = R.layout.mute_all_sounds_component
    @JvmField val upcoming_alarm_notification_layout = R.layout.upcoming_alarm_notification_layout
    @JvmField val volume_for_alarms_layout = R.layout.volume_for_alarms_layout
    @JvmField val alarm_timepicker_layout = R.layout.alarm_timepicker_layout
    @JvmField val stopwatch_app_widget = R.layout.stopwatch_app_widget
    @JvmField val stopwatch_widget_item_analog = R.layout.stopwatch_widget_item_analog
    @JvmField val stopwatch_widget_item_digital = R.layout.stopwatch_widget_item_digital
}
