/*
 * Computes pixel heights for the bedtime first-use screens. The window height comes from the
 * display's usable size in multi-window, Dex or pop-over mode and from its full real size
 * otherwise.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import android.app.Activity
import android.graphics.Point
import com.sec.android.app.clockpackage.alarm.R

object BedtimeFTUFragmentsHelper {

    @JvmStatic
    fun getWindowHeight(mIsMultiWindow: Boolean, mIsDexMode: Boolean, mIsInPopOver: Boolean, mActivity: Activity): Int {
        val size = Point()
        if (mIsMultiWindow || mIsDexMode || mIsInPopOver) {
            mActivity.window.windowManager.defaultDisplay.getSize(size)
        } else {
            mActivity.window.windowManager.defaultDisplay.getRealSize(size)
        }
        return size.y
    }

    @JvmStatic
    fun getDetailHeight(windowHeight: Int, mActivity: Activity): Int {
        // Example: a 2000 px window with a 150 px bottom navigation gives 1850.
        return windowHeight - mActivity.resources.getDimensionPixelSize(R.dimen.bedtime_ftu_bottom_navigation_height)
    }
}
