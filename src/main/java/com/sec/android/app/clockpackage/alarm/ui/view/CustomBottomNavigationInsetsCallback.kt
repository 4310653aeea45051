/*
 * Moves a view up or down in step with a running window insets animation, then resets it when the
 * animation ends. Callers choose which inset types it follows and which it discounts, and
 * setSkipProgress can freeze the movement for the current animation.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.graphics.Insets
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * A Bottom Navigation Inset Animation Callback for applying bottom navigation animation on a custom layout
 *
 */
class CustomBottomNavigationInsetsCallback(
    private val mView: View,
    private val mPersistentInsetTypes: Int,
    private val mDeferInsetTypes: Int
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_STOP) {
    private val TAG = "CustomBottomNavInsetsCallback"

    /**
     * Set through setSkipProgress and cleared in onEnd, so a skip lasts until the running
     * animation finishes.
     */
    private var mSkipProgress = false

    override fun onEnd(animation: WindowInsetsAnimation) {
        super.onEnd(animation)
        Log.d(TAG, "onEnd: mSkipProgress = $mSkipProgress")
        mView.translationY = 0f
        if (mSkipProgress) {
            mSkipProgress = false
        }
    }

    override fun onProgress(
        insets: WindowInsets,
        runningAnimations: MutableList<WindowInsetsAnimation>
    ): WindowInsets {
        if (mSkipProgress) {
            Log.d(TAG, "onProgress: skipped!")
            return insets
        } else {
            val deferInsets = insets.getInsets(mDeferInsetTypes)
            val persistentInsets = insets.getInsets(mPersistentInsetTypes)

            val subtracted = Insets.subtract(deferInsets, persistentInsets)
            val maxInset = Insets.max(subtracted, Insets.NONE)

            // Example: a deferred bottom of 300 and a persistent bottom of 100 leave a bottom of
            // 200, so translationY is -200 and the view rises 200 px.
            val translation: Float = (maxInset.top - maxInset.bottom).toFloat()
            this.mView.translationY = translation

            return insets
        }
    }

    fun setSkipProgress(skip: Boolean) {
        mSkipProgress = skip
    }
}
