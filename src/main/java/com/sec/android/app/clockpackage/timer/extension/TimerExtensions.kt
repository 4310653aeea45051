/*
 * Top-level helpers for the timer screens: digit conversion by locale, null and Boolean checks,
 * view visibility and blur styling, window-size ratios, shared-preference access and building the
 * picture-in-picture list. The functions keep no state and read global state, such as the default
 * Locale or the current window metrics, on each call. The two flow helpers chain together:
 * onPreDrawFlow ticks once per pre-draw pass, and keyboardVisibilityChanges turns those ticks into
 * show and hide transitions of the keyboard.
 */
package com.sec.android.app.clockpackage.timer.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.SemBlurInfo
import com.samsung.android.sem.semSetBlurInfo
import com.samsung.android.sem.semSetBlurRadius
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPipItem
import com.sec.android.app.clockpackage.timer.util.TimerSharedPreferenceUtil
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.util.Locale

@Suppress("NOTHING_TO_INLINE")
fun <T : Any> ifLet(vararg elements: T?, closure: () -> Unit) {
    if (elements.all { it != null }) {
        closure()
    }
}

fun isBurmeseLanguage(): Boolean = Locale.getDefault().language.equals("my", ignoreCase = true)

/**
 * Arabic is checked first, so an Arabic locale never reaches the Burmese conversion, and any other
 * language returns the receiver unchanged.
 */
inline fun String.isDigitLanguageChangeRequired() : String {
    return if (Locale.getDefault().language.equals("ar", ignoreCase = true))
        this.changeTextIfArabic()
    else if (isBurmeseLanguage())
        this.changeTextIfBurmese()
    else
        this
}

fun String.changeTextIfArabic(): String =
    if (Locale.getDefault().language.equals("ar", ignoreCase = true))
        StringProcessingUtils.numberToArabic(this)
    else this

fun String.changeTextIfBurmese(): String =
    if (Locale.getDefault().language.equals("my", ignoreCase = true))
        StringProcessingUtils.numberToBurmese(this)
    else this

inline fun TextView.setLargeTextSizeForAppBar(context: Context, textSize: Float) =
    ClockUtils.setLargeTextSizeForAppBar(context, this, textSize)

/**
 * Follows baseContext through ContextWrapper layers until it reaches an Activity, and returns null
 * when the chain ends in any other context.
 */
fun Context?.scanForActivity(): Activity? =
    when (this) {
        null -> null
        is Activity -> this
        is ContextWrapper -> this.baseContext.scanForActivity()
        else -> null
    }

/**
 * Builds a new TimerSharedPreferenceUtil on every read, and a null receiver gives null.
 */
inline val Context?.timerSharedPref: TimerSharedPreferenceUtil?
    get() = this?.run { TimerSharedPreferenceUtil(this) }

inline val Context?.bootAwareTimerSharedPref: TimerSharedPreferenceUtil?
    get() = this?.let { ClockUtilsBase.getBootAwarePrefContext(it, "TIMER").timerSharedPref }

/**
 * Without the JvmName annotations, these functions would clash on the JVM with the property
 * getters of the same name.
 */
@JvmName("timerSharedPrefOf")
fun Context?.getTimerSharedPref(): TimerSharedPreferenceUtil? = timerSharedPref

@JvmName("bootAwareTimerSharedPrefOf")
fun Context?.getBootAwareTimerSharedPref(): TimerSharedPreferenceUtil? = bootAwareTimerSharedPref

inline fun Any?.isNull() = this == null

inline fun Any?.isNotNull() = this != null

@JvmName("isNotNullOf")
fun isNotNull(obj: Any?) = obj != null

@get:JvmName("isNotNullValue")
val Any?.isNotNull: Boolean get() = this != null

@get:JvmName("isNullValue")
val Any?.isNull: Boolean get() = this == null

/**
 * A null Boolean counts as false.
 */
inline fun Boolean?.isTrue() = this == true

@get:JvmName("isTrueValue")
val Boolean?.isTrue: Boolean get() = this == true

/**
 * Hiding uses GONE, so the view takes no layout space, and a null view is ignored.
 */
inline fun View?.updateVisibility(isRequired: Boolean) {
    if (isRequired)
        this?.visible()
    else
        this?.gone()
}

inline fun View?.gone() {
    this?.visibility = View.GONE
}

inline fun View?.visible() {
    this?.visibility = View.VISIBLE
}

inline fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * When sizing the time view, a small window gets a fixed scale marked true. Otherwise the result
 * is false with the current usable width divided by the maximum usable width, and both widths
 * exclude system-bar insets even while the bars are hidden. Example: 1080 x 1200 px at density 3
 * is 360 x 400 dp, so the width misses both limits but the height meets 400, giving (true, 0.8f).
 */
fun Activity.calculateWidthRatio(isForTimerTimeView: Boolean): Pair<Boolean, Float> {
    val activityWindowMetrics = windowManager.currentWindowMetrics
    val insets = activityWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
        WindowInsets.Type.systemBars()
    );
    val activityWindowWidth = (activityWindowMetrics.bounds.width() - insets.left - insets.right).toFloat()
    val activityWindowHeight = (activityWindowMetrics.bounds.height() - insets.top - insets.bottom).toFloat()
    val maximumWindowMetrics = windowManager.maximumWindowMetrics
    val maxInsets = maximumWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
        WindowInsets.Type.systemBars()
    );
    val maxWindowWidth = (maximumWindowMetrics.bounds.width() - maxInsets.left - maxInsets.right).toFloat()
    if (isForTimerTimeView) {
        val widthDp =
            (activityWindowWidth / resources.displayMetrics.density).toInt()
        val heightDp =
            (activityWindowHeight / resources.displayMetrics.density).toInt()
        if (widthDp <= 280 || heightDp <= 320) {
            return Pair(true, 0.7f)
        } else if (widthDp <= 320 || heightDp <= 400) {
            return Pair(true, 0.8f)
        }
    }

    // Example: 1080 px usable now against 2160 px maximum gives 0.5f.
    val widthRatio = activityWindowWidth / maxWindowWidth
    return Pair(false, widthRatio)
}

/**
 * backgroundColor, backgroundRadius and errorDrawable are resource ids. Blur applies only when
 * blur mode is supported or a custom theme is active, and in every other case, or if blurring
 * throws, the errorDrawable background is set instead.
 */
inline fun View?.addBlurBackground(context: Context?, backgroundColor: Int, backgroundRadius: Int, errorDrawable: Int, blurRadius: Int) {
    if (this == null || context == null)
        return

    if (ClockUtilsBaseExtended.isSupportBlurMode() || StateUtils.isCustomTheme(context)) {
        try {
            val blurInfoBuilder = SemBlurInfo.Builder(0).apply {
                setBackgroundColor(context.getColor(backgroundColor))
                setBackgroundCornerRadius(context.resources.getDimension(backgroundRadius))
                if (ClockUtilsBase.isDarkModeActive(context)) {
                    setColorCurvePreset(124)
                }
            }
            val blurInfo = blurInfoBuilder.build()
            semSetBlurInfo(blurInfo)
            semSetBlurRadius(blurRadius)
        } catch (e: Exception) {
            setBackgroundResource(errorDrawable)
        }
    } else {
        setBackgroundResource(errorDrawable)
    }
}

fun View.onPreDrawFlow(): Flow<Unit> = callbackFlow {

    // Returning true lets each draw pass go on, so the listener only signals the pass.
    val listener = ViewTreeObserver.OnPreDrawListener {
        trySendBlocking(Unit)
        true
    }
    viewTreeObserver.addOnPreDrawListener(listener)

    // To support cancellation
    awaitClose { viewTreeObserver.removeOnPreDrawListener(listener) }
}

/**
 * The first value collected is the current keyboard state, and distinctUntilChanged drops the
 * repeats from each draw pass, so later values arrive only when the state changes.
 */
fun View.keyboardVisibilityChanges() = onPreDrawFlow()
    .map { isKeyboardVisible }
    .distinctUntilChanged()

// Detect whether the keyboard is currently visible.
inline val View.isKeyboardVisible: Boolean
    get() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * A null argument falls back to requireContext, which throws IllegalStateException when the
 * fragment is not attached.
 */
inline fun Fragment.safeContext(context: Context?) = context ?: requireContext()

/**
 * Returns true whenever the screen height is at least 300 dp, and below that only outside
 * multi-window mode.
 */
fun Context.shouldShowCircularPagerIndicator() : Boolean =
    resources.configuration.screenHeightDp >= 300 ||
            (
                    resources.configuration.screenHeightDp < 300
                            && !StateUtils.isInMultiwindow())

/**
 * Example: five timers give three TimerType entries plus one MoreButtonType, three timers give
 * three entries and no button, and an empty list gives an empty result.
 */
fun List<TimerItem>.getItemsForPip(): MutableList<TimerPipItem> {
    val timerPipItems: MutableList<TimerPipItem> = this.take(3).map { TimerPipItem.TimerType(it) }.toMutableList()
    if (this.size > 3) timerPipItems += TimerPipItem.MoreButtonType
    return timerPipItems
}
