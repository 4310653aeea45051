/*
 * Ties three receivers to the fragment's view lifetime. register does nothing while registeredTo
 * is set. unregister removes all three receivers, drops any pending mainHandler work and clears
 * registeredTo, so the next view can register again. onTimeTick is the path for a minute change,
 * reaching the list and app bar only while the fragment's view exists.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel.helper

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.sec.android.app.clockpackage.worldclock.ui.fragment.WorldClockFragment

/**
 * Registers the world clock screen's receivers while it is shown: system time changes
 * (TimeReceiver), saved-city changes (CityListReceiver) and the app's own world clock broadcasts
 * (InternalReceiver). Each receiver acts on [activity], the screen.
 */
class WorldClockBroadcastHandler(val activity: WorldClockFragment) {

    /**
     * The receivers share this main-thread handler; unregister drops everything still queued on
     * it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    private val timeReceiver = TimeReceiver(this)
    private val cityListReceiver = CityListReceiver(this)
    private val internalReceiver = InternalReceiver(this)
    /**
     * Null means not registered. It keeps the exact context used, because receivers must be
     * unregistered on the same context.
     */
    private var registeredTo: Context? = null

    fun register(context: Context) {
        if (registeredTo != null) return
        // The application context is used so the registration does not hold the fragment's
        // context.
        val app = context.applicationContext
        app.registerReceiver(timeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_TICK)
        })
        // Exported, so this action is received from outside the app as well.
        ContextCompat.registerReceiver(app, cityListReceiver,
            IntentFilter("com.sec.android.app.clockpackage.worldclock.NOTIFY_CITYINFO_CHANGE"), ContextCompat.RECEIVER_EXPORTED)
        // Not exported, so these actions are received only from within the app.
        ContextCompat.registerReceiver(app, internalReceiver, IntentFilter().apply {
            addAction("com.sec.android.app.clockpackage.worldclock.NOTIFY_WORLDCLOCK_CHANGE")
            addAction("com.sec.android.app.clockpackage.world.WORLD_ADDCITY_SET")
            addAction("com.sec.android.app.clockpackage.worldclock.FINISH_WORLDCLOCK_ACTION_MODE")
            addAction("com.sec.android.app.clockpackage.WEATHER_SWITCH_CHANGED")
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        registeredTo = app
    }

    fun unregister() {
        val app = registeredTo ?: return
        app.unregisterReceiver(timeReceiver)
        app.unregisterReceiver(cityListReceiver)
        app.unregisterReceiver(internalReceiver)
        mainHandler.removeCallbacksAndMessages(null)
        registeredTo = null
    }

    /** A minute passed: the rows and the local time show the new minute. */
    fun onTimeTick() {
        // Both helpers are null after onDestroyView, so a late tick does nothing.
        activity.worldClockListView?.updateTime()
        activity.timeDisplayController?.refreshTime()
    }
}
