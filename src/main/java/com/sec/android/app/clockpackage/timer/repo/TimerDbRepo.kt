/*
 * Keeps the clock app's timers in a database reached through TimerDao, and mirrors them in an
 * in-memory map keyed by timer id. Reads are queued on a one-thread executor and block the caller
 * on Future.get, or run inside runBlocking. Writes either go through the same queue or run on the
 * caller's thread. Each change to a timer's state updates the map item, persists every map item,
 * re-arms the next alarm through TimerManager, and refreshes notifications, widgets and a
 * cross-app repository. setContext must run first, because the DAO is null until then and most
 * methods dereference it with !!.
 */
package com.sec.android.app.clockpackage.timer.repo

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteFullException
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.db.TimerDao
import com.sec.android.app.clockpackage.timer.db.TimerDatabase
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Has a private constructor. The one instance is the SingletonHelper.INSTANCE object, which
 * callers reach through getInstance() or instance.
 */
class TimerDbRepo private constructor() {

    /**
     * Set to true by deleteTimer, and by deleteFinishedTimers when at least one finished timer
     * exists. Set to false by insert. Outside code can read it with isTimerDeleted() and change it
     * with setIsTimerDeleted().
     */
    private var isTimerDeleted: Boolean = false
    /**
     * Stays null until setContext runs. Every use goes through ?. or a null check, so timer
     * operations still proceed without it.
     */
    private var mTimerCrossAppRepo: TimerCrossAppFunctionRepo? = null
    /**
     * Stays null until setContext runs. Executor-based getters that hit the !! turn the
     * NullPointerException into an ExecutionException and return their fallback value. The
     * runBlocking getters pass it to the caller.
     */
    var mTimerDao: TimerDao? = null
    /**
     * Filled lazily from TimerManager.getInstance() in most methods. Only setContext also calls
     * its setContext.
     */
    private var mTimerManager: TimerManager? = null

    /**
     * Key is mTimerID.toInt(). Methods change items here first, then updateTimersInDb writes every
     * item to the DB. updateHashMap rebuilds the map from the timers query.
     */
    var mTimerHashMap: ConcurrentHashMap<Int, TimerItem> = ConcurrentHashMap(20)
    /**
     * Only deleteAllTimer uses this pool. Its deleteAll therefore runs outside executorService's
     * queue, in no fixed order relative to the tasks on that queue.
     */
    private val mExecutor: Executor = Executors.newCachedThreadPool()

    /**
     * Starts true. deleteAllTimer, deleteTimer and insert set it to true again. Only
     * setTimerInsertedOrDeleted clears it, and isDataSizeChanged reports it.
     */
    private var isTimerInsertedOrDeleted: Boolean = true
    /**
     * Holds the row id from the last insert, cast with toInt(). It starts at -1. It becomes -1
     * again when the item is null or the DAO throws SQLiteFullException, and 0 when future.get
     * itself fails.
     */
    private var isTimerAdded: Int = -1


    /**
     * One worker and an unbounded queue, so DAO tasks submitted here run one at a time in
     * submission order. A read submitted after update() therefore sees that write. Each getter
     * blocks its caller until its task reaches the front of the queue.
     */
    private val executorService: ExecutorService = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    /**
     * async inside runBlocking runs the DAO query on the calling thread's event loop, so the
     * caller waits for the result. No exception is caught here, so a DAO failure reaches the
     * caller.
     */
    fun getTimerID(inputMillis: Long): List<Int>? {
        return runBlocking {
            val value = async {
                mTimerDao!!.getTimerID(inputMillis)
            }
            value.await()
        }
    }

    /**
     * Same blocking pattern as the millis overload, matching on the timer name instead.
     */
    fun getTimerID(timerName: String): List<Int>? {
        return runBlocking {
            val value = async {
                mTimerDao!!.getTimerID(timerName)
            }
            value.await()
        }
    }

    /**
     * Same blocking pattern, matching on both input millis and name.
     */
    fun getTimerID(inputMillis: Long, timerName: String): List<Int>? {
        return runBlocking {
            val value = async {
                mTimerDao!!.getTimerID(inputMillis, timerName)
            }
            value.await()
        }
    }

    /**
     * deleteTimer calls this after the row has been deleted, so every count read here reflects
     * only the remaining timers.
     */
    fun cancelTimer(id: Int, context: Context) {
        Log.secD(TAG, "cancelTimer()")
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }

        // Read before enableNextAlert, and not read again, for the check below.
        val curTimerCount = runningTimerCount
        Log.secD(TAG, "Current Running Timer : $curTimerCount")
        // Re-arms the alarm for whatever timer the DAO now reports as next. That timer may be null
        // once the deleted one is gone.
        enableNextAlert()
        TimerUtils.updateTimerIDForExternalTimer(context)

        // The countdown is cancelled only when nothing is running and nothing is finished. For
        // example, 0 running and 1 finished keeps the countdown alive for the finished timer.
        if (curTimerCount == 0 && finishedTimerCount == 0) {
            mTimerManager!!.cancelCountDownTimer()
            mTimerManager!!.cancelTimerToAlarmManager()
        }
        // When timers remain, only this id's notification is removed through the broadcast action.
        // When the table is empty, the whole notification is stopped.
        if (this.timers!!.size > 0) {
            TimerUtils.updateNotificationForAction(
                id, "com.sec.android.clockpackage.timer.REMOVE_NOTIFICATION_FOR_DELETED_TIMER",
                context, "timer_expired_id"
            )
        } else {
            mTimerManager!!.stopNotification()
        }
    }


    /**
     * Touches only the map; DB rows are left alone.
     */
    fun clearTimerHashMap() {
        mTimerHashMap.clear()
    }


    /**
     * Sends the cross-app deletions while the map still holds the items, then cancels the alarm
     * and the notification, then clears the map. The DB deleteAll is handed to mExecutor and may
     * not have finished when this method returns, so an immediate count can still see the old
     * rows.
     */
    fun deleteAllTimer() {

        setTimerInsertedOrDeleted(true)
        for ((_, timerData) in mTimerHashMap) {
            mTimerCrossAppRepo?.deleteTimer(timerData)
        }
        cancelAllTimer()
        clearTimerHashMap()
        mExecutor.execute {
            mTimerDao!!.deleteAll()
        }
    }

    /**
     * Each finished timer goes through deleteTimer, which also deletes it from the DB and re-arms
     * alerts and notifications. finishedTimers is queried twice, once for the flag and once for
     * the loop.
     */
    fun deleteFinishedTimers(mContext: Context) {
        if (finishedTimers!!.size > 0) {
            isTimerDeleted = true
        }
        finishedTimers!!.forEach {
            deleteTimer(it.mTimerID.toInt(), mContext)
        }
    }

    /**
     * Does nothing when context is null. The position is taken before the row is deleted, because
     * getTimerPos looks the id up in the current list and returns 0 when it is absent.
     */
    fun deleteTimer(id: Int, context: Context?) {
        if (context != null) {
            val deletedTimerPos = getTimerPos(id.toLong(), context)
            Log.i(TAG, "DeletedTimerPos = $deletedTimerPos")
            // Persists the other map items without pushing them to the cross-app repo. The item
            // being deleted is still in the map at this point.
            updateTimersInDb(true)
            // The cross-app delete reads the map item, so it must come before removeTimerKey.
            mTimerCrossAppRepo?.deleteTimer(getTimerItem(id))
            removeTimerKey(id)
            setTimerInsertedOrDeleted(true)
            isTimerDeleted = true
            // Deletes the row synchronously, so timerCount and cancelTimer below see the removal.
            // A failure is only logged, and the method goes on.
            runBlocking {
                try {
                    coroutineScope {
                        async {
                            mTimerDao!!.deleteById(id.toLong())
                        }.await()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, e.message)
                }
            }
            if (timerCount == 0) {
                TimerUtils.setTimerIDForExternalRunningTimers(context, -1)
            }
            cancelTimer(id, context)
            // Moves the current position back when the deleted timer sat at or before it. Current
            // 3, deleted 2 → 2. Current 3, deleted 5 → 3. Current 0 never changes. An id missing
            // from the list counts as position 0, so it lowers any positive current position.
            if (0 < TimerData.sTimerCurrentPos &&
                TimerData.sTimerCurrentPos >= deletedTimerPos
            ) {
                TimerData.sTimerCurrentPos = TimerData.sTimerCurrentPos - 1
            }
            TimerUtils.updateSubWidgets(context)
        }
    }

    /**
     * Passes nextTimer to setTimerToAlarmManager. nextTimer may be null when the DAO reports no
     * next id.
     */
    fun enableNextAlert() {
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }
        mTimerManager?.setTimerToAlarmManager(nextTimer)

    }

    /**
     * Writes item into the map under its own id, replacing any entry there.
     */
    fun finishTimer(item: TimerItem, context: Context?) {
        // 4: finished state
        item.mTimerState = 4
        item.mTimerRemainingTime = 0L
        mTimerHashMap[item.mTimerID.toInt()] = item
        // Queues an update for every map item, then updateHashMap reloads the map from the timers
        // query. Because both use the same one-thread queue, the reload runs after those writes.
        updateTimersInDb()
        updateHashMap()
        // Fetches TimerManager again even when one is already set.
        mTimerManager = TimerManager.getInstance()
        enableNextAlert()
        TimerUtils.updateTimerIDForExternalTimer(context)

        // finishedTimerCount is not checked here, so the countdown keeps running for the finished
        // timer.
        if (runningTimerCount == 0) {
            mTimerManager!!.cancelTimerToAlarmManager()
        }
    }


    /**
     * The DAO builds the LiveData on the executor thread. The result is cast unchecked, and null
     * is returned when the task fails.
     */
    val allTimers: LiveData<List<TimerItem?>?>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllTimer() })
            try {
                return future.get() as LiveData<List<TimerItem?>?>?
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * One-shot list, oldest first. Null when the task fails.
     */
    val allTimersByOldestFirst: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllTimersOldestFirst() })

            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Blocking coroutine variant. A failure reaches the caller instead of being turned into null.
     */
    val allTimersID: List<Int>?
        get() = runBlocking {
            val value = async {
                mTimerDao!!.getAllTimersID()
            }
            value.await()
        }

    /**
     * Returns 0 when the task fails, which cancelTimer and pauseTimer treat the same as having no
     * finished timers.
     */
    val finishedTimerCount: Int
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllFinishedTimerCount() })
            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Null on failure. deleteFinishedTimers dereferences it with !!.
     */
    val finishedTimers: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllFinishedTimers() })

            try {
                return future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Live timers oldest first. getLiveTimersBySortOrder uses it when the sort type is 1.
     */
    val liveAllTimersByOldestFirst: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllLiveTimersOldestFirst() })
            try {
                return future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Checks for a null DAO before queuing, so it returns 0 instead of relying on the failed-task
     * path.
     */
    val liveTimerCount: Int
        get() {
            if (mTimerDao != null) {
                val future = executorService
                    .submit(Callable { mTimerDao!!.getAllLiveTimerCount() })
                try {
                    return future.get()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            return 0
        }

    /**
     * Returns the index in the sorted live list. With ids [7, 3, 9], id 9 gives 2. An id that is
     * absent, say 5, gives 0, the same as the first timer; a null list also gives 0.
     */
    fun getLiveTimerPositionFromId(context: Context, id: Int): Int {
        var timerPosition = 0
        val liveTimersBySortOrder = getLiveTimersBySortOrder(context) ?: return 0
        for (timer in liveTimersBySortOrder) {
            if (timer.mTimerID.toInt() == id) {
                return timerPosition
            }
            timerPosition++
        }
        return 0
    }

    /**
     * Never null. It gives an empty list when there is no DAO, the task fails, or a
     * NullPointerException is thrown.
     */
    val liveTimers: List<TimerItem>
        get() {
            if (mTimerDao != null) {
                val future = executorService
                    .submit(Callable { mTimerDao!!.getAllLiveTimers() })
                try {
                    return future.get() as List<TimerItem>
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
            return emptyList()
        }

    /**
     * A sort type of 1 picks the oldest-first query. Any other value falls back to liveTimers in
     * the DAO's default order.
     */
    fun getLiveTimersBySortOrder(context: Context): List<TimerItem>? {
        // 1: oldest first
        return if (TimerUtils.getSortOrderType(context) == 1) {
            liveAllTimersByOldestFirst
        } else liveTimers
    }

    /**
     * Returns a read-only copy of the ids in sort order. The list is empty when the query gives
     * null.
     */
    fun getLiveTimersIdBySortOrder(context: Context): List<Int> {
        val timerIDs: MutableList<Int> = ArrayList()
        val liveTimersBySortOrder = getLiveTimersBySortOrder(context)
        if (liveTimersBySortOrder != null) {
            for (timer in liveTimersBySortOrder) {
                timerIDs.add(timer.mTimerID.toInt())
            }
        }
        return timerIDs.toList()
    }

    /**
     * With ids [7, 3, 9], id 3 gives 9. The last id, 9, gives -1, because the position check stops
     * the lookup at the final index instead of reading past the end. An absent id also gives -1.
     */
    fun getNextLiveTimerIdBySortOrder(context: Context, id: Int): Int {
        val liveTimersBySortOrder = getLiveTimersBySortOrder(context)
        if (liveTimersBySortOrder != null) {
            var timerPosition = 0
            for (timer in liveTimersBySortOrder) {
                if (timerPosition != liveTimersBySortOrder.size - 1 && timer.mTimerID.toInt() == id) {
                    return liveTimersBySortOrder[timerPosition + 1].mTimerID.toInt()
                }
                timerPosition++
            }
        }
        return -1
    }

    /**
     * Takes the first id from nextTimerIds and loads it with getTimer twice, which is two queued
     * queries. Null when the id list is empty or the row is missing.
     */
    val nextTimer: TimerItem?
        get() {
            val nextTimerID = nextTimerIds
            if (nextTimerID.isNotEmpty() && getTimer(nextTimerID[0]) != null) {
                return getTimer(nextTimerID[0])
            }
            return null
        }

    /**
     * The DAO alone decides the order of these ids. The result is empty when the task fails.
     */
    private val nextTimerIds: List<Int>
        get() {
            val timerIds = ArrayList<Int>()
            val future = executorService
                .submit(Callable { mTimerDao!!.getNextTimerID() })
            try {
                return future.get() as List<Int>
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return timerIds
        }

    /**
     * Map only. Returns -1 for an id that is not in the map.
     */
    fun getOriginalInputMillis(id: Int): Long {
        val data = mTimerHashMap[id]
        return data?.mTimerOriginalInputTime ?: -1L
    }

    /**
     * Returns 0 when the task fails.
     */
    val pausedTimerCount: Int
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getPauseTimerCount() })
            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Returns null when the task fails.
     */
    val pausedTimers: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllPausedTimers() })
            try {
                return future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Map only. Returns -1 for an id that is not in the map. resumeTimer builds the end time from
     * this value.
     */
    fun getRemainMillis(id: Int): Long {
        val data = mTimerHashMap[id]
        return data?.mTimerRemainingTime ?: -1L
    }

    /**
     * Returns 0 when the task fails. Several methods use 0 here to decide whether to cancel the
     * alarm.
     */
    val runningTimerCount: Int
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getRunningTimerCount() })
            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Returns null when the task fails.
     */
    val runningTimers: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllRunningTimers() })
            try {
                return future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Reads the DB row, not the map. Returns null when the row is missing or the task fails.
     */
    fun getTimer(id: Int): TimerItem? {
        val future = executorService
            .submit(Callable { mTimerDao!!.getTimer(id) })

        try {
            return future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return null
    }

    /** The count accessors in the form their Kotlin callers use (timerCount, liveTimerCount, runningTimerCount). */
    @JvmName("timerCountOf")
    fun getTimerCount(): Int = timerCount

    @JvmName("liveTimerCountOf")
    fun getLiveTimerCount(): Int = liveTimerCount

    @JvmName("runningTimerCountOf")
    fun getRunningTimerCount(): Int = runningTimerCount

    /**
     * Counts every row in any state. It can differ from timerCountFromHashMap while writes are
     * queued, and it is 0 when the task fails.
     */
    val timerCount: Int
        get() {
            val future_timerCount = executorService
                .submit(Callable { mTimerDao!!.getTimerCount() })
            try {
                return future_timerCount
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Size of the in-memory map. For example, it is 0 straight after deleteAllTimer while that DB
     * delete may still be pending.
     */
    val timerCountFromHashMap: Int
        get() = mTimerHashMap.size

    /**
     * Returns -1 when the task fails. insert and insertAndUpdateDb use it to learn the id assigned
     * to a newly inserted item.
     */
    fun getTimerIdFromUUID(uuid: String): Int {
        val future = executorService
            .submit(Callable { mTimerDao!!.getTimerIdFromUUID(uuid) })
        try {
            return future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Map only, no DB access.
     */
    fun getTimerItem(id: Int): TimerItem? {
        return mTimerHashMap[id]
    }

    /**
     * Uses !!, so an id that is not in the map throws NullPointerException.
     */
    fun getTimerOrder(id: Int): Int {
        val curItem = mTimerHashMap[id]
        return curItem!!.mTimerOrder
    }

    /**
     * Index in the full, non-live list under the current sort type. Returns 0 when the id is
     * absent, and the list must be non-null.
     */
    fun getTimerPos(id: Long, mContext: Context): Int {
        val timerList = getTimersBySortOrder(mContext)
        val timerSize = timerList!!.size
        for (i in 0 until timerSize) {
            if (timerList[i].mTimerID == id) {
                return i
            }
        }
        return 0
    }

    /**
     * Calls the DAO directly on the caller's thread, bypassing the executor queue. Returns 0 when
     * no DAO is set.
     */
    fun getTimerState(id: Int): Int {
        return if (mTimerDao != null) {
            mTimerDao!!.getTimerState(id)
        } else 0
    }

    fun getTimerStateFromMap(id: Int): Int {
        // 2 (paused state) when the timer is not in the map
        val item = mTimerHashMap[id] ?: return 2
        // Never touches the DB.
        return item.mTimerState
    }


    /** In the user's arrangement: timerOrder, which the list's drag handle rewrites. */
    val timers: List<TimerItem>?
        get() {
            // Null on failure. updateHashMap and cancelTimer dereference this result.
            val future = executorService
                .submit(Callable { mTimerDao!!.getAllTimersCustomOrder() })
            try {
                return future.get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Timers ordered by end time, earliest first. Null when the task fails.
     */
    val timersByEndTimeAscending: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getTimersByEndTimeAscending() })
            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Timers ordered by end time, latest first. Null when the task fails.
     */
    val timersByEndTimeDescending: List<TimerItem>?
        get() {
            val future = executorService
                .submit(Callable { mTimerDao!!.getTimersByEndTimeDescending() })

            try {
                return future
                    .get()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    val timersByOldestFirst: LiveData<List<TimerItem?>?>?
        get() {
            // The result is cast unchecked, and null is returned when the task fails.
            val future = executorService
                .submit(Callable { mTimerDao!!.getTimersByOldestFirst() })
            try {
                return future.get() as LiveData<List<TimerItem?>?>?
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

    /**
     * Same sort-type switch as getLiveTimersBySortOrder, but over all timers instead of only live
     * ones.
     */
    fun getTimersBySortOrder(context: Context): List<TimerItem>? {
        // 1: oldest first
        return if (TimerUtils.getSortOrderType(context) == 1) {
            allTimersByOldestFirst
        } else timers
    }

    /**
     * A snapshot copy. ConcurrentHashMap gives no sort order, so the list order is unspecified.
     */
    fun getTimersFromMap(): List<TimerItem> {
        return ArrayList(mTimerHashMap.values)
    }

    /**
     * Persists the existing map items first, then inserts on the queue. The returned value is the
     * DAO's row id cast to Int, not a UUID lookup.
     */
    fun insert(item: TimerItem?, context: Context, needDelayForNotification: Boolean = false): Int {
        updateTimersInDb()
        setTimerInsertedOrDeleted(true)
        isTimerDeleted = false
        val future = executorService
            .submit(Callable {
                var returnValue: Long = -1
                try {
                    if (item != null) {
                        returnValue = mTimerDao!!.insert(item)
                    }
                } catch (e: SQLiteFullException) {
                    Log.secE(TAG, "SQLiteFullException insert Exception : $e")
                }
                returnValue
            })
        var rowId: Long = 0

        try {
            rowId = future.get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
        isTimerAdded = rowId.toInt()
        val result = isTimerAdded

        // 1: oldest first
        if (TimerData.sortOrderType == 1) {
            TimerData.sTimerCurrentPos = 0
        } else {
            TimerData.sTimerCurrentPos = timerCount - 1
        }
        // Runs on the main thread, after a 150 ms delay or none. When insert is called on the main
        // thread, this block runs after insertAndUpdateDb has assigned item.mTimerID.
        Handler(Looper.getMainLooper()).postDelayed({
            // With more than one timer and the notification service already running, only this
            // timer's notification is refreshed. Otherwise the notification is started.
            if (timerCount != 1 &&
                StateUtils.isServiceRunning(context, TimerNotificationService::class.java)
            ) {
                TimerUtils.updateNotificationForAction(
                    item!!.mTimerID.toInt(),
                    "com.sec.android.app.clockpackage.TIMER_FULL_UPDATE_NOTIFICATION",
                    context, "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID",
                )

            } else {
                mTimerManager?.startNotification()
            }
            if (mTimerCrossAppRepo != null) {
                // The cross-app repo gets the DB row found by UUID, which carries the id the DB
                // assigned.
                mTimerCrossAppRepo!!.insertTimer(getTimer(getTimerIdFromUUID(item!!.mUUID)))
            }

        }, if (needDelayForNotification) 150L else 0L)
        return result
    }

    /**
     * Returns -1 and inserts nothing when either argument is null.
     */
    fun insertAndUpdateDb(item: TimerItem?, context: Context?): Int {
        if (item == null || context == null) {
            Log.e(TAG, "Timer item is null. ${item?.toShortString()} / $context")
            return -1
        }

        insert(item, context)
        // The id comes from a separate UUID query, not from insert's return value, and is -1 if
        // that query fails.
        val timerId = getTimerIdFromUUID(item.mUUID)
        item.mTimerID = timerId.toLong()
        insertTimerItemInMap(timerId, item)
        // Only lowers the remaining time. For example, 60000 remaining with input 60000 stays
        // 60000, while 30000 remaining keeps 30000.
        putRemainingTime(timerId, item.mTimerInputTime)
        // Map, alarm and countdown are ready before persisting and reloading the map.
        startTimer(timerId, item.mTimerInputTime, item.mTimerName, context)
        updateTimersInDb()
        updateHashMap()
        return timerId
    }

    /**
     * Replaces any item already stored under id.
     */
    fun insertTimerItemInMap(id: Int, item: TimerItem) {
        mTimerHashMap[id] = item
    }

    /**
     * True until a caller resets it with setTimerInsertedOrDeleted(false).
     */
    fun isDataSizeChanged(): Boolean {
        return isTimerInsertedOrDeleted
    }

    /**
     * The value left by the last insert or setIsTimerAdded.
     */
    fun isTimerAdded(): Int {
        return isTimerAdded
    }


    fun isTimerDeleted(): Boolean {
        return isTimerDeleted
    }

    /**
     * Returns early for ids that are not in the map, so no state, notification or widget changes
     * for them.
     */
    fun pauseTimer(id: Int, context: Context) {
        Log.secD(TAG, "pauseTimer()")
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }
        if (mTimerHashMap[id] == null) {
            return
        }

        // 2: paused state
        updateTimerState(id, 2)
        // Runs after the state is written, so the paused timer is no longer picked as the next
        // alert.
        enableNextAlert()

        // The alarm goes once nothing is running. The countdown is kept while finished timers
        // remain.
        if (runningTimerCount == 0) {
            mTimerManager!!.cancelTimerToAlarmManager()

            if (finishedTimerCount == 0) {
                mTimerManager!!.cancelCountDownTimer()
            }
        }
        TimerManager.setClockPackagePausedAt(0L)
        TimerUtils.updateNotificationForAction(
            id, "com.sec.android.app.clockpackage.TIMER_PAUSE", context,
            "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID",
        )
        TimerUtils.updateSubWidgets(context)
    }

    /**
     * Overwrites the value even when it is larger, unlike putRemainingTime. Map only, with no DB
     * write.
     */
    fun putFinishRemainingTime(id: Int, remainMillis: Long) {
        if (mTimerHashMap[id] == null) {
            return
        }
        val item = mTimerHashMap[id]
        item!!.mTimerRemainingTime = remainMillis
    }

    /**
     * Only lowers the value. 45000 becomes 40000 on a new value of 40000, but stays 45000 on
     * 50000. The next updateTimersInDb persists it.
     */
    fun putRemainingTime(id: Int, remainMilli: Long) {
        if (mTimerHashMap[id] != null) {
            val curItem = mTimerHashMap[id]
            if (curItem!!.mTimerRemainingTime >= remainMilli) {
                val newItem = mTimerHashMap[id]
                newItem!!.mTimerRemainingTime = remainMilli
            }
        }

    }

    /**
     * Resets a timer to its original duration without changing its state.
     */
    fun refreshTimer(context: Context?, timerId: Long) {
        Log.secD(TAG, "refreshTimer() / id = $timerId")

        if (mTimerHashMap[timerId.toInt()] == null) {
            Log.e(TAG, "hashmap item is null")
            return
        }

        val curItem = mTimerHashMap[timerId.toInt()]
        // 4: finished state; at least 100 ms must remain
        if (curItem!!.mTimerState != 4 && curItem.mTimerRemainingTime >= 100L) {
            // With an original of 300000 at time T, the end becomes T + 300000 and the remaining
            // time 300000. The two clock reads can differ by a millisecond.
            val timerTime = curItem.mTimerOriginalInputTime
            curItem.mTimerInputTime = timerTime
            curItem.mTimerEndTime = System.currentTimeMillis() + timerTime
            curItem.mTimerElapsedTime = System.currentTimeMillis()
            curItem.mTimerRemainingTime = timerTime
            mTimerHashMap[curItem.mTimerID.toInt()] = curItem

            updateTimersInDb()
            enableNextAlert()
            updateTimerWidgets(context)

            if (context != null) {
                TimerUtils.updateNotificationForAction(
                    curItem.mTimerID.toInt(),
                    "com.sec.android.app.clockpackage.TIMER_UPDATE_NOTIFICATION",
                    context,
                    "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID",
                )
            }
        } else {
            Log.e(TAG, "Finished Timer is refreshed or timer has less time")
        }
    }
    /**
     * The sub-widget and multi-cover updates need a context and are skipped when it is null.
     * Feature flags pick the other widget updates.
     */
    private fun updateTimerWidgets(context: Context?) {
        if (Feature.isCoverWidgetSupported()) {
            mTimerManager?.updateB5TimerWidget()
        }
        if (Feature.isB4Project() || Feature.isB2Project()) {
            mTimerManager?.updateB4TimerWidget()
        }

        if (Feature.isMultiCoverWidgetSupported() && context != null) {
            ClockUtilsBase.updateMultiCoverWidget(
                context,
                1
            )
        }
        if (context != null) {
            TimerUtils.updateSubWidgets(context)
        }
    }

    /**
     * Like refreshTimer but unguarded. It also runs on finished timers or ones with little time
     * left, and it always sets state to 1.
     */
    fun restartTimer(item: TimerItem, context: Context?) {
        val id = item.mTimerID
        val inputMillis = item.mTimerInputTime
        val originalInputMillis = item.mTimerOriginalInputTime
        Log.secD(TAG, "restartTimer() / id = $id, inputMillis = $inputMillis, originalInputMillis = $originalInputMillis")
        val timerTime = item.mTimerOriginalInputTime
        item.mTimerInputTime = timerTime
        item.mTimerEndTime = System.currentTimeMillis() + timerTime
        // 1: running state
        item.mTimerState = 1
        item.mTimerElapsedTime = System.currentTimeMillis()
        item.mTimerRemainingTime = timerTime
        mTimerHashMap[item.mTimerID.toInt()] = item
        updateTimersInDb()
        enableNextAlert()
        TimerUtils.updateTimerIDForExternalTimer(context)
        TimerManager.setClockPackagePausedAt(0L)
        updateTimerWidgets(context)
        if (context != null) {
            TimerUtils.updateNotificationForAction(
                item.mTimerID.toInt(), "com.sec.android.app.clockpackage.TIMER_RESTART",
                context, "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID"
            )
        }
    }

    /**
     * Leaves the map and DB alone. deleteAllTimer clears those itself.
     */
    private fun cancelAllTimer() {
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }
        mTimerManager!!.cancelTimerToAlarmManager()
        mTimerManager!!.stopNotification()
    }

    /**
     * Map only. The DB row is removed separately in deleteTimer.
     */
    private fun removeTimerKey(id: Int) {
        mTimerHashMap.remove(id)
    }

    fun resumeTimer(id: Int, remainMill: Long, context: Context) {
        Log.secD(TAG, "resumeTimer()")
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }

        // Can only shorten the stored remaining time.
        putRemainingTime(id, remainMill)
        val currentTime = System.currentTimeMillis()
        // With 90000 remaining at now = 1000000, the end becomes 1090000. An id that is not in the
        // map gives -1, so the end is one ms before now, and updateTimerState then does nothing.
        updateTimerEndTime(id, currentTime + getRemainMillis(id))
        // 1: running state
        updateTimerState(id, 1)
        enableNextAlert()
        mTimerManager?.setCountDownTimer()
        mTimerManager?.startCountDownTimer()
        TimerManager.setClockPackagePausedAt(0L)
        TimerUtils.updateNotificationForAction(
            id, "com.sec.android.app.clockpackage.TIMER_RESUME", context,
            "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID"
        )
        TimerUtils.updateSubWidgets(context)
    }

    /**
     * Each member is created only once. Later calls with another context replace none of them, and
     * TimerManager.setContext runs only when the manager is first fetched here.
     */
    fun setContext(context: Context) {
        if (mTimerDao == null) {
            mTimerDao = TimerDatabase.getDatabase(context).timerDao()
        }

        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
            mTimerManager!!.setContext(context)
        }

        if (mTimerCrossAppRepo == null) {
            mTimerCrossAppRepo =
                TimerCrossAppFunctionRepo.getInstance(context)
        }
    }

    /**
     * Overrides the row id that insert recorded.
     */
    fun setIsTimerAdded(isAdded: Int) {
        isTimerAdded = isAdded
    }

    /**
     * Overrides the flag that deleteTimer and insert maintain.
     */
    fun setIsTimerDeleted(isDeleted: Boolean) {
        isTimerDeleted = isDeleted
    }


    /**
     * The only way to clear the flag that isDataSizeChanged reports.
     */
    fun setTimerInsertedOrDeleted(isAddedOrDeleted: Boolean) {
        isTimerInsertedOrDeleted = isAddedOrDeleted
    }

    /**
     * Updates the map item if present and the DB row in every case. The DB write is synchronous,
     * and failures are only logged.
     */
    fun setTimerOrder(id: Int, order: Int) {
        val curItem = mTimerHashMap[id]
        curItem?.mTimerOrder = order
        runBlocking {
            try {
                coroutineScope {
                    async {
                        mTimerDao!!.updateTimerOrder(id, order)
                    }.await()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
            }
        }
    }

    /**
     * Changes neither the map nor the DB, because insertAndUpdateDb has already stored the item. A
     * null context returns before anything runs.
     */
    fun startTimer(id: Int, inputMillis: Long, timerName: String?, context: Context?) {
        if (context == null) {
            return
        }
        Log.secD(TAG, "startTimer() / id = $id, inputMillis = $inputMillis, timerName = $timerName")
        if (mTimerManager == null) {
            mTimerManager = TimerManager.getInstance()
        }
        enableNextAlert()
        mTimerManager!!.setCountDownTimer()
        mTimerManager!!.startCountDownTimer()
        TimerUtils.updateTimerIDForExternalTimer(context)
        TimerUtils.enterTimerPIPMode(context)
    }

    /**
     * Queued behind earlier tasks, and the caller does not wait. A null item is skipped, and
     * SQLiteFullException is logged.
     */
    fun update(item: TimerItem?) {
        executorService.execute {
            try {
                if (item != null) {
                    mTimerDao!!.update(item)
                }
            } catch (e: SQLiteFullException) {
                Log.secE(TAG, "SQLiteFullException update Exception : $e")
            }
        }
    }

    /**
     * Readers can see an empty or partly filled map between the clear and the refill.
     */
    fun updateHashMap() {
        clearTimerHashMap()
        for (item in timers!!) {
            insertTimerItemInMap(item.mTimerID.toInt(), item)
        }
    }

    /**
     * The list and the count come from two queries. Indexing uses the list taken before any
     * deletions, so the indexes stay fixed while rows are deleted.
     */
    fun updateRemainingTimeAfterRestore(context: Context) {
        val timerItems = timers
        val timerCount = this.timerCount
        for (i in 0 until timerCount) {
            var id: Int
            var remainingTime: Long
            val timerItem = timerItems!![i]
            // 1: running state, 4: finished state
            if (timerItem.mTimerState == 1) {
                id = timerItem.mTimerID.toInt()
                // Running timers lose the time passed since their last stamp. For example, 60000
                // remaining stamped 20000 ms ago → 40000, and stamped 70000 ms ago → -10000, so
                // the timer is deleted. The max clamps a stamp that lies in the future.
                remainingTime = timerItem.mTimerRemainingTime - Math.max(
                    System.currentTimeMillis() - timerItem.mTimerElapsedTime, 0L
                )
                // The stamp is written before the remaining time, so later restores measure from
                // now.
                updateTimerElapsedMilli(id, System.currentTimeMillis())
                if (remainingTime > 0L) {
                    updateTimerRemainMilli(id, remainingTime)
                } else {
                    deleteTimer(id, context)
                }
            } else if (timerItem.mTimerState == 4) {
                id = timerItem.mTimerID.toInt()
                // Finished timers count upward instead. For example, 5000 plus 20000 elapsed →
                // 25000.
                remainingTime = timerItem.mTimerRemainingTime + Math.max(
                    System.currentTimeMillis() - timerItem.mTimerElapsedTime, 0L
                )
                updateTimerElapsedMilli(id, System.currentTimeMillis())
                if (remainingTime > 0L) {
                    updateTimerRemainMilli(id, remainingTime)
                } else {
                    deleteTimer(id, context)
                }
            }
        }

    }

    /**
     * The rename is synchronous. If it fails, the cross-app update is skipped, but the broadcast
     * and notification still go out. The cross-app repo receives the map item, whose name this
     * method does not change.
     */
    fun updateTimerName(id: Long, name: String, context: Context) {
        runBlocking {
            try {
                coroutineScope {
                    async {
                        mTimerDao!!.updateTimerName(id.toInt(), name)
                    }.await()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
                return@runBlocking
            }
            try {
                if (mTimerCrossAppRepo != null) {
                    mTimerCrossAppRepo!!.updateTimer(getTimerItem(id.toInt()))
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
            }
        }
        val intent = Intent()
        intent.action = "android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS"
        // Setting the package limits delivery of the broadcast to this package.
        intent.setPackage("com.sec.android.app.clockpackage")
        context.sendBroadcast(intent)
        TimerUtils.updateNotificationForAction(
            id.toInt(), "com.sec.android.app.clockpackage.TIMER_RENAME", context,
            "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID"
        )
    }

    /**
     * Ids that are not in the map are ignored. The state write calls the DAO directly on the
     * caller's thread, and updateTimersInDb then re-queues every map item. Only
     * SQLiteFullException is caught.
     */
    fun updateTimerState(id: Int, state: Int) {

        try {
            if (mTimerHashMap[id] == null) {
                return
            }

            val item = mTimerHashMap[id]
            item!!.mTimerState = state
            mTimerDao!!.updateTimerState(id.toLong(), state)
            updateTimersInDb()
        } catch (e: SQLiteFullException) {
            Log.secE(TAG, "SQLiteFullException updateTimerState Exception : $e")
        }
    }

    /**
     * Stamps every map item with the current time before queuing its update. The stamp records
     * when each item was last persisted, which updateRemainingTimeAfterRestore measures from. With
     * isDeleteOperation true, no item is pushed to the cross-app repo.
     */
    fun updateTimersInDb(isDeleteOperation: Boolean = false) {
        for ((_, item) in mTimerHashMap) {
            item.mTimerElapsedTime = System.currentTimeMillis()
            update(item)
            if (!isDeleteOperation) {
                mTimerCrossAppRepo?.updateTimer(item)
            }
        }
    }

    /**
     * Synchronous DB write. Failures are logged, and the map is left unchanged.
     */
    private fun updateTimerElapsedMilli(id: Int, timerElapsedMilli: Long) {
        runBlocking {
            try {
                coroutineScope {
                    async {
                        mTimerDao!!.updateTimerElapsedMilli(id, timerElapsedMilli)
                    }.await()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
            }
        }
    }

    /**
     * Synchronous DB write of the end time alone. Failures are logged.
     */
    private fun updateTimerEndTime(id: Int, timerEndTime: Long) {
        runBlocking {
            try {
                coroutineScope {
                    async {
                        mTimerDao!!.updateTimerEndTime(id, timerEndTime)
                    }.await()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
            }
        }
    }

    /**
     * Writes only the DB row, then pushes the map's item, which this method leaves unchanged, to
     * the cross-app repo. A failed write returns early, before that push.
     */
    private fun updateTimerRemainMilli(id: Int, timerRemainingTime: Long) {
        runBlocking {
            try {
                coroutineScope {
                    async {
                        mTimerDao!!.updateTimerRemainMilli(id, timerRemainingTime)
                    }.await()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
                return@runBlocking
            }
            val timer = getTimerItem(id)
            try {
                if (mTimerCrossAppRepo != null) {
                    mTimerCrossAppRepo!!.updateTimer(timer)
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message)
            }
        }
    }

    companion object {
        const val TAG: String = "TimerDbRepo"

        @JvmStatic
        fun getInstance(): TimerDbRepo {
            return SingletonHelper.INSTANCE
        }

        @get:JvmName("instanceRef")
        val instance: TimerDbRepo
            get() = SingletonHelper.INSTANCE
    }

    /**
     * The JVM creates INSTANCE once, on first access to this object.
     */
    object SingletonHelper {
        val INSTANCE: TimerDbRepo = TimerDbRepo()
    }
}
