/*
 * Drops any click that comes within 600 ms of the previous one and passes the rest to
 * onSingleClick.
 */
package com.sec.android.app.clockpackage.common.callback

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    // Clicks that follow the previous one within MIN_CLICK_INTERVAL ms are ignored
    override fun onClick(v: View) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The time is saved even for dropped clicks, so after the first click, taps every 500 ms
        // are never passed on.
        mLastClickTime = currentClickTime
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return
        }
        onSingleClick(v)
    }

    companion object {
        private const val MIN_CLICK_INTERVAL: Long = 600
    }

    abstract fun onSingleClick(v: View?)
}
