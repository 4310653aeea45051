/*
 * Saves a new timer name, then copies it into any cached map entry.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.updateTimerNameInDb(id: Long, name: String) {
    mTimerDao!!.updateTimerName(id.toInt(), name)
    mTimerHashMap[id.toInt()]?.mTimerName = name
}
