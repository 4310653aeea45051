package com.sec.android.app.clockpackage.receivers

import android.content.Context
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.Const

/** A soft reset of the device puts the alarm settings of the clock's settings screen back to their defaults. */
object SoftResetHelper {
    fun resetSettings(context: Context) {
        context.getSharedPreferences(CommonUtil.PREFS, 0).edit()
            .remove(CommonUtil.KEY_SILENCE_ALARM_ON_SYSTEM_SOUND_OFF)
            .remove(Const.VOLUME_FOR_ALARMS_SETTING)
            .apply()
    }
}
