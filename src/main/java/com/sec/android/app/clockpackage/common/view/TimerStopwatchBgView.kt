/*
 * A background view that paints a vertical three-stop gradient, or a flat window background colour
 * on large screens in light theme. The choice is made at construction and again each time the view
 * is attached, so it follows the theme and screen state at attach time.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.R

class TimerStopwatchBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    init {
        applyBackground()
    }

    fun applyBackground() {
        val isDarkTheme = ActivityUtils.isDarkTheme(context)
        // Only the large-screen, light-theme case gets the flat colour. Small screens and the dark
        // theme both get the gradient.
        if (!(DeviceUtils.isLargeScreen(context) && !isDarkTheme)) {
            val background = GradientDrawable()
            background.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            // Edge colour, centre colour, edge colour
            background.setColors(intArrayOf(
                    if (isDarkTheme) -16711422 else -789515,
                    if (isDarkTheme) -15856354 else -1645057,
                    if (isDarkTheme) -16711422 else -789515)
                    , GRADIENT_POSITIONS);
            setBackground(background);
        } else {
            setBackgroundColor(getContext().getColor(R.color.window_background_color))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyBackground()
    }

    companion object {
        /**
         * The edge colours sit at the top and bottom and the centre colour at 30% of the height,
         * so the gradient is not symmetric.
         */
        val GRADIENT_POSITIONS = floatArrayOf(0.0f, 0.3f, 1.0f)
    }
}
