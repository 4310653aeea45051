/*
 * Answers device questions from three sources: build properties and Build fields (device name
 * prefixes, One UI version, country), the current configuration's dp widths, and the package
 * manager. Device-name checks first require the manufacturer to be samsung, then match the
 * lowercased Build.DEVICE against prefixes, so each foldable and cover-screen answer comes down to
 * isSquareFold (prefix "b") or isLongFoldableProject (prefixes "q" and "winner"). Size checks
 * treat a null Context as not matching. Apart from DEBUG_ENG, nothing is cached: each call reads
 * properties or asks the package manager again.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.SemSystemProperties
import android.provider.Settings

import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication

/**
 * What this device offers. Device-model answers (project names, fold shapes, cover screens, Samsung
 * services) come from the build's properties and installed packages; sizes come from the configuration.
 */
object Feature {
    const val SMART_THINGS_ENABLE_PREFERENCE = "smart_things_enable_preference"

    /**
     * Read once when the object loads; true only for the eng build type, and an absent property
     * reads as user.
     */
    @JvmField
    val DEBUG_ENG: Boolean = SemSystemProperties.get("ro.build.type", "user") == "eng"

    /**
     * A null Build.DEVICE becomes empty, which matches no prefix.
     */
    private val device: String get() = (Build.DEVICE ?: "").lowercase()

    /**
     * Any other manufacturer answers false to every name check; e.g. device "b5q" from samsung
     * matches both "b5" and "b".
     */
    private fun deviceStartsWith(vararg names: String) =
        "samsung".equals(Build.MANUFACTURER, ignoreCase = true) && names.any { device.startsWith(it) }

    // Phone, tablet and window size

    @JvmStatic
    fun isTablet(context: Context?): Boolean =
        context != null && context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Uses the application context and is false when it is null.
     */
    @JvmStatic
    fun isTablet(): Boolean = isTablet(ClockPackageApplication.appContext)

    /**
     * A null context counts as a phone.
     */
    @JvmStatic
    fun isPhone(context: Context?): Boolean = !isTablet(context)

    /**
     * Needs 840dp or more of current width, e.g. 900 in landscape gives true while 411 does not.
     */
    @JvmStatic
    fun isNeedToShowSlidingPane(context: Context?): Boolean =
        context != null && context.resources.configuration.screenWidthDp >= 840

    /**
     * A tablet whose smallest width also reaches minWidthDp; any minWidthDp up to 600 adds nothing
     * beyond the tablet test.
     */
    @JvmStatic
    fun isWidgetSupportPopOver(context: Context, minWidthDp: Int): Boolean =
        isTablet(context) && context.resources.configuration.smallestScreenWidthDp >= minWidthDp

    @JvmStatic
    fun getDisplayOrientation(activity: Activity): Int =
        if (isTablet(activity)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * True only on a long foldable's cover screen; square-fold cover screens answer false.
     */
    @JvmStatic
    fun isFullScreenSubDisplay(context: Context): Boolean = isFoldSubScreen(context)

    // Foldables and cover screens (Samsung project names)

    @JvmStatic fun isTopProjet(): Boolean = deviceStartsWith("q", "b")
    /**
     * Each project check is a prefix match, so "b5" also covers any longer device name starting
     * with it.
     */
    @JvmStatic fun isB2Project(): Boolean = deviceStartsWith("b2")
    @JvmStatic fun isB4Project(): Boolean = deviceStartsWith("b4")
    @JvmStatic fun isB5Project(): Boolean = deviceStartsWith("b5")
    @JvmStatic fun isB5Device(): Boolean = isB5Project()
    @JvmStatic fun isB6Project(): Boolean = deviceStartsWith("b6")
    @JvmStatic fun isB7Project(): Boolean = deviceStartsWith("b7")
    @JvmStatic fun isB8Project(): Boolean = deviceStartsWith("b8")
    @JvmStatic fun isWinnerProject(): Boolean = deviceStartsWith("winner")
    @JvmStatic fun isHubbleProject(): Boolean = deviceStartsWith("hubble")
    @JvmStatic fun isPaletteProject(): Boolean = deviceStartsWith("palette")
    /**
     * A "q7m" device also matches isLongFoldableProject and isWideFoldableProject.
     */
    @JvmStatic fun isTriFold(): Boolean = deviceStartsWith("q7m", "tf")
    @JvmStatic fun isLongFoldableProject(): Boolean = deviceStartsWith("q", "winner")
    @JvmStatic fun isWideFoldableProject(): Boolean = deviceStartsWith("q6a", "q7")
    /**
     * Any "b" device, so each B project check above implies this one.
     */
    @JvmStatic fun isSquareFold(): Boolean = deviceStartsWith("b")
    /**
     * Foldable means long or square fold; hasSubScreen reuses it unchanged.
     */
    @JvmStatic fun isFoldableDevice(): Boolean = isLongFoldableProject() || isSquareFold()
    @JvmStatic fun hasSubScreen(): Boolean = isFoldableDevice()
    @JvmStatic fun isCoverWidgetSupported(): Boolean = isSquareFold()
    @JvmStatic fun isMultiCoverWidgetSupported(): Boolean = isB5Project() || isB6Project() || isB7Project() || isB8Project()
    @JvmStatic fun isNotchCoverScreenDisplay(): Boolean = isB5Project() || isB6Project()
    @JvmStatic fun isCoverScreenUi(): Boolean = isSquareFold()
    @JvmStatic fun isAllowedToOpenAppOnCoverScreen(): Boolean = isB5Project() || isB6Project() || isB7Project() || isB8Project()

    /**
     * A sub display is one whose smallest width is under 320dp; a null context gives false.
     */
    @JvmStatic
    internal fun isSubDisplay(context: Context?): Boolean =
        context != null && context.resources.configuration.smallestScreenWidthDp < 320

    @JvmStatic fun isFolder(context: Context): Boolean = isSquareFold() && isSubDisplay(context)
    @JvmStatic fun isFoldSubScreen(context: Context?): Boolean = isLongFoldableProject() && isSubDisplay(context)
    @JvmStatic fun isSquareFoldSubScreen(context: Context?): Boolean = isSquareFold() && isSubDisplay(context)
    /**
     * With a null context isSubDisplay is false, so each foldable reports its main screen.
     */
    @JvmStatic fun isFoldMainScreen(context: Context?): Boolean = isFoldableDevice() && !isSubDisplay(context)
    @JvmStatic fun isSquareFoldMainScreen(context: Context?): Boolean = isSquareFold() && !isSubDisplay(context)

    /**
     * Only the value 1 counts; an unset setting reads 0.
     */
    @JvmStatic
    fun isFoldStateIgnored(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, "fold_state_ignored", 0) == 1

    @JvmStatic
    fun isNeedToRemoveWeatherBg(context: Context): Boolean = isFoldSubScreen(context) || isSquareFoldSubScreen(context)

    // Platform versions and One UI

    @JvmStatic fun isQosAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    @JvmStatic fun isRosAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    @JvmStatic fun isSosAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    @JvmStatic fun isTosAndAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    @JvmStatic fun isImeInsetsAnimationSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Read on each call; an absent property reads 0, so each One UI threshold check below is then
     * false.
     */
    private val oneUiVersion: Int get() = SemSystemProperties.getInt("ro.build.version.oneui", 0)

    @JvmStatic fun isSupportOneUI2_5(): Boolean = oneUiVersion >= 20500
    @JvmStatic fun isOneUI3_1(): Boolean = oneUiVersion >= 30100
    @JvmStatic fun isONE_UI_3_1_1(): Boolean = oneUiVersion >= 30101
    @JvmStatic fun isNewNumberFont(): Boolean = oneUiVersion >= 50000
    @JvmStatic fun isNewSecNumFontEnabled(): Boolean = isNewNumberFont()
    @JvmStatic fun isSupportForceImmersive(): Boolean = oneUiVersion >= 30000
    @JvmStatic fun isSupportMinimizedSip(): Boolean = oneUiVersion >= 50000

    // Region

    private fun countryIs(vararg iso: String) = iso.any { it.equals(SemSystemProperties.getCountryIso(), ignoreCase = true) }

    /**
     * Compares the property's country ISO code ignoring case; the China check accepts CN, HK and
     * TW.
     */
    @JvmStatic fun isChina(): Boolean = countryIs("CN", "HK", "TW")
    @JvmStatic fun isJapan(): Boolean = countryIs("JP")
    @JvmStatic fun isKorea(): Boolean = countryIs("KR")
    @JvmStatic fun isHijriCalendar(): Boolean = countryIs("SA", "AE", "IR", "EG")
    @JvmStatic fun isSupportHolidayAlarm(): Boolean = isKorea()
    @JvmStatic fun isSupportSubstituteHolidayMenu(): Boolean = isKorea()
    @JvmStatic fun isAutoPowerOnOffMenuSupported(): Boolean = isChina()
    /**
     * Constant false.
     */
    @JvmStatic fun isDisableCommonSupportForK05(): Boolean = false

    @JvmStatic
    fun isSupportAlarmOptionMenuForWorkingDay(): Boolean = isChina()

    /**
     * Also needs the named holiday provider package to be installed.
     */
    @JvmStatic
    fun isSupportAlarmOptionMenuForWorkingDay(context: Context, holidayProvider: String): Boolean =
        isChina() && hasPackage(context, holidayProvider)

    // Services and packages

    @JvmStatic
    fun hasPackage(context: Context, packageName: String): Boolean = try {
        // Only whether the lookup succeeds matters; the returned info is discarded.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        // A package that is not found gives false instead of an exception.
        false
    }

    @JvmStatic
    fun isComponentEnabled(context: Context, packageName: String, className: String): Boolean = try {
        // Only an explicit DISABLED state gives false; the default and enabled states both count
        // as enabled.
        context.packageManager.getComponentEnabledSetting(ComponentName(packageName, className)) !=
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    } catch (e: IllegalArgumentException) {
        // An unknown package or class throws IllegalArgumentException, which gives false.
        false
    }

    /**
     * False when there is no application context.
     */
    private fun installed(packageName: String): Boolean =
        ClockPackageApplication.appContext?.let { hasPackage(it, packageName) } ?: false

    @JvmStatic fun isBixbySupported(): Boolean = installed("com.samsung.android.bixby.agent")
    /**
     * Needs only the package, checked through the caller's context rather than the application
     * one.
     */
    @JvmStatic fun isSupportBixbyBriefingMenu(context: Context): Boolean = hasPackage(context, "com.samsung.android.bixby.agent")
    @JvmStatic fun isSupportBixbyBriefingNews(): Boolean = isBixbySupported()
    @JvmStatic fun isEnableBixbyBriefingNewsSchedule(): Boolean = isBixbySupported()
    @JvmStatic fun isSupportNewsCpForBixbyBriefing(): Boolean = isBixbySupported() && !isChina()
    @JvmStatic fun isSupportBixbyBriefingCelebrityVoice(context: Context): Boolean = isSupportBixbyBriefingMenu(context) && isKorea()
    @JvmStatic fun isSupportNowBrief(): Boolean = installed("com.samsung.android.app.moments")
    @JvmStatic fun isSupportSIP_HoneyBoard(): Boolean = installed("com.samsung.android.honeyboard")
    @JvmStatic fun isSupportTimerResetButton(): Boolean = true

    /**
     * False on a display under 320dp smallest width, true otherwise.
     */
    @JvmStatic
    fun isSupportAlarmBgFeature(context: Context): Boolean = !isSubDisplay(context)

    @JvmStatic
    fun isSupportWebview(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

    /**
     * Vibration becomes the default alert only when the device reports no audio output feature.
     */
    @JvmStatic
    fun isVibrationAlertDefault(context: Context): Boolean =
        !context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT)
}
