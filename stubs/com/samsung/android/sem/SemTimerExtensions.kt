// Stand-ins for the Sem* platform methods the timer calls (Samsung framework, not on plain
// Android): each does the job with public API or reports the plain-Android value.
package com.samsung.android.sem

import android.content.res.Configuration
import android.media.Ringtone
import android.view.View
import android.view.inputmethod.InputMethodManager

/** A ringtone's uri is valid when the ringtone holds one. */
fun Ringtone.semIsUriValid(): Boolean = uri != null

/** Plain Android has one main display type (0); 5 is the sub display, which never applies. */
val Configuration.semDisplayDeviceType: Int get() = 0

/** No accessory (cover) keyboard on plain Android. */
fun InputMethodManager.semIsAccessoryKeyboard(): Boolean = false

/** The user's font style is the default one on plain Android. */
fun semIsDefaultFontStyle(): Boolean = true

/** Blur radius of the window behind the view, as semSetBlurInfo sets it. */
fun View.semSetBlurRadius(radius: Int) {
    (context as? android.app.Activity)?.window?.setBackgroundBlurRadius(radius)
}

/** One UI's "button shapes" accessibility outline; plain Android draws buttons as they are. */
@Suppress("UNUSED_PARAMETER")
fun android.view.View.semSetButtonShapeEnabled(enabled: Boolean) {}
