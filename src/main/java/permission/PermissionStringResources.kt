package permission

import com.sec.android.app.clockpackage.R

/** String ids of the permission dialogs. */
object PermissionStringResources {
    @JvmField val setting = R.string.setting
    @JvmField val mute_all_sounds_turned_on = R.string.mute_all_sounds_turned_on
    @JvmField val volume_controls = R.string.volume_controls
    @JvmField val selected_description = R.string.selected_description
    @JvmField val not_selected_description = R.string.not_selected_description
}
