/*
 * Flow collector that applies each emitted volume to the activity. It stores the volume, passes it
 * to SpotifyUtil.setStreamVolume for stream 4, and logs it.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil

import lo.h_2

internal class SpotifyVolumeCollector<T>(activity: SpotifyActivity) : h_2<T> {
    val activity = activity

    override suspend fun emit(value: T): Unit {
        // Values must be Numbers and are truncated by toInt, so 7.8 becomes 7. The field is set
        // first because the log reads it back.
        val volume = (value as Number).toInt()
        activity.mVolumeInAlarmStream = volume
        SpotifyUtil.setStreamVolume(
            activity.mContext,
            4,
            volume
        )
        VolumeLog.t(activity.mVolumeInAlarmStream, "mVolumeInAlarmStream changed ", "SpotifyActivity")
    }

}
