/*
 * A full-screen alarm backdrop chosen by a numeric id that is passed through the constructors to
 * init. init inflates a layout, sets a background color and drawable for the id, and applies a
 * Gaussian blur filter for ids 1 to 5. For ids 4 and 5 it also starts a looping-free, one-shot
 * move-and-scale animation of the drawable view. applyGaussianBlur and playDefaultAnimation read
 * only their arguments, resources and context.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import com.samsung.android.sem.semSetGfxImageFilter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.graphics.SemGfxImageFilter
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature

class GradientBgView : ConstraintLayout {
    /**
     * Holds the id passed to init; stays -1 only until the constructor runs init.
     */
    var mFeaturedBgViewId: Int = -1

    private lateinit var mBackground: ConstraintLayout
    /**
     * Left public and lateinit, so it may be read only after init has inflated the layout.
     */
    lateinit var mGradientBackground: ImageView
    private lateinit var mGradientBlurLayer: FrameLayout
    private lateinit var mGradientBlurView: ImageView

    constructor(context: Context?, id: Int, scaleFactor : Float,needToShowAnimation : Boolean) : this(context, null, id, scaleFactor,needToShowAnimation)

    constructor(context: Context?, attrs: AttributeSet?, id: Int, scaleFactor : Float,needToShowAnimation : Boolean) : this(
        context,
        attrs,
        0,
        id,
        scaleFactor,
        needToShowAnimation
    )
    /**
     * All constructors end here; context!! throws if a null context is passed, before any view is
     * inflated.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, id: Int, scaleFactor : Float,needToShowAnimation : Boolean) : super(
        context!!,
        attrs,
        defStyleAttr
    ){
        init(id, scaleFactor,needToShowAnimation)
    }

    /**
     * The radius scales with screen density, e.g. densityDpi 420 gives 420 * 1.3 = 546.
     */
    private fun applyGaussianBlur(blurView: ImageView?){
        var blurRadius = resources.configuration.densityDpi * 1.3f
        var filter = SemGfxImageFilter()
        filter.blurRadius = (blurRadius)
        filter.blurQuality = (1.0f)
        filter.saturation = (0.0f)
        // This sets clipping on this whole view, not on blurView.
        clipToOutline = true
        // Safe calls make a null blurView a no-op.
        blurView?.semSetGfxImageFilter(filter)
        blurView?.invalidate()
    }

    /**
     * Runs four animator groups one after another, for 3500 + 3000 + 4000 + 800 = 11300 ms in
     * total.
     */
    private fun playDefaultAnimation(svgImage: ImageView?, scaleFactor: Float, screenHeightInDp: Float){
        // Returns without animating if either the view or the context is null.
        if (svgImage == null || context==null) {
            return
        }
        val density = resources.displayMetrics.density

        // Posting defers the work to the view's message queue, so the animators are built after
        // the current layout pass.
        svgImage.post(Runnable {
            // startYPoint is the pixel offset for half the screen height in dp, scaled by
            // scaleFactor.
            val startYPoint =  ClockUtilsBase.convertDpToPixel(context, ((screenHeightInDp / 2 ) * scaleFactor).toInt())
            val sunXDelta = 60 * density * scaleFactor
            val sunYStartDelta = 175 * scaleFactor
            val moonXDelta = 120 * density * scaleFactor
            val moonYStartDelta = 70 * density * scaleFactor
            val moonYEndDelta = 130 * density * scaleFactor
            val moonXShowStartPoint = sunXDelta + 0.0f
            // The startYPoint terms cancel, leaving sunYStartDelta, which unlike the other deltas
            // is not multiplied by density.
            val moonYShowStartPoint = sunYStartDelta - startYPoint + startYPoint
            var moonYShowMidPoint  = moonYShowStartPoint + (moonYStartDelta)
            var moonXEndPoint  =  moonXShowStartPoint - (moonXDelta)
            // Traced with density 3 and scaleFactor 1: X goes 0, 180, -180, 0 and Y goes
            // startYPoint, 175, 385, -5.
            var moonXFinalPoint = moonXEndPoint + sunXDelta
            var moonYFinalPoint = moonYShowMidPoint - moonYEndDelta

            var animatorSun : Animator = ObjectAnimator.ofFloat(svgImage, "alpha", 0.0f, 1.0f)
            animatorSun.setDuration(2000)
            animatorSun.setInterpolator(LinearInterpolator())

            var sunXRight : Animator = ObjectAnimator.ofFloat(svgImage, "translationX", 0.0f, moonXShowStartPoint)
            // The view starts at startYPoint from the first frame, because translationY is set to
            // that value as soon as this animator begins.
            var sunYUp : Animator = ObjectAnimator.ofFloat(svgImage, "translationY", startYPoint.toFloat(), moonYShowStartPoint)

            // The fade-in lasts 2000 ms, but this group runs for 3500 ms because the two
            // translations are longer.
            var moonShow : Array<Animator> = arrayOf(animatorSun, sunXRight, sunYUp)
            sunXRight.setDuration(3500)
            sunYUp.setDuration(3500)
            sunXRight.interpolator = LinearInterpolator()
            sunYUp.interpolator = LinearInterpolator()

            var moonXLeft : Animator = ObjectAnimator.ofFloat(svgImage, "translationX", moonXShowStartPoint, moonXEndPoint)
            var moonUp : Animator = ObjectAnimator.ofFloat(svgImage, "translationY",  moonYShowStartPoint, moonYShowMidPoint)
            moonXLeft.setDuration(3000)
            moonUp.setDuration(3000)
            moonXLeft.interpolator = LinearInterpolator()
            moonUp.interpolator = LinearInterpolator()

            var moonXLeft2 : Animator = ObjectAnimator.ofFloat(svgImage, "translationX", moonXEndPoint,  moonXFinalPoint)
            var moonUp2 : Animator = ObjectAnimator.ofFloat(svgImage, "translationY", moonYShowMidPoint, moonYFinalPoint)
            moonXLeft2.setDuration(4000)
            moonUp2.setDuration(4000)
            moonXLeft2.interpolator = AccelerateDecelerateInterpolator()
            moonUp2.interpolator = AccelerateDecelerateInterpolator()

            // Scaling down from 1.37f to 1.1f
            val moonScaleXShow = ObjectAnimator.ofFloat(svgImage, "scaleX", 1.37f, 1.1f)
            val moonScaleYShow = ObjectAnimator.ofFloat(svgImage, "scaleY", 1.37f, 1.1f)
            moonScaleXShow.duration = 800
            moonScaleYShow.duration = 800
            moonScaleXShow.interpolator = PathInterpolator(0f, 0f, 1.0F, 1.0F)
            moonScaleYShow.interpolator = PathInterpolator(0f, 0f, 1.0F, 1.0F)
            // The listener is attached to the X scale only, which ends together with the Y scale
            // after the same 800 ms.
            moonScaleXShow.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // At the end, the scale type is CENTER_CROP when either Feature check is true
                    // and FIT_XY otherwise.
                    if(Feature.isTopProjet() || Feature.isTablet(context))
                        mGradientBackground.scaleType = ImageView.ScaleType.CENTER_CROP
                    else
                        mGradientBackground.scaleType = ImageView.ScaleType.FIT_XY
                }
            })
            var firstAnimSet = AnimatorSet()
            firstAnimSet.playTogether(*moonShow)
            var thirdAnimSet = AnimatorSet()
            thirdAnimSet.playTogether(moonXLeft, moonUp)
            var fourthAnimSet = AnimatorSet()
            fourthAnimSet.playTogether(moonXLeft2, moonUp2)
            var fifthAnimSet = AnimatorSet()
            fifthAnimSet.playTogether(moonScaleXShow, moonScaleYShow)

            var animSetXY = AnimatorSet()
            // Each group starts only when the previous one has ended, so the translations continue
            // from each group's end values.
            animSetXY.playSequentially(firstAnimSet, thirdAnimSet, fourthAnimSet, fifthAnimSet)
            animSetXY.start()
        })
    }
    /**
     * Both blur targets must already be inflated, so this is called only from init after
     * findViewById.
     */
    private fun setGaussianBlur() {
        applyGaussianBlur(mGradientBlurView)
        applyGaussianBlur(mGradientBackground)
    }

    /**
     * This must run once per view, because each call inflates the layout into this view again.
     */
    fun init(id: Int, scaleFactor : Float, needToShowAnimation : Boolean) {
        mFeaturedBgViewId = id
        inflate(context, R.layout.gradient_background_layout_new, this)

        mBackground = findViewById(R.id.gradient_view)
        mGradientBackground = findViewById(R.id.gradient_background)
        mGradientBlurLayer = findViewById(R.id.blurLayer)
        mGradientBlurView = findViewById(R.id.blurView)
        // 1-3: featured backgrounds, 4-5: day/night backgrounds, 6: snow background
        when (id) {
            2 -> {
                mBackground.setBackgroundColor(resources.getColor(R.color.gradient_background_color_lavender_alert, null))
                mGradientBackground.setBackgroundResource(R.drawable.full_screen_alert_lavender)
            }
            3 -> {
                mBackground.setBackgroundColor(resources.getColor(R.color.gradient_background_color_black_alert, null))
                mGradientBackground.setBackgroundResource(R.drawable.full_screen_alert_black)
            }
            // Id 4 uses the same color and drawable as id 1, and id 5 uses the same as id 2.
            1 -> {
                mBackground.setBackgroundColor(resources.getColor(R.color.gradient_background_color_orange_alert, null))
                mGradientBackground.setBackgroundResource(R.drawable.full_screen_alert_orange)
            }
            4 -> {
                mBackground.setBackgroundColor(resources.getColor(R.color.gradient_background_color_orange_alert, null))
                mGradientBackground.setBackgroundResource(R.drawable.full_screen_alert_orange)
            }
            5 -> {
                mBackground.setBackgroundColor(resources.getColor(R.color.gradient_background_color_lavender_alert, null))
                mGradientBackground.setBackgroundResource(R.drawable.full_screen_alert_lavender)
            }
            // Id 6 sets only the drawable and leaves the background color from the layout. Any
            // other id changes neither the color nor the drawable.
            6 -> {
                mGradientBackground.setBackgroundResource(R.drawable.snow_weather_img)
            }
            else -> {
            }
        }
        // Only the featured ids are blurred here. Ids 4 and 5 are blurred in the next block, and
        // id 6 is not blurred.
        if(id == 1 || id == 2 || id == 3) {
            setGaussianBlur()
        }

        if(id == 4 || id == 5) {
            var screenHeight = AlarmBgCommonUtils.getScreenSize(context, false).height
            var screenDensity =  context.getResources().getDisplayMetrics().density

            // Dividing pixels by density gives dp, e.g. 2400 / 3.0 = 800 dp.
            var screenHeightInDp : Float =  screenHeight/screenDensity
            // The initial 1.37 scale matches the start value of the final scale animators, so the
            // last stage does not jump.
            mGradientBackground.scaleX = 1.37f
            mGradientBackground.scaleY = 1.37f
            setGaussianBlur()
            playDefaultAnimation(mGradientBackground, scaleFactor , screenHeightInDp)
        }
    }

    /**
     * These constants repeat the durations and deltas that playDefaultAnimation writes out as
     * literals.
     */
    companion object {
        private const val DEFAULT_ANIMATION_FADE_IN_DURATION = 2000
        private const val DEFAULT_ANIMATION_SVG_SCALING_DURATION = 800
        private const val DEFAULT_ANIMATION_TRANSLATE_CENTER_DELTA_Y = 130
        private const val DEFAULT_ANIMATION_TRANSLATE_CENTER_DURATION = 4000
        private const val DEFAULT_ANIMATION_TRANSLATE_DOWN_DELTA_X = 120
        private const val DEFAULT_ANIMATION_TRANSLATE_DOWN_DELTA_Y = 70
        private const val DEFAULT_ANIMATION_TRANSLATE_DOWN_DURATION = 3000
        private const val DEFAULT_ANIMATION_TRANSLATE_UP_DELTA_X = 60
        private const val DEFAULT_ANIMATION_TRANSLATE_UP_DELTA_Y = 175
        private const val DEFAULT_ANIMATION_TRANSLATE_UP_DURATION = 3500
    }
}
