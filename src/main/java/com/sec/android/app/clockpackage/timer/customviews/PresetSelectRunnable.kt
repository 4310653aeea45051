package com.sec.android.app.clockpackage.timer.customviews

/** Selects the preset with the given id once the list holds it (kind 0: the pending selection). */
class PresetSelectRunnable(private val view: TimerPresetView, private val kind: Int, private val presetId: Long) : Runnable {
    override fun run() {
        if (kind == 0) {
            view.selectedPresetId = presetId
            view.scrollToPresetId(presetId)
        }
    }
}
