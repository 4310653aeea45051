/*
 * Ends the camera-flash blinking that accompanies an alert (the accessibility "flash
 * notification"): the torch of every camera that has a flash is switched off.
 */
package com.sec.android.app.clockpackage.commonalert.util

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.sec.android.app.clockpackage.common.util.Log

object FlashNotificationUtils {
    private const val TAG = "FlashNotificationUtils"

    @JvmStatic
    fun stopFlashNotification(context: Context) {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return
        try {
            for (id in cameraManager.cameraIdList) {
                if (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true) {
                    cameraManager.setTorchMode(id, false)
                }
            }
        } catch (e: CameraAccessException) {
            Log.e(TAG, "stopFlashNotification $e")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "stopFlashNotification $e")
        }
    }

    /** A muted alert stops blinking as well. */
    @JvmStatic
    fun muteFlashNotification(context: Context) = stopFlashNotification(context)
}
