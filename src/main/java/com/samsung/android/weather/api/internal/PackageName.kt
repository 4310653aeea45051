/*
 * Holds Android package names as string constants, one per named client, test tool, plugin or
 * system app.
 */
package com.samsung.android.weather.api.internal

import androidx.annotation.Keep

@Keep
object PackageName {
    const val WeatherApiTest = "com.samsung.android.weather.api.app"
    const val WeatherGongBangTest = "com.samsung.android.weather.gongbang.app"
    const val DevOpts = "com.samsung.android.weather.devopts"
    const val Fit3PlugIn = "com.samsung.wearable.fit3plugin"
    const val Fit4PlugIn = "com.samsung.wearable.fit4plugin"
    /**
     * Watch4PlugIn and Watch5PlugIn use package names that do not follow the wearable.watchNplugin
     * pattern of the later watch plugins.
     */
    const val Watch4PlugIn = "com.samsung.android.waterplugin"
    const val Watch5PlugIn = "com.samsung.android.heartplugin"
    const val Watch6PlugIn = "com.samsung.wearable.watch6plugin"
    const val Watch7PlugIn = "com.samsung.wearable.watch7plugin"
    const val WatchUnitePlugIn = "com.samsung.wearable.watchuniteplugin"
    const val RtosWatchPlugIn = "com.samsung.wearable.rtoswatchmanager"
    const val Watch = "com.samsung.android.watch.weather"
    const val Clock = "com.sec.android.app.clockpackage"
    /**
     * Clock and ClockPack are distinct package strings, so matching only one of them misses the
     * other.
     */
    const val ClockPack = "com.samsung.android.app.clockpack"
    const val AOD = "com.samsung.android.app.aodservice"
    /**
     * SystemUi is the platform's own system UI package.
     */
    const val SystemUi = "com.android.systemui"
    const val Routine = "com.samsung.android.app.routines"
    const val DailyBoard = "com.samsung.android.homemode"
    const val SDHMS = "com.sec.android.sdhms"
    const val AIBrief = "com.samsung.android.smartsuggestions"
    const val Calendar = "com.samsung.android.calendar"
    const val SamsungNews = "com.samsung.android.app.spage"
    /**
     * SmartPageCn has the same value as SamsungNews, so a package match cannot tell which of the
     * two was meant.
     */
    const val SmartPageCn = "com.samsung.android.app.spage"
    const val SamsungAssistantCn = "com.samsung.android.app.sreminder"
    const val WatchComplicationHelper = "com.samsung.android.watch.watchface.complicationhelper"
    const val WallpaperStyle = "com.samsung.android.app.dressroom"
    const val Wallpaper = "com.samsung.android.wallpaper.live"
    const val SamsungWallet = "com.samsung.android.spay"
    const val DrivingPlus = "com.samsung.android.drivingplus"
    const val GalaxyStore = "com.sec.android.app.samsungapps"
    const val Daemon = "com.sec.android.daemonapp"
    const val SmartThings = ""
}
