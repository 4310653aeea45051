/*
 * Walks from the clock settings screen to the upcoming-alarm notification screen under
 * Robolectric, then checks that tapping a lead-time row checks that row alone and stores its
 * index.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.sec.android.app.clockpackage.ClockSettingsActivity
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpcomingAlarmNotificationActivityTest {
    @Test
    fun pickingALeadTimeChecksItsRowAndStoresIt() {
        // The settings row opens the screen.
        val settings = Robolectric.buildActivity(ClockSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(android.R.id.content)
            .findViewWithTag<TextView>(ClockSettingsActivity.KEY_UPCOMING_ALARM_NOTIFICATION).performClick()
        // The intent the settings row's click started; building the screen from it tests the real
        // route.
        val intent = shadowOf(settings).nextStartedActivity
        val activity = Robolectric.buildActivity(UpcomingAlarmNotificationActivity::class.java, intent).setup().get()
        // Inverts the screen's view-to-index map, so rows[1] is the row for index 1; the cast
        // throws if a row is not a CheckedTextView.
        val rows = activity.durationViewIndexMap.entries.associate { it.value to it.key as CheckedTextView }
        // stored default index 2 = 30 minutes
        assertTrue(rows[2]!!.isChecked)
        rows[1]!!.performClick()
        assertTrue(rows[1]!!.isChecked)
        // The rows act as a single choice: picking row 1 unchecks the default row 2.
        assertFalse(rows[2]!!.isChecked)
        // The click must also store index 1, not just change the view.
        assertEquals(1, UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(activity))
        assertEquals("15 minutes before", rows[1]!!.text.toString())
    }
}
