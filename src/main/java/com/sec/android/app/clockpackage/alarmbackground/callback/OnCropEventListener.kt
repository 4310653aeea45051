/*
 * Callbacks from a CropImageView for gesture start and end, bound changes carrying an absolute and
 * a relative drawable rectangle, and crop start and finish.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import android.graphics.RectF

import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.CropImageView

interface OnCropEventListener {
    fun onGestureStarted(view: CropImageView?)
    fun onGestureEnd(view: CropImageView?)
    fun onBoundChanged(view: CropImageView?, drawableRect: RectF?, relDrawableRect: RectF?)
    fun onImageCroppingStarted()
    fun onImageCroppingFinished()
}
