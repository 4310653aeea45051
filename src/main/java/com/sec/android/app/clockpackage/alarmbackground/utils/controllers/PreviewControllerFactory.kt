/*
 * Picks the preview controller for an incoming intent. getAlarmBgSubType takes the subType extra,
 * forces video for the video-wallpaper-editor action, and turns an image request that
 * convertIntentGifToVideo accepts into a video editor request when the GIF spec check passes,
 * showing an unsupported-file toast otherwise. getPreviewController maps that sub type to a video,
 * image or feature controller and returns null for anything else. The intent may be changed in
 * place before the controller receives it.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.callback.ControllerEventListener
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgSubType
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log

object PreviewControllerFactory {
    private const val TAG = "PreviewControllerFactory"

    private fun getAlarmBgSubType(intent: Intent, context: Context): Int {
        val action = intent.action
        // Falls back to ALARM_BG_SUB_TYPE_NONE when the extra is absent.
        var subType = intent.getIntExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_NONE)
        if ("com.samsung.intent.action.SHOW_VIDEO_WALLPAPER_EDITOR" == action) {
            subType = AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO
        } else if (AlarmBgSubType.ALARM_BG_SUB_TYPE_IMAGE == subType) {
            // Image requests must carry a "uri" extra; without it this throws.
            val uri = intent.getParcelableExtra("uri", Uri::class.java)!!
            if (AlarmBgCommonUtils.convertIntentGifToVideo(uri, context)) {
                // The action is switched and "path" removed before the spec check, so they stay
                // changed even when the check fails and the sub type becomes NONE.
                intent.action = "com.samsung.intent.action.SHOW_VIDEO_WALLPAPER_EDITOR"
                intent.removeExtra("path")
                val specResult = AlarmBgCommonUtils.isGifSpecCheck(FileUtils.getFilePath(context, uri))
                // Only a result of 1 passes; any other value yields NONE, so getPreviewController
                // returns null.
                if (specResult == 1) {
                    subType = AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO
                    // The extra is rewritten so the controller built from this same intent reads
                    // the video sub type.
                    intent.putExtra("subType", AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO)
                } else {
                    AlarmBgCommonUtils.displayToast(context, context.getString(R.string.unsupported_file))
                    subType = AlarmBgSubType.ALARM_BG_SUB_TYPE_NONE
                }
            }
        }
        return subType
    }

    /**
     * call a constructor for the creation of a preview controller which has following types
     * @param context available application context
     * @param intent argument intent
     * @param activity host activity
     * @param controllerListener event listener
     * @return a preview controller whose type is one of following types, null if unavailable
     * types : VIDEO / IMAGE / XML
     */
    @JvmStatic
    fun getPreviewController(context: Context, intent: Intent, activity: Activity, controllerListener: ControllerEventListener?): BasePreviewController? {
        val subType = getAlarmBgSubType(intent, context)
        Log.i(TAG, "Preview sub type = $subType")
        var previewController: BasePreviewController? = null
        if (subType == AlarmBgSubType.ALARM_BG_SUB_TYPE_VIDEO) {
            previewController = PreviewVideoController(context, activity, intent, controllerListener)
        } else if (subType == AlarmBgSubType.ALARM_BG_SUB_TYPE_IMAGE) {
            previewController = PreviewImageController(context, activity, intent, controllerListener)
        } else if (subType == AlarmBgSubType.ALARM_BG_SUB_TYPE_XML) {
            previewController = PreviewFeatureController(context, activity, intent, controllerListener)
        }
        return previewController
    }
}
