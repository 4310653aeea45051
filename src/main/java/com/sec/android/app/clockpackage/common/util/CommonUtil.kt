/*
 * Keeps clock settings as booleans in one preferences file through prefs, getBoolean and
 * putBoolean, plus two system settings and broadcasts to the routines host. Many public names are
 * aliases that end in a single implementation. The newsEnabled mirror follows every read and write
 * of the news key, and the foreground flag written here is what AnalyticsLogger.isClockResumed
 * reads. Layout, text and volume entries forward to ClockUtils, so changes there reach these
 * callers too.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import android.widget.Toast

/**
 * The clock settings that several screens, routines and backup share, kept in the app's common
 * preferences, and small helpers of the current generation.
 */
object CommonUtil {
    /**
     * Same file name as the private PREFS in ClockUtils, so both read one store.
     */
    const val PREFS = "com.sec.android.app.clockpackage_preferences"
    const val KEY_SILENCE_ALARM_ON_SYSTEM_SOUND_OFF = "silence_alarm_when_system_sound_off"
    const val KEY_INCLUDE_NEWS_BIXBY = "include_news_bixby"
    /**
     * ClockUtils.getTimerAndAlarmVib reads this key too, with the same false default.
     */
    const val KEY_TIMER_VIBRATION = "timer_vibration_on"
    const val KEY_TIMER_SOUND = "timer_sound_status"
    const val KEY_MINI_TIMER = "timer_allow_pip_status"
    const val SETTING_AUTO_POWER_ON = "auto_power_on_settings"
    const val ROUTINES_PACKAGE = "com.samsung.android.app.routines"
    const val TIMER_SERVICE_CLASS = "com.sec.android.app.clockpackage.timer.service.TimerNotificationService"

    @JvmField val IS_CMH: Boolean = false
    /**
     * Logging is on for every build type except user; isDebug is on only for eng.
     */
    @JvmField val IS_LOG: Boolean = Build.TYPE != "user"
    @JvmField val isDebug: Boolean = Build.TYPE == "eng"
    @JvmField var enabled: Boolean = true
    @JvmField var isStopwatchServiceRunning: Boolean = false

    /** The last value of the news-in-Bixby-alarm setting this process has seen. */
    @JvmField var newsEnabled: Boolean = false

    /**
     * Opens the file on the context as given; whether it lives in credential or device-protected
     * storage depends on the caller's context.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun getBoolean(context: Context, key: String, def: Boolean) = prefs(context).getBoolean(key, def)

    /**
     * apply writes to disk in the background, but later reads in this process see the value at
     * once.
     */
    private fun putBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    // Settings

    @JvmStatic fun isSilenceAlarmOnSystemSoundOff(context: Context) = getBoolean(context, KEY_SILENCE_ALARM_ON_SYSTEM_SOUND_OFF, false)
    @JvmStatic fun setSilenceAlarmOnSystemSoundOff(context: Context, value: Boolean) =
        putBoolean(context, KEY_SILENCE_ALARM_ON_SYSTEM_SOUND_OFF, value)

    @JvmStatic fun isSameVolumeForAllAlarms(context: Context) = getBoolean(context, Const.VOLUME_FOR_ALARMS_SETTING, false)
    @JvmStatic fun setSameVolumeForAllAlarms(context: Context, value: Boolean) = putBoolean(context, Const.VOLUME_FOR_ALARMS_SETTING, value)
    /**
     * These three aliases read and write the same key as isSameVolumeForAllAlarms.
     */
    @JvmStatic fun isSameVolumeForAlarms(context: Context) = isSameVolumeForAllAlarms(context)
    @JvmStatic fun getVolumeForAlarmSettings(context: Context) = isSameVolumeForAllAlarms(context)
    @JvmStatic fun setVolumeForAlarmSettings(context: Context, value: Boolean) = setSameVolumeForAllAlarms(context, value)

    /**
     * When the key is unset, the default comes from DeviceFeatures.isNewsInBixbySupported; each
     * read also copies the result into newsEnabled.
     */
    @JvmStatic
    fun getProvideNewsToBixbyAlarm(context: Context): Boolean =
        getBoolean(context, KEY_INCLUDE_NEWS_BIXBY, DeviceFeatures.isNewsInBixbySupported()).also { newsEnabled = it }

    @JvmStatic
    fun setProvideNewsToBixbyAlarm(context: Context, value: Boolean) {
        // The mirror is set right after the write, so newsEnabled matches even before the
        // background save ends.
        putBoolean(context, KEY_INCLUDE_NEWS_BIXBY, value)
        newsEnabled = value
    }

    /**
     * Aliases of the get and set above, so they also update newsEnabled.
     */
    @JvmStatic fun getIncludeNewsInBixby(context: Context) = getProvideNewsToBixbyAlarm(context)
    @JvmStatic fun setIncludeNewsInBixby(context: Context, value: Boolean) = setProvideNewsToBixbyAlarm(context, value)

    /** World-clock weather unit when none is chosen: 1 (Fahrenheit) in the United States, else 0 (Celsius). */
    @JvmStatic fun getDefaultWeatherUnit(context: Context): Int =
        if (context.resources.configuration.locales[0].country == "US") 1 else 0

    @JvmStatic fun getVibrateAlarmTimer(context: Context) = getBoolean(context, KEY_TIMER_VIBRATION, false)
    @JvmStatic fun setVibrateAlarmTimer(context: Context, value: Boolean) = putBoolean(context, KEY_TIMER_VIBRATION, value)

    /** The system's scheduled power-on, which the alarm scheduler reads. */
    @JvmStatic
    fun getPhoneAutoPowerOn(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, SETTING_AUTO_POWER_ON, 0) > 0

    /**
     * Writing system settings needs a permission; without it the SecurityException is logged and
     * the setting keeps its old value.
     */
    @JvmStatic
    fun setPhoneAutoPowerOn(context: Context, value: Boolean) {
        try {
            // Stores 1 or 0; getPhoneAutoPowerOn treats any value above 0 as on.
            Settings.System.putInt(context.contentResolver, SETTING_AUTO_POWER_ON, if (value) 1 else 0)
        } catch (e: SecurityException) {
            Log.w("CommonUtil", "setPhoneAutoPowerOn: $e")
        }
    }

    /** Puts the device's timer defaults (sound, vibration, mini timer) into the timer settings. */
    @JvmStatic
    fun applyTimerDefault(context: Context, defaults: Map<String, Boolean>) {
        // All entries go into one editor and one apply; keys are written as given, and an empty
        // map changes nothing.
        val editor = prefs(context).edit()
        defaults.forEach { (key, value) -> editor.putBoolean(key, value) }
        editor.apply()
    }

    /** Tells the routines host that the setting behind the trigger tag has changed. */
    @JvmStatic
    fun notifyTrigger(context: Context, tag: String) {
        // The tag becomes the intent action, and setPackage limits delivery to the routines app.
        context.sendBroadcast(Intent(tag).setPackage(ROUTINES_PACKAGE))
    }

    // Contexts and screens

    @JvmStatic fun getAppContext(context: Context): Context = context.applicationContext ?: context

    /**
     * Routes through ClockUtils.getBootAwareContext, so files opened with it are in
     * device-protected storage.
     */
    @JvmStatic fun getStorageContext(context: Context): Context = ClockUtils.getBootAwareContext(context)

    /**
     * Argument order is the reverse of ClockUtils.getScreenId; the id comes back unchanged.
     */
    @JvmStatic fun getScreenId(context: Context?, screenId: String): String = ClockUtils.getScreenId(screenId, context)

    @JvmStatic fun getScreenName(context: Context?, screenId: String): String = getScreenId(context, screenId)

    @JvmStatic fun isCoverScreen(context: Context): Boolean = ClockUtils.isAppRunningOnCoverScreen(context)
    @JvmStatic fun isSubScreen(context: Context): Boolean = isCoverScreen(context)
    @JvmStatic fun isSubDisplay(context: Context): Boolean = isCoverScreen(context)
    /**
     * isSupportedDevice is the opposite of the cover-screen check, so it is true on the main
     * screen.
     */
    @JvmStatic fun isSupportedDevice(context: Context): Boolean = !isCoverScreen(context)

    /**
     * A smallest width of 600 dp or more counts as large.
     */
    @JvmStatic
    fun isLargeConfiguration(configuration: Configuration): Boolean = configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isPopupView(activity: Activity?): Boolean = activity != null && StateUtils.isInPopOver(activity.resources.configuration)

    /**
     * Touch exploration, not just any enabled accessibility service, decides the result.
     */
    @JvmStatic
    fun isAccessibilityFeatureOn(context: Context): Boolean =
        context.getSystemService(AccessibilityManager::class.java)!!.isTouchExplorationEnabled

    /**
     * Only the value 1 counts as agreement; unset gives false.
     */
    @JvmStatic
    fun isLoggingAllowed(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, "samsung_errorlog_agree", 0) == 1

    @JvmStatic
    fun isWatchSyncBlocked(context: Context): Boolean = StateUtils.isDirectBootMode(context)

    @JvmStatic
    fun hasMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Boolean =
        ClockUtils.isMethodExist(clazz, name, *parameterTypes)

    @JvmStatic fun showToast(context: Context, text: CharSequence?, duration: Int) = Toast.makeText(context, text, duration).show()

    @JvmStatic fun stopTimerService(context: Context) {
        // The service is named by a class string; stopService simply returns false when it is not
        // running.
        context.stopService(Intent().setClassName(context, TIMER_SERVICE_CLASS))
    }

    /** Records whether a clock screen is in the foreground. */
    @JvmStatic fun onActivityResume(context: Context) = prefs(context).edit().putBoolean("app_in_foreground", true).apply()
    /**
     * Pairs with onActivityResume: AnalyticsLogger.isClockResumed reads this flag, with a default
     * of false.
     */
    @JvmStatic fun onActivityStop(context: Context) = prefs(context).edit().putBoolean("app_in_foreground", false).apply()

    // Layout and text

    @JvmStatic fun updateContentMargins(activity: Activity, view: View?, extraMargin: Int, unused: Any?, mask: Int) =
        ClockUtils.updateListBothSideMargin(activity, view, extraMargin, true)
    /**
     * Like updateContentMargins above, this and the next two names pad the view through
     * ClockUtils.updateListBothSideMargin with the given extra margin.
     */
    @JvmStatic fun applyListLayout(activity: Activity, view: View?, extraMargin: Int, unused: Any?, mask: Int) =
        ClockUtils.updateListBothSideMargin(activity, view, extraMargin, true)
    @JvmStatic fun applyViewPadding(activity: Activity, view: View?, extraMargin: Int, unused: Any?, mask: Int) =
        ClockUtils.updateListBothSideMargin(activity, view, extraMargin, true)
    @JvmStatic fun adjustView(activity: Activity, view: View?, extraMargin: Int, unused: Any?, mask: Int) =
        ClockUtils.updateListBothSideMargin(activity, view, extraMargin, true)
    /**
     * Margin mode with no extra margin; applyInsetPadding below uses padding instead.
     */
    @JvmStatic fun applyMargins(activity: Activity, view: View?) = ClockUtils.updateListBothSideMargin(activity, view)
    @JvmStatic fun applyInsetPadding(activity: Activity, view: View?) = ClockUtils.updateListBothSideMargin(activity, view, 0, true)

    @JvmStatic
    fun setTextSize(context: Context, textView: TextView?, textSize: Float) = ClockUtils.setLargeTextSize(context, textView, textSize)

    @JvmStatic
    fun applyTextSize(context: Context, textView: TextView?, textSize: Float) {
        // Caps the font scale at 1.3 through getMaxTextSize: 30 px at scale 1.5 becomes 26 px.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClockUtils.getMaxTextSize(context, textSize))
    }

    // Volume

    private fun audio(context: Context) = context.getSystemService(AudioManager::class.java)!!

    /** The alarm screens follow the system volume when alarms use one volume for all. */
    @JvmStatic fun isSystemVolumeMode(context: Context): Boolean = isSameVolumeForAllAlarms(context)
    @JvmStatic fun getSystemVolume(context: Context): Int = audio(context).getStreamVolume(AudioManager.STREAM_ALARM)
    @JvmStatic fun setSystemVolume(context: Context, volume: Int) = audio(context).setStreamVolume(AudioManager.STREAM_ALARM, volume, 0)
    /**
     * Negative volumes, such as the -1 start value in ClockUtils, are skipped.
     */
    @JvmStatic fun restoreSystemVolume(context: Context, volume: Int) { if (volume >= 0) setSystemVolume(context, volume) }
    /**
     * True when the device ignores volume changes, in which case setSystemVolume has no effect.
     */
    @JvmStatic fun isVolumeFixed(context: Context): Boolean = audio(context).isVolumeFixed
    /**
     * Both key handlers publish the current alarm volume to the ClockUtils flow.
     */
    @JvmStatic fun handleVolumeKeyUp(context: Context) = ClockUtils.setStreamAlarmVolume(context)
    @JvmStatic fun onVolumeKeyReleased(context: Context) = ClockUtils.setStreamAlarmVolume(context)

    @JvmStatic
    fun isBeaconVolEnabled(context: Context): Boolean = getBoolean(context, "beacon_volume_enabled", false)

    @JvmStatic
    fun isBixbyNewsSupported(context: Context): Boolean = Feature.isSupportBixbyBriefingMenu(context)
}
