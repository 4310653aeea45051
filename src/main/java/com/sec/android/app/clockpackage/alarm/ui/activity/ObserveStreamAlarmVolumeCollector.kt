package com.sec.android.app.clockpackage.alarm.ui.activity

import android.media.AudioManager
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import lo.h_2

/**
 * Stores every collected alarm volume in the activity and applies it to the alarm stream.
 */
internal class ObserveStreamAlarmVolumeCollector (
    private val activity: YTMusicActivity,
    ) : h_2<Int> {

    override suspend fun emit(volume: Int) {
        // The field is set first, so the log line reports the value just applied. Every emitted
        // value is applied, repeats included.
        activity.mVolumeInAlarmStream = volume
        YTMusicUtil.setStreamVolume(activity.mContext, AudioManager.STREAM_ALARM, volume)
        LogHelper.logValue(activity.mVolumeInAlarmStream, "mVolumeInAlarmStream changed ", "YTMusicActivity")
    }
}
