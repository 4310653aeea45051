package resources

import com.sec.android.app.clockpackage.R

/** String ids of the shell's screens. */
object StringResources {
    @JvmField val clock_notifications = R.string.clock_notifications
    @JvmField val permission_popup_body_open = R.string.permission_popup_body_open
}
