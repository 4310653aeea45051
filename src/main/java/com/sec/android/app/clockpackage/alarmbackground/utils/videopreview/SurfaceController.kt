/*
 * Callback contract for a video preview surface: scaling, start, mute changes, errors and hiding
 * the capture image. The constants are the states passed to setAudioMuteState.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

interface SurfaceController {
    fun setScaleSurface(sx: Float, sy: Float, px: Float, py: Float, vw: Int, vh: Int, isLandscapeVideo: Boolean)
    fun onVideoPlayerStart(duration: Int)
    fun setAudioMuteState(state: Int)
    fun onMediaPlayerError(errMsg: String)
    fun hideCaptureImage()

    companion object {
        const val SET_UN_MUTE_STATE = 0
        const val SET_MUTE_STATE = 1
        const val KEEP_CURRENT_MUTE_STATE = -1
    }
}
