/*
 * Builds and shows a non-cancelable alert telling the user that a calendar app is needed for
 * workday or holiday alarms. The title, message and button labels depend on three things: whether
 * a calendar is installed, whether the alarm is workday or holiday based, and whether the dialog
 * was opened from the main list or the edit screen. createWorkdayDialog shows the dialog and then
 * sets isWorkdayDialogShowing; the two button handlers, or the dialog's window going away, clear it. The negative
 * button records that the prompt is no longer needed, and the positive button opens either the
 * calendar's settings or its package page, depending on the install state.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase

object WorkdayDialogCreator {
    /**
     * Java callers read this as a static getter, and only this object can change it, so it follows
     * the cycle of creating the dialog and then clicking a button or its window going away.
     */
    @JvmStatic
    var isWorkdayDialogShowing = false
        private set

    @JvmStatic
    fun createWorkdayDialog(
        context: Context,
        isFromMainFragment: Boolean,
        isInstalled: Boolean,
        isWorkday: Boolean
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
        val cancel = context.getString(R.string.cancel)
        val okay = context.getString(R.string.okay)
        var title = context.getString(R.string.workday_dialog_title)
        var description: String
        var leftButton: String
        var rightButton: String

        // Installed: holiday title with Not now and Settings. Not installed and workday: from the
        // main list, an install message with Settings and Not now; otherwise a common message with
        // OK and Cancel. Not installed and holiday: an uninstalled or install-calendar title with
        // an install button and Cancel.
        when {
            (isInstalled) -> { // Case of Calendar is installed normally
                title = context.getString(R.string.holiday_dialog_title)
                description = if (isFromMainFragment) {
                    if (isWorkday)
                        context.getString(R.string.workday_dialog_not_enabled_calendar_main_fragment)
                    else
                        context.getString(R.string.holiday_dialog_description_disable_main)
                } else {
                    if (isWorkday)
                        context.getString(R.string.workday_dialog_not_enabled_calendar_option_clicked)
                    else
                        context.getString(R.string.holiday_dialog_description_disable_edit)
                }

                leftButton = context.getString(R.string.not_now)
                rightButton = context.getString(R.string.settings)
            }
            else -> {
                if (isWorkday) { // Scenario of it is workday dialog but there is no calendar app installed
                    if (isFromMainFragment) { // Opened from the main fragment
                        description =
                            context.getString(R.string.workday_dialog_description_install)
                        rightButton = context.getString(R.string.settings)
                        leftButton = context.getString(R.string.not_now)
                    } else {
                        description =
                            context.getString(R.string.workday_dialog_description_common)
                        rightButton = context.getString(R.string.okay)
                        leftButton = context.getString(R.string.cancel)
                    }
                } else {
                    if (isFromMainFragment) {
                        title = context.getString(R.string.calendar_uninstalled)
                        description =
                            context.getString(R.string.holiday_dialog_description_uninstall_main)
                        rightButton = context.getString(R.string.install_again)
                    } else {
                        title = context.getString(R.string.install_calendar)
                        description =
                            context.getString(R.string.holiday_dialog_description_uninstall_edit)
                        rightButton = context.getString(R.string.install)
                    }
                    leftButton = context.getString(R.string.cancel)
                }
            }
        }
        dialog.setNegativeButton(leftButton) { _, _ -> onNotNowButtonClicked(context) }
        // The positive action depends only on isInstalled, not on the label, so an OK or Settings
        // button on a not-installed dialog still leads to the calendar's package page.
        dialog.setPositiveButton(rightButton) { _, _ ->
            onSettingsButtonClicked(
                context,
                isInstalled
            )
        }
        dialog.setTitle(title)
        dialog.setMessage(description)
        val alertDialog = dialog.create()
        // Outside touches and the back key are both disabled, so the dialog can only close through
        // a button; the buttons, or the window being removed with its host, reset isWorkdayDialogShowing.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.setCancelable(false)
        alertDialog.show()
        isWorkdayDialogShowing = true
        alertDialog.window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // A window removed for a configuration change is detached only after the new
                // screen has restored its own dialog, so the flag is kept then.
                if ((context as? Activity)?.isChangingConfigurations != true) isWorkdayDialogShowing = false
            }
        })
        // The message view is looked up after show() because the alert's layout is built only once
        // the dialog is created. The link movement method makes any links in the message text
        // tappable.
        val message = alertDialog.findViewById<TextView>(android.R.id.message)
        val typeface = Typeface.create(context.getString(R.string.roboto_regular), Typeface.NORMAL)
        message.setTypeface(typeface, Typeface.NORMAL)
        message.movementMethod = LinkMovementMethod.getInstance()
        return alertDialog
    }

    private fun onNotNowButtonClicked(context: Context) {
        isWorkdayDialogShowing = false
        // The preference is only written while it is still set, so repeated dismissals cause no
        // extra writes.
        if (WorkdayDialogPreferenceManager.getIsWorkdayDialogNeeded(context))
            WorkdayDialogPreferenceManager.setIsWorkdayDialogNeeded(context, false)
    }

    private fun onSettingsButtonClicked(context: Context, isInstalled: Boolean) {
        isWorkdayDialogShowing = false
        if (!isInstalled) {
            ClockUtilsBase.openSamsungGalaxyForPackage(
                context,
                AlarmUtil.CALENDAR_PKG_NAME
            )
        } else {
            AlarmUtil.sendOpenCalendarSettingAppInfo(context)
        }
    }
}
