/*
 * Base type for commands that each render themselves as JSON, and holder of the shared action and
 * extras key names.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

sealed class ClockCommand {
    abstract fun getJSON(): String

    companion object {
        const val KEY_ACTION = "action"
        const val KEY_EXTRAS = "extra"
    }
}
