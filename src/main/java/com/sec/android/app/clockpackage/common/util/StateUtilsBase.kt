/*
 * Static helpers that answer questions about device and app state: system settings, ringer mode,
 * audio focus and recording, the soft keyboard, accessibility services, window and multi-window
 * modes, screen density, child-account status and memory size. Most methods read live state
 * through a system service, a settings table or a content provider on every call and keep nothing
 * between calls. The memory flags are the exception: getMemoryInfo sets them and other code can
 * then read them. Some checks go through StateUtils, and several are chains: getScreenDensityIndex
 * depends on getCurrentResolution, and isRecordingState combines isRecordActive,
 * isRecordingCamcorder and the audio-focus lookup.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.SemSystemProperties
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.window.embedding.ActivityEmbeddingController

import com.samsung.android.app.SemMultiWindowManager
import com.samsung.android.game.SemGameManager
import com.samsung.android.view.SemWindowManager

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.regex.Pattern
import com.samsung.android.sem.semForceHideSoftInput
import com.samsung.android.sem.semMinimizeSoftInput
import com.samsung.android.sem.semGetRingerModeInternal
import com.samsung.android.sem.semGetAudioFocusedPackageName
import com.samsung.android.sem.semIsRecordActive
import com.samsung.android.sem.semGetInputSource
import com.samsung.android.sem.semIsInEmergencyCallbackMode
import com.samsung.android.sem.semIsVideoCall

open class StateUtilsBase {

    /**
     * The annotation has SOURCE retention and only groups the four status codes that
     * getChildAccountStatus returns. They are declared as mutable vars in its companion, not as
     * constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChildAccountStatus {
        companion object {
            var CHILD: Int = 1
            var NONCHILD: Int = 0
            var UNSUPPORTED: Int = 2
            var ERROR: Int = 3
        }
    }

    companion object {
        private const val TAG = "StateUtils"
        private const val REMOVE_ANIMATIONS = "remove_animations"
        private const val COLOR_THEME_STATE = "wallpapertheme_state"
        private const val COLOR_THEME_APP_ICON_STATE = "colortheme_app_icon"
        /**
         * Both limits are in kilobytes. getMemoryInfo divides advertisedMem, which is in bytes, by
         * 1024 before comparing it with them.
         */
        private const val LOW_RAM_DEVICE = 4194304 // 4Gb
        private const val LOW_RAM_DEVICE_8GB = 8388608 // 8Gb

        /**
         * These indexes select entries in the resolutionFactors array of getProperDensities, so
         * they must stay 0, 1 and 2 in this order.
         */
        private const val HD = 0
        private const val FHD = 1
        private const val WQHD = 2

        private const val PKG_NAME_VOICE_NOTE = "com.sec.android.app.voicenote"

        private const val CLOCK_APP_ID = "YOUR_SAMSUNG_ACCOUNT_CLIENT_ID"
        @JvmStatic
        var isClockPackageInDexMode = false
        private const val RUBIN_CLIENT_PACKAGE = "com.samsung.android.rubin.app"
        var isLowMemDevice = false
        var isLowMemDevice8GB = false
        /**
         * Each array lists density multipliers for one device group, from smallest to largest.
         * getScreenDensityIndex returns a position in whichever array applies, so the possible
         * indexes run from 0 to the array length minus 1.
         */
        private val DENSITY_BASE_PIXEL = floatArrayOf(3.5f, 3.75f, 4.0f, 4.25f, 4.5f)
        private val DENSITY_BASE_PIXEL_WINNER = floatArrayOf(2.25f, 2.625f, 2.88f)
        private val DENSITY_BASE_PIXEL_TOP = floatArrayOf(2.25f, 3.00f, 3.375f)
        private val DENSITY_BASE_PIXEL_TABLET = floatArrayOf(1.75f, 2.0f, 2.25f, 2.625f, 3.0f)

        /**
         * Turns multipliers into dpi values for phones, scaled by the current short-edge
         * resolution. Example: base 4.0 at FHD gives 4.0 * 160 * 0.75 = 480, and at WQHD it gives
         * 640.
         */
        private fun getProperDensities(
            context: Context,
            densityBases: FloatArray
        ): IntArray {
            // These are indexed by the HD, FHD and WQHD values that getCurrentResolution returns,
            // so that method must never return anything outside 0 to 2.
            val resolutionFactors = floatArrayOf(0.5f, 0.75f, 1.0f)
            val densities = IntArray(densityBases.size)
            val resolution = getCurrentResolution(context)
            for (i in 0 until densities.size) {
                densities[i] = (densityBases[i] * 160 * resolutionFactors[resolution]).toInt()
            }
            return densities
        }

        /**
         * Tablets skip the resolution scaling: a multiplier of 2.0 always maps to 320 dpi.
         */
        private fun getProperTabletDensities(densityBases: FloatArray): IntArray {
            val densities = IntArray(densityBases.size)
            for (i in 0 until densities.size) {
                densities[i] = (densityBases[i] * 160).toInt()
            }
            return densities
        }

        /**
         * Writes the same preferences file and key that showPrivacyPopup reads. apply() stores the
         * value asynchronously.
         */
        @JvmStatic
        open fun updatePrivacyPopupStatus(context: Context?, show: Boolean) {
            val prefs = StateUtils.getAlarmDBContext(context!!).getSharedPreferences(
                "com.sec.android.app.clockpackage_preferences",
                Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("showed_privacy_popup", show)
            editor.apply()
        }

        /**
         * There are two modes. With isChecking set, the result only tells whether the key was ever
         * written. Otherwise it returns the opposite of the stored flag, treating a missing key as
         * false. Example: after updatePrivacyPopupStatus(ctx, false), the checking call returns
         * false but the normal call returns true.
         */
        @JvmStatic
        open fun showPrivacyPopup(context: Context?, isChecking: Boolean): Boolean {
            val prefs = StateUtils.getAlarmDBContext(context!!).getSharedPreferences(
                "com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE)
            if (isChecking) {
                return !prefs.contains("showed_privacy_popup")
            }
            return !prefs.getBoolean("showed_privacy_popup", false)
        }

        /**
         * With a null context the method returns true. Otherwise it returns false only when the
         * remove_animations setting is exactly 1, and a missing setting counts as 0.
         */
        @JvmStatic
        open fun isAnimationSupported(context: Context?): Boolean {
            var animations = true
            if (context != null) {
                animations = !Settings.System.getInt(
                    context.contentResolver, REMOVE_ANIMATIONS, 0).equals(1)
            }
            return animations
        }

        @JvmStatic
        open fun forceHideSoftInput(context: Context) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .semForceHideSoftInput()
        }

        /**
         * The method does nothing for a view with no context, when no InputMethodManager is
         * available, or when StateUtils.isMobileKeyboard reports true. Otherwise it minimizes the
         * keyboard through the Sem API where the feature allows, and hides it outright everywhere
         * else.
         */
        @JvmStatic
        open fun hideKeyBoard(view: View?) {
            if (view?.context == null) {
                return
            }
            val imm = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            if (StateUtils.isMobileKeyboard(view.context)) {
                return
            }
            if (Feature.isSupportMinimizedSip()) {
                imm.semMinimizeSoftInput(view.windowToken, 22)
            } else {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        /**
         * The keyboard is requested only for a field that already has focus. SHOW_IMPLICIT marks
         * the request as not user-initiated.
         */
        @JvmStatic
        open fun showSoftInput(editText: EditText, context: Context) {
            if (!editText.hasFocus()) {
                return
            }
            if (StateUtils.isMobileKeyboard(context)) {
                return
            }
            val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Returns the subscription ids that SubscriptionManager reports for the SIM slot. The
         * result is nullable, so callers must handle null.
         */
        @JvmStatic
        open fun getSubId(context: Context, slotId: Int): IntArray? {
            val sm = context.getSystemService(
                Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            return sm.getSubscriptionIds(slotId)
        }

        /**
         * Reports recording as active only if the platform says a recording is running and either
         * the camcorder check passes or the audio-focus owner is one of the listed
         * recording-capable packages. A null focus owner counts as not recording.
         */
        @JvmStatic
        open fun isRecordingState(context: Context): Boolean {
            var retVal = false
            var audioFocusPackageName: String? = ""
            val isRecordActive = isRecordActive(context)
            if (isRecordActive) {
                val isRecordingForCamcorder = isRecordingCamcorder(context)
                if (isRecordingForCamcorder) {
                    retVal = true
                } else {
                    audioFocusPackageName = getCurrentAudioFocusPackageName(context)
                    // Audio focus is looked up only when the camcorder check fails, so the log
                    // below can print the empty-string initial value in the camcorder case.
                    if (audioFocusPackageName != null &&
                        (PKG_NAME_VOICE_NOTE == audioFocusPackageName
                                || "com.samsung.android.app.memo" == audioFocusPackageName
                                || "com.samsung.android.app.notes" == audioFocusPackageName
                                || "com.samsung.android.snote" == audioFocusPackageName
                                || "com.sec.android.app.fm" == audioFocusPackageName
                                || "com.samsung.android.messaging" == audioFocusPackageName
                                || "com.samsung.android.app.interpreter" == audioFocusPackageName)
                    ) {
                        retVal = true
                    }
                }
                // The log line is written only when recording is detected.
                if (retVal) {
                    Log.d(TAG, "isRecordingState bRecordActiveForCamcorder = "
                            + isRecordingForCamcorder
                            + " audioFocusPackageName = "
                            + audioFocusPackageName)
                }
            }
            return retVal
        }

        /**
         * Uses the deprecated activeNetworkInfo. A null result, meaning no active network, gives
         * false.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        open fun isNetWorkConnected(context: Context): Boolean {
            val connectivityManager = context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

        /*
         * Note: visibility is "true" as default in case of ROM lacks navigationBarHideState item in setting DB.
         */
        @JvmStatic
        open fun isVisibleNaviBar(context: Context): Boolean {
            if (!Feature.isSupportForceImmersive()) {
                return true
            }
            try {
                val navigationBarHideState = Settings.Global.getInt(context.contentResolver,
                    "navigationbar_hide_bar_enabled")
                val isVisibleBar = navigationBarHideState == 0
                Log.secD(TAG, "isVisibleNaviBar : $isVisibleBar")
                return isVisibleBar
            } catch (e: Settings.SettingNotFoundException) {
                Log.secE(TAG, "SettingNotFoundException")
            }
            return true
        }

        /**
         * Creates a new SemGameManager on every read. Any exception leaves the result false rather
         * than reaching the caller.
         */
        @JvmStatic
        val isGameModeOn: Boolean
            get() {
                val gamemanager = SemGameManager()
                var isGameModeOn = false
                try {
                    isGameModeOn = gamemanager.isForegroundGame
                } catch (e: Exception) {
                    Log.d(TAG, "Exception occurs accessing SemGameManager")
                }
                Log.d(TAG, "isGameModeOn = $isGameModeOn")
                return isGameModeOn
            }

        /**
         * Like the two methods that follow, this inherits the -1 fallback of
         * getRingerModeInternal, so a failed lookup reads as normal sound mode, not mute.
         */
        open fun isMuteForSystemSoundMode(context: Context): Boolean {
            val ringerMode = getRingerModeInternal(context)
            val bMute = ringerMode == AudioManager.RINGER_MODE_SILENT
            Log.d(TAG, "isMuteForSystemSoundMode bMute = $bMute")
            return bMute
        }

        open fun isVibrateForSystemSoundMode(context: Context): Boolean {
            val ringerMode = getRingerModeInternal(context)
            val bVibrate = ringerMode == AudioManager.RINGER_MODE_VIBRATE
            Log.d(TAG, "isVibrateForSystemSoundMode bVibrate = $bVibrate")
            return bVibrate
        }

        /**
         * @param context
         * @return true if the ringer mode is silent or vibrate
         */
        @JvmStatic
        open fun isMuteOrVibrateForSystemSoundMode(context: Context): Boolean {
            // Both silent and vibrate map to true, and any other value, including the -1 error
            // code, maps to false. The paired string is used only for the log line.
            val ringerMode = getRingerModeInternal(context)
            val mode = when (ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> Pair(true, "Mode: SILENT")
                AudioManager.RINGER_MODE_VIBRATE -> Pair(true, "Mode: VIBRATE")
                else -> Pair(false, "MODE: SOUND")
            }
            Log.d(TAG, "isMuteOrVibrateForSystemSoundMode = " + mode.second)
            return mode.first
        }

        /**
         * Returns -1 when the audio service is unavailable or the Sem call throws. -1 is not a
         * valid ringer mode, so none of the mode comparisons above match it.
         */
        @Suppress("DEPRECATION")
        fun getRingerModeInternal(context: Context): Int {
            val audioManager = (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
            return try {
                audioManager?.semGetRingerModeInternal() ?: -1
            } catch (e: Exception) {
                Log.d(TAG, "getRingerModeInternal exception : $e")
                -1
            }
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        open fun getCurrentAudioFocusPackageName(context: Context): String? {
            val audioManager = context.applicationContext.getSystemService(
                Context.AUDIO_SERVICE) as AudioManager
            val audioFocusPackageName = audioManager.semGetAudioFocusedPackageName()
            Log.d(TAG, "semGetAudioFocusedPackageName = $audioFocusPackageName")
            return audioFocusPackageName
        }

        /**
         * Combines a general record-active query with an interpreter check. Because && binds
         * tighter than ||, the expression below means active(-1) || (active(16) && isInterpreter).
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        open fun isRecordActive(context: Context): Boolean {
            val audioManager = context.applicationContext.getSystemService(
                Context.AUDIO_SERVICE) as AudioManager
            // The parameter counts as interpreter mode when the returned string is non-empty and
            // differs from exactly "g_interpreter_mode=0". A null or empty reply means not
            // interpreting.
            val parameters = audioManager.getParameters("g_interpreter_mode")
            var isInterpreter = false
            val isListenningParam = !TextUtils.isEmpty(parameters)
            if (isListenningParam && "g_interpreter_mode=0" != parameters) {
                isInterpreter = true
            }
            val bRecordActive =
                audioManager.semIsRecordActive(-1) || audioManager.semIsRecordActive(16) && isInterpreter
            Log.d(TAG, "bRecordActive = $bRecordActive")
            return bRecordActive
        }

        /**
         * Any one of three signals is enough: two Sem record-active queries, or the system
         * property service.camera.rec.running being exactly "1".
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        open fun isRecordingCamcorder(context: Context): Boolean {
            val audioManager = context.applicationContext.getSystemService(
                Context.AUDIO_SERVICE) as AudioManager
            val bRecordActiveForCamcorder = (audioManager.semIsRecordActive(5)
                    || audioManager.semIsRecordActive(semGetInputSource(8))
                    || "1" == SemSystemProperties.get("service.camera.rec.running"))
            Log.d(TAG,
                "bRecordActiveForCamcorder = $bRecordActiveForCamcorder")
            return bRecordActiveForCamcorder
        }

        /**
         * This checks only which package holds audio focus, not whether a recording is actually
         * running.
         */
        @JvmStatic
        open fun isVoiceNoteRecording(context: Context): Boolean {
            val bVoiceNoteRecording =
                PKG_NAME_VOICE_NOTE == getCurrentAudioFocusPackageName(context)
            if (bVoiceNoteRecording) {
                Log.d(TAG,
                    "isVoiceNoteRecording " + " bVoiceNoteRecording = " + bVoiceNoteRecording)
            }
            return bVoiceNoteRecording
        }

        /**
         * Returns true only in landscape, outside DeX, and when StateUtils.isScreenDp(context,
         * 480) is false. Any portrait configuration returns false.
         */
        @JvmStatic
        open fun isCanNotExpandAboutExtendedAppBar(context: Context): Boolean {
            val orientation = context.resources.configuration.orientation
            return orientation == Configuration.ORIENTATION_LANDSCAPE && !StateUtils.isContextInDexMode(context) && !StateUtils.isScreenDp(
                context, 480)
        }

        /**
         * Matches Ctrl+Shift+N. Other modifiers such as Alt are not checked, so they do not stop a
         * match.
         */
        @JvmStatic
        open fun isRemoteAction(event: KeyEvent): Boolean {
            return event.keyCode == KeyEvent.KEYCODE_N && event.isCtrlPressed && event.isShiftPressed
        }

        /**
         * Returns the position of the current densityDpi in the device group's computed density
         * table, or -1 for a null context or a density with no exact match. Example: on an FHD
         * phone outside the two named projects the table is 420, 450, 480, 510, 540, so 480 dpi
         * gives 2.
         */
        @JvmStatic
        open fun getScreenDensityIndex(context: Context?): Int {
            if (context == null) {
                return -1
            }
            // Tablets are checked first. The two project checks apply only to non-tablets, and the
            // winner check wins if both are true.
            val densityBase = if (Feature.isTablet(context)) {
                getProperTabletDensities(DENSITY_BASE_PIXEL_TABLET)
            } else {
                if (Feature.isWinnerProject()) {
                    getProperDensities(context, DENSITY_BASE_PIXEL_WINNER)
                } else if (Feature.isTopProjet()) {
                    getProperDensities(context, DENSITY_BASE_PIXEL_TOP)
                } else {
                    getProperDensities(context, DENSITY_BASE_PIXEL)
                }
            }
            val resources = context.resources
            val screenDensity = resources.configuration.densityDpi
            // The return inside forEachIndexed leaves the whole method, so the first exact match
            // is returned.
            densityBase.forEachIndexed { index, density ->
                if (screenDensity == density) {
                    return index
                }
            }
            return -1
        }

        /**
         * ENABLED_ACCESSIBILITY_SERVICES holds the enabled services as one string. A null value,
         * meaning none are enabled, gives false.
         */
        @JvmStatic
        open fun isSwitchAccessEnabled(context: Context?): Boolean {
            if (context == null) {
                Log.e(TAG, "isSwitchAccessEnabled context is null.")
                return false
            }

            val settingValue = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            var isSwitchAccessEnabled = false

            if (settingValue != null) {
                // matches() must cover the whole string, so the leading and trailing .* turn it
                // into a case-insensitive substring search. The unescaped dots match any
                // character.
                val switchAccessPattern = Pattern.compile(
                    "(?i).*com.android.switchaccess.SwitchAccessService.*")
                isSwitchAccessEnabled = switchAccessPattern.matcher(settingValue).matches()
            }
            Log.d(TAG, "isSwitchAccessService On : $isSwitchAccessEnabled")
            return isSwitchAccessEnabled
        }

        @JvmStatic
        open fun isUniversalSwitchEnabled(context: Context?): Boolean {
            if (context == null) {
                Log.e(TAG, "isUniversalSwitchEnabled context is null.")
                return false
            }

            val settingValue =
                Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            var isUniversalSwitchEnabled = false

            if (settingValue != null) {
                val universalSwitchPattern = Pattern.compile(
                    "(?i).*com.samsung.accessibility.universalswitch.UniversalSwitchService.*")
                isUniversalSwitchEnabled = universalSwitchPattern.matcher(settingValue).matches()
            }
            Log.d(TAG, "isUniversalSwitch On : $isUniversalSwitchEnabled")
            return isUniversalSwitchEnabled
        }

        /**
         * An easy_mode_switch value of 0 means on, and a missing setting defaults to 1, meaning
         * off. Any exception also leaves the result false.
         */
        @JvmStatic
        open fun isEasyMode(context: Context): Boolean {
            var bEasyModeOn = false
            try {
                val bEasyModeState =
                    Settings.System.getInt(context.contentResolver, "easy_mode_switch", 1)
                bEasyModeOn = bEasyModeState == 0
            } catch (e: Exception) {
                Log.d(TAG, "SettingNotFoundException e = $e")
            }
            if (bEasyModeOn) Log.d(TAG, "isAirPlaneMode bAirPlaneModeOn = true")
            return bEasyModeOn
        }

        /**
         * Uses getInt without a default, so a missing airplane_mode_on setting throws
         * SettingNotFoundException, which is caught and treated as off.
         */
        @JvmStatic
        open fun isAirPlaneMode(context: Context): Boolean {
            var bAirPlaneModeOn = false
            try {
                val bAirPlaneModeState =
                    Settings.Global.getInt(context.contentResolver, "airplane_mode_on")
                bAirPlaneModeOn = bAirPlaneModeState == 1
            } catch (e: Settings.SettingNotFoundException) {
                Log.secE(TAG, "SettingNotFoundException e = $e")
            }
            if (bAirPlaneModeOn) Log.d(TAG, "isAirPlaneMode bAirPlaneModeOn = true")
            return bAirPlaneModeOn
        }

        /**
         * A missing setting defaults to 0, meaning disabled. Only the value 1 enables it.
         */
        @JvmStatic
        open fun isHighTextContrastEnabled(context: Context): Boolean {
            return Settings.Secure.getInt(context.contentResolver,
                "high_text_contrast_enabled", 0) == 1
        }

        /**
         * A null context gives false without touching telephony. Logging happens only when
         * emergency callback mode is on.
         */
        open fun isEcbm(context: Context?): Boolean {
            return if (context != null) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val ecbm = tm.semIsInEmergencyCallbackMode()
                if (ecbm) {
                    Log.secD(TAG, "isEcbm is true")
                }
                ecbm
            } else {
                false
            }
        }

        @JvmStatic
        open fun sendTalkbackDescription(context: Context, description: CharSequence?, type: Int) {
            // Nothing is sent unless TalkBack is on. A null description is still added to the event
            // text.
            if (!StateUtils.isTalkBackEnabled(context)) return
            // The event type comes from the caller and is passed straight to
            // AccessibilityEvent.obtain, so it must be a valid AccessibilityEvent type constant.
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val event = AccessibilityEvent.obtain(type).apply {
                text.add(description)
            }
            am.sendAccessibilityEvent(event)
        }

        /**
         * A missing setting reads as 0, so the theme counts as disabled. Only 1 enables it, and
         * the same holds for the app-icon variant below.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun isColorThemeEnabled(context: Context): Boolean {
            return Settings.System.getInt(context.contentResolver,
                COLOR_THEME_STATE, 0) == 1
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun isColorThemeAppIconEnabled(context: Context): Boolean {
            return Settings.System.getInt(context.contentResolver,
                COLOR_THEME_APP_ICON_STATE, 0) == 1
        }

        /**
         * Asks the launcher settings provider for get_full_sync_state and reads the boolean
         * "state". A null context, a null bundle, a missing key or any exception all end as false.
         */
        @Suppress("DEPRECATION")
        open fun isCoverScreenMirroring(context: Context?): Boolean {
            var bStateOfCoverScreenMirroring: Boolean?
            try {
                val contentUri =
                    Uri.parse("content://com.sec.android.app.launcher.settings")
                val bundle = context?.contentResolver?.call(contentUri,
                    "get_full_sync_state", null, null)
                bStateOfCoverScreenMirroring = bundle?.getBoolean("state", false)
                Log.i(TAG, "isCoverScreenMirroring $bStateOfCoverScreenMirroring")
            } catch (e: Exception) {
                Log.secD(TAG, "isCoverScreenMirroring exception: " + e.message)
                bStateOfCoverScreenMirroring = false
            }

            return bStateOfCoverScreenMirroring ?: false
        }

        /**
         * A null activity gives false. Otherwise the answer comes from the androidx
         * ActivityEmbeddingController for that activity.
         */
        open fun isActivityEmbedded(activity: Activity?): Boolean {
            return activity?.let {
                ActivityEmbeddingController
                    .getInstance(it).isActivityEmbedded(it)
            } ?: false
        }

        // Checks whether ClockPackage is shown in picture-in-picture mode.
        @JvmStatic
        val isInPictureInPictureWindow: Boolean
            get() {
                // A new SemMultiWindowManager is created on each read, and only a mode value of
                // exactly 4 counts.
                val semMultiWindowManager = SemMultiWindowManager()
                return semMultiWindowManager.mode == 4
            }

        // Detected from the windowing mode written in the configuration string.
        @JvmStatic
        open fun isInFlexMode(currentConfiguration: Configuration?): Boolean {
            val configuration: String?
            return if (currentConfiguration != null) {
                configuration = currentConfiguration.toString()
                // The check relies on the text Configuration.toString produces, not on a typed
                // field, so it stops matching if that format differs.
                configuration != null && configuration.contains(
                    "mWindowingMode=split-screen-primary")
            } else {
                false
            }
        }

        /**
         * Like isInFlexMode, but looks for the multi-window windowing mode in the configuration
         * text. A null configuration gives false.
         */
        @JvmStatic
        open fun isInSplitScreenMode(currentConfiguration: Configuration?): Boolean {
            val configuration: String?
            return if (currentConfiguration != null) {
                configuration = currentConfiguration.toString()
                configuration != null && configuration.contains("mWindowingMode=multi-window")
            } else {
                false
            }
        }

        /**
         * Reads a fresh SemMultiWindowManager each time and compares its mode with 2. This is a
         * different check from isInSplitScreenMode, which parses the configuration text.
         */
        @JvmStatic
        val isSplitMode: Boolean
            get() {
                val semMultiWindowManager = SemMultiWindowManager()
                return semMultiWindowManager.mode == 2
            }

        /**
         * True only when the current foreground user id is 0, the device's primary user.
         */
        @JvmStatic
        val isRootUser: Boolean
            get() = ActivityManager.getCurrentUser() == 0

        /**
         * Returns false at once when the common-support flag, kids mode or a child account
         * applies. The conditions are short-circuited, so the provider call in
         * getChildAccountStatus runs only when the first two are false.
         */
        @JvmStatic
        open fun isShowCustomizeService(context: Context): Boolean {
            if (Feature.isDisableCommonSupportForK05() || StateUtils.isKidsModeOn(
                    context) || getChildAccountStatus(
                    context) == ChildAccountStatus.CHILD) {
                return false
            }
            var rubinEnable = false
            val pm = context.packageManager
            // The package must be installed, or NameNotFoundException leaves the result false. It
            // must also be enabled, and an enabled state of DEFAULT counts as enabled.
            try {
                pm.getPackageInfo(RUBIN_CLIENT_PACKAGE, 0)
                val value = pm.getApplicationEnabledSetting(RUBIN_CLIENT_PACKAGE)
                if (value == PackageManager.COMPONENT_ENABLED_STATE_ENABLED ||
                    value == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                    rubinEnable = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d(TAG,
                    "isAppEnabled NameNotFound : $RUBIN_CLIENT_PACKAGE")
            }
            Log.d(TAG, "isShowCustomizeService rubin is enable = $rubinEnable")
            return rubinEnable
        }

        /**
         * Checks only the language of the default locale, ignoring its country. Both iw and he are
         * listed, so Hebrew matches whichever code the locale reports.
         */
        @JvmStatic
        val isUseArabianNumberInRtl: Boolean
            get() {
                val useArabianNumberLanguages = arrayOf("iw", "ur", "tr", "he")
                val currentLanguage = Locale.getDefault().language
                return useArabianNumberLanguages.contains(currentLanguage)
            }

        /**
         * Three conditions must all hold: one of the listed device or cover-widget features,
         * table-mode support, and the device being folded right now.
         */
        @JvmStatic
        open fun needToShowSubScreen(): Boolean {
            return (Feature.isCoverWidgetSupported() || ClockUtils.isBloomProject() || Feature.isB2Project()
                    || Feature.isB4Project()) &&
                    ClockUtils.isTableModeSupported() && SemWindowManager.getInstance().isFolded
        }

        /**
         * Returns HD, FHD or WQHD (0 to 2) based on the short edge of the screen, for use as an
         * index by getProperDensities.
         */
        @Suppress("DEPRECATION")
        fun getCurrentResolution(context: Context): Int {
            val resolution: Int
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            // In multi-window, DeX or with a mobile keyboard, the usable app area from getSize is
            // measured. Otherwise getRealSize measures the full display.
            if (StateUtils.isInMultiwindow() || StateUtils.isContextInDexMode(context) ||
                StateUtils.isMobileKeyboard(context)) {
                wm.defaultDisplay.getSize(size)
            } else {
                wm.defaultDisplay.getRealSize(size)
            }
            val edgePixels: Int

            // Portrait takes the width and landscape takes the height, so both orientations
            // measure the short edge.
            if (context.resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT) {
                edgePixels = size.x
            } else {
                edgePixels = size.y
            }

            // Examples: 1440 or more gives WQHD, 1080 gives FHD, and 720 gives HD. Only values
            // from 721 to 1080 give FHD, and every other value below 1440 falls to HD.
            resolution = if (edgePixels >= 1440) {
                WQHD
            } else if (edgePixels > 720 && edgePixels <= 1080) {
                FHD
            } else {
                HD
            }

            Log.d(TAG, "getCurrentResolution: width = $edgePixels" +
                    ", currentResolution = $resolution")
            return resolution
        }

        /**
         * Asks the account provider's isChildAccount method and maps the reply onto the
         * ChildAccountStatus codes. The result is CHILD or NONCHILD on success, and UNSUPPORTED or
         * ERROR otherwise.
         */
        open fun getChildAccountStatus(context: Context): Int {
            val bundle: Bundle?
            try {
                val uri = "content://com.samsung.android.samsungaccount.accountmanagerprovider"
                val contentResolver = context.contentResolver
                bundle = contentResolver.call(Uri.parse(uri), "isChildAccount",
                    CLOCK_APP_ID, null)
            } catch (e: Exception) {
                Logger.e(TAG, "isChildAccount failed: "
                        + e.javaClass.simpleName + " - " + e.message)
                // An IllegalArgumentException from the call is reported as UNSUPPORTED. Every
                // other exception is reported as ERROR.
                return if (e is IllegalArgumentException) {
                    ChildAccountStatus.UNSUPPORTED
                } else {
                    ChildAccountStatus.ERROR
                }
            }
            // A null bundle is reported as ERROR, the same as a failed call.
            if (bundle == null) {
                Logger.e(TAG, "isChildAccount returned null")
                return ChildAccountStatus.ERROR
            }

            // A missing result_code defaults to 1, which is treated as failure. Only 0 is success,
            // and then the message must be exactly "true" to give CHILD.
            val resultCode = bundle.getInt("result_code", 1)
            val resultMessage = bundle.getString("result_message", "")
            Logger.i(TAG, "result_message: $resultMessage")
            if (resultCode == 0) {
                return if ("true" == resultMessage) ChildAccountStatus.CHILD
                else ChildAccountStatus.NONCHILD
            }

            // On failure, either of the two provider messages is reported as UNSUPPORTED. Any
            // other message is reported as ERROR.
            val isUnsupported = resultMessage!!.contains("It is not a supported method")
                    || resultMessage.contains("It is not a supported feature")
            return if (isUnsupported) ChildAccountStatus.UNSUPPORTED else ChildAccountStatus.ERROR
        }

        /**
         * Compares the package that holds audio focus with this app's own package name. A null
         * focus owner gives false.
         */
        @JvmStatic
        open fun hasClockPackageAudioFocus(am: AudioManager): Boolean {
            val focusedPackageName = am.semGetAudioFocusedPackageName()
            Log.d(TAG, "semGetAudioFocusedPackageName = $focusedPackageName")
            return "com.sec.android.app.clockpackage" == focusedPackageName
        }

        /**
         * Sets the shared low-memory flags from advertisedMem in kilobytes. Example: 4294967296
         * bytes / 1024 = 4194304, so both flags become true, while a 6 GiB device sets only the 8
         * GB flag. If the lookup throws, the failure is logged and the flags keep their previous
         * values.
         */
        open fun getMemoryInfo(context: Context) {
            runCatching {
                val activityManager = context.getSystemService(
                    Context.ACTIVITY_SERVICE) as ActivityManager
                val memInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memInfo)
                Log.secD(TAG, "device totalMem=" +
                        memInfo.totalMem + ", availMem=" + memInfo.availMem +
                        ", advertisedMem=" + memInfo.advertisedMem +
                        ", threshold=" + memInfo.threshold +
                        ", lowMemory=" + memInfo.lowMemory)
                // Both comparisons use <=, so a device with exactly 4 GiB or 8 GiB of advertised
                // memory is counted as low memory in that tier.
                isLowMemDevice = (memInfo.advertisedMem / 1024) <= LOW_RAM_DEVICE
                isLowMemDevice8GB = (memInfo.advertisedMem / 1024) <= LOW_RAM_DEVICE_8GB
                Log.secD(TAG, "low memory device $isLowMemDevice")
            }.onSuccess {
                Log.secD(TAG, "success getMemoryInfo")
            }.onFailure {
                Log.secE(TAG, "exception getMemoryInfo : $it")
            }
        }

        /**
         * Writes to the ClocksTabStatus preferences file, which is separate from the file the
         * privacy-popup methods use. apply() stores the value asynchronously.
         */
        @JvmStatic
        open fun updateBooleanPref(context: Context, name: String, booleanValue: Boolean) {
            val sharedpreferences =
                context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
            val editor = sharedpreferences.edit()
            try {
                editor.putBoolean(name, booleanValue)
                editor.apply()
            } catch (e: NullPointerException) {
                Log.secD(TAG, "setWeatherPreference NullPointException$e")
            }
        }

        /**
         * Passes null as the receiver, so only static methods can be invoked. The result is null
         * for a null method, for the two caught exceptions, and when the method itself returns
         * null. Any other exception, such as IllegalArgumentException for wrong arguments, reaches
         * the caller.
         */
        @JvmStatic
        fun invokeStatic(method: Method?, vararg arg: Any?): Any? {
            if (method == null) return null
            try {
                return method.invoke(null, *arg)
            } catch (e: InvocationTargetException) {
                Log.d(TAG,
                    method.name + " invoke InvocationTargetException")
            } catch (e: IllegalAccessException) {
                Log.d(TAG,
                    method.name + " invoke IllegalAccessException")
            }
            return null
        }

        /**
         * A null context or a missing telephony service gives false. Otherwise the result comes
         * from the Sem video-call query.
         */
        @JvmStatic
        open fun isVideoCall(context: Context?): Boolean {
            (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let { telephonyManager ->
                return telephonyManager.semIsVideoCall()
            }
            return false
        }
    }
}
