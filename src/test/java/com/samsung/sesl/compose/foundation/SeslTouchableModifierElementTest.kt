/*
 * Checks that the touch modifier element reports where a press starts only while it is enabled.
 * touchedAt builds a new activity whose content is a 100 dp box carrying the element. It sends one
 * ACTION_DOWN at (10, 20) to the activity's compose view. It then returns the offset the
 * TouchDownCallback stored, or null if the callback never ran.
 */
package com.samsung.sesl.compose.foundation

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeslTouchableModifierElementTest {

    private fun touchedAt(enabled: Boolean): Offset? {
        var touched: Offset? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Box(Modifier.size(100.dp).then(
                SeslTouchableModifierElement(enabled, MutableInteractionSource(), TouchDownCallback { touched = it })
            ))
        }
        // Runs the main looper's queued work so the composition is in place before the view is
        // touched.
        shadowOf(Looper.getMainLooper()).idle()
        val composeView: View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val now = SystemClock.uptimeMillis()
        // The box sits at the content's top-left, so (10, 20) falls inside it, and the expected
        // Offset(10f, 20f) shows the position comes back unchanged.
        composeView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        return touched
    }

    @Test
    fun pressOnAnEnabledElementReportsWhereItStarts() {
        assertEquals(Offset(10f, 20f), touchedAt(enabled = true))
        assertNull(touchedAt(enabled = false))
    }
}
