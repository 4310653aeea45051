package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.PowerManager
import android.os.UserManager
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.accessibility.AccessibilityManager
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** Device and window state, over that of StateUtilsBase. */
open class StateUtils : StateUtilsBase() {
    companion object {
        private fun config(context: Context): Configuration = context.resources.configuration

        // Orientation, size and windows

        @JvmStatic fun isLandscape(context: Context): Boolean = config(context).orientation == Configuration.ORIENTATION_LANDSCAPE
        @JvmStatic fun isPortrait(context: Context): Boolean = config(context).orientation == Configuration.ORIENTATION_PORTRAIT
        @JvmStatic fun isScreenDp(context: Context, dp: Int): Boolean = config(context).screenWidthDp >= dp
        @JvmStatic fun isScreenWidth(context: Context, dp: Int): Boolean = config(context).screenWidthDp >= dp
        @JvmStatic fun isScreenHeight(context: Context, dp: Int): Boolean = config(context).screenHeightDp >= dp

        @JvmStatic
        fun isRtl(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun isArabicOrPersian(): Boolean = Locale.getDefault().language.let { it == "ar" || it == "fa" }

        /** Whether the locale puts AM/PM before the hour. */
        @JvmStatic
        fun isLeftAmPm(): Boolean {
            val pattern = (DateFormat.getTimeInstance(DateFormat.SHORT) as? SimpleDateFormat)?.toPattern() ?: return false
            val amPm = pattern.indexOf('a')
            return amPm >= 0 && amPm < pattern.indexOf('h').let { if (it < 0) pattern.indexOf('K') else it }
        }

        @JvmStatic
        fun isInMultiwindow(): Boolean = isSplitMode

        @JvmStatic
        fun isInPopOver(configuration: Configuration): Boolean = configuration.toString().contains("mWindowingMode=freeform")

        @JvmStatic
        fun isFreeForm(activity: Activity): Boolean = isInPopOver(activity.resources.configuration)

        @JvmStatic
        fun isMultiWindowMinSize(context: Context, minSizeDp: Int, isWidth: Boolean): Boolean {
            val configuration = config(context)
            return (if (isWidth) configuration.screenWidthDp else configuration.screenHeightDp) <= minSizeDp
        }

        @JvmStatic
        fun isNeedToDisplayTwoCardLists(context: Context): Boolean =
            isLandscape(context) && config(context).screenWidthDp >= 600

        @JvmStatic
        fun getLaunchDisplayId(context: Context): Int =
            runCatching { context.display?.displayId }.getOrNull() ?: Display.DEFAULT_DISPLAY // an app context has no display

        @JvmStatic
        fun isQ7MImmersiveMode(activity: Activity): Boolean = Feature.isTriFold() && !activity.isInMultiWindowMode

        // DeX, smart view and cover

        @JvmStatic
        fun isDesktopMode(context: Context): Boolean =
            config(context).uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_DESK

        @JvmStatic fun isContextInDexMode(context: Context): Boolean = isDesktopMode(context)
        @JvmStatic fun isNewDexModeEnabled(context: Context): Boolean = isDesktopMode(context) && isSupportNewDexMode()
        @JvmStatic fun isSupportNewDexMode(): Boolean = Feature.isTosAndAbove()
        @JvmStatic fun isInternalTabDex(context: Context): Boolean = isDesktopMode(context) && Feature.isTablet(context)
        @JvmStatic fun isUserInteractingOnDex(activity: Activity): Boolean = isDesktopMode(activity) && activity.hasWindowFocus()

        @JvmStatic
        fun isSmartViewRunning(context: Context): Boolean =
            context.getSystemService(DisplayManager::class.java)!!
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).isNotEmpty()

        @JvmStatic
        fun isCoverClosed(context: Context): Boolean = ClockUtils.isAppRunningOnCoverScreen(context)

        @JvmStatic
        // Plain Android devices have no flip or LED cover.
        fun isFlipOrLEDCoverAttached(activity: Activity): Boolean = false

        @JvmStatic
        fun isInLockTaskMode(context: Context): Boolean =
            context.getSystemService(ActivityManager::class.java)!!.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE

        // Theme and input

        @JvmStatic
        fun isCustomTheme(context: Context): Boolean =
            !TextUtils.isEmpty(Settings.System.getString(context.contentResolver, "current_sec_active_themepackage"))

        @JvmStatic
        fun isMobileKeyboard(context: Context): Boolean = config(context).keyboard == Configuration.KEYBOARD_QWERTY &&
            config(context).hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO

        @JvmStatic
        fun isTalkBackEnabled(context: Context): Boolean {
            val am = context.getSystemService(AccessibilityManager::class.java)!!
            return am.isEnabled && am.isTouchExplorationEnabled
        }

        @JvmStatic
        fun isHapticFeedbackSupported(): Boolean = true

        @JvmStatic
        fun checkHapticFeedbackEnabled(context: Context): Boolean =
            Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0

        /** Plays a haptic pattern; the pattern index maps to the nearest platform feedback constant. */
        @JvmStatic
        fun performHapticFeedback(context: Context, patternIndex: Int) {
            if (!checkHapticFeedbackEnabled(context)) return
            val view = (ClockUtilsBase.scanForActivity(context))?.window?.decorView ?: return
            view.performHapticFeedback(com.samsung.android.sem.semGetVibrationIndex(patternIndex))
        }

        // Power, users and screen

        @JvmStatic
        fun isScreenOn(context: Context): Boolean = context.getSystemService(PowerManager::class.java)!!.isInteractive

        @JvmStatic fun isInteractive(context: Context): Boolean = isScreenOn(context)

        @JvmStatic
        fun isMBU(context: Context): Boolean =
            Settings.System.getInt(context.contentResolver, "ultra_powersaving_mode", 0) == 1 ||
                Settings.System.getInt(context.contentResolver, "minimal_battery_use", 0) == 1

        @JvmStatic
        fun isUserUnlockedDevice(context: Context): Boolean = context.getSystemService(UserManager::class.java)!!.isUserUnlocked

        @JvmStatic
        fun isDirectBootMode(context: Context): Boolean = !isUserUnlockedDevice(context)

        @JvmStatic
        fun getAlarmDBContext(context: Context): Context = ClockUtils.getBootAwareContext(context)

        @JvmStatic
        fun isKidsModeOn(context: Context): Boolean =
            Settings.Global.getInt(context.contentResolver, "kids_home_mode", 0) == 1

        @JvmStatic
        fun isMum(context: Context): Boolean = context.getSystemService(UserManager::class.java)!!.isManagedProfile

        @JvmStatic
        fun isAfwForByod(context: Context): Boolean = isMum(context)

        @JvmStatic
        fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean =
            @Suppress("DEPRECATION")
            context.getSystemService(ActivityManager::class.java)!!.getRunningServices(Int.MAX_VALUE)
                .any { it.service.className == serviceClass.name }

        @JvmStatic
        fun isInCallState(context: Context): Boolean =
            context.getSystemService(AudioManager::class.java)!!.mode.let {
                it == AudioManager.MODE_IN_CALL || it == AudioManager.MODE_IN_COMMUNICATION
            }

        @JvmStatic fun isNetWorkConnected(context: Context): Boolean = StateUtilsBase.isNetWorkConnected(context)

        // Sound

        private fun audio(context: Context) = context.getSystemService(AudioManager::class.java)!!

        @JvmStatic
        fun isSoundModeOn(context: Context): Boolean = audio(context).ringerMode == AudioManager.RINGER_MODE_NORMAL

        @JvmStatic
        fun isMannerModeState(context: Context): Boolean = audio(context).ringerMode != AudioManager.RINGER_MODE_NORMAL

        @JvmStatic
        fun isTurnOffAllSoundMode(context: Context): Boolean =
            Settings.System.getInt(context.contentResolver, "all_sound_off", 0) == 1

        /** Do not disturb is on and lets no alarms through. */
        @JvmStatic
        fun isDndModeAlarmMuted(context: Context): Boolean {
            val nm = context.getSystemService(NotificationManager::class.java)!!
            return when (nm.currentInterruptionFilter) {
                NotificationManager.INTERRUPTION_FILTER_NONE -> true
                NotificationManager.INTERRUPTION_FILTER_PRIORITY ->
                    nm.notificationPolicy.priorityCategories and NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS == 0
                else -> false
            }
        }

        @JvmStatic
        fun canHideFullScreenAlertOnDND(context: Context): Boolean {
            val nm = context.getSystemService(NotificationManager::class.java)!!
            return nm.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL &&
                nm.notificationPolicy.suppressedVisualEffects and NotificationManager.Policy.SUPPRESSED_EFFECT_FULL_SCREEN_INTENT != 0
        }
    }
}
