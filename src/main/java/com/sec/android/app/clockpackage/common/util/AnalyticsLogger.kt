/*
 * Funnels usage events into ClockUtilsBaseExtended.insertSaLog. Every logging entry turns its
 * detail into text and ends in insertLog, which picks the overload without a detail when that text
 * is null. The other members are thin reads of system services, preferences and other helpers,
 * plus two process-wide flags that other classes set and read.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.graphics.Typeface
import android.hardware.display.DisplayManager
import android.text.format.DateUtils
import android.view.Display
import android.widget.RemoteViews

/** Usage events of the current generation's screens and widgets, and helpers those callers share. */
object AnalyticsLogger {
    @JvmField var isWidgetVisible: Boolean = false
    @JvmField var isSubScreenAlertEnabled: Boolean = false

    @JvmStatic @JvmOverloads
    fun insertLog(screenId: String?, eventId: String, detail: String? = null) =
        if (detail == null) ClockUtilsBaseExtended.insertSaLog(screenId, eventId) else ClockUtilsBaseExtended.insertSaLog(screenId, eventId, detail)

    @JvmStatic @JvmOverloads
    fun insertEventLog(screenId: String?, eventId: String, detail: Any? = null) = insertLog(screenId, eventId, detail?.toString())

    @JvmStatic @JvmOverloads
    fun logEvent(screenId: String?, eventId: String, detail: Any? = null) = insertLog(screenId, eventId, detail?.toString())

    @JvmStatic fun insertDetailLog(screenId: String?, eventId: String, detail: CharSequence) = insertLog(screenId, eventId, detail.toString())

    /**
     * Both values are joined with a comma through their text form, so null prints as text: (3,
     * null) sends "3,null".
     */
    @JvmStatic
    fun insertValueLog(screenId: String?, eventId: String, value: Any?, value2: Any?) = insertLog(screenId, eventId, "$value,$value2")

    /** A setting's state, logged once per change under the status screen. */
    @JvmStatic
    fun insertStatusLog(context: Context, eventId: String, value: Any?) = insertLog(ClockUtils.getScreenId("000", context), eventId, value?.toString())

    @JvmStatic fun logStatus(context: Context, eventId: String, value: Any?) = insertStatusLog(context, eventId, value)

    @JvmStatic fun dpToPx(context: Context, dp: Int): Int = ClockUtilsBase.convertDpToPixel(context, dp)

    /**
     * Millis are cut to whole seconds before formatting: 61_999 becomes 61 and formats as "01:01".
     */
    @JvmStatic fun formatElapsedTime(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000)

    @JvmStatic
    fun getPreferenceContext(context: Context, name: String): Context = ClockUtils.getBootAwareContext(context)

    @JvmStatic
    fun getTypeface(context: Context, index: Int): Typeface? = ClockUtilsBase.getFontForTime(context, index)

    @JvmStatic
    fun hasMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Boolean =
        ClockUtils.isMethodExist(clazz, name, *parameterTypes)

    @JvmStatic fun isBlurEnabled(): Boolean = Feature.isSosAndAbove()

    /**
     * A missing KeyguardManager counts as unlocked.
     */
    @JvmStatic fun isLockStateEnabled(context: Context): Boolean =
        context.getSystemService(android.app.KeyguardManager::class.java)?.isKeyguardLocked == true

    /**
     * Reads the flag that CommonUtil.onActivityResume and onActivityStop write to the same file;
     * it is false until first written.
     */
    @JvmStatic fun isClockResumed(context: Context): Boolean =
        context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).getBoolean("app_in_foreground", false)

    @JvmStatic fun shouldSkipLaunch(context: Context): Boolean = StateUtils.isDirectBootMode(context)

    /** The built-in display other than the default one (the cover screen), if any. */
    @JvmStatic
    fun getCoverDisplay(context: Context): Display? =
        context.getSystemService(DisplayManager::class.java)?.displays?.firstOrNull {
            // Keeps internal displays other than the default one and returns the first match, or
            // null when none matches or DisplayManager is absent.
            it.displayId != Display.DEFAULT_DISPLAY && it.type == Display.TYPE_INTERNAL
        }

    /** Plain RemoteViews run no view animations; the view is shown in its end state. */
    @JvmStatic
    fun setViewAnimation(remoteViews: RemoteViews?, viewId: Int, animationId: Int) {}
}
