/*
 * Holds the shared state of the floating timer window: window parameters, touch and drag tracking,
 * views, adapter, the animation helper and the TimerManager and TimerDbRepo singletons. Neither
 * method of this class assigns any of these fields, and most of them start as null, zero or false.
 * Two builders produce overlay window parameters. One sizes the timer window from
 * mIsMiniPipShowing and places it near the bottom-right of the area left after system bars and the
 * display cutout. The other makes a full-screen overlay whose flags depend on whether it should
 * take touches.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.graphics.PixelFormat
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.model.TimerPipItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.samsung.android.sem.semAddExtensionFlags

open class PipTimerBase {
    /**
     * lazy defers getInstance until mTimerManager is first read; every later read returns that
     * same instance.
     */
    private val mTimerManagerDelegate = lazy { TimerManager.getInstance() }
    private val mTimerDbRepoDelegate = lazy { TimerDbRepo.getInstance() }

    val timers: MutableList<TimerPipItem> = ArrayList()
    var mBroadcastReceiver: BroadcastReceiver? = null
    var mContentObserver: ContentObserver? = null
    var mDismissButtonView: PipDismissButtonView? = null
    var mHandler: Handler = Handler(Looper.getMainLooper())
    var mHolder: PipTimerListAdapter.PipTimerListViewHolder? = null
    var mInitTouchX = 0
    var mInitTouchY = 0
    var mInitX = 0
    var mInitY = 0
    var mIsAlertMode = false
    var mIsDragging = false
    /**
     * Starts true, so parameters built before anything changes it get the mini width and height.
     */
    var mIsMiniPipShowing = true
    var mLastTouchPosition = PointF(0.0f, 0.0f)
    var mMoveByTouch = false
    var mPipOverlay: View? = null
    var mPipRootLayout: View? = null
    var mPipTimerListAdapter: PipTimerListAdapter? = null
    var mPipTimerMainLayout: RelativeLayout? = null
    var mPipTimerRecyclerView: RecyclerView? = null
    var mPipTimerViAnim: PipTimerViAnim? = null
    var mRunnable: Runnable? = null
    var mRunningTimerID = -1
    var mStartDrag = false
    var mVelocityTracker: VelocityTracker? = null
    var mWindowParams: WindowManager.LayoutParams? = null
    var mWindowParamsOverlay: WindowManager.LayoutParams? = null
    var windowManager: WindowManager? = null

    val mTimerDbRepo: TimerDbRepo
        get() = mTimerDbRepoDelegate.value

    val mTimerManager: TimerManager
        get() = mTimerManagerDelegate.value

    /**
     * Size and position are read from mIsMiniPipShowing at call time, so set it before calling;
     * each call returns a new params object.
     */
    fun createWindowLayoutParams(context: Context): WindowManager.LayoutParams {
        val resources = context.resources
        // Application overlay window, not focusable, laid out in screen, translucent
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 16778024, PixelFormat.TRANSLUCENT)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        params.gravity = 51
        params.width = resources.getDimensionPixelSize(
            if (mIsMiniPipShowing) R.dimen.minipip_timer_layout_width else R.dimen.pip_timer_layout_width
        )
        params.height = resources.getDimensionPixelSize(
            if (mIsMiniPipShowing) R.dimen.minipip_timer_layout_height else R.dimen.pip_timer_layout_height
        )
        // Insets are taken ignoring visibility, so system bars count against the available area
        // even while hidden.
        val insets = manager.currentWindowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
        val currentWindowMetrics = manager.currentWindowMetrics
        val availableWidth = currentWindowMetrics.bounds.width() - insets.left - insets.right
        val availableHeight = currentWindowMetrics.bounds.height() - insets.top - insets.bottom
        // Places the right edge one margin inside the available width; e.g. availableWidth 1080,
        // width 300, margin 24 gives x = 756.
        params.x = availableWidth - params.width - resources.getDimensionPixelSize(R.dimen.minipip_timer_right_margin)
        // The bottom gap comes from an integer resource, not a dimension, so it is used as raw
        // pixels without density scaling; e.g. availableHeight 2200, height 400, gap 100 gives y =
        // 1700.
        params.y = availableHeight - params.height - (if (StateUtils.isPortrait(context)) {
            resources.getInteger(R.integer.pip_timer_portrait_bottom_gap)
        } else {
            resources.getInteger(R.integer.pip_timer_landscape_bottom_gap)
        })
        params.semAddExtensionFlags(131072)
        params.setFitInsetsIgnoringVisibility(true)
        // With move animation off, each later change to x or y takes effect without a
        // system-played animation.
        params.setCanPlayMoveAnimation(false)
        return params
    }

    /**
     * Width and height MATCH_PARENT make the overlay cover the whole screen. By default it is not
     * touchable.
     */
    fun createWindowLayoutParamsForOverlay(isTouchable: Boolean = false): WindowManager.LayoutParams {
        // A non-touchable overlay additionally lets touches pass through
        val flags = if (!isTouchable) 16778040 else 16778024
        // Unlike the timer window, no gravity, x or y is set, since the window spans the whole
        // screen.
        val params = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, flags, PixelFormat.TRANSLUCENT)
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.semAddExtensionFlags(131072)
        params.setFitInsetsIgnoringVisibility(true)
        params.setCanPlayMoveAnimation(false)
        return params
    }
}
