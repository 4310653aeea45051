/*
 * Entry activity that takes a media URI from its intent and, after a chain of guards, hands it to
 * PreviewActivity to be previewed as an alarm background. onCreate reads the "from" extra and the
 * data URI. It closes early on an empty source, on a full background store, or in Dex mode. In
 * multi-window mode it leaves that mode and carries on. It then checks storage permission, and
 * request code 104 routes a missing grant to onRequestPermissionsResult. Every successful path
 * ends in launchPreview, which checks the URI, fills the extras and starts the preview; this
 * activity finishes when the preview's result comes back.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semExitMultiWindowMode
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import android.Manifest
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PermissionUtil
import com.sec.android.app.clockpackage.common.util.PermissionUtils





class PreviewExecutableActivity : ClockActivity() {
    /**
     * Source tag from the "from" extra; a null or empty value ends the activity at once, and
     * "aremoji" adds extra launch flags in launchPreview.
     */
    private var from: String? = null
    private var uri: Uri? = null
    /**
     * Set once the URI is found to be a sub type and never cleared, so it picks a subType extra of
     * 1 instead of DEFAULT_SUB_TYPE.
     */
    private var hasSubType = false
    /** Set when the preview is launched; kept across recreation so the preview opens only once. */
    private var previewLaunched = false
    private val logTag = "PreviewExecutableActivity"
    /**
     * Result code -1 is Activity.RESULT_OK; only then, and only with non-null data, is the
     * returned intent passed on as this activity's own result. Any result finishes this activity.
     */
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result!!.resultCode == RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    setResult(RESULT_OK, intent)
                }
            }
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        from = getIntent().getStringExtra("from")
        uri = getIntent().getData()
        ClockLog.d(logTag, "Intent Data : mFrom : " + from + "  mUri : " + this.uri)
        // Recreated while the preview is open: its result carries on.
        if (savedInstanceState?.getBoolean(KEY_PREVIEW_LAUNCHED) == true) {
            previewLaunched = true
            return
        }
        if (TextUtils.isEmpty(from)) {
            ClockLog.d(logTag, "mFrom String is empty")
            finish()
            return
        }

        val database =
            AlarmBgDataBase.getInstance(createDeviceProtectedStorageContext()).alarmBgDao()
        // The row count sets the limit: 29 stored backgrounds pass, while 30 or more call
        // handleMaxCount and close the activity.
        val count = database.getCount()
        ClockLog.i("AlarmBgRepo", "getCount() :  $count")
        if (count >= 30) {
            ClockLog.w(logTag, "Finish: max alarm background count reached")
            AlarmBgFileUtils.handleMaxCount(this)
            finish()
            return
        }

        if (DeviceUtils.isDexMode(this)) {
            ClockLog.d(logTag, "Finish: Dex Mode")
            Toast.makeText(
                this,
                getString(R.string.alarm_bg_function_isnt_available_in_dex_mode),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        if (isInMultiWindowMode()) {
            ClockLog.d(logTag, "Exit from Multi window")
            Toast.makeText(
                this,
                getString(R.string.alarm_bg_cant_use_multiwindow),
                Toast.LENGTH_SHORT
            ).show()
            // Unlike Dex mode, multi-window does not finish the activity: after the toast it
            // leaves multi-window and goes on to the permission check.
            semExitMultiWindowMode()
        }

        if (PermissionUtil.hasPermissions(this, PermissionUtil.MEDIA_PERMISSIONS)) {
            launchPreview()
        } else {
            PermissionUtil.requestPermission(this, 104)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_PREVIEW_LAUNCHED, previewLaunched)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ClockLog.d(logTag, "onRequestPermissionsResult")
        // 104 matches the request made in onCreate; other request codes are ignored here.
        if (requestCode == 104) {
            if (!PermissionUtil.allGranted(grantResults)) {
                // On denial, the preview still starts when a rationale may be shown and the URI is
                // supported; otherwise a popup asks for the media images permission.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) && AlarmBgFileUtils.isSupportedMedia(
                        this, this.uri
                    )
                ) {
                    launchPreview()
                    return
                }
                // Permission not granted
                val message =
                    getResources().getString(R.string.photos_and_videos_notification)
                PermissionUtils.showPermissionPopup(
                    this,
                    message,
                    R.string.permission_popup_body_open,
                    "android.permission.READ_MEDIA_IMAGES",
                    true
                )
            } else {
                launchPreview()
            }
        }
    }

    private fun launchPreview() {
        if (AlarmBgFileUtils.isSupportedMedia(this, this.uri)) {
            if (AlarmBgFileUtils.isVideo(this, this.uri)) {
                hasSubType = true
            }

            val intent = Intent(this, PreviewActivity::class.java)
            intent.putExtra("_id", -1)
            intent.putExtra("uri", this.uri)
            intent.putExtra("subType", if (hasSubType) 1 else DEFAULT_SUB_TYPE)
            intent.putExtra("alarm_sound", 11)

            // Only the "aremoji" source adds the started-from and preload extras; other sources
            // send the intent without them.
            if (from == "aremoji") {
                ClockLog.d(logTag, "Start preview activity from AR Emoji")
                intent.putExtra("alarm_bg_started_from", 3)
                intent.putExtra("is_preload", 2)
            }
            previewLaunched = true
            previewLauncher.launch(intent)
        } else {
            ClockLog.w(logTag, "Unsupported file.")
            Toast.makeText(
                this,
                getResources().getString(R.string.unsupported_file),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    companion object {
        const val DEFAULT_SUB_TYPE = 0
        private const val KEY_PREVIEW_LAUNCHED = "preview_launched"
    }
}
