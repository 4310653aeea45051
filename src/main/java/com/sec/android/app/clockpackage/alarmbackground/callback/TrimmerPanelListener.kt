/*
 * Callbacks a trimmer panel uses for seeking, starting playback over a start-to-end range with
 * optional looping and a SemMediaPlayer completion listener, pausing, and reporting trimming
 * events and the trimmed video path.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import com.samsung.android.media.SemMediaPlayer

interface TrimmerPanelListener {
    fun onSeek(time: Int)
    fun onStartVideo(start: Int, end: Int, loop: Boolean, onPlaybackCompleteListener: SemMediaPlayer.OnPlaybackCompleteListener?)
    fun onPauseVideo()
    fun onCanceledTrimming()
    fun onStartingTrimming()
    fun onCanceled()
    fun saveTrimmedVideoPath(trimmedVideoPath: String?)
}
