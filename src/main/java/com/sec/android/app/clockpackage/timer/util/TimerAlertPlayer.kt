/*
 * Plays the tone of a timer that has ended, in a loop on the alarm stream, until it is stopped.
 * needReplay marks a tone that an alarm interrupted, so it can be played again afterwards.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import com.sec.android.app.clockpackage.timer.callback.TimerAlertPlayerListener

class TimerAlertPlayer(private val context: Context, private val listener: TimerAlertPlayerListener?) {
    var needReplay: Boolean = false
    private var mRingtone: Ringtone? = null

    val isPlaying: Boolean
        get() = mRingtone?.isPlaying == true

    /** The tone the timer settings chose, else the default alarm tone. */
    fun play(uri: Uri) {
        stop(false)
        val toneUri = if (uri == Uri.EMPTY) RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) else uri
        mRingtone = RingtoneManager.getRingtone(context, toneUri)?.apply {
            audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
            isLooping = true
            play()
        }
        listener?.onSetIsHideByAlarm(false)
    }

    /** isHideByAlarm: an alarm took over, so the alert is hidden until it ends. */
    fun stop(isHideByAlarm: Boolean) {
        mRingtone?.stop()
        mRingtone = null
        listener?.onSetIsHideByAlarm(isHideByAlarm)
    }
}
