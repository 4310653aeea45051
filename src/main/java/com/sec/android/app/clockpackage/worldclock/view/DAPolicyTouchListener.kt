/*
 * Decides whether a RecyclerView touch stream should be intercepted so that a vertical drag first
 * dismisses the soft keyboard. It records the down position and measures each move against the
 * touch slop. On a steep drag with the keyboard up, it freezes scrolling through the shared
 * DAPolicyLayoutManager and restores it 200 ms later. Up or cancel always re-enables scrolling,
 * and a caller must forward onInterceptTouchEvent from a RecyclerView listener.
 */
package com.sec.android.app.clockpackage.worldclock.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.worldclock.model.SearchBarData

import kotlin.math.abs
import kotlin.math.atan2

class DAPolicyTouchListener(
    private val layoutManager: DAPolicyLayoutManager,
    private val searchBarData: SearchBarData,
    private val mActivity: Activity
) {

    private var posX = 0f
    private var posY = 0f

    /**
     * -1 marks the slop as not yet read; it is filled from the RecyclerView's scaled touch slop on
     * the first event with a non-null view and then kept.
     */
    var dragThreshold = -1.0f

    val ANGLE_THRESHOLD = 30.0f

    fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent): Boolean {
        if (dragThreshold.toInt() == -1 && rv != null) {
            dragThreshold = ViewConfiguration.get(rv.context).scaledTouchSlop.toFloat()
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                posY = e.y
                posX = e.x
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = e.y - posY
                val dx = e.x - posX
                val distance = kotlin.math.sqrt(dx * dx + dy * dy)

                if (distance > dragThreshold) {
                    // atan2 of the absolute deltas gives 0 to 90 degrees, where 0 is horizontal
                    // and 90 is vertical; for example dx = 10 and dy = 20 give about 63.4, which
                    // passes the 60 degree bound and counts as vertical.
                    val angleDegrees = Math.toDegrees(atan2(abs(dy.toDouble()), abs(dx.toDouble())))

                    val isVertical = angleDegrees > (90.0f - ANGLE_THRESHOLD) &&
                            angleDegrees < (90.0f + ANGLE_THRESHOLD)

                    // A vertical drag while the keyboard is shown hides the keyboard before scrolling resumes
                    if (isVertical && ClockUtils.isInputMethodShown(mActivity)) {
                        layoutManager.isScrollEnabled = false
                        // After 200 ms the keyboard state is checked again, so the hide call runs
                        // only if the keyboard is still shown; scrolling is re-enabled either way.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (isVertical && ClockUtils.isInputMethodShown(mActivity)) {
                                searchBarData.imm!!.semForceHideSoftInput()
                            }
                            layoutManager.isScrollEnabled = true
                        }, 200)
                        // Returning true claims this gesture for the listener, so the list does
                        // not scroll with it.
                        return true
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                layoutManager.isScrollEnabled = true
            }
        }
        return false
    }
}
