/*
 * Connects the timer list screen to the TimerDbRepo singleton and keeps screen-side state:
 * selected items, sort order, add and delete flags, and the saved list position. The sortOrderType
 * LiveData chooses, through switchMap, which repo LiveData the list observes. setSortType first
 * flushes timers to the database, then records the type and marks the repo as changed. Deleting a
 * finished timer, deleting all timers or restarting a timer ends the alert with a package-limited
 * broadcast and stops TimerService. The added and deleted checks combine local flags with the
 * flags kept in the repo.
 */
package com.sec.android.app.clockpackage.timer.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerService

import kotlin.math.abs

class TimerListViewModel constructor(application: android.app.Application) : AndroidViewModel(application) {
    /**
     * This is a shared singleton, and init hands it the application context before any call is
     * made.
     */
    private var mTimerDbRepo: TimerDbRepo = TimerDbRepo.getInstance()
    private var mSelectedTimers = SparseBooleanArray()
    /**
     * 1 means oldest first and 2 means the repo's allTimers; the list starts at 1.
     */
    private var sortOrderType = MutableLiveData(1)
    /**
     * -1 means no timer has been added since the last reset.
     */
    private var mAddedTimerID = -1
    private var mIsTimerAdded = false
    private var mIsTimerDeleted = false
    private var mIsTimerListVisible = false
    private var mTimerItemPos = 0
    var isAppBarExtended = false
    init {
        mTimerDbRepo.setContext(application)
    }

    companion object {
        const val TAG = "TimerListViewModel"
        /**
         * abs() makes negative types map like positive ones: -2 becomes 2 and gives allTimers, and
         * any other value gives oldest first. The !! throws if the repo has no LiveData ready.
         */
        private fun selectObservableTimers(model: TimerListViewModel, sortOrderType: Int): LiveData<List<TimerItem?>?> {
            val type = abs(sortOrderType)
            return when (type) {
                1 -> {
                    model.mTimerDbRepo.timersByOldestFirst!!
                }
                2 -> {
                    model.mTimerDbRepo.allTimers!!
                }
                else -> {
                    model.mTimerDbRepo.timersByOldestFirst!!
                }
            }
        }
    }

    /**
     * Sends FINISH_ALERT with mode 1, then stops TimerService. Both steps run even when no timer
     * is alerting.
     */
    private fun finishTimerAlert(mContext: Context) {
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.action = "com.sec.android.clockpackage.timer.FINISH_ALERT"
        intent.putExtra("com.sec.android.clockpackage.timer.FINISH_MODE", 1)
        mContext.sendBroadcast(intent)
        mContext.stopService(Intent(mContext, TimerService::class.java))
    }

    fun clearSelectedItems() {
        mSelectedTimers.clear()
    }

    fun clearTimerHashMap() {
        mTimerDbRepo.clearTimerHashMap()
    }

    fun deleteAll(mContext: Context) {
        mTimerDbRepo.deleteAllTimer()
        finishTimerAlert(mContext)
    }

    /**
     * The state is read before the delete call, so the check uses the state the timer had when
     * removal was asked.
     */
    fun deleteTimer(id: Int, mContext: Context) {
        setTimerDeleted(true)
        // State 4 is a finished timer
        val wasFinished = mTimerDbRepo.getTimerState(id) == 4
        mTimerDbRepo.deleteTimer(id, getApplication())
        if (wasFinished) {
            Log.secD(TAG, "Finishing timer HUN when finished timer cancelled")
            finishTimerAlert(mContext)
        }
    }

    fun getFinishedTimer(): List<TimerItem>? {
        return mTimerDbRepo.finishedTimers
    }

    fun getFinishedTimerCount(): Int {
        return mTimerDbRepo.finishedTimerCount
    }

    fun getNextTimer(): TimerItem? {
        return mTimerDbRepo.nextTimer
    }

    fun getObservableTimers(): LiveData<List<TimerItem?>?> {
        // Each call builds a new switchMap LiveData, so observers should keep one instance.
        // Changing sortOrderType swaps the source without observing again.
        return sortOrderType.switchMap { sortOrderType -> selectObservableTimers(this@TimerListViewModel, sortOrderType) }
    }

    fun getPausedTimerCount(): Int {
        return mTimerDbRepo.pausedTimerCount
    }

    fun getPausedTimers(): List<TimerItem>? {
        return mTimerDbRepo.pausedTimers
    }

    fun getRemainMilli(id: Int): Long {
        return mTimerDbRepo.getRemainMillis(id)
    }

    fun getRunningTimerCount(): Int {
        return mTimerDbRepo.getRunningTimerCount()
    }

    fun getRunningTimers(): List<TimerItem>? {
        return mTimerDbRepo.runningTimers
    }

    fun getSaveItemPos(): Int {
        return mTimerItemPos
    }

    val selectedTimerSize: Int
        get() = mSelectedTimers.size()

    fun getSelectedTimers(): SparseBooleanArray {
        return mSelectedTimers
    }

    @get:JvmName("timerCountValue")
    val timerCount: Int get() = getTimerCount()

    @get:JvmName("timerListVisibleValue")
    @set:JvmName("timerListVisibleSet")
    var isTimerListVisible: Boolean
        get() = isTimerListVisible()
        set(value) = setTimerListVisible(value)

    @get:JvmName("selectedTimersValue")
    val selectedTimers: SparseBooleanArray get() = getSelectedTimers()

    @get:JvmName("timersBasedOnSortOrderValue")
    val timersBasedOnSortOrder: List<TimerItem>? get() = getTimersBasedOnSortOrder()

    @get:JvmName("finishedTimerValue")
    val finishedTimer: List<TimerItem>? get() = getFinishedTimer()

    fun getTimerCount(): Int {
        return mTimerDbRepo.getTimerCount()
    }

    fun getTimerIdFromUUID(uuid: String): Int {
        return mTimerDbRepo.getTimerIdFromUUID(uuid)
    }

    fun getTimerItem(id: Int): TimerItem? {
        return mTimerDbRepo.getTimerItem(id)
    }

    fun getTimerOrder(id: Int): Int {
        return mTimerDbRepo.getTimerOrder(id)
    }

    fun getTimerState(id: Int): Int {
        return mTimerDbRepo.getTimerState(id)
    }

    /**
     * This returns a one-time list, not LiveData. Unlike selectObservableTimers it skips abs(), so
     * -2 or a null value falls to oldest first.
     */
    fun getTimersBasedOnSortOrder(): List<TimerItem>? {
        return when (sortOrderType.value) {
            1 -> {
                mTimerDbRepo.allTimersByOldestFirst
            }
            2 -> {
                mTimerDbRepo.timers
            }
            else -> {
                mTimerDbRepo.allTimersByOldestFirst
            }
        }
    }

    /**
     * The flag is set before the insert, and the returned id is kept so isTimerAdded() can report
     * it.
     */
    fun insertTimer(item: TimerItem): Int {
        setTimerAdded(true)
        mAddedTimerID = mTimerDbRepo.insert(item, getApplication<Application>().applicationContext)
        return mAddedTimerID
    }

    fun insertTimerItemInMap(id: Int, item: TimerItem) {
        mTimerDbRepo.insertTimerItemInMap(id, item)
    }

    fun isDataSizeChanged(): Boolean {
        return mTimerDbRepo.isDataSizeChanged()
    }

    fun isTimerAdded(): Int {
        // The local flag wins and returns mAddedTimerID. Otherwise the repo's value is used, or -1
        // when it has none.
        return if (mIsTimerAdded) mAddedTimerID else if (mTimerDbRepo.isTimerAdded() != -1) mTimerDbRepo.isTimerAdded() else -1
    }

    fun isTimerDeleted(): Boolean {
        return mIsTimerDeleted || mTimerDbRepo.isTimerDeleted()
    }

    fun isTimerListVisible(): Boolean {
        return mIsTimerListVisible
    }

    fun pauseTimer(id: Int) {
        mTimerDbRepo.pauseTimer(id, getApplication<Application>().applicationContext)
    }

    fun putRemainingTime(id: Int, remainMilli: Long) {
        mTimerDbRepo.putRemainingTime(id, remainMilli)
    }

    fun refreshTimer(context: Context, timerId: Long) {
        mTimerDbRepo.refreshTimer(context, timerId)
    }

    fun restartTimer(item: TimerItem, context: Context) {
        mTimerDbRepo.restartTimer(item, context)
        finishTimerAlert(context)
    }

    fun resumeTimer(id: Int, remainMilli: Long) {
        mTimerDbRepo.resumeTimer(id, remainMilli, getApplication<Application>().applicationContext)
    }

    /**
     * -1 is ignored, so the last saved position stays.
     */
    fun setItemPos(pos: Int) {
        if (pos == -1) return
        mTimerItemPos = pos
    }

    /**
     * The caller's array is stored itself, so later changes made by the caller show up here.
     */
    fun setSelectedTimers(sparseBooleanArray: SparseBooleanArray) {
        mSelectedTimers = sparseBooleanArray
    }

    /**
     * The order is: flush timers, set the global TimerData type, mark the repo changed, then set
     * the LiveData, which starts switchMap. Any value other than 1 becomes 2, so -1 becomes 2.
     * This must run on the main thread.
     */
    fun setSortType(sortType: Int) {
        updateTimersInDb()
        TimerData.sortOrderType = sortType
        mTimerDbRepo.setTimerInsertedOrDeleted(true)
        if(sortType == 1) {
            sortOrderType.value = 1
        } else {
            sortOrderType.value = 2
        }
    }

    /**
     * false clears the local id and the repo's id to -1. true sets only the flag, and the id comes
     * from insertTimer.
     */
    fun setTimerAdded(isAdded: Boolean) {
        if (!isAdded) {
            mIsTimerAdded = isAdded
            mAddedTimerID = -1
            mTimerDbRepo.setIsTimerAdded(-1)
        } else {
            mIsTimerAdded = isAdded
        }
    }

    /**
     * The local flag and the repo flag are set together, so isTimerDeleted() stays true until
     * false is passed.
     */
    fun setTimerDeleted(isDeleted: Boolean) {
        mIsTimerDeleted = isDeleted
        mTimerDbRepo.setIsTimerDeleted(isDeleted)
    }

    fun setTimerInsertedOrDeleted(isAddedOrDeleted: Boolean) {
        mTimerDbRepo.setTimerInsertedOrDeleted(isAddedOrDeleted)
    }

    fun setTimerListVisible(isVisible: Boolean) {
        mIsTimerListVisible = isVisible
    }

    fun setTimerOrder(id: Int, order: Int) {
        mTimerDbRepo.setTimerOrder(id, order)
    }

    /**
     * The remaining time is first set to the full input, and then the repo starts the timer with
     * that same duration.
     */
    fun startTimer(inputMilli: Long, name: String, mID: Int) {
        putRemainingTime(mID, inputMilli)
        mTimerDbRepo.startTimer(mID, inputMilli, name, getApplication())
    }

    fun updateRemainingTimeAfterRestore() {
        mTimerDbRepo.updateRemainingTimeAfterRestore(getApplication())
    }

    fun updateTimersInDb() {
        mTimerDbRepo.updateTimersInDb()
    }

}
