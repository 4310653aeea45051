package resources

import com.sec.android.app.clockpackage.R

/** Layout ids of the shell's screens. */
object ClockViewIds {
    @JvmField val activity_cover_notification_permission = R.layout.activity_cover_notification_permission
}
