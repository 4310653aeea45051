/*
 * Shows the dismiss target of the picture-in-picture timer as a text-and-icon row, with a normal
 * look and a focused look. onFinishInflate must run first: it binds the child views, records
 * elevation, font scale and dark mode, loads the interpolator and animations, then paints the
 * colors. The other methods rely on those fields. animateEnterState switches the look through
 * setFocusedState, either animated with haptic feedback or at once. onConfigurationChanged
 * repaints only on a dark-mode change and resizes text only on a font-scale change.
 */
package com.sec.android.app.clockpackage.timer.pip.view

import com.sec.android.app.clockpackage.timer.callback.IPipAction

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import com.samsung.android.sem.semGetVibrationIndex
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.sec.android.app.clockpackage.common.util.ActivityUtils

import androidx.core.content.res.ResourcesCompat

import com.sec.android.app.clockpackage.R

class DismissButtonView(c: Context?, attrs: AttributeSet?) : LinearLayout(c, attrs) {

    /**
     * Resting elevation read from a dimension. The focused state raises it by 15%, so 10px becomes
     * 11.5px.
     */
    private var baseElevation = 0f
    private lateinit var mTextView: TextView
    private lateinit var mIconView: ImageView
    /**
     * Whether the focused look is on. animateEnterState acts only when the requested value
     * differs, so repeated calls with the same value do nothing.
     */
    var enterDismissButton = false
    private var isDarkMode = false
    /**
     * Cached so a configuration change resizes text only when the scale really changes.
     */
    private var fontScale = 0f
    private var showAnimation: Animation? = null
    private var enteredHideAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    private var showInterpolator: Interpolator? = null
    var isShowing = false
    var callback: IPipAction? = null
    val dismissArea = Rect()

    fun updateColors() {
        // View.setBackgroundResource returns early when given the id it already holds, so clearing
        // it to 0 first forces the drawable to reload under the current theme.
        setBackgroundResource(0)
        setBackgroundResource(R.drawable.dismiss_button_bg)
        mTextView.setTextColor(resources.getColor(R.color.dismiss_button_text_color, null))
        mIconView.backgroundTintList = ResourcesCompat.getColorStateList(resources, R.color.dismiss_button_icon_color, null)
    }

    /**
     * Swaps the elevation, background, text color and icon tint as one set, so the two looks never
     * mix.
     */
    fun setFocusedState(isFocused: Boolean) {
        if (isFocused) {
            elevation = baseElevation * 1.15f
            setBackgroundResource(R.drawable.dismiss_button_bg_over)
            mTextView.setTextColor(resources.getColor(R.color.dismiss_button_text_color_focused, null))
            mIconView.backgroundTintList = ResourcesCompat.getColorStateList(resources, R.color.dismiss_button_icon_color_focused, null)
        } else {
            elevation = baseElevation
            setBackgroundResource(R.drawable.dismiss_button_bg)
            mTextView.setTextColor(resources.getColor(R.color.dismiss_button_text_color))
            mIconView.backgroundTintList = ResourcesCompat.getColorStateList(resources, R.color.dismiss_button_icon_color, null)
        }
    }

    fun animateEnterState(isEnter: Boolean, needHapticfeedback: Boolean) {
        if (enterDismissButton != isEnter) {
            if (needHapticfeedback) {
                // Cancels any running animation so that a quick enter and leave does not leave two
                // animations competing. The new one starts from the current scale and alpha.
                animate().cancel()
                val scaleX = if (isEnter) 1.15f else 1.0f
                val scaleY = if (isEnter) 1.15f else 1.0f
                val alpha = if (isEnter) 0.8f else 1.0f
                animate().scaleX(scaleX).scaleY(scaleY).alpha(alpha)
                    .setInterpolator(showInterpolator)
                    .setDuration(250L)
                    .withStartAction { setFocusedState(isEnter) }
                    .start()
                performHapticFeedback(semGetVibrationIndex(41))
            } else {
                // Without feedback, the look and the 1.15 scale with 0.8 alpha (or 1.0 and 1.0)
                // are set at once, with no animation.
                setFocusedState(isEnter)
                if (isEnter) {
                    scaleX = 1.15f
                    scaleY = 1.15f
                    alpha = 0.8f
                } else {
                    scaleX = 1.0f
                    scaleY = 1.0f
                    alpha = 1.0f
                }
            }
            if (enterDismissButton != isEnter) enterDismissButton = isEnter
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Non-zero when the night bit is set in uiMode.
        val isDarkMode = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0
        if (isDarkMode != this.isDarkMode) {
            this.isDarkMode = isDarkMode
            updateColors()
        }

        val newFontScale = newConfig.fontScale
        if (fontScale != newFontScale) {
            this.fontScale = newFontScale
            // getDimension already returns pixels under the new configuration, so the unit is
            // pixels to avoid scaling the size a second time.
            val textSize = resources.getDimension(R.dimen.dismiss_button_text_size)
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        showInterpolator =
            AnimationUtils.loadInterpolator(context, R.interpolator.sine_in_out_60)

        mTextView = findViewById(R.id.dismiss_button_text)
        mTextView.text = resources.getString(R.string.dnd_close)
        mIconView = findViewById(R.id.dismiss_button_icon)

        baseElevation = resources.getDimension(R.dimen.dismiss_elevation)
        // Records the starting state, so the first onConfigurationChanged reacts only to real
        // changes.
        fontScale = mTextView.resources.configuration.fontScale
        isDarkMode = ActivityUtils.isDarkMode(context)

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.dismiss_button_show)
        showAnimation?.setAnimationListener(ShowAnimationListener(this, 1))
        enteredHideAnimation =
            AnimationUtils.loadAnimation(context, R.anim.entered_dismiss_button_hide)
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.dismiss_button_hide)
        // Runs after the views are bound, because updateColors writes to mTextView and mIconView.
        updateColors()
    }

    fun show() {
        visibility = VISIBLE
        startAnimation(showAnimation)
    }

    /** Plays the hide animation (the "entered" one while the PIP is over the button), then the callback. */
    fun hide(animationEndCallback: Runnable) {
        if (!isShowing) return
        isShowing = false
        val animation = if (enterDismissButton) enteredHideAnimation else hideAnimation
        animation?.setAnimationListener(ShowAnimationListener(this, 0, animationEndCallback))
        startAnimation(animation)
    }

    fun hideImmediately() {
        clearAnimation()
        isShowing = false
        visibility = GONE
    }

    /** The PIP's touch region over this button's place on screen counts as entering it. */
    fun updateView(iconBounds: Rect) {
        getGlobalVisibleRect(dismissArea)
        animateEnterState(isShowing && Rect.intersects(dismissArea, iconBounds), true)
    }

    fun updateView(isEnter: Boolean, needHapticfeedback: Boolean) = animateEnterState(isEnter, needHapticfeedback)

    fun isEnterDismissButton(): Boolean = enterDismissButton

    fun releaseResources() {
        clearAnimation()
        showAnimation?.setAnimationListener(null)
        callback = null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/** Type 1 (show): the button counts as showing once it starts. Type 0 (hide): gone at the end, then the callback. */
class ShowAnimationListener(private val view: DismissButtonView, private val type: Int, private val endCallback: Runnable? = null) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        if (type == 1) view.isShowing = true
    }

    override fun onAnimationEnd(animation: Animation) {
        if (type == 0) {
            view.visibility = android.view.View.GONE
            endCallback?.run()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
