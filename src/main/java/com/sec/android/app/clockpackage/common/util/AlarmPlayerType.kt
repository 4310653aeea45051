/*
 * Lists the kinds of player an alarm can use, nested in an empty holder class.
 */
package com.sec.android.app.clockpackage.common.util

class AlarmPlayerType {
    enum class PLAYER_TYPE {
        RINGTONE_PLAYER, BIXBY_PLAYER, CELEB_PLAYER, SPOTIFY_PLAYER, VIBRATION_PLAYER, VIDEO_PLAYER, YOUTUBE_PLAYER
    }
}
