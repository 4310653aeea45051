/*
 * Single callback run when a group dialog's positive action is taken, receiving the group alarm
 * id.
 */
package com.sec.android.app.clockpackage.alarm.callback

import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil

interface GroupDialogListener {
    /**
     * Callers may omit dialogType, which then defaults to GroupDialogUtil.DialogType.EMPTY.
     */
    fun onPositiveAction(
        groupAlarmId: Int,
        dialogType: GroupDialogUtil.DialogType = GroupDialogUtil.DialogType.EMPTY
    )

}
