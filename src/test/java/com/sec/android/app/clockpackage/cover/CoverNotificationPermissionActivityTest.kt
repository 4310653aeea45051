/*
 * Covers the three ways CoverNotificationPermissionActivity finishes. The notification permission
 * is granted from its own request, or a refusal stored earlier leads through a dialog to the app
 * notification settings, or the device unfolds while it shows. The fold state is kept in the
 * SemWindowManager singleton, so the @After hook sets it back to unfolded for the next test.
 */
package com.sec.android.app.clockpackage.cover

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.CoverNotificationPermissionActivity
import com.sec.android.app.clockpackage.common.util.PermissionUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoverNotificationPermissionActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unfold() = SemWindowManager.getInstance().setFolded(false)

    @Test
    fun grantingTheAskedPermissionUpdatesTheWidgetsAndCloses() {
        val activity = Robolectric.buildActivity(CoverNotificationPermissionActivity::class.java).setup().get()
        // Building the activity alone must request exactly one permission, POST_NOTIFICATIONS.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())

        // The grant is delivered by calling the callback with the request code and permissions
        // that the activity asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
        // The main looper is advanced 50 ms before the widget update broadcast is looked for;
        // single fails if it was sent more than once or not at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val update = shadowOf(app).broadcastIntents.single { it.action == "com.sec.android.app.clockpackage.update_widget" }
        // The update broadcast is limited to the app's own package.
        assertEquals(app.packageName, update.`package`)
    }

    @Test
    fun refusedBeforeTheDialogLeadsToTheNotificationSettings() {
        // A stored true for POST_NOTIFICATIONS in this preferences file leads to the
        // PermissionUtil dialog; commit writes it synchronously before the activity is built.
        app.getSharedPreferences("preferences_allow_application_permission", Context.MODE_PRIVATE).edit()
            .putBoolean(Manifest.permission.POST_NOTIFICATIONS, true).commit()
        val activity = Robolectric.buildActivity(CoverNotificationPermissionActivity::class.java).setup().get()
        val dialog = PermissionUtil.dialog as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button must open the app notification settings and finish the activity.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unfoldingTheDeviceClosesThePrompt() {
        SemWindowManager.getInstance().setFolded(true)
        val activity = Robolectric.buildActivity(CoverNotificationPermissionActivity::class.java).setup().get()
        SemWindowManager.getInstance().setFolded(false)
        // check() makes the activity's fold-state manager read the new unfolded state, which must
        // finish the activity.
        activity.foldStateManager!!.check()
        assertTrue(activity.isFinishing)
    }
}
