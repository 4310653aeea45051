/*
 * Shows a confirmation dialog as soon as an instance is constructed, asking whether to change an
 * existing sleep schedule's wake-up alarm. The user's choice is reported through
 * ChangeScheduleInterface. The positive button calls onChangeSchedule and the neutral button calls
 * onCancelSchedule, each then dismissing the dialog. Closing it with back or an outside touch
 * calls neither callback, since no cancel listener is set.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.ChangeScheduleInterface
import com.sec.android.app.clockpackage.common.util.StateUtils

class AlarmChangeScheduleDialog(
    var mContext: Context,
    private val mChangeScheduleInterface: ChangeScheduleInterface
) {
    /**
     * Construction alone displays the dialog, so mContext must be able to host a window at that
     * moment.
     */
    init {
        showChangeDialog()
    }

    private fun showChangeDialog() {
        // Only the dialog theme depends on whether a custom theme is active; the title, message
        // and buttons are the same in both cases.
        val builder: AlertDialog.Builder = if (StateUtils.isCustomTheme(mContext)) {
            AlertDialog.Builder(mContext, R.style.UnmappedColorMyCustomThemeForDialog)
        } else {
            AlertDialog.Builder(mContext, R.style.MyCustomThemeForDialog)
        }

        builder.setTitle(mContext.getResources().getString(R.string.change_alarm_schedule))

        // Fills the message template's placeholder with the wake-up alarm label.
        val alreadyText =
            java.lang.String.format(
                mContext.getResources().getString(R.string.already_has_sleep_schedule),
                mContext.getResources().getString(R.string.wake_up_alarm)
            )
        builder.setMessage(alreadyText)

        builder.setPositiveButton(
            mContext.getResources().getString(R.string.change),
            DialogInterface.OnClickListener { dialog: DialogInterface?, id: Int ->
                mChangeScheduleInterface.onChangeSchedule()
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                dialog!!.dismiss()
            })

        // Cancel sits in the neutral slot rather than the negative one, which decides where it
        // appears among the buttons.
        builder.setNeutralButton(
            mContext.getResources().getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog: DialogInterface, id: Int ->
                mChangeScheduleInterface.onCancelSchedule()
                dialog.dismiss()
            })

        val alert = builder.create()
        alert.show()
    }
}
