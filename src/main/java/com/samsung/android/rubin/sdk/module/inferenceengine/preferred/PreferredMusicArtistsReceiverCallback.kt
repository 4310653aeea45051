/*
 * Wraps an OnRunestoneEventReceiver as a no-argument function whose every call simply forwards to
 * onReceived.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver

internal class PreferredMusicArtistsReceiverCallback(
    private val receiver: OnRunestoneEventReceiver
) : () -> Unit {
    override fun invoke() = receiver.onReceived()
}
