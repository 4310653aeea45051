/*
 * Shows a notification-permission prompt that can appear over the lock screen and closes itself
 * once the prompt is answered or the device is unfolded. onCreate sets up the window and then
 * either shows a dialog built by PermissionUtil, whose buttons and cancel listener call back into
 * this activity, or makes a runtime request with code 103. It then creates a FoldStateManager and
 * registers for callbacks. onDestroy releases it, and onFoldStateChanged depends on it still being
 * set.
 */
package com.sec.android.app.clockpackage

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import dialog.ActivityCancelListener

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.PermissionDialogClickListener
import com.sec.android.app.clockpackage.common.util.PermissionUtil

import task.DelayedIntentRunnable



class CoverNotificationPermissionActivity: AppCompatActivity(), FoldStateListener {
    companion object{
        /**
         * Flag passed to the cancel button's PermissionDialogClickListener; the settings button
         * passes 1 instead.
         */
        const val defaultFlag = 0
    }

    /**
     * Set at the end of onCreate and cleared in onDestroy; onFoldStateChanged dereferences it with
     * !!, so fold callbacks must only arrive between those two points.
     */
    @JvmField
    var foldStateManager: FoldStateManager? = null;

    private var permissionDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClockLog.i("CoverNotificationPermissionActivity", "onCreate: ")
        ClockLog.i("CoverNotificationPermissionActivity", "setWindowOnTop: ")
        if (window != null && window.decorView != null) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        window.attributes = attributes

        window.setBackgroundDrawable(ColorDrawable(0))
        window.addFlags(1)

        // Lets the activity show over the keyguard and turn the display on when it launches.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        setContentView(R.layout.activity_cover_notification_permission)

        if (PermissionUtil.isPermissionNeeded(applicationContext)) {
            val notificationsLabel = resources.getString(R.string.clock_notifications)
            val dialogBuilder = PermissionUtil.createPermissionDialog(R.string.permission_popup_body_open, this, notificationsLabel, "android.permission.POST_NOTIFICATIONS")
            dialogBuilder.setNegativeButton(android.R.string.cancel,PermissionDialogClickListener(this, defaultFlag))
            dialogBuilder.setOnCancelListener(ActivityCancelListener(this, 3))
            dialogBuilder.setPositiveButton(R.string.setting, PermissionDialogClickListener(this, 1))
            val alertDialog = dialogBuilder.create()
            // Stored in the shared PermissionUtil.dialog field before it is shown.
            PermissionUtil.dialog = alertDialog
            permissionDialog = alertDialog
            if (alertDialog != null) {
                alertDialog.show()
            }
        } else {
            PermissionUtil.requestPermission(this, 103)
        }

        this.foldStateManager = FoldStateManager()
        ClockLog.i("CoverNotificationPermissionActivity", " ClockFoldStateManager : registerListener")
        foldStateManager!!.registerListener(this)
        foldStateManager!!.start()
    }

    override fun onDestroy() {
        val foldStateMgr = this.foldStateManager
        if (foldStateMgr != null) {
            // The manager is released and unregistered before the field is cleared, so a second
            // pass through onDestroy finds null and does nothing.
            foldStateMgr.release()
            foldStateMgr.unregisterListener(this)
            this.foldStateManager = null
        }
        val dlg = permissionDialog
        if (dlg != null) {
            dlg.dismiss()
            if (PermissionUtil.dialog === dlg) {
                PermissionUtil.dialog = null
            }
            permissionDialog = null
        }
        super.onDestroy()
    }

    override fun onFoldStateChanged(folded: Boolean) {
        val foldStateMgr = this.foldStateManager!!
        ClockLog.d("CoverNotificationPermissionActivity", "onFoldStateChanged curr $folded, old state ${foldStateMgr.isFolded}")
        // The manager's isFolded is treated as the earlier state, as the log labels it. Only a
        // folded-to-unfolded change closes the activity: isFolded true with folded false calls
        // finish(), and every other pair is ignored.
        if (foldStateMgr.isFolded && !folded) {
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtil.isGranted(grantResults)) {
            ClockLog.i("CoverNotificationPermissionActivity", "User accepted the permission.")

            // Ask the clock widgets to refresh shortly after the permission is granted
            val intent = Intent()
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.action = "com.sec.android.app.clockpackage.update_widget"
            // Handler() uses the calling thread's looper, and the 50 ms delay lets the broadcast
            // run after the finish() below.
            Handler().postDelayed(
                DelayedIntentRunnable(17, this, intent),
                50L
            )
        } else {
            ClockLog.i("CoverNotificationPermissionActivity", "User did not accepted the permission")
        }

        // Runs on both branches, so every permission result closes the activity.
        finish()
    }

    override fun onTableModeChanged(tableMode: Boolean) {
    }
}
