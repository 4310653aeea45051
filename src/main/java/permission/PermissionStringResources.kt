package permission

import com.sec.android.app.clockpackage.R

/** String ids of the permission dialogs. */
object PermissionStringResources {
    @JvmField val setting = R.string.setting
    @JvmField val selected_description = R.string.selected_description
    @JvmField val not_selected_description = R.string.not_selected_description
}
