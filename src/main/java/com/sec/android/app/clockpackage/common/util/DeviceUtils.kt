package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.SemSystemProperties
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication

/** What the device and its current window offer, for the current generation of screens. */
object DeviceUtils {
    private val appContext: Context? get() = ClockPackageApplication.appContext

    // Kind of device

    @JvmStatic fun isTablet(context: Context?): Boolean = Feature.isTablet(context)
    @JvmStatic fun isLargeScreen(context: Context?): Boolean = Feature.isTablet(context) || Feature.isFoldMainScreen(context)
    @JvmStatic fun isLargeScreen(): Boolean = isLargeScreen(appContext)
    @JvmStatic fun isLargeScreenDevice(): Boolean = isLargeScreen(appContext)
    @JvmStatic fun isScreenWidthAtLeast(dp: Int, context: Context): Boolean = context.resources.configuration.screenWidthDp >= dp

    @JvmStatic fun isFoldable(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldableDevice(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldableModel(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldDevice(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun supportsFoldState(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldStateSupported(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isFoldStateIgnored(context: Context): Boolean = Feature.isFoldStateIgnored(context)
    @JvmStatic fun isDeviceOpened(context: Context): Boolean = !ClockUtils.isAppRunningOnCoverScreen(context)
    @JvmStatic fun isDeviceTypeSupported(): Boolean = Feature.isFoldableDevice()
    @JvmStatic fun isDeviceStateSupported(activity: Activity): Boolean = Feature.isFoldableDevice() && !activity.isInMultiWindowMode
    @JvmStatic fun isDisplayListenerNeeded(): Boolean = Feature.isFoldableDevice()

    @JvmStatic fun isCoverScreen(): Boolean = appContext?.let { ClockUtils.isAppRunningOnCoverScreen(it) } ?: false
    @JvmStatic fun isSubScreenModel(): Boolean = Feature.hasSubScreen()
    @JvmStatic fun isSubScreenSupported(): Boolean = Feature.hasSubScreen()
    @JvmStatic fun isLargeStripeCover(): Boolean = DeviceFeatures.isLargeCoverScreen()
    @JvmStatic fun isWideStripeCover(): Boolean = Feature.isNotchCoverScreenDisplay()
    @JvmStatic fun isCustomContentViewDevice(): Boolean = Feature.isCoverWidgetSupported()
    @JvmStatic fun isCustomContentViewModel(): Boolean = Feature.isMultiCoverWidgetSupported()
    @JvmStatic fun isWidgetInstanceSupported(): Boolean = Feature.isMultiCoverWidgetSupported()

    @get:JvmName("isDesktopModeNow")
    @JvmStatic val isDesktopMode: Boolean get() = isDesktopMode()
    @JvmStatic fun isDesktopMode(): Boolean = appContext?.let { StateUtils.isDesktopMode(it) } ?: false
    @JvmStatic fun isDesktopMode(context: Context): Boolean = StateUtils.isDesktopMode(context)

    @JvmStatic
    fun getScreenOrientation(activity: Activity): Int = Feature.getDisplayOrientation(activity)

    @JvmStatic
    fun getOrientation(activity: Activity): Int =
        if (isLargeScreen(activity)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // Features

    @JvmStatic fun isFeatureSupported(): Boolean = Feature.isSupportNowBrief()
    @JvmStatic fun isFeatureEnabled(): Boolean = Feature.isSupportNowBrief()
    @JvmStatic fun isLoggingSupported(): Boolean = !Feature.isChina()
    @JvmStatic fun isAlarmBackupSupported(): Boolean = true
    @JvmStatic fun isLongClickDisabled(): Boolean = false
    @JvmStatic fun useToolbarSearch(): Boolean = true
    @JvmStatic fun useFixedDefaultCities(): Boolean = Feature.isChina()
    @JvmStatic fun isAlternativeWeatherIconEnabled(): Boolean = Feature.isChina()
    @JvmStatic fun isLine7Hidden(): Boolean = Feature.isSquareFold()
    @JvmStatic fun isSecondHandDefault(): Boolean = true
    @JvmStatic fun defaultShowSecondsHand(): Boolean = isSecondHandDefault()

    /** A country-customisation flag of the build, e.g. CscFeature_Clock_DisableIsraelCountry. */
    @JvmStatic
    fun isCscFeatureEnabled(name: String): Boolean = SemSystemProperties.get("ro.csc.feature." + name.lowercase(), "") == "true"

    @JvmStatic fun isSseSearchSupported(context: Context): Boolean = Feature.hasPackage(context, "com.samsung.android.app.galaxyfinder")
    @JvmStatic fun isSilenceAlarmSupported(context: Context): Boolean = DeviceFeatures.supportsAlarmSoundMode(context)
    @JvmStatic fun isSupportedDevice(context: Context): Boolean = !ClockUtils.isAppRunningOnCoverScreen(context)

    @JvmStatic fun isBixbyAvailable(context: Context): Boolean = Feature.hasPackage(context, "com.samsung.android.bixby.agent")
    @JvmStatic fun isBixbyBriefingSupported(context: Context): Boolean = Feature.isSupportBixbyBriefingMenu(context)
    @JvmStatic fun isBixbyNewsSupported(): Boolean = DeviceFeatures.isNewsInBixbySupported()
    @JvmStatic fun isBixbyNewsEnabled(context: Context): Boolean = CommonUtil.getProvideNewsToBixbyAlarm(context)

    /** Whether the installed package's version code is at least the given one. */
    @JvmStatic
    fun isSupportedVersion(versionCode: Long, context: Context, packageName: String = "com.samsung.android.bixby.agent"): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0).longVersionCode >= versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    @JvmStatic
    fun isSupportedVersion(versionCode: Int, context: Context): Boolean = isSupportedVersion(versionCode.toLong(), context)

    // Sound

    @JvmStatic
    fun isSilentMode(context: Context): Boolean =
        context.getSystemService(AudioManager::class.java)!!.ringerMode != AudioManager.RINGER_MODE_NORMAL

    @JvmStatic
    fun isVolumeKeyBlocked(context: Context): Boolean = context.getSystemService(AudioManager::class.java)!!.isVolumeFixed

    @JvmStatic
    fun isPlaybackRestricted(activity: Activity): Boolean = StateUtils.isInCallState(activity) || StateUtils.isMBU(activity)
}
