/*
 * Drives the home-screen stopwatch widget through Robolectric's widget host, with
 * PartialUpdateHost replacing the AppWidgetManager shadow so that partial updates reach the shown
 * views. Clicks fire the widget's intents and idling runs the provider. The tests then read
 * buttons from the host's views, lap rows from the list service's view factory, and state from the
 * shared StopwatchData. One test covers start, lap, stop and reset, one the layout without the
 * notification permission, and one that the list's last row returns when the widget is shown
 * again.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.time.Duration

/** A widget host merges a partial update into the views it shows (Robolectric's host drops it). */
@Implements(AppWidgetManager::class)
class PartialUpdateHost : ShadowAppWidgetManager() {
    /**
     * Reapplies the partial RemoteViews over the view shown for each given id in turn, so
     * getViewFor reflects it. A null views changes nothing.
     */
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetIds: IntArray, views: RemoteViews?) {
        appWidgetIds.forEach { views?.reapply(RuntimeEnvironment.getApplication(), getViewFor(it)) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateHost::class])
class StopwatchWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun neverStarted() {
        // StopwatchData is static and outlives each test, so every test starts from state 0
        // whatever an earlier test left.
        StopwatchData.stopwatchState = 0
    }

    private fun button(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<View>(id)

    private fun click(widgetId: Int, id: Int) {
        button(widgetId, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The digital row of the widget's list, as the list service builds it. */
    private fun digitalRow(): View {
        // The list's rows come from the RemoteViewsService's factory, not from the host view. The
        // service is therefore built and asked for a factory directly, and onCreate is called
        // first, as a host would, before getViewAt.
        val service = Robolectric.buildService(ListViewWidgetService::class.java).create().get()
        val factory = service.onGetViewFactory(Intent())
        factory.onCreate()
        // Row 1 is the digital face. Its RemoteViews is applied into a throwaway FrameLayout to
        // get real TextViews to read.
        return factory.getViewAt(1).apply(app, FrameLayout(app))
    }

    @Test
    fun startLapStopAndResetFromTheWidget() {
        // Without POST_NOTIFICATIONS the widget shows its permission prompt instead of the start
        // button, as the next test checks, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val widgetId = widgets.createWidget(StopwatchAppWidget::class.java, R.layout.stopwatch_app_widget)
        assertEquals(View.VISIBLE, button(widgetId, R.id.stopwatch_widget_start_btn).visibility)

        click(widgetId, R.id.stopwatch_widget_start_btn)
        assertEquals(1, StopwatchData.stopwatchState)
        // While running, the start button acts as pause, as its content description shows.
        assertEquals(app.getString(R.string.pause), button(widgetId, R.id.stopwatch_widget_start_btn).contentDescription)

        // 65 s pass before the lap, so the lap's overall time reads 00:01:05.00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        click(widgetId, R.id.stopwatch_widget_reset_btn) // the lap button while running
        assertEquals(1, StopwatchData.lapCount)
        val row = digitalRow()
        assertEquals("Lap 1", row.findViewById<TextView>(R.id.stopwatch_widget_lap_count_digital).text.toString())
        assertEquals("00:01:05.00", row.findViewById<TextView>(R.id.stopwatch_widget_last_lap_overall_time).text.toString())

        click(widgetId, R.id.stopwatch_widget_start_btn)
        assertEquals(2, StopwatchData.stopwatchState)
        // Once stopped, the second button is the reset.
        assertEquals(app.getString(R.string.reset_full), button(widgetId, R.id.stopwatch_widget_reset_btn).contentDescription)

        click(widgetId, R.id.stopwatch_widget_reset_btn)
        // The reset leaves state 3, zero elapsed time and the second button disabled.
        assertEquals(3, StopwatchData.stopwatchState)
        assertEquals(0L, StopwatchData.elapsedMillis)
        assertFalse(button(widgetId, R.id.stopwatch_widget_reset_btn).isEnabled)
    }

    @Test
    fun withoutNotificationPermissionTheWidgetAsksForIt() {
        val widgetId = widgets.createWidget(StopwatchAppWidget::class.java, R.layout.stopwatch_app_widget)
        // With no permission granted, the start button is hidden and the tap-to-allow prompt shows
        // in its place.
        assertEquals(View.INVISIBLE, button(widgetId, R.id.stopwatch_widget_start_btn).visibility)
        assertEquals(View.VISIBLE, button(widgetId, R.id.notificationTapToAllow).visibility)
    }

    /**
     * Sends the options-changed broadcast a host would send straight to the provider, with a
     * visible flag in the options bundle, then idles so the provider handles it.
     */
    private fun showWidget(widgetId: Int, visible: Boolean) {
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, StopwatchAppWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, Bundle().apply { putBoolean("visible", visible) }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theRowTheListWasLeftOnComesBackWhenTheWidgetShowsAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val widgetId = widgets.createWidget(StopwatchAppWidget::class.java, R.layout.stopwatch_app_widget)
        // The widget is shown, the list reports row 1 through StopwatchB5WidgetReceiver, and then
        // the widget is hidden.
        showWidget(widgetId, true)
        // The list reports the row it snapped to (the digital face).
        app.sendBroadcast(Intent("com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION")
            .setClass(app, StopwatchB5WidgetReceiver::class.java).putExtra("appwidgetCurrentPosition", 1))
        showWidget(widgetId, false)
        StopwatchData.currStopwatchWidgetPosition = 0 // a new process starts at the top row

        // Showing the widget again puts position 1 back although the in-memory value was zeroed,
        // so the provider keeps the position somewhere other than StopwatchData.
        showWidget(widgetId, true)
        assertEquals(1, StopwatchData.currStopwatchWidgetPosition)
        val factory = Robolectric.buildService(ListViewWidgetService::class.java).create().get().onGetViewFactory(Intent())
        factory.onCreate()
        // The factory's loading view uses the digital row's layout, which shows the list comes
        // back on that row.
        assertEquals(R.layout.stopwatch_widget_item_digital, factory.loadingView!!.layoutId)
    }
}
