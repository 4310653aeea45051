package com.sec.android.app.clockpackage.common.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import com.sec.android.app.clockpackage.common.R

/** Runtime permissions: asking for them, the dialog that sends the user to the app's settings. */
object PermissionUtil {
    const val REQUEST_NOTIFICATIONS = 103
    const val REQUEST_MEDIA = 104
    private const val PREFS = "preferences_allow_application_permission"

    /** The dialog on screen, kept so that it can be dismissed from elsewhere. */
    @JvmField var dialog: AlertDialog? = null

    /** Full access to the device's pictures and videos. */
    @JvmField val MEDIA_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

    /** Access to the pictures and videos the user selected only. */
    @JvmField val SELECTED_MEDIA_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

    val permissionDialog: AlertDialog?
        get() = dialog

    /** Only the user's selection of pictures and videos may be read. */
    @JvmStatic
    fun isPartialMediaAccess(context: Context): Boolean =
        !hasPermissions(context, MEDIA_PERMISSIONS) && hasPermissions(context, SELECTED_MEDIA_PERMISSIONS)

    @JvmStatic
    fun requestMediaPermissions(activity: Activity, requestCode: Int) {
        activity.requestPermissions(MEDIA_PERMISSIONS + SELECTED_MEDIA_PERMISSIONS, requestCode)
    }

    /** Tells that pictures and videos can't be read and offers the app's settings, where access is given. */
    @JvmStatic
    fun showPermissionDialog(activity: Activity) {
        clearPermissionDialog()
        dialog = AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.permission_media_needed))
            .setPositiveButton(activity.getString(R.string.permission_settings)) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun permissionFor(requestCode: Int): String =
        if (requestCode == REQUEST_MEDIA) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.POST_NOTIFICATIONS

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Whether notifications are still refused after the user has been asked once: the system
     * will not ask again, so the user must allow them in the settings.
     */
    @JvmStatic
    fun isPermissionNeeded(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED &&
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(Manifest.permission.POST_NOTIFICATIONS, false)

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int) {
        val permission = permissionFor(requestCode)
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(permission, true).apply()
        activity.requestPermissions(arrayOf(permission), requestCode)
    }

    @JvmStatic
    fun isGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic fun isAllGranted(grantResults: IntArray): Boolean = isGranted(grantResults)

    @JvmStatic fun allGranted(grantResults: IntArray): Boolean = isGranted(grantResults)

    /** A dialog whose message names the feature (%s in the message) that needs the permission. */
    @JvmStatic
    fun createPermissionDialog(messageId: Int, activity: Activity, feature: String, permission: String): AlertDialog.Builder =
        AlertDialog.Builder(activity).setMessage(activity.getString(messageId, feature))

    @JvmStatic
    fun clearPermissionDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
