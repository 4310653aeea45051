/*
 * Runs alarm refreshes into AlarmAppSearchManager one at a time. refreshAlarmData either starts
 * refreshAlarmDataHelper on an IO coroutine or, if a refresh is already running, stores the
 * request as pending and sets reRunRefreshAlarmData. When the helper finishes its work, it either
 * relaunches itself with the oldest pending request or clears refreshAlarmDataRunning. The running
 * flag, the rerun flag and the pending requests are shared, and both functions change them only
 * inside synchronized(this).
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object AlarmAppSearchUtil {

    private const val TAG = "AlarmAppSearchUtil"

    /**
     * Query type codes. Any other value makes the helper skip the work but still run its
     * rerun-or-finish step.
     */
    const val INSERT_OR_UPDATE = 1
    const val DELETE = 2

    @Volatile
    var reRunRefreshAlarmData = false
        set(value) {
            field = value
            AlarmLogger.logBoolean("reRunRefreshAlarmData = ", TAG, field)
        }

    /**
     * Holds each request (ids and query type) made while a refresh was running, in arrival order.
     * If ids [1] and then [2] arrive during one run, [1] and then [2] are rerun.
     */
    @Volatile
    private var pendingRequests = arrayListOf<Pair<ArrayList<Int>, Int>>()

    @Volatile
    var refreshAlarmDataRunning = false
        set(value) {
            field = value
            AlarmLogger.logBoolean("refreshAlarmDataRunning = ", TAG, field)
        }

    /**
     * An empty alarmIds list skips both branches, but the rerun-or-finish block below always runs,
     * so the running flag is still released.
     */
    suspend fun refreshAlarmDataHelper(context: Context, alarmIds: ArrayList<Int>, queryType: Int) {
        if (alarmIds.isNotEmpty()) {
            when (queryType) {
                INSERT_OR_UPDATE -> {
                    coroutineScope {
                        alarmIds.forEach { alarmId ->
                            AlarmAppSearchManager.getInstance(context)
                                .insertOrUpdateAlarm(
                                    AlarmMainDbRepoHelper.getAlarm(context, alarmId)
                                )
                        }
                    }
                }

                DELETE -> {
                    coroutineScope {
                        AlarmAppSearchManager.getInstance(context).deleteAlarm(alarmIds)
                    }
                }
            }
        }
        // This uses the same lock as refreshAlarmData, so a request that arrives between the rerun
        // check and clearing the running flag is either queued here or starts a new run. It is
        // never dropped.
        synchronized(this) {
            // 运行期间有新的刷新请求时，用保存的请求再执行一次
            if (reRunRefreshAlarmData) {
                // The oldest pending request is taken under the lock because a later
                // refreshAlarmData call can add to the list while the rerun is in progress.
                // refreshAlarmDataRunning stays true through the rerun.
                val (pendingAlarmIds, pendingQueryType) = pendingRequests.removeAt(0)
                reRunRefreshAlarmData = pendingRequests.isNotEmpty()
                CoroutineScope(Dispatchers.IO).launch {
                    refreshAlarmDataHelper(
                        context,
                        pendingAlarmIds,
                        pendingQueryType
                    )
                }
            } else {
                refreshAlarmDataRunning = false
            }
        }
    }

    fun refreshAlarmData(context: Context, alarmIds: ArrayList<Int>, queryType: Int) {
        Log.secD(TAG, "refreshAlarmData alarmIds: $alarmIds queryType: $queryType")
        synchronized(this) {
            if (refreshAlarmDataRunning) {
                // A new request waits behind the earlier pending ones instead of replacing them.
                pendingRequests.add(Pair(ArrayList(alarmIds), queryType))
                reRunRefreshAlarmData = true
            } else {
                refreshAlarmDataRunning = true
                CoroutineScope(Dispatchers.IO).launch {
                    // The ids are copied so the caller can change its list after this returns
                    // without affecting the running refresh.
                    refreshAlarmDataHelper(context, ArrayList(alarmIds), queryType)
                }
            }
        }
    }
}
