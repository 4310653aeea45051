/*
 * A lazily created singleton that drives the picture-in-picture timer. Showing it starts
 * PipTimerService as a foreground service. Dismissing it and updating its notification send local
 * broadcasts with the action "action_popup_pip_timer". Each broadcast carries a
 * "popup_pip_timer_action" extra naming the request. Local broadcasts reach only receivers
 * registered in the same process.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.timer.service.PipTimerService

class PopupPipTimer private constructor() {

    companion object {
        private var mPopupPipTimer: PopupPipTimer? = null

        @JvmStatic
        fun getInstance(): PopupPipTimer {
            if (mPopupPipTimer == null) {
                mPopupPipTimer = PopupPipTimer()
            }
            return mPopupPipTimer!!
        }

        /**
         * The JVM getter is renamed so that it does not clash with the getInstance() method, which
         * has the same signature.
         */
        @get:JvmName("instanceRef")
        val instance: PopupPipTimer
            get() = getInstance()
    }

    fun dismissPopupPipTimer(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("action_popup_pip_timer")
                .putExtra("popup_pip_timer_action", "dismissPipTimer")
        )
    }

    fun showPopupPipTimer(context: Context?) {
        // A null context does nothing.
        context?.let {
            val intent = Intent()
            intent.setClass(it, PipTimerService::class.java)
            it.startForegroundService(intent)
        }
    }

    /**
     * The timer id goes in the TIMER_RUNNING_ID extra next to the request name.
     */
    fun updatePipNotification(timerId: Int, context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("action_popup_pip_timer")
                .putExtra("popup_pip_timer_action", "updatePIPNotification")
                .putExtra("com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID", timerId)
        )
    }
}
