/*
 * Maps an alarm player type to a new SoundPlayer implementation. Each call builds a fresh instance
 * for the ringtone, Bixby, Spotify, YouTube or video type, and returns null for any other type.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.VideoPlayer
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType
import com.sec.android.app.clockpackage.common.util.SoundPlayer

object PlayerFactory {
    @JvmStatic
    fun getPlayer(type: AlarmPlayerType.PLAYER_TYPE, context: Context?): SoundPlayer? {
        // A null context returns null before the type is looked at, so callers must handle null
        // even for listed types.
        if (context == null) {
            return null
        }
        return when (type) {
            AlarmPlayerType.PLAYER_TYPE.RINGTONE_PLAYER -> {
                AlarmMediaPlayer(context)
            }

            AlarmPlayerType.PLAYER_TYPE.BIXBY_PLAYER -> {
                BixbyPlayer(context)
            }

            AlarmPlayerType.PLAYER_TYPE.SPOTIFY_PLAYER -> {
                AlarmSpotifyPlayer(context)
            }

            AlarmPlayerType.PLAYER_TYPE.YOUTUBE_PLAYER -> {
                AlarmYouTubePlayer(context)
            }

            AlarmPlayerType.PLAYER_TYPE.VIDEO_PLAYER -> {
                VideoPlayer(context, null)
            }

            else -> null
        }
    }
}
