/*
 * Callbacks for an image load: a start signal, plus end and error signals that both carry an
 * ImageLoadTask.ImageLoadResultData.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import com.sec.android.app.clockpackage.alarmbackground.utils.imagepreview.ImageLoadTask

interface ImageLoadTaskListener {
    fun onImageLoadStart()
    fun onImageLoadEnd(imageLoadResultData: ImageLoadTask.ImageLoadResultData)
    fun onImageLoadError(imageLoadResultData: ImageLoadTask.ImageLoadResultData)
}
