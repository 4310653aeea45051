package com.sec.android.app.clockpackage.common.util

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

/** Media permissions of the alarm sound and background pickers, and the dialog that leads to the settings. */
object PermissionUtils {
    private var popup: AlertDialog? = null

    @JvmStatic
    fun hasPermissionExternalStorage(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasPermissionAccessImageAndVideo(context: Context): Boolean =
        PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))

    /** Asks for the audio permission (request code 1) or the image and video ones (any other code). */
    @JvmStatic
    fun requestPermissions(activity: Activity, requestCode: Int) {
        val permissions = if (requestCode == 1) arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        activity.requestPermissions(permissions, requestCode)
    }

    @JvmStatic fun verifyPermissions(grantResults: IntArray): Boolean = PermissionUtil.isGranted(grantResults)

    /**
     * Tells the user that the feature (fromWhere, put into the message) needs the permission and
     * offers the app's settings; finishOnCancel closes the screen when the dialog is dismissed.
     */
    @JvmStatic
    fun showPermissionPopup(activity: Activity, fromWhere: String, messageId: Int, permission: String, finishOnCancel: Boolean) {
        removePermissionPopup()
        popup = AlertDialog.Builder(activity)
            .setMessage(activity.getString(messageId, fromWhere))
            .setNegativeButton(android.R.string.cancel) { _, _ -> if (finishOnCancel) activity.finish() }
            .setOnCancelListener { if (finishOnCancel) activity.finish() }
            .setPositiveButton(com.sec.android.app.clockpackage.common.R.string.setting) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .show()
    }

    @JvmStatic
    fun removePermissionPopup() {
        popup?.dismiss()
        popup = null
    }
}
