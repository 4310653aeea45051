package com.sec.android.app.clockpackage.alarmbackground.model

import android.graphics.RectF
import android.net.Uri

/**
 * A crop saved earlier for an image: the file and uri it was made on, the orientation it was made
 * in, and the drawable bounds then with the view's reference bounds they were taken against.
 */
data class EditInfo(
    val path: String?,
    val uri: Uri?,
    val orientation: Int,
    val drawableBounds: RectF?,
    val drawableOriginalScaleBounds: RectF?
)
