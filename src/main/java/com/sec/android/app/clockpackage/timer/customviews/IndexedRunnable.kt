package com.sec.android.app.clockpackage.timer.customviews

/** A posted step of the preset view, picked by kind (7: bring the preset at index into view). */
class IndexedRunnable(private val index: Int, private val kind: Int, private val view: TimerPresetView) : Runnable {
    override fun run() {
        if (kind == 7) view.mPresetListView?.scrollToPosition(index)
    }
}
