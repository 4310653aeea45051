/*
 * Answers yes/no questions about the device, its window and its current state for the rest of the
 * app, nearly always by handing off to Feature, DeviceFeatures, StateUtils, ClockUtils or a
 * platform system service. Many members are aliases that return the very same call under another
 * name, so changing one answer may mean changing each alias. Methods without a Context read the
 * application context, and isCoverScreen, isDesktopMode() and isCompactDevice answer false when it
 * is null. Audio and notification lookups use !! and throw if the service is missing, while
 * vibrate returns quietly instead.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.SemSystemProperties
import android.os.VibrationEffect
import android.os.Vibrator
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication
import java.text.DateFormat
import java.text.SimpleDateFormat

/** What the device and its current window offer and the state of the device, the user and the window, for the current generation of screens. */
object DeviceUtils {
    /**
     * Read anew on each access rather than stored, and it is nullable, so each reader has to
     * handle null.
     */
    private val appContext: Context? get() = ClockPackageApplication.appContext

    // Kind of device

    @JvmStatic fun isTablet(context: Context?): Boolean = Feature.isTablet(context)
    /**
     * Large means tablet-sized (smallest width 600dp or more) or a foldable's main screen. With a
     * null context Feature.isTablet is false, but Feature.isFoldMainScreen is still true on any
     * foldable because isSubDisplay(null) is false.
     */
    @JvmStatic fun isLargeScreen(context: Context?): Boolean = Feature.isTablet(context) || Feature.isFoldMainScreen(context)
    /**
     * Both no-argument forms pass appContext, so on a foldable they answer true even when that
     * context is null.
     */
    @JvmStatic fun isLargeScreen(): Boolean = isLargeScreen(appContext)
    @JvmStatic fun isLargeScreenDevice(): Boolean = isLargeScreen(appContext)
    /**
     * Uses the current configuration width, which changes with rotation and multi-window; e.g. dp
     * 600 against a 411dp-wide window gives false.
     */
    @JvmStatic fun isScreenWidthAtLeast(dp: Int, context: Context): Boolean = context.resources.configuration.screenWidthDp >= dp

    /**
     * These six names and isDeviceTypeSupported and isDisplayListenerNeeded below all return
     * Feature.isFoldableDevice, which matches the long-fold or square-fold device name prefixes.
     */
    @JvmStatic fun isFoldable(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldableDevice(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldableModel(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldDevice(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun supportsFoldState(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldStateSupported(): Boolean = Feature.isFoldableDevice()
    /**
     * Reads the global setting "fold_state_ignored"; only the value 1 counts, and an unset setting
     * reads 0.
     */
    @JvmStatic fun isFoldStateIgnored(context: Context): Boolean = Feature.isFoldStateIgnored(context)
    /**
     * Open means the app is not on the cover screen, as ClockUtils decides.
     */
    @JvmStatic fun isDeviceOpened(context: Context): Boolean = !ClockUtils.isAppRunningOnCoverScreen(context)
    @JvmStatic fun isDeviceTypeSupported(): Boolean = Feature.isFoldableDevice()
    /**
     * Fold state is tracked only for a foldable whose activity is not in multi-window mode.
     */
    @JvmStatic fun isDeviceStateSupported(activity: Activity): Boolean = Feature.isFoldableDevice() && !activity.isInMultiWindowMode
    @JvmStatic fun isDisplayListenerNeeded(): Boolean = Feature.isFoldableDevice()

    /**
     * False when no application context is available; otherwise ClockUtils decides.
     */
    @JvmStatic fun isCoverScreen(): Boolean = appContext?.let { ClockUtils.isAppRunningOnCoverScreen(it) } ?: false
    @JvmStatic fun isSubScreenModel(): Boolean = Feature.hasSubScreen()
    @JvmStatic fun isSubScreenSupported(): Boolean = Feature.hasSubScreen()
    /**
     * True only for the B5 to B8 project names, through DeviceFeatures.isLargeCoverScreen.
     */
    @JvmStatic fun isLargeStripeCover(): Boolean = DeviceFeatures.isLargeCoverScreen()
    /**
     * The notch cover check is true only for the B5 and B6 project names.
     */
    @JvmStatic fun isWideStripeCover(): Boolean = Feature.isNotchCoverScreenDisplay()
    /**
     * This covers every square-fold device, while the model and instance checks below narrow to B5
     * through B8.
     */
    @JvmStatic fun isCustomContentViewDevice(): Boolean = Feature.isCoverWidgetSupported()
    @JvmStatic fun isCustomContentViewModel(): Boolean = Feature.isMultiCoverWidgetSupported()
    @JvmStatic fun isWidgetInstanceSupported(): Boolean = Feature.isMultiCoverWidgetSupported()

    /**
     * Renames the property getter for Java, because its default JVM name would clash with the
     * isDesktopMode() method below.
     */
    @get:JvmName("isDesktopModeNow")
    @JvmStatic val isDesktopMode: Boolean get() = isDesktopMode()
    /**
     * False without an application context; otherwise StateUtils decides.
     */
    @JvmStatic fun isDesktopMode(): Boolean = appContext?.let { StateUtils.isDesktopMode(it) } ?: false
    @JvmStatic fun isDesktopMode(context: Context): Boolean = StateUtils.isDesktopMode(context)

    /**
     * Phones get portrait; only tablet widths leave orientation unspecified.
     */
    @JvmStatic
    fun getScreenOrientation(activity: Activity): Int = Feature.getDisplayOrientation(activity)

    /**
     * Unlike getScreenOrientation, this also leaves a foldable's main screen unlocked, since it
     * tests isLargeScreen rather than the tablet width alone.
     */
    @JvmStatic
    fun getOrientation(activity: Activity): Int =
        if (isLargeScreen(activity)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // Features

    @JvmStatic fun isFeatureSupported(): Boolean = Feature.isSupportNowBrief()
    /**
     * Same answer as isFeatureSupported: whether Feature.isSupportNowBrief finds its package
     * installed.
     */
    @JvmStatic fun isFeatureEnabled(): Boolean = Feature.isSupportNowBrief()
    /**
     * Turned off for CN, HK and TW country codes.
     */
    @JvmStatic fun isLoggingSupported(): Boolean = !Feature.isChina()
    /**
     * This and the next two return constants on every device.
     */
    @JvmStatic fun isAlarmBackupSupported(): Boolean = true
    @JvmStatic fun isLongClickDisabled(): Boolean = false
    @JvmStatic fun useToolbarSearch(): Boolean = true
    /**
     * CN, HK and TW builds use fixed default cities, and the next check gives them the alternative
     * weather icons.
     */
    @JvmStatic fun useFixedDefaultCities(): Boolean = Feature.isChina()
    @JvmStatic fun isAlternativeWeatherIconEnabled(): Boolean = Feature.isChina()
    /**
     * True on every square-fold device.
     */
    @JvmStatic fun isLine7Hidden(): Boolean = Feature.isSquareFold()
    /**
     * Constant true; defaultShowSecondsHand below returns the same value.
     */
    @JvmStatic fun isSecondHandDefault(): Boolean = true
    @JvmStatic fun defaultShowSecondsHand(): Boolean = isSecondHandDefault()

    /** A country-customisation flag of the build, e.g. CscFeature_Clock_DisableIsraelCountry. */
    @JvmStatic
    fun isCscFeatureEnabled(name: String): Boolean = SemSystemProperties.get("ro.csc.feature." + name.lowercase(), "") == "true"

    /**
     * True when PackageManager finds the named package; see Feature.hasPackage.
     */
    @JvmStatic fun isSseSearchSupported(context: Context): Boolean = Feature.hasPackage(context, "com.samsung.android.app.galaxyfinder")
    /**
     * True only for the JP country code, through DeviceFeatures.supportsAlarmSoundMode.
     */
    @JvmStatic fun isSilenceAlarmSupported(context: Context): Boolean = DeviceFeatures.supportsAlarmSoundMode(context)
    /**
     * A device counts as supported only while the app is off the cover screen, the exact opposite
     * of isUnsupportedDevice.
     */
    @JvmStatic fun isSupportedDevice(context: Context): Boolean = !ClockUtils.isAppRunningOnCoverScreen(context)

    @JvmStatic fun isBixbyAvailable(context: Context): Boolean = Feature.hasPackage(context, "com.samsung.android.bixby.agent")
    @JvmStatic fun isBixbyBriefingSupported(context: Context): Boolean = Feature.isSupportBixbyBriefingMenu(context)
    @JvmStatic fun isBixbyNewsSupported(): Boolean = DeviceFeatures.isNewsInBixbySupported()
    /**
     * Reads the user's stored choice through CommonUtil, not a device capability.
     */
    @JvmStatic fun isBixbyNewsEnabled(context: Context): Boolean = CommonUtil.getProvideNewsToBixbyAlarm(context)

    /** Whether the installed package's version code is at least the given one. */
    @JvmStatic
    fun isSupportedVersion(versionCode: Long, context: Context, packageName: String = "com.samsung.android.bixby.agent"): Boolean =
        try {
            // longVersionCode joins the major and minor version codes into one Long, so both are
            // compared; e.g. installed 5 against a required 6 gives false.
            context.packageManager.getPackageInfo(packageName, 0).longVersionCode >= versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed counts as not supported rather than throwing.
            false
        }

    /**
     * Widens to Long and always checks the default agent package.
     */
    @JvmStatic
    fun isSupportedVersion(versionCode: Int, context: Context): Boolean = isSupportedVersion(versionCode.toLong(), context)

    // Sound

    @JvmStatic
    fun isSilentMode(context: Context): Boolean =
        context.getSystemService(AudioManager::class.java)!!.ringerMode != AudioManager.RINGER_MODE_NORMAL

    /**
     * isVolumeFixed reports a fixed-volume device policy, under which volume keys change nothing.
     */
    @JvmStatic
    fun isVolumeKeyBlocked(context: Context): Boolean = context.getSystemService(AudioManager::class.java)!!.isVolumeFixed

    /**
     * Playback is held back during a call or whenever StateUtils.isMBU is true.
     */
    @JvmStatic
    fun isPlaybackRestricted(activity: Activity): Boolean = StateUtils.isInCallState(activity) || StateUtils.isMBU(activity)

    // Locale

    @JvmStatic fun isRtl(): Boolean = StateUtils.isRtl()
    /**
     * All three RTL names return StateUtils.isRtl().
     */
    @JvmStatic fun isRtlLocale(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isRtlLayout(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isAmPmOnLeft(): Boolean = StateUtils.isLeftAmPm()

    /**
     * Decides from the default locale's short time pattern whether the AM/PM marker comes first;
     * e.g. "a h:mm" gives true and "h:mm a" gives false.
     */
    @JvmStatic
    fun isAmPmPrefixed(): Boolean {
        // If the platform's format is not a SimpleDateFormat there is no pattern to read, so the
        // answer is false.
        val pattern = (DateFormat.getTimeInstance(DateFormat.SHORT) as? SimpleDateFormat)?.toPattern() ?: return false
        // Leading spaces are dropped first, so " a h:mm" also gives true.
        return pattern.trimStart().startsWith("a")
    }

    // Window and display

    @JvmStatic fun isLandscape(context: Context): Boolean = StateUtils.isLandscape(context)
    /**
     * The same width test as isScreenWidthAtLeast, read from an Activity.
     */
    @JvmStatic fun isWidthAtLeast(dp: Int, activity: Activity): Boolean = activity.resources.configuration.screenWidthDp >= dp
    /**
     * Compact means a smallest width under 360dp, e.g. 320 gives true; false with no application
     * context.
     */
    @JvmStatic fun isCompactDevice(): Boolean = appContext?.let { it.resources.configuration.smallestScreenWidthDp < 360 } ?: false
    /**
     * Dex and desktop mode share the one StateUtils check.
     */
    @JvmStatic fun isDexMode(context: Context): Boolean = StateUtils.isDesktopMode(context)
    @JvmStatic fun supportsNewDex(): Boolean = StateUtils.isSupportNewDexMode()

    /**
     * Masks the UI mode type out of uiMode, so night-mode bits do not affect the answer; this
     * overload reads the passed configuration, not StateUtils.
     */
    @JvmStatic
    fun isDesktopMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_DESK

    /**
     * A square fold whose current smallest width is under 320dp.
     */
    @JvmStatic fun isFolderMode(context: Context): Boolean = Feature.isFolder(context)
    /**
     * Closed means the app runs on the cover screen, so each check below built on isCoverClosed
     * follows ClockUtils.
     */
    @JvmStatic fun isCoverClosed(context: Context): Boolean = ClockUtils.isAppRunningOnCoverScreen(context)
    /**
     * Needs the screen on as well as the cover screen in use.
     */
    @JvmStatic fun isSubScreenOn(context: Context): Boolean = StateUtils.isScreenOn(context) && isCoverClosed(context)
    @JvmStatic fun hidesNotificationTitle(context: Context): Boolean = isCoverClosed(context)
    @JvmStatic fun shouldDisableMobileCmKey(context: Context): Boolean = StateUtils.isMobileKeyboard(context) && isCoverClosed(context)
    /**
     * A finishing activity gets no result applied.
     */
    @JvmStatic fun shouldApplyResult(activity: Activity): Boolean = !activity.isFinishing

    // Theme

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * This and useUnmappedTheme are exact opposites, both from StateUtils.isCustomTheme.
     */
    @JvmStatic fun isDefaultColorTheme(context: Context): Boolean = !StateUtils.isCustomTheme(context)
    @JvmStatic fun useUnmappedTheme(context: Context): Boolean = StateUtils.isCustomTheme(context)

    // User and storage

    @JvmStatic fun isUserUnlocked(context: Context): Boolean = StateUtils.isUserUnlockedDevice(context)
    /**
     * The context is not used; only the platform's file-based encryption flag is checked.
     */
    @JvmStatic fun supportsDirectBoot(context: Context): Boolean = android.os.storage.StorageManager.isFileEncrypted()
    /**
     * True when the context already uses device-protected storage, or while the user is still
     * locked.
     */
    @JvmStatic fun isDirectBootAware(context: Context): Boolean = context.isDeviceProtectedStorage || !isUserUnlocked(context)
    @JvmStatic fun getStorageContext(context: Context): Context = ClockUtils.getBootAwareContext(context)
    /**
     * Restricted here means the activity is pinned in lock task mode.
     */
    @JvmStatic fun isRestricted(activity: Activity): Boolean = StateUtils.isInLockTaskMode(activity)
    /**
     * True under StateUtils.isMBU or kids mode.
     */
    @JvmStatic fun isRestrictedState(context: Context): Boolean = StateUtils.isMBU(context) || StateUtils.isKidsModeOn(context)
    @JvmStatic fun isUnsupportedDevice(context: Context): Boolean = isCoverClosed(context)

    /**
     * Throws through !! if no NotificationManager is available; true when notifications are turned
     * off for this app.
     */
    @JvmStatic
    fun isNotificationServiceBlocked(context: Context): Boolean =
        !context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()

    // Sound and calls

    private fun audio(context: Context) = context.getSystemService(AudioManager::class.java)!!

    @JvmStatic fun isInCall(context: Context): Boolean = StateUtils.isInCallState(context)
    @JvmStatic fun isAllSoundOff(context: Context): Boolean = StateUtils.isTurnOffAllSoundMode(context)
    /**
     * The opposite of isSilentMode: only RINGER_MODE_NORMAL counts as sound enabled.
     */
    @JvmStatic fun isRingerModeSoundEnabled(context: Context): Boolean = audio(context).ringerMode == AudioManager.RINGER_MODE_NORMAL
    /**
     * Same test as isVolumeKeyBlocked, through the audio helper.
     */
    @JvmStatic fun isVolumeKeyHandledBySystem(context: Context): Boolean = audio(context).isVolumeFixed
    /**
     * Unlike isPlaybackRestricted, this checks the all-sound-off mode in place of isMBU.
     */
    @JvmStatic fun isPlaybackBlocked(context: Context): Boolean = isInCall(context) || isAllSoundOff(context)
    @JvmStatic fun isTalkBackEnabled(context: Context): Boolean = StateUtils.isTalkBackEnabled(context)

    /**
     * Scans every current output device; any wired headset, wired headphones or Bluetooth A2DP
     * output makes it true, while the built-in speaker and other output types do not count.
     */
    @JvmStatic
    fun isHeadsetSoundEnabled(context: Context): Boolean =
        audio(context).getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

    /** A short buzz of the given length in milliseconds. */
    @JvmStatic
    fun vibrate(millis: Int, context: Context) {
        // No Vibrator service means no buzz and no error.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        // The device picks the default strength; millis is widened to Long, and createOneShot
        // rejects a zero or negative length with IllegalArgumentException.
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(millis.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** A tap on the cover screen answers with the short buzz. */
    @JvmStatic fun handleCoverClick(millis: Int, context: Context) = vibrate(millis, context)
}
