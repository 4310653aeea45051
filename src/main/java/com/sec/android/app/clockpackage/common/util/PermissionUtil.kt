package com.sec.android.app.clockpackage.common.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager

/** Runtime permissions: asking for them, the dialog that sends the user to the app's settings. */
object PermissionUtil {
    const val REQUEST_NOTIFICATIONS = 103
    const val REQUEST_MEDIA = 104
    private const val PREFS = "preferences_allow_application_permission"

    /** The dialog on screen, kept so that it can be dismissed from elsewhere. */
    @JvmField var dialog: AlertDialog? = null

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
