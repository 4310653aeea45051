/*
 * Static helpers for a clock app. They format remaining times, register picked audio files as
 * alarm or ringtone rows in MediaStore, send analytics events and store status values, and adjust
 * windows, insets and remote-view animations. For a picked tone, setMusicLibraryRingtone runs
 * updateMediaDB on URIs that are not media URIs. On newer releases it then calls
 * copyMediaFileToFolderUtil, which calls copyMediaFileToFolder, which checks getDuplicateUri
 * before copying; on older releases it flags the row directly. Each analytics helper builds a
 * fresh SaLogBuilder and hands it to the SaLogSender singleton, while the status helpers write to
 * the "SASettingPref" preferences instead. The companion holds only constants, so calls share no
 * mutable state and need no order.
 */
package com.sec.android.app.clockpackage.common.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityOptions
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.hardware.display.DisplayManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.webkit.MimeTypeMap
import android.widget.RemoteViews
import android.widget.SemRemoteViewsValueAnimation

import analytics.SaLogBuilder
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.samsung.android.feature.SemFloatingFeature
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.R


import java.io.File
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Locale

import analytics.SaLogSender

import com.sec.android.app.clockpackage.common.callback.KeyboardInsetsCallback
import com.sec.android.app.clockpackage.common.callback.KeyboardInsetsState
import com.samsung.android.sem.semAddExtensionFlags
import com.samsung.android.sem.semClearExtensionFlags
import com.samsung.android.sem.semSetAnimation

/**
 * Holds only the companion object below, and it is open, so other classes can extend it.
 */
open class ClockUtilsBaseExtended {
    companion object {
        private val TAG = "ClockUtilsBaseExtended"
        private const val TAG_SA = "Clock_SA"
        /**
         * Matched exactly against process names in getTopActivityProcessId.
         */
        const val PKG_NAME = "com.sec.android.app.clockpackage"

        /**
         * Installs one insets listener on the decor's root view, replacing any listener set there
         * through ViewCompat. Padding comes from the display-cutout insets, and their top value is
         * treated as the status bar height. When the top value is zero and forceInsets is false,
         * all padding is reset to zero. For example, with forceInsets true, a cutout on the left
         * side only still pads the left edge.
         */
        fun applyCoverScreenInsets(window: Window, forceInsets: Boolean = false) {
            val content = window.decorView.rootView
            ViewCompat.setOnApplyWindowInsetsListener(content) { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                val statusBarHeight = insets.top
                if (forceInsets || statusBarHeight > 0) {
                    view.setPadding(insets.left, statusBarHeight, insets.right, insets.bottom)
                } else {
                    view.setPadding(0, 0, 0, 0)
                }
                // Returning CONSUMED stops the insets from being dispatched further, so child
                // views do not pad for the same cutout again.
                WindowInsetsCompat.CONSUMED
            }
        }

        @JvmStatic
        fun buildTimeRemaining(timeLeft: Long): String {
            val hour = timeLeft.toInt() / 3600000
            // The hour product is taken in Long before narrowing, so hour * 3600000 cannot
            // overflow Int here.
            var remainingMillis = (timeLeft - (hour * 3600000L)).toInt()
            val min = remainingMillis / 60000
            remainingMillis -= min * 60000
            val timeRemaining = "${StringProcessingUtils.toTwoDigitString(min)}:${StringProcessingUtils.toTwoDigitString(remainingMillis / 1000)}"
            return if (hour > 0) {
                if (hour < 10) {
                    "${NumberFormat.getInstance().format("%d".format(hour).toInt())}:$timeRemaining"
                } else {
                    "${StringProcessingUtils.toTwoDigitString(hour)}:$timeRemaining"
                }
            } else {
                timeRemaining
            }
        }

        @JvmStatic
        fun buildTimeRemainingForTimer(timeLeft: Long, inputMillis: Long, useUsLocale: Boolean = false): String {
            val hour = timeLeft.toInt() / 3600000
            // restMillis is reused below for the set duration's remainder.
            var restMillis = (timeLeft - (hour * 3600000L)).toInt()
            var remainingMin = restMillis / 60000
            var remainingSec = (restMillis - (remainingMin * 60000)) / 1000
            val hourAll = inputMillis.toInt() / 3600000
            restMillis = (inputMillis - (hourAll * 3600000L)).toInt()
            val minAll = restMillis / 60000
            var secAll = (restMillis - (minAll * 60000)) / 1000
            // The clamp applies only when hour and minute both equal those of the set duration, so
            // a value in an earlier minute is never altered.
            if (hourAll == hour && remainingMin == minAll) {
                if (remainingSec > secAll) {
                    // Never show more seconds than the timer was set to
                    remainingSec = secAll
                }
            }
            return if (useUsLocale) {
                "${StringProcessingUtils.toTwoDigitStringUSLocale(hour)}:${StringProcessingUtils.toTwoDigitStringUSLocale(remainingMin)}:${StringProcessingUtils.toTwoDigitStringUSLocale(remainingSec)}"
            } else {
                "${StringProcessingUtils.toTwoDigitString(hour)}:${StringProcessingUtils.toTwoDigitString(remainingMin)}:${StringProcessingUtils.toTwoDigitString(remainingSec)}"
            }
        }

        @JvmStatic
        fun copyMediaFileToFolderUtil(uri: Uri?, context: Context, streamType: Int): Uri? {
            if (!isExternalRingtone(uri.toString())) {
                return uri
            }
            // The offset is read from the picked URI and re-appended to whatever URI the copy
            // yields, so the value survives the copy.
            val offsetHighlight = uri?.getQueryParameter("highlight_offset")
            var newUri = copyMediaFileToFolder(uri, context, streamType)
            if (newUri != null && offsetHighlight != null) {
                newUri = newUri.buildUpon().appendQueryParameter("highlight_offset", offsetHighlight).build()
            }
            return newUri
        }

        /**
         * Reuses an existing matching row when getDuplicateUri finds one, and otherwise asks
         * RingtoneManager to add the file as a custom tone. Any exception, including one from the
         * duplicate lookup, is logged and ends in null.
         */
        private fun copyMediaFileToFolder(pickedUri: Uri?, context: Context, streamType: Int): Uri? {
            var result: Uri? = null
            try {
                Log.secI(TAG, "copyMediaFileToFolder!!$pickedUri")
                val duplicateUri = getDuplicateUri(pickedUri, context, streamType)
                if (duplicateUri != null) {
                    Log.secI(TAG, "Media file already exist in folder!!$duplicateUri")
                    return duplicateUri
                }
                val ringtoneManager = RingtoneManager(context)
                // The method is looked up by name at run time with a Uri and a primitive int
                // parameter. Where the platform lacks it, getMethod throws NoSuchMethodException,
                // which the catch below turns into null.
                var addCustomExternalRingtone: Method = Class.forName("android.media.RingtoneManager").getMethod("addCustomExternalRingtone", *arrayOf<Class<*>>(Uri::class.java, Int::class.javaPrimitiveType!!))
                // Every stream type except 4 is passed as 1, so only two kinds of copies are ever
                // requested.
                val streamTypeForCopy = if (streamType == 4) 4 else 1
                // A null result fails the non-null cast and lands in the catch, which returns
                // null.
                result = addCustomExternalRingtone.invoke(ringtoneManager, pickedUri, streamTypeForCopy) as Uri
                return result
            } catch (exception: Exception) {
                AlarmLogger.logException(exception, "Exception: ", TAG)
                return result
            }
        }

        @SuppressLint("Range")
        private fun getDuplicateUri(pickedUri: Uri?, context: Context, streamType: Int): Uri? {
            var queryType: String? = null
            if (pickedUri == null) {
                return null
            }
            context.contentResolver.query(pickedUri, null, "_id=?", arrayOf(ContentUris.parseId(pickedUri).toString()), null).use { cursor ->
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToFirst()
                    val title = cursor.getString(cursor.getColumnIndex("title"))
                    val mimeType = cursor.getString(cursor.getColumnIndex("mime_type"))
                    val size = cursor.getString(cursor.getColumnIndex("_size"))
                    val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    // Stream type 4 is matched against is_alarm and all others against
                    // is_ringtone, the same column split that setMusicLibraryRingtone uses when it
                    // flags rows.
                    if (streamType == 4) {
                        queryType = "is_alarm"
                    } else {
                        queryType = "is_ringtone"
                    }
                    // The size travels as a string selection argument, and all four conditions
                    // must hold. Returning from inside use still closes both cursors.
                    context.contentResolver.query(contentUri, null, "title=? and mime_type=? and _size=? and $queryType=?", arrayOf(title, mimeType, size, "1"), null).use { cursor_dup ->
                        if (cursor_dup != null && cursor_dup.count > 0) {
                            cursor_dup.moveToFirst()
                            // The row id is read as Int and then widened to Long for
                            // withAppendedId.
                            return ContentUris.withAppendedId(contentUri, cursor_dup.getInt(cursor_dup.getColumnIndex("_id")).toLong())
                        }
                    }
                }
            }
            return null
        }

        /**
         * Returns the first entry of the built-in display category, or null when that category
         * lists no display.
         */
        fun getDisplayForMainScreen(context: Context): Display? {
            val displayManager = context.getSystemService("display") as DisplayManager
            val displays = displayManager.getDisplays("com.samsung.android.hardware.display.category.BUILTIN")
            return if (displays.size != 0) {
                displays[0]
            } else {
                null
            }
        }

        @SuppressLint("Range")
        @JvmStatic
        fun getPathFromContentUri(context: Context, uri: Uri?): String? {
            var cursor: Cursor? = null
            var path: String? = null
            try {
                cursor = context.contentResolver.query(uri!!, null, null, null, null)
            } catch (e: Exception) {
                AlarmLogger.logException(e, "getPathFromContentUri : ", TAG)
            }
            try {
                cursor?.use { queryCursor ->
                    while (queryCursor.moveToNext()) {
                        path = queryCursor.getString(queryCursor.getColumnIndex("_data"))
                    }
                }
            } catch (e2: Exception) {
                AlarmLogger.logException(e2, "getPathFromContentUri : ", TAG)
            }
            return path
        }

        @JvmStatic
        fun getTopActivityProcessId(context: Context): Int {
            val runningListOfAppProcesses = (context.getSystemService("activity") as ActivityManager).runningAppProcesses
            if (runningListOfAppProcesses != null) {
                runningListOfAppProcesses.size.let { size ->
                    for (i in 0 until size) {
                        if (runningListOfAppProcesses.get(i).processName == PKG_NAME) {
                            AlarmLogger.logIdWithValue(runningListOfAppProcesses.get(i).pid, "getTopActivityProcessId pid = ", runningListOfAppProcesses.size, " Task.size() = ", TAG)
                            return runningListOfAppProcesses.get(i).pid
                        }
                    }
                }
            }
            Log.d(TAG, "getTopActivityProcessId return -1")
            return -1
        }

        /**
         * Does nothing on tablets, in the mode isContextInDexMode reports, or on a fold main
         * screen. For orientation 2 it sets window flag bit 1024 unless in multi-window or when
         * isScreenDp reports true for 523, and it adds extension flag 1. For any other orientation
         * it clears both.
         */
        fun hideStatusBarForLandscape(orientation: Int, window: Window, applicationContext: Context, isInMultiWindowMode: Boolean) {
            if (Feature.isTablet(applicationContext) || StateUtils.isContextInDexMode(applicationContext) || Feature.isFoldMainScreen(applicationContext)) {
                return
            }
            val params = window.attributes
            if (orientation == 2) {
                if (!isInMultiWindowMode && !StateUtils.isScreenDp(applicationContext, 523)) {
                    params.flags = params.flags or 1024
                } else {
                    // -1025 is the bitwise complement of 1024, so this AND clears that one bit and
                    // leaves all other flags as they were.
                    params.flags = params.flags and -1025
                }
                params.semAddExtensionFlags(1)
            } else {
                params.flags = params.flags and -1025
                params.semClearExtensionFlags(1)
            }
            // The edited params must be assigned back to the window; changing the object returned
            // by window.attributes alone does not update the window.
            window.attributes = params
        }

        /**
         * Sends the caller's map as the dimensions unchanged. Unlike the other senders it has no
         * null check on screenID, so it always sends.
         */
        fun insertDetailMultiDimenSaLog(screenID: String?, event: String?, customDimensions: Map<String, String>) {
            Log.secD(TAG_SA, "screenID = $screenID / event = $event / detail = $customDimensions")
            val saLogSender = SaLogSender.getInstance()
            val saLogBuilder = SaLogBuilder()
            saLogBuilder.setScreenView(screenID)
            saLogBuilder.setEventName(event)
            saLogBuilder.setDimension(customDimensions)
            saLogSender.sendLog(saLogBuilder.build())
        }

        /**
         * Each element is logged, but every element is written under the same "det" key. Only the
         * last element therefore reaches the sent map, and an empty list sends an empty map. With
         * a null screenID nothing is logged or sent.
         */
        fun insertMultiSaLog(screenID: String?, event: String, detail: ArrayList<String?>) {
            val details = HashMap<String, String?>()
            if (screenID != null) {
                detail.size.let { size ->
                    for (i in 0 until size) {
                        Log.secD(TAG_SA, "screenID = $screenID / event = $event / detail[$i] = ${detail[i]}")
                        details["det"] = detail[i]
                    }
                }
                val saLogSender = SaLogSender.getInstance()
                val saLogBuilder = SaLogBuilder()
                saLogBuilder.setScreenView(screenID)
                saLogBuilder.setEventName(event)
                saLogBuilder.setDimension(details)
                saLogSender.sendLog(saLogBuilder.build())
            }
        }

        @JvmStatic
        fun insertSaLog(screenID: String?, event: String) {
            Log.secD(TAG_SA, "screenID = $screenID / event = $event")
            if (screenID != null) {
                val saLogSender = SaLogSender.getInstance()
                val saLogBuilder = SaLogBuilder()
                saLogBuilder.setScreenView(screenID)
                saLogBuilder.setEventName(event)
                saLogSender.sendLog(saLogBuilder.build())
            }
        }

        @JvmStatic
        fun insertSaStatusLog(context: Context?, status: String, value: Long) {
            Log.secD(TAG_SA, "status = $status / value = $value")
            if (context != null) {
                context.getSharedPreferences("SASettingPref", 0)?.edit()
                    ?.putLong(status, value)
                    ?.apply()
            }
        }

        @JvmStatic
        fun insertSaStatusLog(context: Context?, status: String, detail: String) {
            Log.secD(TAG_SA, "status= $status/ detail = $detail")
            val editor = context?.getSharedPreferences("SASettingPref", 0)?.edit()
            editor?.putString(status, detail)
            editor?.apply()
        }

        @JvmStatic
        fun insertSaLog(screenID: String?, event: String?, detail: String, value: Long) {
            Log.secD(TAG_SA, "screenID = $screenID / event = $event/ detail = $detail / value = $value")
            if (screenID != null) {
                val details = HashMap<String, String>()
                details["det"] = detail
                val saLogSender = SaLogSender.getInstance()
                val saLogBuilder = SaLogBuilder()
                saLogBuilder.setScreenView(screenID)
                saLogBuilder.setEventName(event)
                saLogBuilder.setDimension(details)
                saLogBuilder.set("ev", value.toString())
                saLogSender.sendLog(saLogBuilder.build())
            }
        }

        @JvmStatic
        fun insertSaLog(screenID: String?, event: String, value: Long) {
            Log.secD(TAG_SA, "screenID = $screenID / event = $event / value = $value")
            if (screenID != null) {
                val details = HashMap<String, String>()
                details["det"] = value.toString()
                val saLogSender = SaLogSender.getInstance()
                val saLogBuilder = SaLogBuilder()
                saLogBuilder.setScreenView(screenID)
                saLogBuilder.setEventName(event)
                saLogBuilder.set("ev", value.toString())
                saLogBuilder.setDimension(details)
                saLogSender.sendLog(saLogBuilder.build())
            }
        }

        @JvmStatic
        fun insertSaLog(screenID: String?, event: String, detail: String?) {
            Log.secD(TAG_SA, "screenID = $screenID / event = $event / detail = $detail")
            if (screenID != null) {
                val details = HashMap<String, String>()
                details["det"] = detail ?: ""
                val saLogSender = SaLogSender.getInstance()
                val saLogBuilder = SaLogBuilder()
                saLogBuilder.setScreenView(screenID)
                saLogBuilder.setEventName(event)
                saLogBuilder.setDimension(details)
                saLogSender.sendLog(saLogBuilder.build())
            }
        }

        /**
         * Reports whether the user has restricted this app's background activity, as
         * ActivityManager.isBackgroundRestricted tells it.
         */
        fun isAppInBatteryRestrictedMode(context: Context): Boolean {
            return (context.getSystemService("activity") as ActivityManager).isBackgroundRestricted
        }

        /**
         * True only when the app runs on the cover screen and the given display is rotated 180
         * degrees; a null display gives false.
         */
        fun isCoverScreenInTableMode(context: Context, display: Display?): Boolean {
            return ClockUtils.isAppRunningOnCoverScreen(context) && display != null && display.rotation == Surface.ROTATION_180
        }

        @JvmStatic
        fun isExternalRingtone(uri: String?): Boolean {
            var hasValue = false
            // This decode is done separately for the log message and does not feed the result.
            Log.secD(TAG, "isExternalRingtone() / decoded uri = ${uri?.let { Uri.parse(Uri.decode(it)) }}")
            if (uri != null) {
                val decodedUri = Uri.parse(Uri.decode(uri)).toString()
                if (decodedUri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())) {
                    hasValue = true
                }
            }
            return hasValue
        }

        @JvmStatic
        fun isRunningClass(ctx: Context?, className: String): Boolean {
            val actm: ActivityManager?
            var runningTasks: List<ActivityManager.RunningTaskInfo>?
            if (ctx != null) {
                val ams = ctx.getSystemService("activity")
                actm = if (ams is ActivityManager) {
                    ams
                } else {
                    null
                }
            } else {
                actm = null
            }
            if (actm != null) {
                runningTasks = actm.getRunningTasks(Integer.MAX_VALUE)
            } else {
                runningTasks = null
            }
            if (runningTasks != null) {
                for (info in runningTasks) {
                    if (className.equals(info.baseActivity!!.className, ignoreCase = true)) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * True only when the secure setting "notification_bubbles" equals 2 and the
         * floating-notification package list contains "clockpackage". getInt without a default
         * throws when the setting is absent, and that case is logged and ends in false.
         */
        fun isSmartPopUpNotificationEnabled(context: Context): Boolean {
            try {
                val resolver = context.contentResolver
                val secSettingsEnabled = Settings.Secure.getInt(resolver, "notification_bubbles") == 2
                if (secSettingsEnabled) {
                    val packages = Settings.Secure.getString(resolver, "floating_noti_package_list")
                    // This is a substring test, so any entry containing "clockpackage" satisfies
                    // it.
                    if (packages != null && packages.contains("clockpackage")) {
                        return true
                    }
                }
                return false
            } catch (ex: Exception) {
                AlarmLogger.logError("Exception: ", ex.message, TAG)
            }
            return false
        }

        /**
         * Reads the named floating-feature boolean afresh on each call; nothing is cached.
         */
        fun isSupportBlurMode(): Boolean {
            return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG")
        }

        @JvmStatic
        fun setDensityForFlipSubScreenActivity(options: ActivityOptions) {
            if (Feature.isMultiCoverWidgetSupported() && ClockUtils.isMethodExist(ActivityOptions::class.java, "setCustomizedCoverDensity", Int::class.javaPrimitiveType!!)) {
                ActivityOptions::class.java.getMethod("setCustomizedCoverDensity", Int::class.javaPrimitiveType!!).invoke(options, 340)
            }
        }

        @JvmStatic
        fun setMusicLibraryRingtone(pickedUri: Uri?, context: Context, streamType: Int): Uri? {
            var parsedUri = pickedUri?.let {
                if (it.isRelative || it.scheme == "file" || it.host != "media") {
                    updateMediaDB(it, context).also { parsedUri ->
                        Log.secI(TAG, "setMusicLibraryRingtone() - pickedUri : $parsedUri")
                    }
                } else {
                    pickedUri
                }
            } ?: return null

            // The copy result is returned directly, even when null, and the row update below is
            // skipped.
            if (Feature.isRosAndAbove()) {
                return copyMediaFileToFolderUtil(parsedUri, context, streamType)
            }

            ContentValues().let { contentValues ->
                if (streamType == 4) {
                    contentValues.put("is_alarm", "1")
                } else {
                    contentValues.put("is_ringtone", "1")
                }
                try {
                    Log.secI(TAG, "pickedUri update!!$parsedUri")
                    // The selection limits the update to the row's own id. An id that is not
                    // numeric is only logged, and the URI is still returned.
                    context.contentResolver.update(parsedUri, contentValues, "_id=?", arrayOf(ContentUris.parseId(parsedUri).toString()))
                } catch (e: NumberFormatException) {
                    Log.secE(TAG, "Exception : $e")
                }
                return parsedUri
            }
        }

        @SuppressLint("Range")
        private fun updateMediaDB(originalUri: Uri, context: Context): Uri? {
            var newUri: Uri? = null

            Log.secD(TAG, "UpdateMediaDB")
            val newPath = originalUri.path
            // The extension from the URL helper may come back empty, which triggers the fallback
            // below.
            var extension = MimeTypeMap.getFileExtensionFromUrl(newPath)
            var F_PATH = newPath

            // Turn an Astro file-content path into a regular file path
            if ("com.metago.astro.filecontent" == originalUri.host) {
                // The path is cut to begin at the slash before "mnt", then "/mnt/sdcard" is
                // replaced by the external storage path. For example, "/x/mnt/sdcard/a.mp3" has
                // mntIndex 3, so substring(2) gives "/mnt/sdcard/a.mp3". A path that starts with
                // "mnt" (index 0) is left alone.
                val mntIndex = F_PATH!!.indexOf("mnt")
                if (mntIndex > 0) {
                    F_PATH = F_PATH.substring(mntIndex - 1)
                    val externalStorage = Environment.getExternalStorageDirectory().toString()
                    F_PATH = F_PATH.replace("/mnt/sdcard", externalStorage)
                }
            }

            if (TextUtils.isEmpty(extension)) {
                // Fall back to the text after the last dot of the path
                val dotPos = F_PATH!!.lastIndexOf('.')
                // For example, "/a/b.song.mp3" yields "mp3". Without a dot the extension stays
                // empty, no MIME type is found, and null is returned.
                if (0 <= dotPos) {
                    extension = F_PATH.substring(dotPos + 1)
                }
            }
            try {
                val mime = MimeTypeMap.getSingleton()
                val mimeType = mime.getMimeTypeFromExtension(extension!!.lowercase(Locale.getDefault()))
                if (null == mimeType) {
                    return newUri
                }
                Log.secD(TAG, "updateMediaDB - extension(" + extension + "), mimeType(" + mimeType + ")")
                if (!mimeType.startsWith("audio")) {
                    Log.secD(TAG, "updateMediaDB - mimeType is not audio - return null")
                    return newUri
                }
                // This only logs; a 3ga file reaches here after its audio MIME type was already
                // found.
                if ("3ga".equals(extension)) {
                    Log.secD(TAG, "updateMediaDB - no mimeType, but it's audio file extension - " + extension)
                }
            } catch (exception: Exception) {
                AlarmLogger.logException(exception, "updateMediaDB - exception is Occurred - return null", TAG)
                return newUri
            }

            // Check if there's already a mapping for this file in the media index
            // so that it can be used to get a uri for the mediastore
            try {
                // An exact "_data" match means the file is already indexed, so its existing id is
                // reused. A failed query is logged and falls through to the insert.
                val selectCursor = context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data=?", arrayOf(F_PATH), null)
                selectCursor?.let {
                        cursor -> cursor.use {
                            if (cursor.count > 0) {
                                cursor.moveToFirst()
                                Log.secD(TAG, "this file is already has uri value.")

                                newUri = ContentUris.withAppendedId(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)).toLong()
                                )
                                return newUri
                            }
                        }
                }
            } catch (e: Exception) {
                AlarmLogger.logException(e, "updateMediaDB exception : ", TAG)
            }

            // MediaStore doesn't have maps for this file, do the job.
            val file = File(F_PATH)
            val values = ContentValues()

            values.put(MediaStore.Audio.Media.DATA, file.absolutePath)
            val title = file.name.substring(0, file.name.lastIndexOf('.'))
            values.put(MediaStore.Audio.Media.TITLE, title)
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/*")
            values.put(MediaStore.MediaColumns.SIZE, file.length())
            val uri: Uri? = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
            // getContentUriForPath chooses the table for the path. Deleting rows with the same
            // path first keeps one row per file before the insert.
            context.contentResolver.delete(uri!!, "_data=?", arrayOf(file.absolutePath))
            // insert may return null, and that null is passed back to the caller.
            newUri = context.contentResolver.insert(uri, values)
            Log.secD(TAG, "updateMediaDB - tempUri($uri), newUri($newUri)")
            return newUri
        }


        /**
         * Turns off decor fitting, so insets reach the views rather than being applied by the
         * window. It installs one KeyboardInsetsCallback on contentView as both the
         * insets-animation callback and the apply listener, masked for system bars plus cutout and
         * for the IME. It returns a new state primed with the root view, masks, current
         * orientation and the root's layout height.
         */
        fun setWindowInsetsCallbackForKeyBoard(window: Window, rootView: View, contentView: View): KeyboardInsetsState {
            window.setDecorFitsSystemWindows(false)

            val controlTypeMask = (WindowInsets.Type.systemBars()
                    or WindowInsets.Type.displayCutout())

            val controlImeMask = WindowInsets.Type.ime()

            KeyboardInsetsCallback(controlTypeMask, controlImeMask).let {
                contentView.setWindowInsetsAnimationCallback(it)
                contentView.setOnApplyWindowInsetsListener(it)
            }

            val stateTypeMask = (WindowInsets.Type.systemBars()
                    or WindowInsets.Type.displayCutout())

            val stateImeMask = WindowInsets.Type.ime()

            return KeyboardInsetsState(0).apply {
                initialImeHeight = -1
                initialLayoutHeight = -1
                this.rootView = rootView
                typeMask = stateTypeMask
                imeType = stateImeMask
                orientation = rootView.resources.configuration.orientation
                // This overrides the -1 set above, and it requires rootView to already have layout
                // params.
                initialLayoutHeight = rootView.layoutParams.height
            }
        }

        @JvmStatic
        fun startRemoteViewAlphaAnimator(remoteViews: RemoteViews, viewId: Int, start: Float, end: Float, duration: Long) {
            remoteViews.semSetAnimation(SemRemoteViewsValueAnimation(viewId,
                "alpha",
                "float",
                start,
                end,
                duration))
        }

        @JvmStatic
        fun startRemoteViewHeightAnimator(remoteViews: RemoteViews, viewId: Int, isStart: Boolean, context: Context) {
            val resources = context.resources
            val main_height_start: Int = resources.getInteger(R.integer.timer_task_widget_item_height_start)
            val main_height_end: Float = resources.getInteger(R.integer.timer_task_widget_item_height_end).toFloat()
            var height =
            (main_height_end * (if (Feature.isB7Project() || Feature.isB8Project()) 2.375f else 2.0f)).toInt()
            Log.secD(TAG, "Height animation from: ${if (isStart) main_height_start else height}, to: ${if (isStart) height else main_height_start}")
            remoteViews.semSetAnimation(SemRemoteViewsValueAnimation(viewId,
                "height",
                "int",
                if (isStart) main_height_start else height,
                if (isStart) height else main_height_start,
                400L))
        }

    }
}
