package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.os.SemSystemProperties
import com.samsung.android.feature.SemFloatingFeature

/** Device-wide defaults and features read from the build's properties and feature table. */
object DeviceFeatures {
    @JvmStatic fun getSalesCode(): String = SemSystemProperties.get("ro.csc.sales_code", "")

    @JvmStatic fun getSepVersion(): Int = SemSystemProperties.getInt("ro.build.version.sep", 0)

    @JvmStatic fun isFloatingFeatureEnabled(tag: String): Boolean = SemFloatingFeature.getInstance().getBoolean(tag)

    /** The device offers Bixby news in alarms: Bixby is installed and the region is not China. */
    @JvmStatic fun isNewsInBixbySupported(): Boolean = Feature.isBixbySupported() && !Feature.isChina()

    @JvmStatic fun isSupported(): Boolean = isNewsInBixbySupported()

    @JvmStatic fun isBixbyAlarmAvailable(context: Context): Boolean = Feature.isSupportBixbyBriefingMenu(context)

    @JvmStatic fun isNowBriefSupported(): Boolean = Feature.isSupportNowBrief()

    /** Weather is off where the region has no weather provider. */
    @JvmStatic fun isWeatherDisabled(): Boolean = getSalesCode() in setOf("CHC", "CHM", "CTC", "CHU")

    @JvmStatic fun isWeatherOffByDefault(): Boolean = isWeatherDisabled()

    @JvmStatic fun isWeatherIconFeatureEnabled(): Boolean = !isWeatherDisabled()

    @JvmStatic fun isLargeCoverScreen(): Boolean = Feature.isB5Project() || Feature.isB6Project() || Feature.isB7Project() || Feature.isB8Project()

    @JvmStatic fun hasCoverInsets(context: Context): Boolean = Feature.isNotchCoverScreenDisplay() && ClockUtils.isAppRunningOnCoverScreen(context)

    /** The "alarm sound mode" setting (silence alarms with system sound) is offered in Japan. */
    @JvmStatic fun supportsAlarmSoundMode(context: Context): Boolean = Feature.isJapan()

    /** Timer settings a reset returns to: sound on, vibration off, mini timer off. */
    @JvmStatic
    fun getTimerDefault(): Map<String, Boolean> = mapOf(
        CommonUtil.KEY_TIMER_SOUND to true,
        CommonUtil.KEY_TIMER_VIBRATION to false,
        CommonUtil.KEY_MINI_TIMER to false,
    )
}
