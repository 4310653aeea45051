/*
 * Wraps a DismissButtonManager built from the view's context and forwards every dismiss-target
 * call to it, each behind a null check. Once cleanUpDismissTarget has run, the manager is gone for
 * good, so every later call does nothing and isEnterDismissTarget returns false. Cleanup, hiding
 * and the enter test also skip the manager until it reports a dismiss button view, while create,
 * show and release do not wait for one.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.Rect
import android.widget.FrameLayout

class PipDismissButtonView(context: Context) : FrameLayout(context) {
    /**
     * Nullable only so cleanup can drop it; nothing in this class assigns a new manager after
     * that.
     */
    private var mDismissButtonManager: DismissButtonManager? = DismissButtonManager(context)

    fun cleanUpDismissTarget() {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null && dismissButtonManager.hasDismissButtonView()) {
            dismissButtonManager.cleanUpDismissTarget()
        }
        // Cleared even when no button view existed, so releaseResource can no longer reach the
        // manager's releaseResources after cleanup.
        this.mDismissButtonManager = null
    }

    fun createOrUpdateDismissTarget() {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null) {
            dismissButtonManager.createDismissButtonView()
            dismissButtonManager.createOrUpdateWrapper()
        }
    }

    fun hideDismissTargetMaybe() {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null && dismissButtonManager.hasDismissButtonView()) {
            dismissButtonManager.hideDismissTargetMaybe()
        }
    }

    fun isEnterDismissTarget(): Boolean {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null && dismissButtonManager.hasDismissButtonView()) {
            if (dismissButtonManager.isEnterDismissButton()) {
                return true
            }
        }
        return false
    }

    fun releaseResource() {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null) {
            dismissButtonManager.releaseResources()
        }
    }

    fun showDismissTargetMaybe(bounds: Rect) {
        val dismissButtonManager = this.mDismissButtonManager
        if (dismissButtonManager != null) {
            dismissButtonManager.showDismissTargetMaybe(bounds)
        }
    }
}
