package com.sec.android.app.clockpackage.common.callback

/**
 * progress is the view's vertical translation in pixels, not a fraction.
 */
interface OnKeyboardAnimationListener {
    /**
     * onStartKeyboardAnimation is called when the IME show/hide starts
     */
    fun onStartKeyboardAnimation()

    /**
     * onProgressChanged is called when the IME animation values change
     */
    fun onProgressChanged(progress: Float?)

    /**
     * onEnd is called when the IME show/hide animation ends
     */
    fun onEnd()
}
