/*
 * Adapts a Kotlin lambda into a BroadcastReceiver that hands each received intent to the lambda.
 * The secondary constructor wraps a no-argument lambda that ignores the intent.
 */
package com.samsung.android.rubin.sdk.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RunestoneBroadcastReceiver(private val onReceive: (Intent?) -> Unit) : BroadcastReceiver() {
    constructor(onReceive: () -> Unit) : this({ _: Intent? -> onReceive() })

    override fun onReceive(context: Context?, intent: Intent?) {
        onReceive.invoke(intent)
    }
}
