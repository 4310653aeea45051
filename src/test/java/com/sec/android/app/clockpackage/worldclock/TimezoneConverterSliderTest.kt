/*
 * Drives the converter's ruler slider through accessibility scroll actions instead of touch. The
 * slider is laid out at 1080 by 300 inside a frame, scrolled forward twice and back once, and both
 * currentHourOffset and the values handed to its listener are checked.
 */
package com.sec.android.app.clockpackage.worldclock

import android.app.Activity
import android.os.Looper
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimezoneConverterSlider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimezoneConverterSliderTest {

    /** The converter's ruler: each step the user takes moves the chosen offset by half an hour. */
    @Test
    fun stepsMoveTheOffsetByHalfHours() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slider = TimezoneConverterSlider(activity)
        val picked = ArrayList<Double>()
        slider.listener = com.sec.android.app.clockpackage.worldclock.viewmodel.OnHourSelectedListener { picked.add(it) }
        activity.setContentView(FrameLayout(activity).apply { addView(slider, FrameLayout.LayoutParams(1080, 300)) })
        // Idled so that layout and any posted setup finish before the scroll actions run.
        shadowOf(Looper.getMainLooper()).idle()

        ViewCompat.performAccessibilityAction(slider, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        ViewCompat.performAccessibilityAction(slider, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Two forward steps of half an hour each give 0.5 + 0.5 = 1.0. The zero delta demands an
        // exact match.
        assertEquals(1.0, slider.currentHourOffset, 0.0)

        ViewCompat.performAccessibilityAction(slider, AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0.5, slider.currentHourOffset, 0.0)
        // The listener's last value equals the slider's offset after the backward step: 1.0 - 0.5
        // = 0.5.
        assertEquals(0.5, picked.last(), 0.0)
    }
}
