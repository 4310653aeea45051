/*
 * Implements a horizontally scrolling ruler from -12 h to +12 h in 49 half-hour steps, with a
 * fixed centre indicator that marks the chosen offset and a reset button, and reports the chosen
 * value through OnHourSelectedListener. The outer class builds the views, stores each step's left
 * pixel position in stepScrollPositionMap, and converts between steps, scroll positions and hour
 * offsets. The inner scroll view snaps to the nearest step once scrolling goes idle. Touch
 * scrolling, programmatic calls, label taps and accessibility actions all share the step state in
 * currentStep and currentHourOffset. Because positions depend on layout, initialisation and
 * orientation handling wait for a global layout pass, and isInitialized gates scroll handling
 * until then.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.PathInterpolator
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.worldclock.R

import androidx.core.content.res.ResourcesCompat
import com.samsung.android.sem.semGetVibrationIndex
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils

import kotlin.math.abs
import kotlin.math.roundToInt

class TimezoneConverterSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnScrollChangeListener {
    /**
     * Offset restored by the next initializeSlider; onConfigChange copies currentHourOffset into
     * it before rebuilding, and a non-zero value is also reported to the listener once
     * initialisation finishes.
     */
    var mInitialHourOffset = 0.0
    private val minHourOffset = -12.0
    private val maxHourOffset = 12.0
    /**
     * 48 half-hour steps span the 24 hours from minHourOffset to maxHourOffset, so step indexes
     * run from 0 to 48 and step i stands for -12 + i * 0.5 hours.
     */
    private val totalSteps = 48
    /**
     * Logical step, not the layout index; in RTL the layout index is totalSteps - step. Step 24 is
     * 0 h because (0 - -12) / 0.5 = 24.
     */
    private var currentStep = 24 // Start at 0h
    /**
     * Maps a layout index to the left x of its marker container inside markersContainer; while it
     * is empty, positions are not ready and the step lookups fall back to currentStep.
     */
    private val stepScrollPositionMap = SparseIntArray(totalSteps + 1)
    private var measuredLabelItemWidth = WorldclockUtils.dpToPx(25, context)
    /**
     * Full-hour markers get the label width and half-hour markers a third of it; if dpToPx(25)
     * gives 75 px, tick markers are 25 px wide.
     */
    private var tickMarkItemWidth = measuredLabelItemWidth / 3 // Proportional widths
    var visibleLabels = 7
    var visibleTickMarks = 8
    /**
     * Width of the visible ruler window; with 75 and 25 px items, 7 * 75 + 8 * 25 = 725.
     * updateVisibleCounts recomputes it whenever the counts change.
     */
    var fixedWidth = visibleLabels * measuredLabelItemWidth + visibleTickMarks * tickMarkItemWidth
    private var committedStep = -1
    private lateinit var rootLayout: RelativeLayout
    private lateinit var markersContainer: LinearLayout
    private lateinit var selectedOffsetTextView: TextView
    private var centralIndicatorView: View? = null
    var listener: OnHourSelectedListener? = null
    private var isInitialized = false
    /**
     * Set for 500 ms by smoothScrollToHourOffset so onScrollChange does not turn the resulting
     * programmatic scroll back into step changes and listener calls.
     */
    private var isUpdatingFromTimeConverter = false
    private var lastOrientation = Configuration.ORIENTATION_PORTRAIT // Track orientation changes
    /**
     * While true, onScrollChange skips step detection, so the re-scroll after relayout does not
     * report a step change.
     */
    private var isHandlingOrientationChange = false // Prevent feedback loops during orientation changes

    /**
     * Keyed by each marker's tick view; holds the label text first computed for that marker, used
     * to restore a label once it is no longer selected.
     */
    private val originalTextMap = mutableMapOf<View, String>() // Store original texts

    // For haptic feedback
    private var lastCrossedBoundaryStep = -1 // Track last step where boundary was crossed
    private var hysteresisThresholdPx = 0 // Hysteresis threshold in pixels
    /**
     * Hour value of currentStep, e.g. step 35 gives -12 + 35 * 0.5 = 5.5; before initialisation
     * setHour stores its clamped input here instead.
     */
    var currentHourOffset: Double = 0.0
    private lateinit var internalScrollView: CustomHorizontalScrollView
    private var mParentWidth = 0
    private var mHorizontalMaskingMargin = 0
    var mActivity: Activity? = null
    val currentHour: Double
        get() = currentHourOffset

    fun setParentWidth(parentWidth: Int) {
        mParentWidth = parentWidth
    }

    fun setHorizontalMaskingMargin(maskingMargin: Int) {
        mHorizontalMaskingMargin = maskingMargin
    }

    /**
     * Returns the scrollX that puts the given logical step's marker centre under the middle of the
     * visible area, or 0 for an out-of-range step. Example with 75/25 px items, a 725 px window
     * and no padding: step 24 starts at 1525, so 1525 + 37 - 362 = 1200.
     */
    fun getScrollXForStep(step: Int): Int {
        if (step < 0 || step > totalSteps) return 0

        // In RTL the ruler is read mirrored, so logical step s uses the stored position of layout
        // index 48 - s; step 10 uses index 38.
        val positionIndex = if (StateUtils.isRtl()) totalSteps - step else step
        val itemStartPos = stepScrollPositionMap.get(positionIndex)
        val hourOffset = minHourOffset + positionIndex * 0.5
        val itemWidth =
            if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
        val visibleContentWidth =
            internalScrollView.width - internalScrollView.paddingLeft - internalScrollView.paddingRight
        return itemStartPos + itemWidth / 2 - visibleContentWidth / 2
    }


    /**
     * Does nothing before initialisation or when the orientation is unchanged; otherwise it defers
     * the work to the next global layout, when the scroll view has its new size. The listener
     * removes itself first, so it runs once per change.
     */
    fun handleOrientationChange() {

        if (isInitialized) {
            val currentOrientation = resources.configuration.orientation

            if (lastOrientation != currentOrientation) {
                Log.d(
                    TAG,
                    "Handling orientation change from $lastOrientation to $currentOrientation"
                )
                // Cleared only inside the layout callback, so onScrollChange ignores scroll events
                // from the relayout and from the scrollTo below.
                isHandlingOrientationChange = true


                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)


                        setParentWidth(this@TimezoneConverterSlider.width)
                        setHorizontalMaskingMargin(internalScrollView.paddingLeft)


                        updateTickAlpha(internalScrollView.scrollX)


                        // Re-centres on the current step because the scroll view's new width
                        // changes which scrollX is centred; skipped while no positions have been
                        // computed.
                        if (stepScrollPositionMap.size() > 0) {
                            internalScrollView.scrollTo(getScrollXForStep(currentStep), 0)
                        }

                        isHandlingOrientationChange = false
                        // lastOrientation starts at Configuration.ORIENTATION_PORTRAIT. It is
                        // updated only here, after the relayout is done.
                        lastOrientation = currentOrientation
                        Log.d(TAG, "Orientation change handling completed")
                    }
                }

                viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
    }

    /**
     * Sets how many labels and tick markers fit. Phones always get 7 and 8. Tablets and foldable
     * main screens get 5 and 6 when width is at least 175 dp and under 380 dp, and 9 and 10
     * otherwise, including the default width 0. It then recomputes fixedWidth and moves the
     * indicator to the new centre.
     */
    fun updateVisibleCounts(width: Int = 0) {
        if (!Feature.isTablet(context) && !Feature.isFoldMainScreen(context)) {
            visibleLabels = 7
            visibleTickMarks = 8
        } else {
            val widthThreshold1 = WorldclockUtils.dpToPx(175, context)
            val widthThreshold2 = WorldclockUtils.dpToPx(380, context)

            when {
                width in widthThreshold1..<widthThreshold2 -> {
                    visibleLabels = 5
                    visibleTickMarks = 6
                }

                else -> {
                    visibleLabels = 9
                    visibleTickMarks = 10
                }
            }
        }

        // With 75 and 25 px items, 5 and 6 give 375 + 150 = 525, and 9 and 10 give 675 + 250 =
        // 925.
        fixedWidth = visibleLabels * measuredLabelItemWidth + visibleTickMarks * tickMarkItemWidth

        // Null during construction, when init calls this before initializeUI has created the
        // indicator; later the margin puts the bar's middle on fixedWidth / 2.
        centralIndicatorView?.let { indicator ->
            val indicatorWidth = WorldclockUtils.dpToPx(2, context)
            val startMargin = (fixedWidth / 2) - (indicatorWidth / 2)
            val layoutParams = indicator.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMarginStart(startMargin)
            indicator.layoutParams = layoutParams
            indicator.requestLayout()
        }
    }

    /**
     * Rebuilds the ruler for a new width, and the order matters. It saves the current offset so
     * initializeSlider restores it, and recomputes counts and fixedWidth before the root layout is
     * sized. Clearing isInitialized makes onScrollChange ignore scrolls and sends setHour down its
     * pre-initialisation path until the new layout pass finishes.
     */
    fun onConfigChange(width: Int = 0) {
        mInitialHourOffset = currentHourOffset
        updateVisibleCounts(width)
        updateRootLayoutWidth()
        isInitialized = false
        initializeSlider()
    }

    /**
     * Runs after the property initialisers above, so fixedWidth already has its default value when
     * updateVisibleCounts is called with width 0.
     */
    init {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER

        ViewCompat.setAccessibilityDelegate(this, TimezoneSliderAccessibilityDelegate())

        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        isClickable = true
        updateVisibleCounts()
    }

    /**
     * After XML inflation, builds the child views once, then waits for the first layout with a
     * non-zero width before placing markers, because the centring math needs real widths; the
     * listener stays registered until then.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        initializeUI()

        // Wait for layout to get width for proper centering
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (this@TimezoneConverterSlider.width > 0 && !isInitialized) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    initializeSlider()
                }
            }
        })
    }

    /**
     * Builds the view tree, a RelativeLayout holding four children. The scroll view is
     * bottom-aligned and 32 dp from the start. The 2 dp centre indicator and the selected-value
     * text are both aligned to the scroll view's start, and the reset button sits at its end.
     * calculateRootLayoutWidth must match the margins and sizes used here.
     */
    private fun initializeUI() {

        rootLayout = RelativeLayout(context).apply {
            val layoutWidth = calculateRootLayoutWidth()
            layoutParams = LinearLayout.LayoutParams(
                layoutWidth, LayoutParams.WRAP_CONTENT
            )
        }

        markersContainer = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.TOP
        }

        internalScrollView = CustomHorizontalScrollView(context).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                fixedWidth, LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // This 32 dp start margin is also counted in calculateRootLayoutWidth.
                marginStart = WorldclockUtils.dpToPx(32, context)
            }
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = OVER_SCROLL_NEVER
            addView(markersContainer)
            setOnScrollChangeListener(this@TimezoneConverterSlider)
        }

        rootLayout.addView(internalScrollView)

        centralIndicatorView = View(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                WorldclockUtils.dpToPx(2, context),
                WorldclockUtils.dpToPx(19, context)
            ).apply {
                addRule(RelativeLayout.ALIGN_START, internalScrollView.id)
                // Puts the 2 dp bar on the middle of the scroll window; with fixedWidth 725 and a
                // 6 px bar the margin is 362 - 3 = 359.
                marginStart = (fixedWidth / 2 - WorldclockUtils.dpToPx(2, context) / 2)
                topMargin = WorldclockUtils.dpToPx(16, context)
            }
            background =
                context.resources.getDrawable(R.drawable.timezone_converter_blue_vertical_bar)
        }
        rootLayout.addView(centralIndicatorView)

        // Sits over the selected marker's hidden label; updateHighlightedText sets its start
        // margin once its width is known.
        selectedOffsetTextView = TextView(context).apply {
            text = StringProcessingUtils.toNumberString(0)
            textSize = WorldclockUtils.setScaledTextSize(WorldclockUtils.dpToPx(12, context).toFloat(), context)
            typeface = ResourcesCompat.getFont(context, R.font.newsec600semibold)
            gravity = Gravity.CENTER
            setTextColor(
                context.resources.getColor(
                    R.color.timezone_convertor_selected_text_label_color,
                    null
                )
            )
            minWidth = WorldclockUtils.dpToPx(60, context)
            layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_START, internalScrollView.id)
            }
            visibility = VISIBLE
            isFocusable = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = formatHourForTalkBack(0.0, context)
        }
        rootLayout.addView(selectedOffsetTextView)

        val resetButton = ImageButton(context).apply {
            val buttonSize = WorldclockUtils.dpToPx(24, context)
            layoutParams = RelativeLayout.LayoutParams(
                buttonSize, buttonSize
            ).apply {
                addRule(RelativeLayout.END_OF, internalScrollView.id)
                addRule(RelativeLayout.CENTER_VERTICAL) // Center vertically
                marginEnd = WorldclockUtils.dpToPx(8, context)
            }
            setImageResource(R.drawable.timezone_converter_reset_btn)
            background = context.resources.getDrawable(
                R.drawable.timezone_converter_reset_btn_background_with_ripple,
                null
            )
            // Resets to 0 h, then calls the listener with 0.0 itself, in addition to any call made
            // along the reset path.
            setOnClickListener {
                // SA Log
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("115", context), "4211")
                resetSlider()
                // Notify listener of the change
                listener?.onHourOffsetChanged(0.0)
            }
            contentDescription = context.resources.getString(R.string.reset_full)
            TooltipCompat.setTooltipText(this, context.getString(R.string.reset_full))
        }
        rootLayout.addView(resetButton)

        addView(rootLayout)
    }

    /**
     * Sizes the scroll view to fixedWidth, rebuilds markers and positions, then waits for the
     * scroll view's layout before scrolling to the starting offset. The order matters because the
     * positions use the placeholder width derived from fixedWidth.
     */
    private fun initializeSlider() {

        val scrollViewParams = internalScrollView.layoutParams
        scrollViewParams.width = fixedWidth
        internalScrollView.layoutParams = scrollViewParams

        createRulerLayout()

        calculateStepScrollPositionsAndMeasureItemWidth()

        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits until the scroll view has a width and positions exist; earlier layout
                // passes leave the listener registered.
                if (internalScrollView.width > 0 && stepScrollPositionMap.size() > 0) {
                    internalScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    setParentWidth(this@TimezoneConverterSlider.width)
                    setHorizontalMaskingMargin(internalScrollView.paddingLeft)

                    val targetHourOffset =
                        if (mInitialHourOffset == 0.0) 0.0 else mInitialHourOffset
                    // Converts the starting offset to a step: 5.5 h gives (5.5 + 12) / 0.5 = 35.
                    // roundToInt sends ties toward positive infinity.
                    val targetStep =
                        ((targetHourOffset - minHourOffset) / 0.5).roundToInt()

                    currentStep = targetStep
                    currentHourOffset = targetHourOffset

                    val targetItemStartPos =
                        stepScrollPositionMap.get(if (StateUtils.isRtl()) totalSteps - targetStep else targetStep)
                    val targetItemWidth =
                        if (shouldShowLabel(minHourOffset + targetStep * 0.5)) measuredLabelItemWidth else tickMarkItemWidth
                    val visibleContentWidth =
                        internalScrollView.width - internalScrollView.paddingLeft - internalScrollView.paddingRight
                    // Same centring formula as getScrollXForStep: the item start, plus half its
                    // width, minus half the visible width.
                    val centeredScrollX = targetItemStartPos + targetItemWidth / 2 - visibleContentWidth / 2

                    hysteresisThresholdPx = WorldclockUtils.dpToPx(3, context)

                    committedStep = targetStep

                    Log.d(
                        TAG,
                        "Initial positioning: targetItemStartPos=$targetItemStartPos, targetItemWidth=$targetItemWidth, internalScrollView.width=${internalScrollView.width}, visibleContentWidth=$visibleContentWidth, scrollCalculation=$centeredScrollX, initialScrollX=$centeredScrollX"
                    )
                    Log.d(
                        TAG,
                        "internalScrollView padding: left=${internalScrollView.paddingLeft}, right=${internalScrollView.paddingRight}, width=${internalScrollView.width}"
                    )

                    internalScrollView.scrollTo(centeredScrollX, 0)
                    updateHighlightedText()
                    updateTickAlpha(centeredScrollX)
                    isInitialized = true

                    // Only a restored non-zero offset is reported; a fresh slider at 0 h makes no
                    // listener call here.
                    if (mInitialHourOffset != 0.0) {
                        this@TimezoneConverterSlider.listener?.onHourOffsetChanged(currentHourOffset)
                    }
                    // Enable accessibility
                    if (com.sec.android.app.clockpackage.common.util.StateUtils.isTalkBackEnabled(
                            context
                        )
                    ) {
                        internalScrollView.isClickable = true
                    }
                }
            }
        }
        internalScrollView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * Rebuilds markersContainer with the start placeholder at child 0, one container per step at
     * children 1 to 49, and the end placeholder at child 50. updateTickAlpha and
     * updateHighlightedText rely on this order and map child i to step index i - 1.
     */
    private fun createRulerLayout() {
        markersContainer.removeAllViews()

        // Lets step 0 and step 48 be centred exactly at the two scroll limits. With a 725 px
        // window and 75 px labels: 725 / 2 - 75 / 2 = 362 - 37 = 325.
        val placeholderWidth =
            (fixedWidth - internalScrollView.paddingLeft - internalScrollView.paddingRight) / 2 - measuredLabelItemWidth / 2

        val placeholder = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                placeholderWidth,
                LayoutParams.WRAP_CONTENT
            )
        }
        markersContainer.addView(placeholder)

        for (i in 0..totalSteps) {
            val hourOffset = minHourOffset + i * 0.5
            val itemWidth =
                if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth

            val container = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                layoutParams = LayoutParams(itemWidth, WorldclockUtils.dpToPx(34, context)).apply {
                    topMargin = WorldclockUtils.dpToPx(22, context)
                }
            }

            // Full hours get a taller tick plus a tappable label; half hours get only a shorter
            // tick faded to 0.3 alpha.
            if (shouldShowLabel(hourOffset)) {
                val tick = View(context).apply {
                    layoutParams = LayoutParams(
                        WorldclockUtils.dpToPx(1.5, context).toInt(), WorldclockUtils.dpToPx(11, context)
                    )
                    background = context.resources.getDrawable(
                        R.drawable.timezone_converter_vertical_bar
                    )
                }

                val label = AppCompatTextView(context, null).apply {
                    text = formatHourForSlider(hourOffset, context)
                    textSize =
                        WorldclockUtils.setScaledTextSize(WorldclockUtils.dpToPx(10, context).toFloat(), context)
                    typeface = ResourcesCompat.getFont(context, R.font.newsec600semibold)
                    setTextColor(
                        context.resources.getColor(
                            R.color.timezone_convertor_text_label_color,
                            null
                        )
                    )
                    gravity = Gravity.CENTER_HORIZONTAL
                    isSingleLine = true
                    includeFontPadding = false
                    layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = WorldclockUtils.dpToPx(6, context)
                    }
                    isFocusable = true
                    importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    contentDescription = formatHourForTalkBack(hourOffset, context)
                    // Tapping a label moves the slider to that hour through setHour, the same path
                    // that reset and accessibility actions take.
                    setOnClickListener {
                        setHour(hourOffset)
                    }
                }

                container.addView(tick)
                container.addView(label)
            } else {
                val halfHourTick = View(context).apply {
                    layoutParams = LayoutParams(
                        WorldclockUtils.dpToPx(1, context), WorldclockUtils.dpToPx(7, context)
                    ).apply {
                        topMargin = WorldclockUtils.dpToPx(4, context)
                    }
                    alpha = 0.3f
                    background = context.resources.getDrawable(
                        R.drawable.timezone_converter_vertical_bar_half_hour
                    )
                }
                container.addView(halfHourTick)
            }

            markersContainer.addView(container)
        }

        val endPlaceholder = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                placeholderWidth,
                LayoutParams.WRAP_CONTENT
            )
        }
        markersContainer.addView(endPlaceholder)
    }

    /**
     * Records each layout index's left x as a running sum of item widths that starts after the
     * start placeholder, then sizes markersContainer to include both placeholders. With 75/25 px
     * items and 325 px placeholders, index 0 is at 325, index 1 at 400, index 2 at 425 and index
     * 24 at 1525. The total is 3125, so a 725 px window gives a maximum scrollX of 2400.
     */
    private fun calculateStepScrollPositionsAndMeasureItemWidth() {
        stepScrollPositionMap.clear()

        Log.d(
            TAG,
            "Calculating step positions: measuredLabelItemWidth=$measuredLabelItemWidth, tickMarkItemWidth=$tickMarkItemWidth"
        )

        val visibleContentWidth =
            fixedWidth - internalScrollView.paddingLeft - internalScrollView.paddingRight

        // Must equal placeholderWidth in createRulerLayout, or the stored positions would differ
        // from where the markers are actually drawn.
        val leftPlaceholderWidth = visibleContentWidth / 2 - measuredLabelItemWidth / 2
        var currentXOffset = leftPlaceholderWidth // Position after the actual left placeholder

        for (i in 0..totalSteps) {
            stepScrollPositionMap.put(i, currentXOffset)
            val hourOffset = minHourOffset + i * 0.5
            val itemWidth =
                if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
            currentXOffset += itemWidth

            // Log position of 0h marker (step 24 in 30-min intervals)
            if (i == 24) {
                Log.d(TAG, "Position of 0h marker (step $i): ${stepScrollPositionMap.get(i)}")
            }
        }

        val totalContentWidth = currentXOffset + leftPlaceholderWidth
        markersContainer.layoutParams.width = totalContentWidth
        Log.d(
            TAG,
            "Total width of markers container: $totalContentWidth"
        )

        internalScrollView.requestLayout()
    }

    /**
     * Returns the step whose marker centre is within 1 dp of the viewport centre, mapped for RTL,
     * or currentStep when no marker is that close. During a drag, the step therefore changes only
     * when the centre passes close to a marker, not at the halfway point between markers.
     */
    private fun getStepFromScroll(scrollX: Int): Int {
        if (measuredLabelItemWidth == 0 || stepScrollPositionMap.size() == 0) return currentStep

        val visibleContentWidth = getVisibleContentWidth()
        val blueMarkerCenter = scrollX + visibleContentWidth / 2
        Log.v(
            TAG,
            "getStepFromScroll: scrollX=$scrollX, visibleContentWidth=$visibleContentWidth, blueMarkerCenter=$blueMarkerCenter"
        )

        val exactMatchThreshold = WorldclockUtils.dpToPx(1, context) // 1dp tolerance for more precise matching

        for (i in 0..totalSteps) {
            val itemLeftPos = stepScrollPositionMap.get(i)
            val hourOffset = minHourOffset + i * 0.5
            val itemWidth =
                if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
            val itemCenterPos = itemLeftPos + itemWidth / 2

            // Check for exact or very close match to the blue marker
            val distance = abs(blueMarkerCenter - itemCenterPos)
            Log.v(
                TAG,
                "getStepFromScroll loop: i=$i, itemCenterPos=$itemCenterPos, distance=$distance, tolerance=$exactMatchThreshold"
            )
            if (distance <= exactMatchThreshold) {
                Log.d(
                    TAG,
                    "getStepFromScroll: Exact match found for step $i at center $itemCenterPos" + ". Blue marker at $blueMarkerCenter."
                )
                // Converts the matched layout index back to the logical step.
                return if (StateUtils.isRtl()) {
                    totalSteps - i
                } else {
                    i
                }
            }
        }

        Log.v(
            TAG,
            "getStepFromScroll: No exact match found. Returning current step $currentStep."
        )
        return currentStep
    }

    /**
     * Fades markers near the window edges by the position of their centre in the scroll view's own
     * coordinates. With a 725 px content width and no padding the edge margin is 73 px. Centres at
     * or left of 0 are hidden, fade in to full at 73, stay full up to 652, and fade out to 0 at
     * 725.
     */
    fun updateTickAlpha(scrollX: Int) {
        if (internalScrollView.width <= 0 || !::markersContainer.isInitialized) return

        // Child 1 is the first step container, whose left equals the start placeholder width, so a
        // left of 0 is taken to mean layout has not run yet.
        val firstTickLeft = if (markersContainer.childCount > 1) {
            markersContainer.getChildAt(1).left
        } else {
            0
        }

        if (firstTickLeft == 0) {
            Log.w(
                TAG,
                "updateTickAlpha() - Child positions not laid out (firstTickLeft=0), forcing layout"
            )
            val widthSpec = MeasureSpec.makeMeasureSpec(
                markersContainer.layoutParams.width, MeasureSpec.EXACTLY
            )
            val heightSpec = MeasureSpec.makeMeasureSpec(
                markersContainer.layoutParams.height, MeasureSpec.EXACTLY
            )
            markersContainer.measure(widthSpec, heightSpec)
            markersContainer.layout(
                0, 0, markersContainer.measuredWidth, markersContainer.measuredHeight
            )
        }

        val viewWidth = internalScrollView.width
        val paddingLeft = internalScrollView.paddingLeft
        val paddingRight = internalScrollView.paddingRight

        // 10% of 725 is 72.5, which roundToInt turns into 73.
        val edgeMargin = (0.10f * (viewWidth - paddingLeft - paddingRight)).roundToInt()
        val leftFadeEnd = paddingLeft + edgeMargin
        val rightFadeStart = viewWidth - paddingRight - edgeMargin
        val rightMarginStart = viewWidth - paddingRight

        for (i in 0 until markersContainer.childCount) {
            val markerView = markersContainer.getChildAt(i)

            // Placeholders carry no marker and keep their alpha.
            if (i == 0 || i == markersContainer.childCount - 1) continue

            // Converts from markersContainer coordinates to the scroll view's visible coordinates
            // by subtracting scrollX and adding the left padding.
            val markerCenter = markerView.left + markerView.width / 2 - scrollX + paddingLeft

            val alpha = calculateAlphaForParentPosition(
                markerCenter, paddingLeft, leftFadeEnd, rightFadeStart, rightMarginStart
            )
            markerView.alpha = alpha
        }
    }

    /**
     * Piecewise linear: 0 up to leftMarginEnd, rising to 1 at leftFadeEnd, 1 up to rightFadeStart,
     * falling to 0 at rightMarginStart, then 0. Example: position 690 with a right fade from 652
     * to 725 gives 35 / 73 ≈ 0.48. When a fade's two bounds are equal, the branch before it
     * catches the boundary, so the ramp branches never divide by zero.
     */
    private fun calculateAlphaForParentPosition(
        position: Int,
        leftMarginEnd: Int,
        leftFadeEnd: Int,
        rightFadeStart: Int,
        rightMarginStart: Int,
    ): Float {
        return when {
            position <= leftMarginEnd -> 0.0f
            position <= leftFadeEnd -> {
                val progress = (position - leftMarginEnd).toFloat()
                val total = (leftFadeEnd - leftMarginEnd).toFloat()
                progress / total
            }

            position <= rightFadeStart -> 1.0f
            position <= rightMarginStart -> {
                val progress = (rightMarginStart - position).toFloat()
                val total = (rightMarginStart - rightFadeStart).toFloat()
                progress / total
            }

            else -> 0.0f
        }
    }

    /**
     * Animates to an offset without reporting it. The offset is clamped to ±12 and converted to a
     * step, and the flag keeps onScrollChange from acting on the scroll for 500 ms. Tick alpha
     * still updates, and the inner scroll view still snaps to the nearest step once scrolling is
     * idle.
     */
    fun smoothScrollToHourOffset(hourOffset: Double) {
        val clampedOffset = hourOffset.coerceIn(minHourOffset, maxHourOffset)
        val targetStep = WorldclockUtils.roundToNearestInt((clampedOffset - minHourOffset) / 0.5, hourOffset)

        val scrollX = getScrollXForStep(targetStep)

        isUpdatingFromTimeConverter = true

        Handler(Looper.getMainLooper()).postDelayed({ isUpdatingFromTimeConverter = false }, 500)
        internalScrollView.smoothScrollTo(scrollX, 0)
    }

    /**
     * Applies an offset chosen elsewhere: it stores the offset as current state, shows the
     * caller's formatted text on the highlight, and scrolls there without calling the listener.
     */
    fun updateTimezoneConverterSlider(hourOffset: Double, formattedOffset: String) {

        currentStep = WorldclockUtils.roundToNearestInt((hourOffset - minHourOffset) / 0.5, hourOffset)
        currentHourOffset = hourOffset

        selectedOffsetTextView.visibility = VISIBLE
        selectedOffsetTextView.text = formattedOffset
        // Passing formattedOffset makes updateHighlightedText show the caller's text instead of
        // this slider's own format.
        updateHighlightedText(formattedOffset)

        smoothScrollToHourOffset(hourOffset)
    }

    /**
     * Centralized method to scroll to a specific step.
     */
    private fun scrollToStep(step: Int) {
        // Clamp the step to valid range
        val clampedStep = step.coerceIn(0, totalSteps)

        // Apply RTL adjustment
        val adjustedStep = if (StateUtils.isRtl()) {
            totalSteps - clampedStep
        } else {
            clampedStep
        }

        var positionIndex = adjustedStep
        // The two ends go straight to the scroll limits: the last index to markersContainer.width
        // - internalScrollView.width, e.g. 3125 - 725 = 2400, and index 0 to 0. Other indexes use
        // the centring formula.
        val targetScrollX = when {
            positionIndex == totalSteps -> {
                (markersContainer.width - internalScrollView.width)
            }

            positionIndex == 0 -> {
                Log.d(
                    TAG,
                    "Scrolling to step 0 (-12h): targetScrollX=0"
                )
                0
            }

            else -> {
                val itemStartPos = stepScrollPositionMap.get(positionIndex)
                val hourOffset = minHourOffset + positionIndex * 0.5
                val itemWidth =
                    if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
                val visibleContentWidth =
                    internalScrollView.width - internalScrollView.paddingLeft - internalScrollView.paddingRight
                (itemStartPos + itemWidth / 2 - visibleContentWidth / 2)
            }
        }

        // Posted before smoothScrollTo is issued but run on a later main-thread turn, so the new
        // step is committed and reported with the exact value of the requested step rather than
        // one inferred from scroll position.
        post {
            committedStep = clampedStep
            currentStep = clampedStep
            currentHourOffset = minHourOffset + clampedStep * 0.5
            updateHighlightedText()
            listener?.onHourOffsetChanged(currentHourOffset)
        }

        internalScrollView.smoothScrollTo(targetScrollX, 0)
    }

    /**
     * Hides the selected marker's label and shows selectedOffsetTextView over it in the selected
     * colour, and restores colour, visibility and text on every other label. Returns early if
     * initializeUI has not yet created the container.
     */
    fun updateHighlightedText(formattedOffset: String? = null) {

        if (!::markersContainer.isInitialized) return

        val normalTextColor =
            context.resources.getColor(R.color.timezone_convertor_text_label_color, null)
        val selectedTextColor =
            context.resources.getColor(R.color.timezone_convertor_selected_text_label_color, null)

        val childCount = markersContainer.childCount

        // Skips the two placeholders; child i is step index i - 1, e.g. child 25 is 0 h.
        for (i in 1 until childCount - 1) {
            val tickContainer = markersContainer.getChildAt(i) as? LinearLayout ?: continue
            if (tickContainer.childCount == 0) continue

            val hourOffset = minHourOffset + (i - 1) * 0.5

            val hasLabel = shouldShowLabel(hourOffset)
            val tickView: View
            val labelView: TextView?

            if (hasLabel) {
                tickView = tickContainer.getChildAt(0)
                labelView = tickContainer.getChildAt(1) as TextView
            } else {
                tickView = tickContainer.getChildAt(0)
                labelView = null
            }

            // Keeps the label text the first time each step is seen. The selected label is hidden
            // under selectedOffsetTextView, and this text is put back once the step is no longer selected.
            if (!originalTextMap.containsKey(tickView)) {
                originalTextMap[tickView] = formatHourForSlider(hourOffset, context)
            }

            if (i - 1 == currentStep) {
                // INVISIBLE rather than GONE keeps the label's space in its container, so the
                // marker's layout does not change.
                labelView?.visibility = View.INVISIBLE
                selectedOffsetTextView.visibility = View.VISIBLE
                selectedOffsetTextView.setTextColor(selectedTextColor)

                if (formattedOffset != null) {
                    selectedOffsetTextView.text = formattedOffset
                } else {
                    labelView?.text = originalTextMap[tickView]
                    selectedOffsetTextView.text = formatHourForSlider(currentHourOffset, context)
                }

                // Update content description for accessibility
                selectedOffsetTextView.contentDescription = formatHourForTalkBack(currentHourOffset, context)

                // Center the highlighted text over the indicator once it has been measured
                selectedOffsetTextView.post {
                    // Runs after selectedOffsetTextView has been measured, so its width is known. It centres
                    // the text on the indicator. Example: fixedWidth 725 and text width 180 give a
                    // margin of 362 - 90 = 272.
                    val textLayoutParams = selectedOffsetTextView.layoutParams as RelativeLayout.LayoutParams
                    textLayoutParams.marginStart = fixedWidth / 2 - selectedOffsetTextView.width / 2
                    selectedOffsetTextView.layoutParams = textLayoutParams
                }
            } else {
                labelView?.setTextColor(normalTextColor)
                labelView?.visibility = View.VISIBLE
                labelView?.text = originalTextMap[tickView]
            }
        }
    }

    /**
     * Measures height as UNSPECIFIED, so the slider takes its content height whatever height the
     * parent offers; width follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                0, MeasureSpec.UNSPECIFIED
            )
        )
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    /**
     * Moves to 0 h. Once initialised, this animates through scrollToStep and refreshes the
     * highlight immediately; otherwise it only stores the step and calls the listener.
     */
    fun resetSlider() {
        setHour(0.0)

        // If already initialized, update UI elements too
        if (isInitialized) {
            updateHighlightedText()
        } else {
            // If not initialized yet, just set the step
            committedStep = ((0.0 - minHourOffset) / 0.5).roundToInt()
            listener?.onHourOffsetChanged(currentHourOffset)
        }
    }

    /**
     * Handles scroll changes of the inner scroll view after initialisation. Tick alpha always
     * updates. Haptics, step detection and listener calls run only outside
     * smoothScrollToHourOffset's window and orientation handling, and only when scrollX actually
     * moved.
     */
    override fun onScrollChange(
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // The scrollTo in initializeSlider runs before isInitialized is set, so the scroll event
        // it raises stops here.
        if (!isInitialized) return

        updateTickAlpha(scrollX)

        if (!isUpdatingFromTimeConverter) {
            // Ignore scroll events during orientation change handling to prevent feedback loops
            if (isHandlingOrientationChange) {
                Log.d(
                    TAG,
                    "Ignoring scroll event during orientation change handling"
                )
                return
            }

            // Ignore scroll events that don't represent actual scroll position changes
            // This prevents feedback loops when scroll position hasn't actually changed
            if (scrollX == oldScrollX) {
                Log.d(
                    TAG,
                    "Ignoring scroll event - scroll position unchanged"
                )
                return
            }

            // Runs before the step lookup, so haptics fire for every marker centre passed,
            // including ones that the 1 dp match misses on a fast scroll.
            detectStepBoundaryCrossings(scrollX, oldScrollX)

            val newStep = getStepFromScroll(scrollX)

            // Only update currentStep and trigger listener if the step has actually changed
            // during the drag/scroll process. The final adjustment after dragging stops is handled by the scroll listener in CustomHorizontalScrollView.
            if (newStep != currentStep) {
                // The offset is derived from the step, e.g. step 30 gives 3.0 h.
                currentStep = newStep
                currentHourOffset = minHourOffset + (currentStep * 0.5)
                updateHighlightedText()
                Log.d(
                    TAG,
                    "Step changed to: $currentStep" + ", offset: $currentHourOffset. Triggering" + " listener."
                )
                listener?.onHourOffsetChanged(currentHourOffset)
            }
        }
    }

    /**
     * Adds up the scroll window, its 32 dp start margin, the 24 dp reset button and that button's
     * 8 dp end margin. If dpToPx(1) is 3 and fixedWidth is 725: 725 + 96 + 72 + 24 = 917.
     */
    private fun calculateRootLayoutWidth(): Int {
        val totalVisibleWidth = fixedWidth + WorldclockUtils.dpToPx(32, context)
        val rightMargin = WorldclockUtils.dpToPx(24, context) + WorldclockUtils.dpToPx(8, context)
        return totalVisibleWidth + rightMargin
    }

    /**
     * Applies the new root width and re-centres the indicator after fixedWidth has changed.
     */
    private fun updateRootLayoutWidth() {
        val layoutParams = rootLayout.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.width = calculateRootLayoutWidth()
            rootLayout.layoutParams = layoutParams
        }

        centralIndicatorView?.let { indicator ->
            val indicatorWidth = WorldclockUtils.dpToPx(2, context) // indicator width
            val startMargin = (fixedWidth / 2) - (indicatorWidth / 2)
            val indicatorLayoutParams = indicator.layoutParams as RelativeLayout.LayoutParams
            indicatorLayoutParams.setMarginStart(startMargin)
            indicator.layoutParams = indicatorLayoutParams
        }

        rootLayout.requestLayout()
    }

    /**
     * Gets the visible content width of the slider
     */
    private fun getVisibleContentWidth(): Int {
        return internalScrollView.width - internalScrollView.paddingLeft - internalScrollView.paddingRight
    }

    /**
     * Detects when the center of the slider passes over a step boundary
     * Triggers haptic feedback when crossing boundaries
     */
    private fun detectStepBoundaryCrossings(scrollX: Int, oldScrollX: Int) {
        // Skip if we don't have valid measurements or positions
        if (measuredLabelItemWidth == 0 || stepScrollPositionMap.size() == 0) return

        // Fires haptic feedback once for each marker centre between the old and new viewport
        // centres, both ends included. Example with 75/25 px items and a 725 px window: scrolling
        // from 10 to 60 moves the centre from 372 to 422. That range covers step 1's centre at 412
        // but not step 2's at 462, so one pulse fires.
        val visibleContentWidthLocal = getVisibleContentWidth()
        val oldCenterX = oldScrollX + (visibleContentWidthLocal / 2)
        val newCenterX = scrollX + (visibleContentWidthLocal / 2)
        val isMovingRight = scrollX > oldScrollX

        // Orders the range so that the same check works in both scroll directions.
        val leftEdge = if (isMovingRight) oldCenterX else newCenterX
        val rightEdge = if (isMovingRight) newCenterX else oldCenterX

        // Layout index within 1 dp of the new centre, or -1; used only to decide whether to reset
        // lastCrossedBoundaryStep.
        var currentCenterStep = -1
        for (i in 0..totalSteps) {
            val stepStart = stepScrollPositionMap.get(i)
            val hourOffset = minHourOffset + i * 0.5
            val itemWidthTemp =
                if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
            val stepCenter = stepStart + itemWidthTemp / 2

            if (abs(newCenterX - stepCenter) <= WorldclockUtils.dpToPx(1, context)) {
                currentCenterStep = i
                break
            }
        }

        for (i in 0..totalSteps) {
            val stepStart = stepScrollPositionMap.get(i)
            val hourOffset = minHourOffset + i * 0.5
            val itemWidthTemp =
                if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
            val stepCenter = stepStart + itemWidthTemp / 2

            if (leftEdge <= stepCenter && stepCenter <= rightEdge) {
                // Trigger haptic if this step is different from the last one that was triggered, OR if no step was previously crossed.
                // For RTL, the effective step index should be adjusted for the 'lastCrossedBoundaryStep'
                val effectiveStepIndex = if (StateUtils.isRtl()) totalSteps - i else i
                // Blocks a repeat pulse for the same marker, e.g. when the centre rests on a
                // marker and small scrolls keep that marker's centre inside the range.
                if (effectiveStepIndex != lastCrossedBoundaryStep) {
                    performHapticFeedback(semGetVibrationIndex(41))
                    lastCrossedBoundaryStep = effectiveStepIndex // Store the effective index
                    Log.d(
                        TAG,
                        "Haptic triggered for crossing step boundary: $effectiveStepIndex"
                    )
                }
            }
        }

        // Once the centre is away from every marker, the next crossing of the same marker can
        // pulse again. In the example, 422 is 10 px from 412, more than 1 dp at 3 px per dp, so
        // the reset happens.
        if (currentCenterStep == -1) {
            lastCrossedBoundaryStep = -1 // Reset if not over any center
        }
    }

    /**
     * Scroll view that shortens flings and, once scrolling stops, animates to the nearest step
     * centre, so the ruler comes to rest centred on a marker.
     */
    inner class CustomHorizontalScrollView(context: Context) :
        HorizontalScrollView(context) {

        /**
         * Main-thread handler that holds snapRunnable, so a pending snap can be cancelled and
         * rescheduled.
         */
        private val scrollHandler = Handler(Looper.getMainLooper())
        private val snapRunnable = Runnable { performSnapEffect() }
        private val SCROLL_END_DELAY = 150L // Adjust as needed
        var lastScrollX = 0 // To store the last known scroll X position

        var isSnapping = false

        private var lastScrollChangeTime: Long = 0

        /**
         * Animates from the current scrollX to the nearest step's centred position over 400 ms.
         * isSnapping is set so that the animation's own scroll changes do not schedule another
         * snap. On end it announces the value to TalkBack, and when already on target it announces
         * at once.
         */
        private fun performSnapEffect() {
            isSnapping = true
            val centerX = scrollX

            val nearestStep = getNearestStepFromScroll(centerX)
            val targetScroll = getScrollXForStep(nearestStep)

            if (scrollX != targetScroll) {
                post {
                    try {
                        val animator = ValueAnimator.ofInt(scrollX, targetScroll)
                        animator.setDuration(400L)
                        animator.interpolator = PathInterpolator(0.65f, 0.0f, 0.35f, 1.0f)
                        animator.addUpdateListener { animation ->
                            scrollTo(animation.animatedValue as Int, 0)
                        }
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                isSnapping = false
                                announceSliderValueForAccessibility()
                            }
                        })
                        animator.start()
                    } catch (e: Exception) {
                        // Falls back to the built-in smooth scroll if building or starting the
                        // animator throws.
                        smoothScrollTo(targetScroll, 0)
                        isSnapping = false
                    }
                }
            } else {
                isSnapping = false
                announceSliderValueForAccessibility()
            }
        }

        /**
         * Scales fling velocity by FLING_STRENGTH, e.g. 5000 px/s becomes 1400 px/s.
         */
        override fun fling(velocityX: Int) {
            val factor = FLING_STRENGTH
            super.fling((velocityX * factor).toInt())
        }

        /**
         * On finger up or cancel, schedules a snap in 100 ms and replaces any pending one; a fling
         * that follows cancels it through onScrollChanged.
         */
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            val result = super.onTouchEvent(ev)

            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                scrollHandler.removeCallbacks(snapRunnable)
                scrollHandler.postDelayed(snapRunnable, 100)
                // SA Log
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("115", context), "4210")
            }
            return result
        }

        /**
         * Debounces snapping: each change records its time and posts a check after
         * SCROLL_END_DELAY. removeCallbacks cancels only snapRunnable, not these lambdas, so every
         * posted check runs. The elapsed-time test lets only the one that follows 150 ms without
         * scrolling perform the snap.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)

            if (isSnapping) {
                return
            }
            lastScrollChangeTime = System.currentTimeMillis()
            scrollHandler.removeCallbacks(snapRunnable)
            // Snap only once scrolling has been idle for the full delay
            scrollHandler.postDelayed({
                if (System.currentTimeMillis() - lastScrollChangeTime >= SCROLL_END_DELAY) {
                    performSnapEffect()
                }
            }, SCROLL_END_DELAY)
        }

        /**
         * Returns the logical step whose marker centre is closest to the viewport centre, unlike
         * getStepFromScroll, which needs a 1 dp match. Strict less-than keeps the lower index on a
         * tie, except that index 24 (0 h) wins a tie with 23. A centre exactly midway between the
         * 23 and 24 centres therefore picks 24, and one midway between 24 and 25 also stays on 24.
         */
        private fun getNearestStepFromScroll(scrollX: Int): Int {
            if (measuredLabelItemWidth == 0 || stepScrollPositionMap.size() == 0) return currentStep

            val visibleContentWidth = width - paddingLeft - paddingRight
            val viewportCenter = scrollX + visibleContentWidth / 2

            var nearestStep = currentStep
            var minDistance = Int.MAX_VALUE

            for (i in 0..totalSteps) {
                val stepLeft = stepScrollPositionMap.get(i)
                val hourOffset = minHourOffset + i * 0.5
                val itemWidthTemp =
                    if (shouldShowLabel(hourOffset)) measuredLabelItemWidth else tickMarkItemWidth
                val stepCenter = stepLeft + itemWidthTemp / 2

                val distance = abs(viewportCenter - stepCenter)

                if (distance < minDistance || (distance == minDistance && i == 24)) {
                    minDistance = distance
                    nearestStep = i
                }
            }

            if (minDistance == Int.MAX_VALUE) {
                nearestStep = currentStep // If no match, stick with current
            }

            // Positions are stored by layout index, so the result is mirrored into a logical step
            // for RTL.
            return if (StateUtils.isRtl()) {
                totalSteps - nearestStep
            } else {
                nearestStep
            }
        }
    }

    /**
     * Moves to an hour within ±12, rounded to the nearest half hour: 5.3 gives (5.3 + 12) / 0.5 =
     * 34.6, then step 35, which is 5.5 h. Once initialised this goes through the animated
     * scrollToStep; before that it only stores state and calls the listener.
     */
    fun setHour(hour: Double) {
        val clampedHour = hour.coerceIn(minHourOffset, maxHourOffset)
        val newStep = ((clampedHour - minHourOffset) / 0.5).roundToInt()
        if (isInitialized) {
            scrollToStep(newStep)
        } else {
            // Before initialization, just update the internal state
            currentStep = newStep
            committedStep = currentStep // Ensure committedStep is also updated
            // Keeps the clamped but unrounded hour, so 5.3 stays 5.3 here while the step is 35.
            currentHourOffset = clampedHour
            listener?.onHourOffsetChanged(currentHourOffset)
        }
    }

    /**
     * Acts only when TalkBack is on: it refreshes the text's description, announces it, and moves
     * accessibility focus to the text.
     */
    private fun announceSliderValueForAccessibility() {
        if (StateUtils.isTalkBackEnabled(context) && ::selectedOffsetTextView.isInitialized) {
            val value = currentHour
            selectedOffsetTextView.contentDescription = formatHourForTalkBack(value, context)
            selectedOffsetTextView.announceForAccessibility(formatHourForTalkBack(value, context))
            selectedOffsetTextView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
        }
    }

    /**
     * Exposes the slider to accessibility services as a scrollable control that moves half an hour
     * per scroll action and whose description includes the current value.
     */
    inner class TimezoneSliderAccessibilityDelegate : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View, info: AccessibilityNodeInfoCompat,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)
            info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)

            // Set content description describing the value (updated by onScrollChange)
            val baseDesc = context.getString(R.string.timezone_converter_slider_description)
            info.contentDescription =
                "$baseDesc ${formatHourForTalkBack(currentHour, context)}"
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            val isRtl = StateUtils.isRtl()
            return when (action) {
                AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                    // Backward lowers the hour in LTR and raises it in RTL. Targets are clamped,
                    // so in LTR a forward action from 11.5 gives 12.0, and another forward stays
                    // at 12.0.
                    val delta = if (!isRtl) -0.5 else 0.5
                    val targetHour = (currentHour + delta).coerceIn(minHourOffset, maxHourOffset)
                    setHour(targetHour)
                    // Calls the listener with targetHour right away, in addition to any call made
                    // along setHour's path.
                    listener?.onHourOffsetChanged(targetHour)
                    true
                }
                AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                    val delta = if (!isRtl) 0.5 else -0.5
                    val targetHour = (currentHour + delta).coerceIn(minHourOffset, maxHourOffset)
                    setHour(targetHour)
                    listener?.onHourOffsetChanged(targetHour)
                    true
                }
                else -> super.performAccessibilityAction(host, action, args)
            }
        }
    }

    /**
     * Splits the absolute offset into whole hours and truncated minutes, e.g. -5.5 gives 5 and 30,
     * and picks an ahead or behind string by sign; 0 shows a plain number.
     */
    private fun formatHourForSlider(hourValue: Double, context: Context): String {
        val absHour = abs(hourValue)
        val hours = absHour.toInt()
        val minutes = ((absHour - hours) * 60).toInt()

        return when {
            hourValue == 0.0 -> StringProcessingUtils.toNumberString(0)
            hourValue > 0 -> {
                when {
                    minutes == 0 -> context.getString(R.string.hour_ahead_slider, hours)
                    minutes == 30 -> context.getString(R.string.hours_min_ahead_slider, hours, 30)
                    else -> context.getString(R.string.hours_min_ahead_slider, hours, minutes)
                }
            }

            hourValue < 0 -> {
                when {
                    minutes == 0 -> context.getString(R.string.hour_behind_slider, hours)
                    minutes == 30 -> context.getString(R.string.hours_min_behind_slider, hours, 30)
                    else -> context.getString(R.string.hours_min_behind_slider, hours, minutes)
                }
            }

            else -> StringProcessingUtils.toNumberString(0)
        }
    }

    /**
     * Builds the spoken form of an offset; the special cases are tested before the general ones.
     * So 0.5 uses the minutes-only string, 1 and 1.5 use the one-hour strings, and only other
     * values reach the plural forms, e.g. -3.0 gives hours_behind_description with 3.
     */
    private fun formatHourForTalkBack(hourValue: Double, context: Context): String {
        val absHour = abs(hourValue)
        val hours = absHour.toInt()
        val minutes = ((absHour - hours) * 60).toInt()

        return when {
            hourValue == 0.0 -> context.getString(R.string.slider_set_to_zero_description)

            hourValue > 0 -> {
                when {
                    hours == 0 && minutes == 30 ->
                        context.getString(R.string.min_ahead_description, 30)
                    hours == 1 && minutes == 0 ->
                        context.getString(R.string.one_hour_ahead_description)
                    hours == 1 && minutes == 30 ->
                        context.getString(R.string.one_hour_min_ahead_description, 30)
                    minutes == 0 ->
                        context.getString(R.string.hours_ahead_description, hours)
                    minutes == 30 ->
                        context.getString(R.string.hours_min_ahead_description, hours, minutes)
                    else ->
                        context.getString(R.string.hours_min_ahead_description, hours, minutes)
                }
            }

            hourValue < 0 -> {
                when {
                    hours == 0 && minutes == 30 ->
                        context.getString(R.string.min_behind_description, 30)
                    hours == 1 && minutes == 0 ->
                        context.getString(R.string.one_hour_behind_description)
                    hours == 1 && minutes == 30 ->
                        context.getString(R.string.one_hour_min_behind_description, 30)
                    minutes == 0 ->
                        context.getString(R.string.hours_behind_description, hours)
                    minutes == 30 ->
                        context.getString(R.string.hours_min_behind_description, hours, minutes)
                    else ->
                        context.getString(R.string.hours_min_behind_description, hours, minutes)
                }
            }

            else -> context.getString(R.string.slider_set_to_zero_description)
        }
    }


    /**
     * True only for whole hours: Math.rint(3.0) is 3.0, while 2.5 rounds to 2.0 and -0.5 to -0.0,
     * both 0.5 away, which is beyond the 0.01 tolerance.
     */
    private fun shouldShowLabel(hourOffset: Double): Boolean {
        // Show labels ONLY for full hours (0, ±1, ±2, etc.)
        return abs(hourOffset - Math.rint(hourOffset)) < 0.01
    }

    companion object {
        private const val TAG = "TimezoneConverterSlider"
        private const val HYSTERESIS_THRESHOLD_DP = 3f // Constant for hysteresis dp value
        private const val FLING_STRENGTH =
            0.28f // Limits fling distance so fewer steps are passed, making the snap more noticeable
    }
}
