/*
 * Reads and writes three boolean flags: whether a workday dialog is needed, and whether a calendar
 * app is enabled and installed. Each flag sits in its own preference group and is accessed through
 * helpers inherited from PreferencesRepo. Every method first converts the context with
 * ClockUtils.getBootAwareContext. If either step throws IllegalStateException, the exception is
 * logged; readers then return a fixed fallback and writers do nothing.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils

object WorkdayDialogPreferenceManager : PreferencesRepo() {
    /**
     * These group and key names match the string literals used below, so renaming a constant here
     * does not change what the methods read or write unless the literals change too.
     */
    const val CALENDAR_APP_INSTALLED = "calendarAppIsInstalled"
    const val CALENDAR_APP_INSTALL_PREF = "calendarAppInstalledPref"
    const val CALENDAR_APP_IS_ENABLED = "calendarAppIsEnabled"
    const val CALENDAR_APP_STATE_PREF = "calendarAppStatePref"
    private const val TAG = "WorkdayDialogPreferenceManager"
    const val WORKDAY_DIALOG_IS_NEEDED = "workdayDialogIsNeeded"
    const val WORKDAY_DIALOG_PREF = "workdayDialogPref"

    @JvmStatic
    fun getIsWorkdayDialogNeeded(context: Context?): Boolean {
        // Returns false both when nothing is stored and when the lookup throws
        // IllegalStateException, so by default the dialog is treated as not needed.
        return try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            getBooleanKeyValueFromPreference(bootAwareContext, "workdayDialogPref", "workdayDialogIsNeeded", false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    @JvmStatic
    fun isCalendarAppEnabled(context: Context?): Boolean {
        // Unlike the workday flag, both the stored default and the failure fallback are true, so
        // the calendar app counts as enabled until false is explicitly saved.
        return try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            getBooleanKeyValueFromPreference(bootAwareContext, "calendarAppStatePref", "calendarAppIsEnabled", true)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            true
        }
    }

    @JvmStatic
    fun isCalendarAppInstalled(context: Context?): Boolean {
        // Uses the same default as the enabled flag: true when the value is unset or unreadable.
        return try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            getBooleanKeyValueFromPreference(bootAwareContext, "calendarAppInstalledPref", "calendarAppIsInstalled", true)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            true
        }
    }

    @JvmStatic
    fun setIsCalendarAppEnabled(context: Context?, isEnabled: Boolean) {
        // A failed write is only logged and the caller gets no signal, so the next read returns
        // the earlier value or the default.
        try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            putBooleanKeyValueToPreference(bootAwareContext, "calendarAppStatePref", "calendarAppIsEnabled", isEnabled)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun setIsCalendarAppInstalled(context: Context?, isInstalled: Boolean) {
        try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            putBooleanKeyValueToPreference(bootAwareContext, "calendarAppInstalledPref", "calendarAppIsInstalled", isInstalled)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun setIsWorkdayDialogNeeded(context: Context?, isNeeded: Boolean) {
        try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            putBooleanKeyValueToPreference(bootAwareContext, "workdayDialogPref", "workdayDialogIsNeeded", isNeeded)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }
}
