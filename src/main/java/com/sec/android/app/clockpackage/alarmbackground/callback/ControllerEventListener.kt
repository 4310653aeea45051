/*
 * Callback contract through which controller code asks its host to show or hide a Panel, toggle
 * the done and background buttons, swap the background bitmap, GIF path or trimmed path, and
 * report crop, load, save and finish events.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import android.graphics.Bitmap

import com.sec.android.app.clockpackage.alarmbackground.ui.view.Panel

interface ControllerEventListener {
    fun requestShowPanel(panel: Panel)
    fun requestHidePanel()
    fun setDoneButtonEnableState(enable: Boolean)
    fun setBackgroundButtonEnableState(enable: Boolean)
    fun updateBackground(alarmBg: Bitmap)
    fun updateGifData(gifVideoPath: String)
    fun updateTrimmerPath(trimmedPath: String)
    fun onImageCroppingStarted()
    fun onImageCroppingFinished()

    fun saveBounds(isCoverBound: Boolean)
    fun saveTrimmedVideoPathForAllPreviewFragments(trimPath: String?)
    fun hideTrimButton()
    fun onLoadFinished(e: Exception)
    fun onSaveFinished(e: Exception)
    fun finishPreviewActivity()

    /**
     * The default body does nothing, so implementers may leave it out.
     */
    fun onVisibilityChangedProgressBar(visibility: Int) {}
}
