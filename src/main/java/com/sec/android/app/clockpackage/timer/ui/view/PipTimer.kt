/*
 * Runs a floating timer window drawn as an application overlay, made of a root layout holding a
 * paged, non-scrolling list of timers plus a separate overlay view that catches touches outside
 * it. initPipTimer must run first to pick a display-bound context, the window manager, the
 * inflated views and the starting timer; showPipTimer then attaches overlay and root and fades the
 * root in. Touches forwarded from list rows arrive through provideOnHandleTouch, which drags or
 * flings the window, dismisses it over the dismiss target, expands it, or opens the clock app on a
 * tap. A runnable on the shared handler collapses the window to its mini form
 * DELAY_TO_ENTER_MINI_PIP after the last touch or hover, and an accessibility settings observer
 * keeps it expanded while Universal Switch or TalkBack is on. A local broadcast receiver reloads
 * the list on timer state changes, dismissPIP, dismissPipTimer and releaseResources tear things
 * down, and one shared instance is handed out by getInstance.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.VelocityTracker
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.q2
import androidx.recyclerview.widget.r2
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.IPipAction
import com.sec.android.app.clockpackage.timer.extension.getItemsForPip
import com.sec.android.app.clockpackage.timer.extension.invisible
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.listener.PipTimerManagerListenerImpl
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerPipItem
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.ui.anim.NormalInOut
import com.sec.android.app.clockpackage.timer.util.PopupPipTimer
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import kotlin.math.abs

class PipTimer(private var mContext: Context?) : PipTimerBase(), IPipAction {

    /**
     * Returns the adapter position of the first visible row, or 0 before initView has found the
     * recycler view; with the PagerSnapHelper attached in initView this is the page currently
     * shown.
     */
    val currentTimerPos: Int
        get() {
            if (mPipTimerRecyclerView == null) return 0
            return (mPipTimerRecyclerView!!.layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
        }

    /**
     * Builds the window's rectangle on screen: the root layout's visible rectangle shifted by the
     * window params' x and y, so the dismiss target can be shown relative to where the window now
     * sits.
     */
    private fun getPipRect(): Rect {
        val rect = Rect()
        val params = mPipRootLayout?.layoutParams as WindowManager.LayoutParams
        mPipRootLayout?.getGlobalVisibleRect(rect)
        rect.offset(params.x, params.y)
        return rect
    }

    /**
     * showView true gives the expanded form: the height follows the adapter item count, the width
     * is pip_timer_layout_width, the shadow background is set and the collapse runnable is
     * scheduled. false gives the mini dimensions and background and cancels any pending collapse.
     * The window params are changed first and then applied through setAttributes, and the visible
     * row is told about the new form last.
     */
    private fun changePipControllersVisibility(showView: Boolean) {
        // Returns without changes before initView has found the recycler view or after the context
        // has been cleared.
        if (mContext?.resources.isNull() || mPipTimerRecyclerView.isNull()) return

        val size = getCountOfTimersInAdapter()
        val layoutHeight = if (showView) {
            getLayoutHeightForExpandedPip(size)
        } else {
            mContext!!.resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height)
        }
        val layoutWidth = mContext!!.resources.getDimensionPixelSize(if (showView) R.dimen.pip_timer_layout_width else R.dimen.minipip_timer_layout_width)
        val listLayoutParams = mPipTimerRecyclerView!!.layoutParams as LinearLayout.LayoutParams

        mWindowParams?.apply {
            this.width = layoutWidth
            this.height = layoutHeight
            // The current x and y are passed back unchanged together with the new mini flag
            // (!showView) and the item count, so only the size class of the window changes here,
            // not its target position.
            mPipTimerViAnim?.moveAnimation(x.toFloat(), y.toFloat(), !showView, size)
        }
        val pos = currentTimerPos

        if (showView) {
            mPipTimerMainLayout?.background = mContext!!.getDrawable(R.drawable.pip_layout_shadow_bg)
            // mRunnable stays null until showPipTimer assigns it, and it isn't assigned while a
            // timer alert has started, so in those cases expanding schedules no collapse.
            mRunnable?.let { mHandler.postDelayed(it, DELAY_TO_ENTER_MINI_PIP) }
            listLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            listLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            mRunnable?.let { callback -> mHandler.removeCallbacks(callback) }
            mPipTimerMainLayout?.background = mContext!!.getDrawable(R.drawable.mini_pip_layout_bg)
            listLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            listLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        mPipTimerRecyclerView?.layoutParams = listLayoutParams
        setAttributes(mWindowParams)
        // The position is read before the resize; findViewHolderForAdapterPosition returns null
        // when that row isn't laid out, and then neither the adapter's mini visibility nor
        // mIsMiniPipShowing is changed.
        val holder = mPipTimerRecyclerView!!.findViewHolderForAdapterPosition(pos) as PipTimerListAdapter.PipTimerListViewHolder?
        if (holder.isNotNull()) {
            mPipTimerListAdapter?.setMiniTimerVisibility(!showView, holder!!, pos)
            mIsMiniPipShowing = !showView
        }
    }

    /**
     * Passing true collapses the PIP to its mini form,
     * passing false expands it and lets a touch on the overlay collapse it again.
     * Nothing changes while Universal Switch or TalkBack is on.
     */
    fun enterMiniPipMode(visibility: Boolean = mIsMiniPipShowing) {
        Log.d(NAME, "enterMiniPipMode")
        // Check if Universal Switch or TalkBack is ON
        val isAccessibilityEnabled = (StateUtilsBase.isUniversalSwitchEnabled(mContext) || StateUtils.isTalkBackEnabled(mContext!!))

        // If accessibility is disabled, proceed with enterMiniPipMode logic
        if (isAccessibilityEnabled.not()) {
            // changePipControllersVisibility takes showView, hence the negation: calling with true
            // passes false and shrinks the window to its mini form; the default argument reapplies
            // the current form.
            changePipControllersVisibility(!visibility)

            // The accessibility checks repeat the outer guard, so inside it only visibility
            // decides: in the expanded form the overlay gets
            // createWindowLayoutParamsForOverlay(true) and a touch listener that collapses the
            // window on any touch; in the mini form the overlay gets the false params back and
            // loses its listener.
            if (visibility.not() && !StateUtilsBase.isUniversalSwitchEnabled(mContext) && !StateUtils.isTalkBackEnabled(mContext!!)) {
                try {
                    windowManager?.updateViewLayout(mPipOverlay, createWindowLayoutParamsForOverlay(true))
                } catch (e: Exception) {
                    AlarmLogger.logMessage("error updating params ", e.message, NAME)
                }
                mPipOverlay?.setOnTouchListener { view, _ ->
                    enterMiniPipMode(true)
                    view.performClick()
                }
            } else {
                try {
                    windowManager?.updateViewLayout(mPipOverlay, createWindowLayoutParamsForOverlay(false))
                    mPipOverlay?.setOnTouchListener(null)
                } catch (e: Exception) {
                    AlarmLogger.logMessage("error updating params ", e.message, NAME)
                }
            }
        }
    }

    fun initPipTimer() {
        // Returns at once with a null context, e.g. after dismissPIP or releaseResources has
        // cleared it. The receiver is registered with the context passed in; only after that is
        // the context replaced by a window context for the display from
        // getDisplayForResumeMaxView, so the repository, window manager and inflater below all
        // come from that display.
        Log.d(NAME, "initPipTimer() $mContext")
        if (mContext.isNull()) return
        registerReceiver()
        val display = ClockUtils.getDisplayForResumeMaxView(mContext!!)
        if (display.isNotNull()) {
            mContext = mContext!!.createWindowContext(display!!, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null)
        }
        mTimerDbRepo.setContext(mContext!!)
        windowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mTimerManager.setTimerManagerListener(PipTimerManagerListenerImpl(this))
        // Starts in the mini form unless Universal Switch or TalkBack is on; in that case the
        // window stays expanded, since enterMiniPipMode does nothing while either is enabled.
        mIsMiniPipShowing = !StateUtilsBase.isUniversalSwitchEnabled(mContext) && !StateUtils.isTalkBackEnabled(mContext!!)
        val inflater = mContext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mPipRootLayout = inflater.inflate(R.layout.pip_timer_layout, null)
        mPipOverlay = inflater.inflate(R.layout.pip_timer_overlay_layout, null)
        mWindowParams = createWindowLayoutParams(mContext!!)
        mWindowParamsOverlay = createWindowLayoutParamsForOverlay(false)
        registerContentObserverForUniversalSwitch()
        // Picks the starting timer in three cases: with the list visible, the first timer by sort
        // order, or -1 when there are none; otherwise a last seen timer id is kept only when its
        // state is 1 or 2, and any other state leaves mRunningTimerID as it was; with no last seen
        // id, the id of the externally running timer is used.
        if (TimerUtils.isListVisible(mContext)) {
            mRunningTimerID = mTimerDbRepo.getTimersBySortOrder(mContext!!)?.firstOrNull()?.mTimerID?.toInt() ?: -1
        } else if (TimerData.mLastSeenTimerIDinPIP != -1) {
            val state = mTimerDbRepo.getTimerState(TimerData.mLastSeenTimerIDinPIP)
            if (state == 1 || state == 2) {
                mRunningTimerID = TimerData.mLastSeenTimerIDinPIP
            }
        } else {
            mRunningTimerID = TimerUtils.getTimerIDForExternalRunningTimers(mContext)
        }
        Log.d(NAME, "Timer ID in PIP : $mRunningTimerID")
        // The dismiss button view is created before initView, because initView may call
        // dismissPIP, which releases it.
        mDismissButtonView = PipDismissButtonView(mContext!!)
        mDismissButtonView?.createOrUpdateDismissTarget()
        initView()
    }

    /**
     * Registers a local receiver that refreshes the timer list when a timer state changes.
     */
    fun registerReceiver() {
        // Any previously registered receiver is unregistered first, so repeated initPipTimer calls
        // don't stack receivers; a failure there is only logged and registration still goes ahead.
        mBroadcastReceiver?.let { receiver ->
            try {
                mContext?.let { context -> LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
            } catch (e: Exception) {
                AlarmLogger.logException(e, "Error unregistering receiver: ", NAME)
            }
        }

        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "com.sec.android.app.clockpackage.timer.STATE_CHANGED") {
                    Log.d(NAME, "PIP Timer state changed")
                    // false keeps the current scroll position when the list is reloaded.
                    updateTimerListInPIP(false)
                }
            }
        }
        mContext?.let { context ->
            val filter = IntentFilter("com.sec.android.app.clockpackage.timer.STATE_CHANGED")
            LocalBroadcastManager.getInstance(context).registerReceiver(
                mBroadcastReceiver!!,
                filter
            )
        }

    }

    // Expands the PIP when Universal Switch or TalkBack gets enabled, collapses it otherwise
    private fun registerContentObserverForUniversalSwitch() {
        // Watches the secure setting that lists enabled accessibility services, with callbacks on
        // the main looper; any earlier observer is unregistered first so only one stays
        // registered.
        val accessibilityUri = Settings.Secure.getUriFor("enabled_accessibility_services")
        mContentObserver?.let {
            mContext?.contentResolver?.unregisterContentObserver(it)
        }
        mContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // With both Universal Switch and TalkBack off the window collapses through
                // enterMiniPipMode(true); with either on, enterMiniPipMode would do nothing, so
                // the expanded form is applied directly.
                if (!StateUtilsBase.isUniversalSwitchEnabled(mContext) && !StateUtils.isTalkBackEnabled(mContext!!)) {
                    enterMiniPipMode(true)
                    return
                }
                Log.d(NAME, "Universal Switch ON -> Maximize PIP")
                changePipControllersVisibility(true)
            }
        }
        mContentObserver?.let {
            mContext?.contentResolver?.registerContentObserver(accessibilityUri, false, it)
        }
    }

    /**
     * Recomputes the window size from mIsMiniPipShowing and the item count with the same
     * dimensions as changePipControllersVisibility, but leaves backgrounds, the collapse runnable
     * and the rows untouched.
     */
    private fun updatePIPParams() {
        if (this.mWindowParams != null) {
            this.mWindowParams!!.height = if (mIsMiniPipShowing) mContext!!.resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height) else getLayoutHeightForExpandedPip(getCountOfTimersInAdapter())
            this.mWindowParams!!.width = mContext!!.resources.getDimensionPixelSize(if (this.mIsMiniPipShowing) R.dimen.minipip_timer_layout_width else R.dimen.pip_timer_layout_width)
            setAttributes(this.mWindowParams!!)
        }
    }

    /**
     * Does nothing until initView has found the main layout or after the context is cleared; it
     * rebinds all rows and then resizes, e.g. when the item count goes from 2 to 3 the expanded
     * height switches to pip_timer_layout_height_3_items.
     */
    fun refreshPIPLayout() {
        if (mPipTimerMainLayout.isNull() ||
            mContext.isNull()
        ) return
        if (!mIsMiniPipShowing) {
            mPipTimerMainLayout?.background = mContext!!.getDrawable(R.drawable.pip_layout_shadow_bg)
        }
        mPipTimerListAdapter?.notifyDataSetChanged()
        updatePIPParams()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        Log.secD(NAME, "initView()")

        mPipRootLayout?.let {
            mPipTimerMainLayout = it.findViewById<RelativeLayout>(R.id.pip_timer_main_layout)
            mPipTimerRecyclerView = it.findViewById<RecyclerView>(R.id.pip_multi_timer_list)
        }

        // The list is rebuilt from the repository on each call; any timer row in state 4 switches
        // the window into alert mode.
        timers.clear()

        val rearrangedList = mContext?.let { context -> mTimerDbRepo.getTimersBySortOrder(context)?.getItemsForPip() }

        if (rearrangedList.isNotNull()) {
            for (item in rearrangedList!!) {
                timers.add(item)

                if ((item is TimerPipItem.TimerType) && (item.item.mTimerState == 4)) {
                    mIsAlertMode = true
                }
            }
        }

        // With no recycler view or no items the window is torn down through dismissPIP, which
        // clears mContext, so later calls that check the context return early.
        if (mPipTimerRecyclerView.isNull() || timers.isEmpty()) {
            Log.e(NAME, "Pip initView $mPipTimerRecyclerView ${timers.size}")
            dismissPIP()
            return
        }

        mPipTimerListAdapter = PipTimerListAdapter(timers, mContext!!, mIsMiniPipShowing, this@PipTimer)
        PagerSnapHelper().attachToRecyclerView(mPipTimerRecyclerView)
        mPipTimerRecyclerView?.apply {
            this.itemAnimator = null
            // The custom layout manager blocks user scrolling; the snap helper attached above
            // keeps a single row aligned as the visible page.
            this.layoutManager = PipTimerLayoutManager(this@PipTimer.mContext)
            this.adapter = mPipTimerListAdapter
            this.q2 = false
            this.r2 = true
        }
        mPipTimerViAnim = PipTimerViAnim(mContext!!, this)

        // If a timer alert has already started, the expired timer becomes the running one and the
        // alert path scrolls to it; otherwise the list scrolls to the row of mRunningTimerID
        // chosen in initPipTimer.
        when {
            ClockUtils.sIsTimerAlertStarted -> {
                mRunningTimerID = TimerUtils.getExpiredTimerIDForExternalRunningTimers(mContext)
                startAlertInPIP(mRunningTimerID)
            }
            else -> mPipTimerRecyclerView?.smoothScrollToPosition(mPipTimerListAdapter!!.getPosByID(mRunningTimerID))
        }

        // The hint is shown only in the mini form with more than one item.
        enableDisableHintViewForMultiTimer(mIsMiniPipShowing)
    }

    /**
     * Synchronized so two callers can't interleave the removal and adding of the same views. Both
     * views are first removed in case they are still attached, an IllegalArgumentException meaning
     * they weren't, so repeated calls never add a view twice.
     */
    @Synchronized
    fun showPipTimer() {
        Log.d(NAME, "showPipTimer()")

        try {
            windowManager?.removeViewImmediate(mPipRootLayout)
        } catch (e: IllegalArgumentException) {
            Log.e(NAME, "view not found")
        }

        try {
            windowManager?.removeViewImmediate(mPipOverlay)
        } catch (e: IllegalArgumentException) {
            Log.e(NAME, "overlay view not found")
        }


        mPipRootLayout?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        try {
            // The overlay is added before the root layout; a failure to add either one tears the
            // window down through dismissPIP and skips everything after it.
            windowManager?.addView(mPipOverlay, mWindowParamsOverlay)
        } catch (e: IllegalStateException) {
            Log.e(NAME, "Failed to add overlay view: window count is over max!!, IllegalStateException: $e")
            dismissPIP()
            return
        } catch (e: Exception) {
            Log.e(NAME, "Failed to add overlay view, Exception: $e")
            dismissPIP()
            return
        }

        // A touch on the overlay outside the window collapses it to the mini form.
        mPipOverlay?.setOnTouchListener { view, _ ->
            Log.d(NAME, "Click on overlay view")
            enterMiniPipMode(true)
            view.performClick()
        }

        try {
            windowManager?.addView(mPipRootLayout, mWindowParams)
        } catch (e: IllegalStateException) {
            Log.e(NAME, "Failed to add PiP view: window count is over max!!, IllegalStateException: $e")
            dismissPIP()
            return
        } catch (e: Exception) {
            Log.e(NAME, "Failed to add PiP view, Exception: $e")
            dismissPIP()
            return
        }

        // The fade-in runs only while TimerManager.mIsPipShowing is false; the flag stays true
        // until dismissPipTimer clears it, so showing again while it is already up skips the
        // animation.
        if (!TimerManager.mIsPipShowing) {
            TimerManager.mIsPipShowing = true
            val pipVisibilityAnimSet = AnimatorSet()
            // Fades alpha from 0 to 1 over 100 ms; the root layout is made visible at both start
            // and end of the animation.
            val pipFadeIn = ObjectAnimator.ofFloat(mPipRootLayout!!, "alpha", 0f, 1f).setDuration(100L)
            pipFadeIn.interpolator = NormalInOut()
            pipFadeIn.addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                mPipRootLayout?.alpha = alpha
            }
            pipFadeIn.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mPipRootLayout?.apply { visible() }
                }

                override fun onAnimationEnd(animation: Animator) {
                    mPipRootLayout?.apply { visible() }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            pipVisibilityAnimSet.playTogether(pipFadeIn)
            pipVisibilityAnimSet.start()
        }

        // Collapses to mini PIP after inactivity, unless a timer alert is running
        if (ClockUtils.sIsTimerAlertStarted.not()) {
            // The runnable is only assigned here; it is posted by
            // changePipControllersVisibility(true), by touches, by hover exit and by list reloads.
            mRunnable = Runnable { enterMiniPipMode(true) }
        }
        // Reapplies the current form, which also sets the overlay's params and touch listener to
        // match it.
        enterMiniPipMode(mIsMiniPipShowing)
    }

    /**
     * dismiss PIP mode
     */
    private fun dismissPIP() {
        // Returns at once with a null context, so a second call does nothing. Otherwise it zeroes
        // the elapsed time, asks PopupPipTimer to dismiss, unregisters the receiver and the
        // observer, releases the dismiss button and clears mContext, after which most methods here
        // return early.
        if (mContext.isNull()) return
        TimerManager.sElapsedMillis = 0L

        // Release PiP manager resources
        PopupPipTimer.getInstance()?.dismissPopupPipTimer(mContext!!)

        mBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(mContext!!).unregisterReceiver(it)
        }
        mBroadcastReceiver = null
        mDismissButtonView?.releaseResource()
        mDismissButtonView?.cleanUpDismissTarget()
        mDismissButtonView = null
        mContentObserver?.let {
            mContext?.contentResolver?.unregisterContentObserver(it)
        }
        mContentObserver = null
        mContext = null
    }

    /**
     * Acts only while a drag started by ACTION_DOWN is in progress and returns true only when the
     * window was dropped on the dismiss target.
     */
    private fun handlePipActionUp(event: MotionEvent): Boolean {
        if (mIsDragging) {
            // A copy built from raw coordinates is fed to the tracker, so velocity is measured on
            // the screen, not relative to the touched row.
            val velocityTrackerEvent = MotionEvent.obtain(event.downTime, event.eventTime, MotionEvent.ACTION_UP, event.rawX, event.rawY, event.metaState)
            mVelocityTracker?.addMovement(velocityTrackerEvent)

            // Velocity is in pixels per 50 ms, so the threshold of 150 below means 3000 px per
            // second on either axis; above it the window is flung from its current params.
            mVelocityTracker?.computeCurrentVelocity(50)
            val xVelocity = mVelocityTracker?.xVelocity!!
            val yVelocity = mVelocityTracker?.yVelocity!!

            if (abs(xVelocity) > 150f || abs(yVelocity) > 150f) {
                mPipTimerViAnim?.animateWindow(xVelocity, yVelocity, mWindowParams!!, windowManager!!, mPipRootLayout!!, mIsMiniPipShowing, getCountOfTimersInAdapter())
            }
            mVelocityTracker?.clear()

            mIsDragging = false

            // Dropped on the dismiss target: the window is torn down, the target hidden and
            // TimerManager.mIsPipCancelledOnce set; otherwise only the target is hidden.
            if (mDismissButtonView?.isEnterDismissTarget().isTrue) {
                dismissPIP()
                mDismissButtonView?.hideDismissTargetMaybe()
                TimerManager.mIsPipCancelledOnce = true

                return true
            } else {
                mDismissButtonView?.hideDismissTargetMaybe()
            }

            mVelocityTracker?.clear()
        }
        return false
    }

    private fun handlePipActionDown(event: MotionEvent) {
        // Stops any running window animation so the drag starts from where the window is now.
        mPipTimerViAnim?.cancelAnimation()
        mInitTouchX = event.rawX.toInt()
        mInitTouchY = event.rawY.toInt()
        mMoveByTouch = false

        // Window origin for the drag, falling back to 0 when the params are missing; moves are
        // computed from these values plus the finger delta.
        mInitX = mWindowParams?.x ?: 0
        mInitY = mWindowParams?.y ?: 0

        // The tracker is obtained once and cleared on later presses, so its history starts at this
        // press.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        } else {
            mVelocityTracker?.clear()
        }
        val velocityTrackerEvent = MotionEvent.obtain(event.downTime, event.eventTime, MotionEvent.ACTION_DOWN, event.rawX, event.rawY, event.metaState)
        mVelocityTracker?.addMovement(velocityTrackerEvent)

        mIsDragging = true

        // The dismiss target is shown for the whole drag, relative to the window's current
        // rectangle.
        mDismissButtonView?.showDismissTargetMaybe(getPipRect())
    }

    private fun handlePipActionMove(event: MotionEvent) {
        if (mIsDragging) {
            // New position is the window start plus the raw finger delta, e.g. window x 100, press
            // at raw x 300 and finger now at 340 gives x 140.
            val x = mInitX + event.rawX - mInitTouchX
            val y = mInitY + event.rawY - mInitTouchY

            // The window moves only once the finger is more than 5 px from the press on either
            // axis; smaller movement leaves mMoveByTouch false, so ACTION_UP can still treat the
            // gesture as a tap.
            if (abs(abs(event.rawX) - abs(mInitTouchX)) > X_AXIS_THRESHOLD_TO_MOVE_WINDOW ||
                abs(abs(event.rawY) - abs(mInitTouchY)) > Y_AXIS_THRESHOLD_TO_MOVE_WINDOW
            ) {
                mPipTimerViAnim?.moveAnimation(x, y, mIsMiniPipShowing, getCountOfTimersInAdapter())
                mMoveByTouch = true

                val velocityTrackerEvent = MotionEvent.obtain(event.downTime, event.eventTime, MotionEvent.ACTION_MOVE, event.rawX, event.rawY, event.metaState)
                mVelocityTracker?.addMovement(velocityTrackerEvent)
            }
            mLastTouchPosition = PointF(event.rawX, event.rawY)

            mDismissButtonView?.showDismissTargetMaybe(getPipRect())
        }
    }

    private fun onHandleTouch(event: MotionEvent, id: Int, fromList: Boolean): Boolean {
        // Every touch event restarts the 5000 ms collapse countdown, so the window stays expanded
        // until 5000 ms after the last touch.
        mRunnable?.let {
            mHandler.removeCallbacks(it)

            mHandler.postDelayed(it, DELAY_TO_ENTER_MINI_PIP)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> handlePipActionDown(event)
            MotionEvent.ACTION_MOVE -> handlePipActionMove(event)
            MotionEvent.ACTION_UP -> {
                Log.secD(
                    NAME, "ACTION_UP " +
                            "// ${event.rawX} // $mInitTouchX // ${event.rawY} // $mInitTouchY"
                )
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("147", mContext), "5501")
                // A tap, within 5 px of the press on both axes, opens the clock app unless the
                // window is in the mini form with more than one item, where the tap expands it
                // instead; e.g. mini with a single item opens the app.
                if ((!mIsMiniPipShowing || timers.size == 1) && abs(event.rawX - mInitTouchX) <= X_AXIS_THRESHOLD_TO_MOVE_WINDOW &&
                    abs(event.rawY - mInitTouchY) <= Y_AXIS_THRESHOLD_TO_MOVE_WINDOW
                ) {
                    // Without a display for the app the method returns false at once, so
                    // handlePipActionUp isn't reached for this event.
                    val display = ClockUtils.getDisplayForResumeMaxView(mContext!!) ?: return false
                    // These shared values tell the app it was opened from this window, which timer
                    // was touched and whether the touch came from the list.
                    TimerData.isAppOpenedByPIP = true
                    TimerData.sTimerCurrentId = id
                    TimerUtils.setListVisible(mContext, fromList)

                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.putExtra("clockpackage.select.tab", 3)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    // NEW_TASK is required to start an activity from a non-activity context;
                    // CLEAR_TASK replaces any existing task of the app.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
                    // The launch display is set so the app opens on the same display the window
                    // was created for.
                    mContext!!.startActivity(intent, ActivityOptions.makeBasic().setLaunchDisplayId(display.displayId).toBundle())
                }

                // In the mini form with more than one item, a touch that never moved the window
                // expands it.
                if (mIsMiniPipShowing && !mMoveByTouch && timers.size > 1) {
                    enterMiniPipMode(false)
                }
                mMoveByTouch = false

                // The result is true only when the window was dropped on the dismiss target.
                return handlePipActionUp(event)
            }
            // A cancelled gesture resets the move flags and hides the dismiss target.
            MotionEvent.ACTION_CANCEL -> {
                mStartDrag = false
                mMoveByTouch = false
                mDismissButtonView?.hideDismissTargetMaybe()
            }
        }
        // Every other event, including down and move, is reported as consumed.
        return true
    }

    /**
     * Before the adapter exists the count is taken as 4, which selects the default expanded
     * height.
     */
    private fun getCountOfTimersInAdapter() = mPipTimerListAdapter?.itemCount ?: 4

    /**
     * Only 3 and 2 items have their own heights; any other count, 1 or 4 for example, uses
     * pip_timer_layout_height.
     */
    private fun getLayoutHeightForExpandedPip(size: Int) = when (size) {
        3 -> mContext!!.resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height_3_items)
        2 -> mContext!!.resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height_2_items)
        else -> mContext!!.resources.getDimensionPixelSize(R.dimen.pip_timer_layout_height)
    }

    override fun enableDisableHintViewForMultiTimer(isMiniPip: Boolean) {
        // timers.size counts every list item, including a MoreButtonType item when one is present.
        if (isMiniPip && timers.size > 1) {
            mPipTimerMainLayout?.findViewById<View>(R.id.pip_hint_view).visible()
        } else {
            mPipTimerMainLayout?.findViewById<View>(R.id.pip_hint_view).invisible()
        }
    }

    fun updatePIPTime() {
        // Skipped while the window animation runs. For each timer row with a bound holder and a
        // state other than 0 the time is updated in place and the row becomes the running timer;
        // otherwise the row is rebound through notifyItemChanged. Because the loop overwrites
        // mRunningTimerID, it ends as the last row that met the condition.
        if (mPipTimerViAnim != null && mPipTimerViAnim!!.mIsAnimating) return
        var timerId: Int
        for (i in timers.indices) {
            if (timers[i] is TimerPipItem.TimerType) {
                timerId = (timers[i] as TimerPipItem.TimerType).item.mTimerID.toInt()
                mHolder = mPipTimerRecyclerView?.findViewHolderForAdapterPosition(mPipTimerListAdapter!!.getPosByID(timerId)) as PipTimerListAdapter.PipTimerListViewHolder?
                if (mHolder.isNotNull() && mTimerDbRepo.getTimerState(timerId) != 0) {
                    mPipTimerListAdapter?.updateListTime(mHolder!!, timerId)
                    mRunningTimerID = timerId
                } else { // Holder not bound to the adapter position or timer in state 0: refresh the item instead.
                    mPipTimerListAdapter?.notifyItemChanged(mPipTimerListAdapter!!.getPosByID(timerId))
                }
            }
        }
    }


    /**
     * Start the PIP alert call.
     *
     * @param alertTriggerId the expired timer ID, which we need to display in PIP
     */
    fun startAlertInPIP(alertTriggerId: Int) {
        // Alert mode only starts when the id is in the current list; a different running timer is
        // saved as mLastSeenTimerIDinPIP, which initPipTimer and onFinishedTimerDeleted restore
        // later when its state is 1 or 2.
        if (timers.isNotEmpty()) {
            for (item in timers) { //to start alert, timer should be present in pip list/timers
                if ((item is TimerPipItem.TimerType) && item.item.mTimerID.toInt() == alertTriggerId) {
                    mIsAlertMode = true
                    if (mRunningTimerID != -1 && alertTriggerId != mRunningTimerID) {
                        TimerData.mLastSeenTimerIDinPIP = mRunningTimerID
                    }
                    mPipTimerListAdapter?.apply {
                        mPipTimerRecyclerView?.smoothScrollToPosition(getPosByID(alertTriggerId))
                    }
                    mRunningTimerID = alertTriggerId
                    break
                }
            }
        }

        // The broadcast is sent whether or not the id was found, but only while
        // TimerService.isHunCalled is false.
        if (!TimerService.isHunCalled) {
            callHun()
        }
    }

    fun updatePipPosition(isFold: Boolean) {
        // Skip the position update while a timer is alerting and the fold state changes.
        if (mWindowParams.isNull() || mContext.isNull() || (mIsAlertMode && isFold)) return
        val res = mContext!!.resources
        val wm = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(displayMetrics)
        val extraGapForEdgeToEdge = ClockUtilsBase.getSoftButtonsBarHeight(mContext!!)
        // Edge-to-edge adds 200 px to the soft-button bar height.
        val yOffSet = if (ClockUtilsBase.isEdgeToEdgeEnabled(mContext!!) != 0) extraGapForEdgeToEdge + 200 else extraGapForEdgeToEdge
        val heightPixels = displayMetrics.heightPixels //Total Height of the screen
        val widthPixels = displayMetrics.widthPixels  //Total Width of the screen
        val pipWidth = res.getDimensionPixelSize(R.dimen.pip_timer_layout_width)
        val availableScreenHeight = heightPixels - ClockUtils.getNavigationBarHeight(mContext!!)
        // Horizontal position, e.g. widthPixels 1080 and pipWidth 600: 1080 / 2.1 = 514.28, minus
        // 300, minus 15, gives 199.28, truncated to 199; pipWidth / 2 is integer division.
        var posX = (widthPixels / 2.1 - pipWidth / 2 - (15)).toInt()
        // Vertical position, e.g. heightPixels 2400 and a 120 px navigation bar: 2280 / 2 = 1140,
        // minus yOffSet, minus the portrait or landscape gap.
        val posY = availableScreenHeight / 2 - yOffSet - res.getInteger(
            if (StateUtils.isPortrait(mContext!!)) { R.integer.pip_timer_portrait_bottom_gap } else {
                R.integer.pip_timer_landscape_bottom_gap
            }
        )
        // In ROTATION_270 the window is shifted a further 90 px to the left.
        if (wm.defaultDisplay.rotation == Surface.ROTATION_270) {
            posX -= 90
        }
        // The move always uses the expanded size flag (false), even when the mini form is showing.
        mPipTimerViAnim?.moveAnimation(posX.toFloat(), posY.toFloat(), false, getCountOfTimersInAdapter())
    }

    /**
     * update the timer depending on adding or removal of timers
     *
     * @param moveToFirstPosition scrolls the list to the first item when true
     */
    fun updateTimerListInPIP(moveToFirstPosition: Boolean) {
        // Returns with a null context. Otherwise the list is reloaded; an empty list is reported
        // through a local broadcast and then the window is torn down.
        if (mContext.isNull()) return
        timers.clear()
        mTimerDbRepo.getTimersBySortOrder(mContext!!)?.let { timers.addAll(it.getItemsForPip()) }
        if (timers.isEmpty()) {
            LocalBroadcastManager.getInstance(mContext!!).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.update_timer_list"))
            dismissPIP()
            return
        }
        // The running timer becomes the first item, which the cast requires to be a TimerType.
        mRunningTimerID = (timers[0] as TimerPipItem.TimerType).item.mTimerID.toInt()
        // A list change restarts the collapse countdown from the full delay.
        mRunnable?.let {
            mHandler.removeCallbacks(it)

            mHandler.postDelayed(it, DELAY_TO_ENTER_MINI_PIP)
        }
        mPipTimerListAdapter?.setTimerList(timers)
        mPipTimerListAdapter?.notifyDataSetChanged()
        if (moveToFirstPosition) {
            mPipTimerRecyclerView?.smoothScrollToPosition(0)
        }
    }

    private fun updatePipNotification(id: Int) {
        // Nothing happens when the context is null or PopupPipTimer has no instance.
        mContext?.let { context -> PopupPipTimer.getInstance()?.updatePipNotification(id, context) }
    }

    private fun callHun() {
        // setPackage limits delivery to receivers in the clock package.
        val huntimerIntent = Intent("com.sec.android.clockpackage.timer.START_HUN_AFTER_PIP").setPackage("com.sec.android.app.clockpackage")
        mContext?.sendBroadcast(huntimerIntent)
    }

    override fun onFinishedTimerDeleted(id: Int) {
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("147", mContext), "5505")
        // Computed before the deletion below, so it is true only when the repository was already
        // empty.
        TimerManager.mIsPipCancelledOnce = mTimerDbRepo.getTimerCount() == 0
        // Order matters: the alert is cancelled, the timer deleted, the list reloaded (which may
        // tear the window down when empty), and only then is the timer to scroll to chosen.
        cancelAlertTimer()
        mTimerDbRepo.deleteTimer(id, mContext)
        updateTimerListInPIP(false)
        // The last seen timer is restored when its state is 1 or 2; without one, the last timer
        // row is taken, skipping a trailing MoreButtonType item, e.g. [A, B, More] picks B.
        // Failures such as an empty list are only logged.
        if (TimerData.mLastSeenTimerIDinPIP != -1) {
            //fetch the state of last set timer
            val state = mTimerDbRepo.getTimerState(TimerData.mLastSeenTimerIDinPIP)
            if (state == 1 || state == 2) {
                mRunningTimerID = TimerData.mLastSeenTimerIDinPIP
            }
        } else {
            try {
                val item = if (timers.last() is TimerPipItem.MoreButtonType) {
                    (timers[timers.size - 2] as TimerPipItem.TimerType).item
                } else {
                    (timers[timers.size - 1] as TimerPipItem.TimerType).item
                }
                mRunningTimerID = item.mTimerID.toInt()
            } catch (e: Exception) {
                Log.e(NAME, "dismiss pip " + timers.size + e.message)
            }
        }
        if (mPipTimerListAdapter != null) {
            mPipTimerRecyclerView?.smoothScrollToPosition(mPipTimerListAdapter!!.getPosByID(mRunningTimerID))
        }
        mIsAlertMode = false
    }

    fun cancelAlertTimer() {
        // The same action is sent three ways: a broadcast without a package set, to the wearable
        // through TimerUtils, and as a local broadcast; the alert-in-call time is zeroed even when
        // the context is null.
        val intent = Intent().apply {
            action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
        }
        mContext?.let { context ->
            context.sendBroadcast(intent)
            TimerUtils.sendTimerStoppedIntentToWear(context)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"))
        }
        ClockUtils.timerAlertTimeInCall = 0L
    }

    fun dismissPipTimer() {
        // Unlike dismissPIP this keeps the context, the receiver and the observer, so the window
        // can be shown again with the same instance.
        val isPipShowing = TimerManager.mIsPipShowing
        val isPipRootLayoutAttached = mPipRootLayout?.isAttachedToWindow
        val isWindowManagerActive = windowManager.isNotNull()
        Log.d(NAME, "dismissPipTimer $isPipShowing | $isPipRootLayoutAttached | $isWindowManagerActive")
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("147", mContext), "5505")
        cancelTimer()
        if (TimerManager.mIsPipShowing) {
            if (mPipRootLayout != null && mPipRootLayout!!.isAttachedToWindow && windowManager.isNotNull()) {
                val timerState = mTimerDbRepo.getTimerState(mRunningTimerID)
                // When the running timer's state is neither 1 nor 2 the visible page is saved as
                // the position to reopen; otherwise the running timer's position is saved unless
                // the widget has already set one.
                if (timerState != 1 && timerState != 2) {
                    TimerUtils.setTimerItemPosition(mContext, currentTimerPos)
                } else if (!TimerUtils.needToSetFromWidget) {
                    mPipTimerListAdapter?.apply {
                        TimerUtils.setTimerItemPosition(mContext, getPosByID(mRunningTimerID))
                    }
                }
                // The shared flags are reset only when the window was showing and still attached.
                TimerManager.mIsPipShowing = false
                TimerData.mLastSeenTimerIDinPIP = -1
                TimerUtils.needToSetFromWidget = false
                mIsMiniPipShowing = false
            }
        }
        // Removal is tried even when the checks above failed; errors are only logged.
        try {
            windowManager?.removeViewImmediate(mPipRootLayout)
            TimerManager.mIsPipShowing = false //make sure view is removed
        } catch (e: Exception) {
            AlarmLogger.logMessage("error removing pip layout ", e.message, NAME)
        }
        try {
            windowManager?.removeViewImmediate(mPipOverlay)
        } catch (e: Exception) {
            AlarmLogger.logMessage("error removing pip overlay layout ", e.message, NAME)
        }

        // Remove callbacks from the Handler
        mRunnable?.let { mHandler.removeCallbacks(it) }
        // The dismiss target is released, but the view is kept for the next show.
        mDismissButtonView?.releaseResource()
        mDismissButtonView?.cleanUpDismissTarget()
    }

    private fun cancelTimer() {
        mIsAlertMode = false
        // Keep at least 4999 ms as the previous elapsed time
        if (TimerManager.sElapsedMillis > 4999L) {
            TimerData.previousElapsedMilliSec = TimerManager.sElapsedMillis
        } else {
            TimerData.previousElapsedMilliSec = 4999L
        }
    }

    //Applies the given window params to the PIP root layout.
    fun setAttributes(lp: WindowManager.LayoutParams?) {
        // The params are stored even when the update fails, e.g. before the root layout is
        // attached, so a later addView in showPipTimer uses them.
        mWindowParams = lp
        try {
            windowManager?.updateViewLayout(mPipRootLayout, mWindowParams)
        } catch (e: IllegalArgumentException) {
            Log.e(NAME, "IllegalArgumentException$e")
        }
    }

    fun getAttributes(): WindowManager.LayoutParams? {
        return mWindowParams
    }

    /**
     * Reports vertical scrolling as impossible, so dragging on the list never scrolls it.
     */
    inner class PipTimerLayoutManager(context: Context?) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Entry point for touch events forwarded by list rows; id is the touched timer, and fromList
     * is stored through TimerUtils.setListVisible when a tap opens the app.
     */
    override fun provideOnHandleTouch(ev: MotionEvent, id: Int, fromList: Boolean): Boolean {
        return onHandleTouch(ev, id, fromList)
    }

    fun releaseResources() {
        // Clears the window manager, params, observer, dismiss button and context; the broadcast
        // receiver is unregistered only by dismissPIP or replaced by registerReceiver.
        Log.d(NAME, "releaseResources()")
        windowManager = null
        mWindowParams = null
        mContentObserver?.let {
            mContext?.contentResolver?.unregisterContentObserver(it)
        }
        mContentObserver = null
        mDismissButtonView?.releaseResource()
        mDismissButtonView?.cleanUpDismissTarget()
        mDismissButtonView = null

        mContext = null
    }

    override fun clearHandlerAndPost() {
        // Removing before posting keeps a single pending collapse, restarted from the full 5000
        // ms.
        mRunnable?.let {
            mHandler.removeCallbacks(it)

            mHandler.postDelayed(it, DELAY_TO_ENTER_MINI_PIP)
        }
    }

    override fun preventPipFromCollapse(currentView: View?) {
        // Hover enter pauses the collapse and hover exit restarts the full delay; returning false
        // leaves the view's own hover handling in place.
        currentView?.setOnHoverListener { _, event ->
            if (MotionEvent.ACTION_HOVER_ENTER == event?.action) {
                mRunnable?.let {
                    mHandler.removeCallbacks(it)
                }
            } else if (MotionEvent.ACTION_HOVER_EXIT == event?.action) {
                mRunnable?.let {
                    mHandler.removeCallbacks(it)

                    mHandler.postDelayed(it, DELAY_TO_ENTER_MINI_PIP)
                }
            }
            return@setOnHoverListener false
        }
    }

    companion object {
        private const val NAME = "PipTimer"
        const val SAMSUNG_FLAG_FORCE_OVERLAY = 0x00020000
        private const val X_AXIS_THRESHOLD_TO_MOVE_WINDOW = 5
        private const val Y_AXIS_THRESHOLD_TO_MOVE_WINDOW = 5

        /**
         * One instance is shared for the whole process.
         */
        private var instance: PipTimer? = null
        const val DELAY_TO_ENTER_MINI_PIP: Long = 5000 //five sec

        @JvmStatic
        fun getInstance(context: Context): PipTimer {
            instance?.mContext = context
            if (instance == null) {
                instance = PipTimer(context)
            }
            return instance!!
        }
    }

}
