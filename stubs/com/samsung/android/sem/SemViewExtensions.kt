// Stand-ins for the Sem* methods the alarm background screens call on platform classes (Samsung
// framework, not on plain Android), each doing the job with public API.
package com.samsung.android.sem

import android.app.Activity
import android.app.Dialog
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.view.View
import com.samsung.android.graphics.SemGfxImageFilter

/** The activity transition, through the public overridePendingTransition. */
@Suppress("DEPRECATION")
fun Activity.semOverridePendingTransition(enterAnim: Int, exitAnim: Int) = overridePendingTransition(enterAnim, exitAnim)

/** Plain Android gives an app no call to leave split screen: the activity stays as it is. */
fun Activity.semExitMultiWindowMode() {}

/** The window behind the dialog is blurred while it shows. */
fun Dialog.semSetBackgroundBlurEnabled(enabled: Boolean) {
    window?.setBackgroundBlurRadius(if (enabled) 50 else 0)
}

/** Draws the view blurred by the filter's radius (and desaturated by its saturation). */
fun View.semSetGfxImageFilter(filter: SemGfxImageFilter) {
    val blur = RenderEffect.createBlurEffect(filter.blurRadius.coerceAtLeast(0.1f), filter.blurRadius.coerceAtLeast(0.1f), Shader.TileMode.CLAMP)
    val saturation = ColorMatrix().apply { setSaturation(filter.saturation) }
    setRenderEffect(RenderEffect.createChainEffect(RenderEffect.createColorFilterEffect(ColorMatrixColorFilter(saturation)), blur))
}

/** One UI's "show button shapes" accessibility setting doesn't exist on plain Android: the button keeps its look. */
fun android.widget.TextView.semSetButtonShapeEnabled(enabled: Boolean) {}

/**
 * Asks for frames of this size; plain Android's retriever has no such setting, so frames come at
 * their own size (the callers centre-crop them to the thumbnail).
 */
fun android.media.MediaMetadataRetriever.semSetVideoSize(width: Int, height: Int, keepRatio: Boolean, fast: Boolean) {}
/** The window turns translucent, through the public Activity.setTranslucent. */
fun Activity.semConvertToTranslucent(callback: Any?): Boolean = setTranslucent(true)

/** The window turns opaque again, through the public Activity.setTranslucent. */
fun Activity.semConvertFromTranslucent(animate: Boolean): Boolean = setTranslucent(false)
