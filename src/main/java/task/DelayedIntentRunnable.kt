package task

import android.content.Context
import android.content.Intent

/** Sends the intent as a broadcast when it runs (posted with a delay by its caller). */
class DelayedIntentRunnable(private val kind: Int, private val context: Context, private val intent: Intent) : Runnable {
    override fun run() {
        context.sendBroadcast(intent)
    }
}
