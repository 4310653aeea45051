/*
 * Receives volume slider progress and the start and end of touch tracking.
 */
package com.sec.android.app.clockpackage.common.callback

interface VolumeProgressListener {
    fun onProgressChanged(progress: Int)
    fun onStartTrackingTouch()
    fun onStopTrackingTouch()
}
