package com.sec.android.app.clockpackage.common.view

/** Hears the volume bar of [VolumeBarComponent]: each new level and the start and end of a drag. */
interface VolumeBarListener {
    fun onProgressChanged(progress: Int)

    fun onStartTrackingTouch()

    fun onStopTrackingTouch()
}
