package com.sec.android.app.clockpackage.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A receiver that hands each broadcast on with its action. */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {
    abstract val tag: String

    abstract fun onReceivedBroadcast(context: Context, intent: Intent, action: String?)

    override fun onReceive(context: Context, intent: Intent) {
        onReceivedBroadcast(context, intent, intent.action)
    }
}
