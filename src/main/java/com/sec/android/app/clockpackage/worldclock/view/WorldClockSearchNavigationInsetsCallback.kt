/*
 * Moves a view in step with a window insets animation so it follows the deferred insets, such as
 * the keyboard, beyond the persistent ones. onProgress shifts the view on each frame and onEnd
 * puts it back. setSkipProgress lets a caller suppress the movement for one animation, and the
 * flag is cleared when that animation ends.
 */
package com.sec.android.app.clockpackage.worldclock.view

import android.graphics.Insets
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Translates the view by the deferred insets minus the persistent insets while an insets animation runs.
 */
class WorldClockSearchNavigationInsetsCallback(
    private val mView: View,
    private val mPersistentInsetTypes: Int,
    private val mDeferInsetTypes: Int
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_STOP) {

    private val TAG = "WorldClockSearchNavInsetsCallback"
    private var mSkipProgress = false

    override fun onProgress(
        insets: WindowInsets,
        runningAnimations: List<WindowInsetsAnimation>
    ): WindowInsets {
        if (mSkipProgress) {
            Log.d(TAG, "onProgress: skipped!")
            return insets
        }

        val hiddenInsets = insets.getInsets(mDeferInsetTypes)
        val shownInsets = insets.getInsets(mPersistentInsetTypes)
        // Each side's difference is clamped at zero; for example, deferred bottom 800 and
        // persistent bottom 100 give bottom 700, so translationY becomes -700 and the view rises.
        val insetsDiff = Insets.subtract(hiddenInsets, shownInsets)
        val offset = Insets.max(insetsDiff, Insets.NONE)

        mView.translationY = (offset.top - offset.bottom).toFloat()
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimation) {
        super.onEnd(animation)
        Log.d(TAG, "onEnd: mSkipProgress = $mSkipProgress")
        mView.translationY = 0f

        if (mSkipProgress) {
            mSkipProgress = false
        }
    }

    fun setSkipProgress(skipProgress: Boolean) {
        this.mSkipProgress = skipProgress
    }
}
