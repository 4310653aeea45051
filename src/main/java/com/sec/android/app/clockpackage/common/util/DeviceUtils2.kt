package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** State of the device, the user and the window, for the current generation of screens. */
object DeviceUtils2 {
    private val appContext: Context? get() = ClockPackageApplication.appContext

    // Locale

    @JvmStatic fun isRtl(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isRtlLocale(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isRtlLayout(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isAmPmOnLeft(): Boolean = StateUtils.isLeftAmPm()

    @JvmStatic
    fun isAmPmPrefixed(): Boolean {
        val pattern = (DateFormat.getTimeInstance(DateFormat.SHORT) as? SimpleDateFormat)?.toPattern() ?: return false
        return pattern.trimStart().startsWith("a")
    }

    // Window and display

    @JvmStatic fun isLandscape(context: Context): Boolean = StateUtils.isLandscape(context)
    @JvmStatic fun isTablet(context: Context): Boolean = Feature.isTablet(context)
    @JvmStatic fun isLargeScreen(context: Context): Boolean = DeviceUtils.isLargeScreen(context)
    @JvmStatic fun isWidthAtLeast(dp: Int, activity: Activity): Boolean = activity.resources.configuration.screenWidthDp >= dp
    @JvmStatic fun isCompactDevice(): Boolean = appContext?.let { it.resources.configuration.smallestScreenWidthDp < 360 } ?: false
    @JvmStatic fun isDexMode(context: Context): Boolean = StateUtils.isDesktopMode(context)
    @JvmStatic fun supportsNewDex(): Boolean = StateUtils.isSupportNewDexMode()

    @JvmStatic
    fun isDesktopMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_DESK

    @JvmStatic fun isFolderMode(context: Context): Boolean = Feature.isFolder(context)
    @JvmStatic fun isCoverClosed(context: Context): Boolean = ClockUtils.isAppRunningOnCoverScreen(context)
    @JvmStatic fun isSubScreenOn(context: Context): Boolean = StateUtils.isScreenOn(context) && isCoverClosed(context)
    @JvmStatic fun hidesNotificationTitle(context: Context): Boolean = isCoverClosed(context)
    @JvmStatic fun shouldDisableMobileCmKey(context: Context): Boolean = StateUtils.isMobileKeyboard(context) && isCoverClosed(context)
    @JvmStatic fun shouldApplyResult(activity: Activity): Boolean = !activity.isFinishing

    // Theme

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic fun isDefaultColorTheme(context: Context): Boolean = !StateUtils.isCustomTheme(context)
    @JvmStatic fun useUnmappedTheme(context: Context): Boolean = StateUtils.isCustomTheme(context)

    // User and storage

    @JvmStatic fun isUserUnlocked(context: Context): Boolean = StateUtils.isUserUnlockedDevice(context)
    @JvmStatic fun supportsDirectBoot(context: Context): Boolean = android.os.storage.StorageManager.isFileEncrypted()
    @JvmStatic fun isDirectBootAware(context: Context): Boolean = context.isDeviceProtectedStorage || !isUserUnlocked(context)
    @JvmStatic fun getStorageContext(context: Context): Context = ClockUtils.getBootAwareContext(context)
    @JvmStatic fun isRestricted(activity: Activity): Boolean = StateUtils.isInLockTaskMode(activity)
    @JvmStatic fun isRestrictedState(context: Context): Boolean = StateUtils.isMBU(context) || StateUtils.isKidsModeOn(context)
    @JvmStatic fun isUnsupportedDevice(context: Context): Boolean = isCoverClosed(context)

    @JvmStatic
    fun isNotificationServiceBlocked(context: Context): Boolean =
        !context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()

    // Sound and calls

    private fun audio(context: Context) = context.getSystemService(AudioManager::class.java)!!

    @JvmStatic fun isInCall(context: Context): Boolean = StateUtils.isInCallState(context)
    @JvmStatic fun isSilentMode(context: Context): Boolean = audio(context).ringerMode != AudioManager.RINGER_MODE_NORMAL
    @JvmStatic fun isAllSoundOff(context: Context): Boolean = StateUtils.isTurnOffAllSoundMode(context)
    @JvmStatic fun isRingerModeSoundEnabled(context: Context): Boolean = audio(context).ringerMode == AudioManager.RINGER_MODE_NORMAL
    @JvmStatic fun isVolumeKeyHandledBySystem(context: Context): Boolean = audio(context).isVolumeFixed
    @JvmStatic fun isPlaybackBlocked(context: Context): Boolean = isInCall(context) || isAllSoundOff(context)
    @JvmStatic fun isTalkBackEnabled(context: Context): Boolean = StateUtils.isTalkBackEnabled(context)

    @JvmStatic
    fun isHeadsetSoundEnabled(context: Context): Boolean =
        audio(context).getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
        }

    /** A short buzz of the given length in milliseconds. */
    @JvmStatic
    fun vibrate(millis: Int, context: Context) {
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(millis.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /** A tap on the cover screen answers with the short buzz. */
    @JvmStatic fun handleCoverClick(millis: Int, context: Context) = vibrate(millis, context)
}
