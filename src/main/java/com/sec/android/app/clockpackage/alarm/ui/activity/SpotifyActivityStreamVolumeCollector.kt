package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for [SpotifyActivity] that collects integer stream volume values
 * and writes them to the alarm stream.
 */
internal class SpotifyActivityStreamVolumeCollector(
    private val activity: SpotifyActivity,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The field is stored first, so it holds the new value even if writing the stream volume
        // fails.
        this.activity.mVolumeInAlarmStream = value
        SpotifyUtil.setStreamVolume(this.activity.mContext, 4, value)
        AlarmLogger.logValue(this.activity.mVolumeInAlarmStream, "mVolumeInAlarmStream changed ", "SpotifyActivity")
    }
}
