package com.sec.android.app.clockpackage.stopwatch.bixby

import android.content.Context
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchBixbyActionListener
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager

/** Runs the Bixby stopwatch commands on the stopwatch of the process. */
class StopwatchBixbyActionListenerImpl(context: Context) : StopwatchBixbyActionListener {
    private val manager = StopwatchManager.getInstance().apply { setContext(context) }

    override fun onStart() = manager.start()

    /** A paused stopwatch goes on; one that is not running starts from zero. */
    override fun onResumeOrStart() {
        when (StopwatchData.stopwatchState) {
            1 -> Unit
            2 -> manager.resume()
            else -> manager.start()
        }
    }

    override fun onStop() = manager.stop()

    override fun onReset() = manager.reset()

    override fun onLap() {
        if (StopwatchData.stopwatchState == 1) manager.addLap()
    }
}
