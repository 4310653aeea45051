/*
 * Draws a press-and-drag dismiss control: a breathing glow around a round button that the user
 * grabs and drags outward until a distance threshold unlocks the alert. Touch events call
 * setState, which moves a small state machine (Idle, Grabbed, Dragging, Reset, Unlock). Each state
 * sets new targets on five spring animations that scale the button, fade the glow, fade the depth
 * layer and grow the mask circle. onLayout must run before touches are handled, because it
 * computes the button centre and glow radius and builds the springs. Listeners report each state
 * change, the unlock, a vertical translation and the drag progress to the host.
 */
package com.sec.android.app.clockpackage.commonalert.view

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.graphics.Color
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockActivityColorCache
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.commonalert.R
import com.sec.android.app.clockpackage.commonalert.drawable.AlertDismissDepthDrawable as DepthDrawable
import com.sec.android.app.clockpackage.commonalert.drawable.GlowBreathingDrawable as BreathingDrawable
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState as DismissState
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState.Dismissed as UnlockState
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState.Dragging as DraggingState
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState.Idle as IdleState
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState.Releasing as ResetState
import com.sec.android.app.clockpackage.commonalert.view.GlowDismissState.Touched as GrabbedState
import kotlin.math.hypot
import kotlin.math.min

/**
 * A FrameLayout whose child views and drawables are held in lateinit fields; setupAnimators and
 * setState dereference them directly, so those fields must be assigned before the first layout or
 * touch.
 */
class AlertGlowDismissSwipeView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    /**
     * Chooses the sub-screen variant of each size resource below, so the button, glow and unlock
     * distance scale together for that display.
     */
    private val isSubScreen = CommonUtil.isSubScreen(context)
    /**
     * Used only by the ACTION_DOWN hit test, as a diameter in pixels.
     */
    private val dismissButtonSize =
        resources.getDimensionPixelSize(
            if (isSubScreen) {
                R
                    .dimen.dismiss_button_size_sub_screen
            } else {
                R.dimen.dismiss_button_size
            },
        )
    private val glowIdleRadius =
        resources.getDimension(
            if (isSubScreen) {
                R
                    .dimen.glow_idle_radius_sub_screen
            } else {
                R.dimen.glow_idle_radius
            },
        )
    /**
     * Drag distance in pixels from the down point at which the drag progress reaches 1 and a
     * release unlocks.
     */
    private val unlockThreshold =
        resources.getDimension(
            if (isSubScreen) {
                R
                    .dimen.unlock_threshold_sub_screen
            } else {
                R.dimen.unlock_threshold
            },
        )
    /**
     * Default of 140dp that holds only until the first onLayout replaces it with a value based on
     * the view size.
     */
    private var maxGlowRadius = dpToPx(140f)

    // --- Views & drawables ---
    private lateinit var maskCircleView: MaskCircleView
    private lateinit var fgButtonView: ImageView
    private lateinit var dismissButton: FrameLayout
    private lateinit var glowImageView: ImageView
    private lateinit var breathingDrawable: BreathingDrawable
    var dismissIcon: View? = null
        private set
    private lateinit var depthDrawable: DepthDrawable

    /**
     * Handler bound to the main looper; on detach it removes delayedRunnable so the runnable
     * cannot touch dismissButton after detach.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // --- Springs / touch ---
    private var maskRadiusAnimator: SpringAnimation? = null
    private var touchScaleAnimator: SpringAnimation? = null
    private var touchAlphaAnimator: SpringAnimation? = null
    private var glowAlphaAnimator: SpringAnimation? = null
    private var elevationAnimator: SpringAnimation? = null
    /**
     * Down position of the grabbing pointer; drag distance and the unlock decision are both
     * measured from this point.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * A move farther than this many pixels from the down point turns a grab into a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // --- Breathing ---
    private val breathingAnimator =
        ValueAnimator.ofFloat(RadiusValues.IDLE_MASK_RADIUS, 1.2f).apply {
            // Runs from 1 to 1.2 and back every 700ms without end; startBreathing and the Idle
            // state start or resume it, and onDetachedFromWindow cancels it.
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            val handMadeInterpolator = PathInterpolator(0.33f, 0.00f, 0.40f, 1.00f)
            interpolator = handMadeInterpolator
        }
    /**
     * Centre of the dismiss button in this view's coordinates; 0 doubles as "not yet computed",
     * which onLayout uses to decide whether to recompute.
     */
    private var centerX = 0f
    private var centerY = 0f

    /**
     * Only setState assigns this, so reading it inside onStateChangeListener already gives the new
     * state.
     */
    var currentState: DismissState = IdleState
        private set
    /**
     * Id of the pointer that grabbed the button; moves and ups from other pointers are matched
     * against it.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    /**
     * Root view and listener saved together so removePreDrawListener can unregister the listener
     * on detach or before a new one is registered.
     */
    private var preDrawRootView: View? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Fired on every setState call, even when the state does not change, for example Idle to Idle
     * after a layout.
     */
    var onStateChangeListener: ((DismissState) -> Unit)? = null
    var onUnlockListener: (() -> Unit)? = null
    var onAnimationStartTranslation: ((Float) -> Unit)? = null
    var onAnimationChangedScale: ((Float) -> Unit)? = null
    var onGrabbedStateChange: ((Boolean) -> Unit)? = null
    /**
     * dismissButton is shown only while this is 0.
     */
    private var pendingFlag = 0
    private val delayedRunnable =
        Runnable {
            if (pendingFlag == 0) {
                dismissButton.visibility = VISIBLE
            }
        }

    /**
     * Converts dp to pixels with the display density; for example, 16dp at density 2.0 gives 32px.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /**
     * Builds a spring that both starts and rests at minValue, so nothing moves until
     * animateToFinalPosition sets a new target. Every frame value goes to onUpdate.
     */
    private fun createSpringAnimation(
        minValue: Float,
        stiffness: Float,
        dampingRatio: Float,
        minimumVisibleChange: Float,
        onUpdate: (Float) -> Unit,
    ): SpringAnimation {
        val animation =
            SpringAnimation(FloatValueHolder(minValue)).apply {
                setMinimumVisibleChange(minimumVisibleChange)
                setSpring(
                    SpringForce(minValue).apply {
                        setStiffness(stiffness)
                        setDampingRatio(dampingRatio)
                    },
                )
                // The animation object and the velocity from the listener are ignored; only the
                // value is forwarded.
                addUpdateListener { _, value, _ -> onUpdate(value) }
            }
        return animation
    }

    /**
     * Safe to call before the views exist: each drawable or view is checked first, so
     * onAttachedToWindow can call this before any layout.
     */
    private fun startBreathing() {
        if (!::breathingDrawable.isInitialized) return
        // Resumes the drawable's animator when onDetachedFromWindow paused it, instead of
        // restarting it from the beginning.
        breathingDrawable.animator.also { innerAnimator ->
            if (innerAnimator.isPaused) {
                innerAnimator.resume()
            } else {
                innerAnimator.start()
            }
        }
        if (!breathingAnimator.isRunning) {
            breathingAnimator.start()
        }
        // Idle look: the depth layer and the foreground button are fully transparent while
        // breathing.
        if (::depthDrawable.isInitialized) {
            depthDrawable.setAlpha(0f)
        }
        if (::fgButtonView.isInitialized) {
            fgButtonView.alpha = 0f
        }
    }

    /**
     * Cancels any springs from an earlier layout before replacing them, so old springs cannot keep
     * writing to the views with old targets.
     */
    private fun setupAnimators() {
        maskRadiusAnimator?.cancel()
        glowAlphaAnimator?.cancel()
        elevationAnimator?.cancel()
        touchScaleAnimator?.cancel()
        touchAlphaAnimator?.cancel()
        // This spring scales dismissButton, not the mask; Idle sends it to 1, Grabbed to 0.95 and
        // Unlock to 1.08.
        maskRadiusAnimator =
            createSpringAnimation(
                RadiusValues.MASK_RADIUS,
                RadiusValues.MASK_STIFFNESS,
                RadiusValues.MASK_DAMPING,
                0.01f,
                { value ->
                    dismissButton.scaleX = value
                    dismissButton.scaleY = value
                },
            )
        // Hides the mask and pivots it on the button centre, so the scale changes driven by
        // touchAlphaAnimator grow it out from the button.
        maskCircleView.apply {
            scaleX = 0f
            scaleY = 0f
            pivotX = centerX
            pivotY = centerY
        }
        // Drives the alpha of the foreground button and the depth drawable together (0 when idle,
        // 1 when grabbed); the button's elevation is set directly elsewhere.
        elevationAnimator =
            createSpringAnimation(
                RadiusValues.ELEVATION,
                RadiusValues.ELEVATION_STIFFNESS,
                RadiusValues.ELEVATION_DAMPING,
                0.01f,
                { value ->
                    fgButtonView.alpha = value
                    depthDrawable.setAlpha(value)
                },
            )
        // Despite its name, this spring sets the mask radius in pixels; during a drag its target
        // is maxGlowRadius times the drag progress.
        touchScaleAnimator =
            createSpringAnimation(
                RadiusValues.TOUCH_SCALE,
                RadiusValues.TOUCH_STIFFNESS,
                RadiusValues.TOUCH_DAMPING,
                0.01f,
                { value ->
                    maskCircleView.setMaskRadius(value)
                    maskCircleView.invalidate()
                },
            )
        // Finer minimum visible change than the others, likely so small alpha steps on the glow
        // are not dropped.
        glowAlphaAnimator =
            createSpringAnimation(
                RadiusValues.GLOW_ALPHA,
                RadiusValues.GLOW_STIFFNESS,
                RadiusValues.GLOW_DAMPING,
                0.001f,
                { value -> glowImageView.alpha = value },
            )
        // Scales the mask circle on both axes; during a drag its target equals the drag progress
        // from 0 to 1.
        touchAlphaAnimator =
            createSpringAnimation(
                RadiusValues.TOUCH_ALPHA,
                RadiusValues.TOUCH_ALPHA_STIFFNESS,
                RadiusValues.TOUCH_ALPHA_DAMPING,
                0.01f,
                { value ->
                    maskCircleView.scaleX = value
                    maskCircleView.scaleY = value
                },
            )
    }

    /**
     * Clears both fields even when nothing could be removed, so a later call does nothing.
     */
    private fun removePreDrawListener() {
        val listener = preDrawListener
        val root = preDrawRootView
        // Calling removeOnPreDrawListener on a ViewTreeObserver that is no longer alive throws,
        // hence the isAlive check.
        if (root != null && listener != null && root.viewTreeObserver.isAlive) {
            root.viewTreeObserver.removeOnPreDrawListener(listener)
        }
        preDrawRootView = null
        preDrawListener = null
    }

    /**
     * Snaps the mask, depth layer and elevation to their idle values with no animation, then
     * enters Idle so the springs settle from there.
     */
    fun resetToIdle() {
        maskCircleView.setMaskRadius(0f)
        maskCircleView.scaleX = 0f
        maskCircleView.scaleY = 0f
        maskCircleView.invalidate()
        fgButtonView.alpha = 0f
        depthDrawable.setAlpha(0f)
        dismissButton.elevation = dpToPx(RadiusValues.ELEVATION_IDLE)
        setState(IdleState)
    }

    /**
     * Finds the layout's views (glow_dismiss_swipe_view) and gives them their drawables: the
     * breathing glow around the button and the depth plate under it. A snooze button glows in
     * the snooze colour.
     */
    fun initGlowViews(buttonType: String?) {
        maskCircleView = findViewById(R.id.maskCircleView)
        glowImageView = findViewById(R.id.glowImageView)
        dismissButton = findViewById(R.id.dismissButton)
        fgButtonView = findViewById(R.id.fgButtonView)
        dismissIcon = findViewById(R.id.dismissIcon)
        val isSnooze = buttonType == AlertSlidingTab.ALARM_SUB_SCREEN_ALERT_SNOOZE
        breathingDrawable = BreathingDrawable(
            context.getColor(if (isSnooze) R.color.glow_dismiss_depth_color else R.color.glow_dismiss_glow_color),
            glowIdleRadius,
        )
        glowImageView.setImageDrawable(breathingDrawable)
        depthDrawable = DepthDrawable(context.getColor(R.color.glow_dismiss_depth_color), resources.displayMetrics.density)
        dismissButton.background = depthDrawable
        startBreathing()
    }

    /** A video behind the alert gets the video look of the depth plate. */
    fun updateAlertType(isVideo: Boolean) {
        if (::depthDrawable.isInitialized) depthDrawable.isVideoAlert = isVideo
    }

    fun updateDepthDrawableColor() {
        updateDepthColor()
    }

    /** Stops every animation and frees the drawables; the view answers nothing afterwards. */
    fun release() {
        removePreDrawListener()
        mainHandler.removeCallbacks(delayedRunnable)
        breathingAnimator.cancel()
        listOf(maskRadiusAnimator, glowAlphaAnimator, elevationAnimator, touchScaleAnimator, touchAlphaAnimator).forEach { it?.cancel() }
        if (::breathingDrawable.isInitialized) breathingDrawable.release()
        if (::depthDrawable.isInitialized) depthDrawable.release()
        onStateChangeListener = null
        onUnlockListener = null
        onAnimationStartTranslation = null
        onAnimationChangedScale = null
        onGrabbedStateChange = null
    }

    /**
     * Single entry point for state changes: it records the state, notifies the listener, then sets
     * spring targets and fires the host callbacks for that state.
     */
    private fun setState(newState: DismissState) {
        // Builds the springs lazily if no layout has built them yet; this needs the lateinit views
        // to be assigned.
        if (maskRadiusAnimator == null) setupAnimators()

        currentState = newState
        onStateChangeListener?.invoke(newState)
        when (newState) {
            is IdleState -> {
                // Restarts breathing on return to Idle, resuming paused animators rather than
                // restarting them.
                breathingDrawable.animator.also { innerAnimator ->
                    if (innerAnimator.isPaused) {
                        innerAnimator.resume()
                    } else {
                        innerAnimator.start()
                    }
                }
                if (!breathingAnimator.isRunning) {
                    breathingAnimator.start()
                } else if (breathingAnimator.isPaused) {
                    breathingAnimator.resume()
                }
                maskRadiusAnimator?.animateToFinalPosition(RadiusValues.IDLE_MASK_RADIUS)
                glowAlphaAnimator?.animateToFinalPosition(RadiusValues.IDLE_GLOW_ALPHA)
                elevationAnimator?.animateToFinalPosition(0f)
                touchScaleAnimator?.animateToFinalPosition(0f)
                touchAlphaAnimator?.animateToFinalPosition(0f)
                dismissButton.elevation = dpToPx(RadiusValues.ELEVATION_IDLE)
                onAnimationStartTranslation?.invoke(0f)
                onGrabbedStateChange?.invoke(false)
            }
            is GrabbedState -> {
                // Grabbing shrinks the button to 95%, fades out the idle glow and fades in the
                // depth layer.
                maskRadiusAnimator?.animateToFinalPosition(RadiusValues.GRABBED_SCALE)
                glowAlphaAnimator?.animateToFinalPosition(RadiusValues.GRABBED_GLOW_ALPHA)
                elevationAnimator?.animateToFinalPosition(RadiusValues.ELEVATION_GRABBED)
                // The host receives a negative resource distance, so it shifts upward while the
                // button is held; Idle and Reset send 0 to shift back.
                val distance = resources.getDimensionPixelSize(R.dimen.full_alert_top_layout_vi_distance)
                onAnimationStartTranslation?.invoke(-(distance.toFloat()))
                onGrabbedStateChange?.invoke(true)
            }
            is DraggingState -> {
                // Dragging is handled within touch events
            }
            is ResetState -> {
                // Same targets as Idle but without restarting breathing, used when a drag is
                // released short of the threshold.
                maskRadiusAnimator?.animateToFinalPosition(RadiusValues.IDLE_MASK_RADIUS)
                glowAlphaAnimator?.animateToFinalPosition(RadiusValues.IDLE_GLOW_ALPHA)
                elevationAnimator?.animateToFinalPosition(0f)
                touchScaleAnimator?.animateToFinalPosition(0f)
                touchAlphaAnimator?.animateToFinalPosition(0f)
                dismissButton.elevation = dpToPx(RadiusValues.ELEVATION_IDLE)
                onAnimationStartTranslation?.invoke(0f)
                onGrabbedStateChange?.invoke(false)
            }
            is UnlockState -> {
                // Fades the mask and glow to 0 and scales the button up to 108%.
                touchAlphaAnimator?.animateToFinalPosition(RadiusValues.UNLOCK_TOUCH_ALPHA)
                glowAlphaAnimator?.animateToFinalPosition(RadiusValues.UNLOCK_TOUCH_ALPHA)
                maskRadiusAnimator?.animateToFinalPosition(RadiusValues.UNLOCK_SCALE)
                // The mask is collapsed at once, not animated, so touchAlphaAnimator's fade has
                // nothing visible left to shrink.
                maskCircleView.apply {
                    scaleX = 0f
                    scaleY = 0f
                    setMaskRadius(0f)
                }
                maskCircleView.invalidate()
                // Fired last, after the unlock visuals have been started.
                onUnlockListener?.invoke()
            }
        }
    }

    /**
     * Spring targets, stiffness and damping for every state; dampings near 1 settle without
     * visible overshoot.
     */
    object RadiusValues {
        const val IDLE_MASK_RADIUS = 1f
        const val IDLE_GLOW_ALPHA = 1f
        const val ELEVATION_IDLE = 4f
        const val MASK_RADIUS = 1f
        const val MASK_STIFFNESS = 200f
        const val MASK_DAMPING = 0.999f
        const val TOUCH_SCALE = 0f
        const val TOUCH_STIFFNESS = 3000f
        const val TOUCH_DAMPING = 1f
        const val GLOW_ALPHA = 1f
        const val GLOW_STIFFNESS = 500f
        const val GLOW_DAMPING = 0.99f
        const val GRABBED_SCALE = 0.95f
        const val GRABBED_GLOW_ALPHA = 0f
        const val ELEVATION_GRABBED = 1f
        const val ELEVATION = 0f
        const val ELEVATION_STIFFNESS = 500f
        const val ELEVATION_DAMPING = 0.999f
        const val UNLOCK_SCALE = 1.08f
        const val UNLOCK_TOUCH_ALPHA = 0f
        const val TOUCH_ALPHA = 0f
        const val TOUCH_ALPHA_STIFFNESS = 3000f
        const val TOUCH_ALPHA_DAMPING = 1f
    }

    companion object {
        /**
         * Returns true when the weighted channel sum is at least 30. For example, pure red gives
         * 0.299 × 255 ≈ 76.2, which is true, while pure blue gives 0.114 × 255 ≈ 29.1, which is
         * false.
         */
        fun isLightColor(color: Int): Boolean {
            // Perceived brightness from weighted RGB channels; green weighs most because the human eye is most sensitive to it.
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            val grayscale = (0.299 * red + 0.587 * green + 0.114 * blue)
            return grayscale >= 30
        }
    }

    /**
     * Picks the depth drawable's colour once the button has a size; it returns early before the
     * first measure.
     */
    private fun updateDepthColor() {
        if (!::dismissButton.isInitialized || !::depthDrawable.isInitialized) return
        val width = dismissButton.width
        val height = dismissButton.height
        if (width <= 0 || height <= 0) return
        // A drawable that already has a colour gets the fixed colour at the end of this method.
        // Otherwise the colour cached for the hosting activity is used, if there is one.
        if (!depthDrawable.hasColor) {
            val activity = ActivityUtils.getActivity(this.context)
            val colorCache: Int? = ClockActivityColorCache.colorMap[activity]

            if (colorCache != null) {
                depthDrawable.setColor(colorCache)
                depthDrawable.invalidateSelf()
                return
            } else {
                val rootView = dismissButton.rootView
                if (rootView != null) {
                    // Drops any earlier pending listener first, so at most one stays registered.
                    removePreDrawListener()
                    // One-shot listener: on the next draw it unregisters itself, clears the saved
                    // references and lets the frame draw.
                    val listener =
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                rootView.viewTreeObserver.removeOnPreDrawListener(this)
                                preDrawRootView = null
                                preDrawListener = null
                                return true
                            }
                        }
                    preDrawRootView = rootView
                    preDrawListener = listener
                    rootView.viewTreeObserver.addOnPreDrawListener(listener)
                }
            }
        } else {
            depthDrawable.setColor(0x66929295)
            depthDrawable.invalidateSelf()
            return
        }
    }

    /**
     * Breathing can start before the first layout; startBreathing skips the views that are not
     * assigned yet.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startBreathing()
    }

    /**
     * Undoes everything that could outlive the window: the pre-draw listener, the pending
     * runnable, the breathing animator and all springs.
     */
    override fun onDetachedFromWindow() {
        removePreDrawListener()
        mainHandler.removeCallbacks(delayedRunnable)

        breathingAnimator.cancel()
        // Cancel animations
        maskRadiusAnimator?.cancel()
        glowAlphaAnimator?.cancel()
        elevationAnimator?.cancel()
        touchScaleAnimator?.cancel()
        touchAlphaAnimator?.cancel()
        // Pauses the drawable's animator instead of cancelling it, so startBreathing can resume it
        // after reattach.
        if (::breathingDrawable.isInitialized) {
            breathingDrawable.animator.also {
                if (it.isStarted) {
                    it.pause()
                }
            }
        }

        super.onDetachedFromWindow()
    }

    /**
     * Recomputes geometry and rebuilds the springs on the first layout and on every layout that
     * changes bounds.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Skips the work when bounds did not change and the centre was already computed.
        if (!changed && centerX != 0f) return

        val ratioValue = TypedValue()
        // Reads the circle ratio as a raw float resource value, not as a dimension.
        resources.getValue(R.dimen.target_circle_ratio, ratioValue, true)
        val ratio = ratioValue.float

        // The glow is centered on the dismiss button.
        centerX = dismissButton.x + dismissButton.width / 2f
        centerY = dismissButton.y + dismissButton.height / 2f

        // For example, a 1080×2400px view with a ratio of 2 gives a glow radius of 540px, the
        // largest mask radius a drag can reach.
        maxGlowRadius = min(height, width) / ratio
        maskCircleView.apply {
            this.centerX = this@AlertGlowDismissSwipeView.centerX
            this.centerY = this@AlertGlowDismissSwipeView.centerY
            this.radius = maxGlowRadius
        }
        // Springs are rebuilt here; since setupAnimators cancels the old ones, an in-progress
        // gesture loses its animation, and the Idle reset below follows.
        setupAnimators()
        updateDepthColor()

        // Any state other than idle is reset to idle after a layout pass.
        if (currentState != IdleState) {
            setState(IdleState)
        } else {
            startBreathing()
        }
    }

    /**
     * All touches are consumed. Down inside the button grabs it, moves promote the grab to a drag
     * and update the progress, and up or cancel from the grabbing pointer either unlocks or
     * resets.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val threshold = unlockThreshold
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Hit area: half the dismiss button size plus 16dp of padding.
                val hitRadius = (dismissButtonSize / 2f) + dpToPx(16f)
                // Hit test against the button centre; for example, a 100px button at density 2.0
                // accepts touches within 50 + 32 = 82px.
                val distance = hypot(event.x - centerX, event.y - centerY)
                if (distance <= hitRadius) {
                    // Recorded only on a hit; a down outside the button leaves the previous id in
                    // place.
                    activePointerId = event.getPointerId(event.actionIndex)
                    touchDownX = event.x
                    touchDownY = event.y
                    // Stops parents such as scrolling containers from taking the gesture once the
                    // button is grabbed.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    setState(GrabbedState)
                }
                // Returns true even on a miss, so this view still receives the rest of the
                // gesture.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // findPointerIndex returns -1 when the tracked pointer is not in this event, and
                // the move is then ignored.
                val pointerIndex = event.findPointerIndex(activePointerId)
                if (pointerIndex == -1) return true
                val moveX = event.getX(pointerIndex)
                val moveY = event.getY(pointerIndex)
                val distance = hypot(moveX - touchDownX, moveY - touchDownY)
                // A grab becomes a drag only after passing the touch slop. The DraggingState holds
                // the offset at that moment and is not updated by later moves.
                if (currentState is GrabbedState) {
                    if (distance > touchSlop) {
                        setState(DraggingState(moveX - touchDownX, moveY - touchDownY))
                    }
                } else if (currentState is DraggingState) {
                    // Apply clamp to keep expansion within limits
                    val clamp = (distance / threshold).coerceIn(0f, 1f)
                    // Drag progress maps distance linearly onto 0 to 1. For example, dragging half
                    // the threshold gives 0.5: a mask radius of half maxGlowRadius, a mask scale
                    // of 0.5 and an elevation of 6 × 0.5 + 4 = 7dp. At or past the threshold,
                    // progress stays 1 (10dp).
                    val targetRadius = maxGlowRadius * clamp
                    touchScaleAnimator?.animateToFinalPosition(targetRadius)
                    touchAlphaAnimator?.animateToFinalPosition(clamp)
                    val animatedElevation = 6f * clamp + RadiusValues.ELEVATION_IDLE
                    dismissButton.elevation = dpToPx(animatedElevation)
                    onAnimationChangedScale?.invoke(clamp)
                }
                return true
            }
            // POINTER_UP is handled here too, so lifting any finger ends the gesture one way or
            // the other.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> {
                // Only the grabbing pointer decides the outcome; any other pointer lifting takes
                // the else branch.
                if (event.getPointerId(event.actionIndex) == activePointerId) {
                    val distance = hypot(event.x - touchDownX, event.y - touchDownY)
                    when (currentState) {
                        is GrabbedState -> setState(IdleState)
                        is DraggingState -> {
                            // Uses the same threshold at which drag progress reaches 1, so a
                            // release unlocks only when the glow has reached full size.
                            if (distance >= threshold && event.actionMasked != MotionEvent.ACTION_CANCEL) {
                                setState(UnlockState)
                            } else {
                                setState(ResetState)
                            }
                        }
                        else -> {}
                    }
                    // Cleared so later moves find no pointer and are ignored until the next grab.
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                } else {
                    // A different pointer lifting, or an up after a missed down, snaps everything
                    // back to Idle with no animation.
                    resetToIdle()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
