/*
 * Turns an OnRunestoneEventReceiver into a no-argument function; invoking it just calls the
 * receiver's onReceived.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver

internal class PreferredMusicReceiverCallback (
    private val receiver: OnRunestoneEventReceiver
) : () -> Unit {
    override fun invoke() = receiver.onReceived()
}
