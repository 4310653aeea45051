/*
 * Exposes stopwatch state to a Compose UI and forwards user actions to StopwatchManager and the
 * lap-history repository. Most UI values are derivedStateOf wrappers whose lambdas read fields of
 * the shared StopwatchData object, so the UI sees those fields rather than copies held here. Lap
 * history arrives from the repository as a flow and is turned into a StateFlow.
 * handleStopwatchActions logs an analytics event and then calls the matching manager method inside
 * a viewModelScope coroutine. The restore action also reloads the lap count and rebuilds the
 * needle angles.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchActions
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchErrors
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.time.TimeSource

/**
 * ViewModel class for managing the stopwatch state.
 */
class StopwatchViewModel(
    private val repository: StopwatchDbRepo,
    private val stopwatchManager: StopwatchManager
) : ViewModel() {
    /**
     * Starts from StopwatchData.currStopwatchPosition, and updateSelectedPage writes both this and
     * that field so the two stay equal.
     */
    val selectedStopwatchPage: MutableIntState = mutableIntStateOf(StopwatchData.currStopwatchPosition)

    /**
     * Read the lap history list as a StateFlow for the Compose UI.
     */
    val stopwatchLapList: StateFlow<List<StopwatchItem>> = repository.getLapHistory().stateIn(
        scope = viewModelScope,
        // Keeps the flow active for 5 seconds after no collectors, avoiding frequent restarts
        started = SharingStarted.WhileSubscribed(5000L),
        // Default empty list
        initialValue = ArrayList()
    )

    /**
     * Each derived state below reads StopwatchData inside its lambda, so the value is recomputed
     * from those fields and never stored in this ViewModel.
     */
    val stopwatchState: State<Int> = derivedStateOf { StopwatchData.stopwatchState }
    /**
     * Listed in the order hour, minute, second, millis.
     */
    val stopwatchTimeViewTime: State<List<Int>> = derivedStateOf {
        listOf(StopwatchData.hour, StopwatchData.minute, StopwatchData.second, StopwatchData.millis)
    }
    val stopwatchLapCount: State<Int> = derivedStateOf { StopwatchData.lapCount }
    /**
     * Starts at 1 and is only used to pick the analytics detail: 0 logs 0L, and any other value
     * logs 1L.
     */
    var stopwatchType: MutableIntState = mutableIntStateOf(1)
    /**
     * Listed in the same order as the total time: lap hour, minute, second, millis.
     */
    val stopwatchLapTimeViewTime: State<List<Int>> = derivedStateOf {
        listOf(StopwatchData.lapHour, StopwatchData.lapMinute, StopwatchData.lapSecond, StopwatchData.lapMillis)
    }
    val stopwatchNeedleAngle: State<Float> = derivedStateOf { StopwatchData.angle }
    val stopwatchLapNeedleAngle: State<Float> = derivedStateOf { StopwatchData.lapAngle }
    /**
     * The max-time check comes first, so MaxTimeError is reported even when the lap limit is also
     * reached. Using >= means a lap count above the limit still reports MaxLapCountError.
     */
    val stopwatchError: State<StopwatchErrors?> = derivedStateOf {
        if (StopwatchData.maxTimeState) StopwatchErrors.MaxTimeError
        else if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT) StopwatchErrors.MaxLapCountError
        else null
    }
    var panelWidth: State<Dp> = derivedStateOf { StopwatchData.panelWidth }

    /**
     * Handles actions triggered by user interactions with the stopwatch.
     *
     * This function receives an action represented by an object of `StopwatchActions`
     * and performs the corresponding operation such as starting, stopping, resetting the
     * stopwatch, adding a lap or restoring the previous lap list.
     *
     * @param action The action triggered by user interaction with the stopwatch.
     */
    fun handleStopwatchActions(action: StopwatchActions, context: Context) {
        // The mark is taken before launch and read after launch returns. The logged time therefore
        // covers only the coroutine work that runs before launch returns, not any work after a
        // suspension.
        val timeSource = TimeSource.Monotonic
        val startMark = timeSource.markNow()

        viewModelScope.launch {
            Log.d(TAG, "handleStopwatchActions / action : $action")

            when (action) {
                StopwatchActions.OnStopwatchStart -> {

                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1301",
                        if (stopwatchType.intValue == 0) 0L else 1L
                    )

                    stopwatchManager.start()
                }

                StopwatchActions.OnAddLap -> {
                    // When lapCount equals LAP_MAX_COUNT, this returns before logging, so no event
                    // is recorded and no lap is added.
                    if (StopwatchData.lapCount == Stopwatch.LAP_MAX_COUNT)
                        return@launch

                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1304",
                        if (stopwatchType.intValue == 0) 0L else 1L
                    )

                    stopwatchManager.addLap()
                }

                StopwatchActions.OnStopwatchResume -> {
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1305",
                        if (stopwatchType.intValue == 0) 0L else 1L
                    )

                    stopwatchManager.resume()
                }

                StopwatchActions.OnStopwatchStop -> {
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1303",
                        if (stopwatchType.intValue == 0) 0L else 1L
                    )

                    stopwatchManager.stop()
                }

                StopwatchActions.OnStopwatchReset -> {
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1306",
                        if (stopwatchType.intValue == 0) 0L else 1L
                    )

                    stopwatchManager.reset()
                }

                // This is the only branch that logs without a third detail argument.
                StopwatchActions.OnRestorePreviousLapList -> {
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("120", context),
                        "1206"
                    )

                    // The async result is awaited at once, so the steps below run only after the
                    // stored count has been read.
                    val lapCount = async {
                        repository.getLapCount()
                    }.await()

                    // The lap count is set and the manager's restore call runs before the angles
                    // are computed, so the angles use the elapsedMillis values that call leaves.
                    StopwatchData.lapCount = lapCount
                    stopwatchManager.restoreSharedPrefForReset()
                    StopwatchData.stopwatchState = 2
                    // Maps the position within the current minute to degrees. For example, 75000
                    // ms gives 15000 / 60000 * 360 = 90.
                    StopwatchData.angle = (StopwatchData.elapsedMillis % 60000.0F) / 60000.0F * 360F
                    // Uses the time since elapsedMillisBefore. For example, 75000 - 45000 = 30000,
                    // which gives 180 degrees.
                    StopwatchData.lapAngle = ((StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore) % 60000) / 60000.0F * 360F
                }
            }
        }

        val elapsed = startMark.elapsedNow()
        Log.d(TAG, "handleStopwatchActions / action / took $elapsed")
    }

    /**
     * Writes both the Compose state and StopwatchData, so a new ViewModel built from
     * currStopwatchPosition starts on the same page.
     */
    fun updateSelectedPage(page: Int) {
        selectedStopwatchPage.intValue = page
        StopwatchData.currStopwatchPosition = page
    }

    fun getLatestLapInfo(): StopwatchItem? {
        // Reads the StopwatchManager singleton's list, not the injected stopwatchManager. It
        // returns the first item, or null when the list is empty.
        val lapList = StopwatchManager.getInstance().listItems
        return if (lapList.isEmpty()) null else lapList[0]
    }

    fun initialize() {}

    companion object {
        private const val TAG = "StopwatchViewModel"
    }
}
