package permission

import com.sec.android.app.clockpackage.R

/** String ids of the permission dialogs. */
object PermissionStringResources {
    @JvmField val setting = R.string.setting
}
