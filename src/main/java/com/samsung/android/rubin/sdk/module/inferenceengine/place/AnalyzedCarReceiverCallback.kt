package com.samsung.android.rubin.sdk.module.inferenceengine.place

import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver

// Forwards the event to the wrapped receiver
internal class AnalyzedCarReceiverCallback(private val receiver: OnRunestoneEventReceiver) : () -> Unit {
    /**
     * No event data is passed on. The receiver is only told that an event arrived.
     */
    override fun invoke() {
        receiver.onReceived()
    }
}
