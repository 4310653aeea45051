/*
 * Runs Job objects on a ThreadPoolExecutor by wrapping each in a Worker, which is both the queued
 * Runnable and the Future returned to the caller. A job whose JobContext enters CPU mode must
 * first take a permit from a ResourceCounter that starts at the core pool size, so at most that
 * many jobs are in CPU mode at once. Worker.run enters that mode before calling the job and leaves
 * it in a finally block. Cancelling a Worker wakes any wait for a permit, so a cancelled job that
 * has not started is skipped. submitUrgent, submitLazy and removeInQueue reorder or drop Workers
 * still waiting in the executor queue.
 */
package com.sec.android.app.clockpackage.common.util

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPool(postfix: String, corePoolSize: Int, maxPoolSize: Int) {
    private val mExecutor: ThreadPoolExecutor
    private val mCorePoolSize: Int
    /**
     * Free CPU permits shared by every Worker of this pool, ranging from 0 up to mCorePoolSize.
     */
    private val mResourceCounter: ResourceCounter

    private constructor(postfix: String) : this(postfix, CORE_POOL_SIZE, MAX_POOL_SIZE)

    init {
        Log.d(TAG, "ThreadPool{thread-pool$postfix,$corePoolSize,$maxPoolSize}")
        // The work queue is unbounded, so the executor adds threads only up to corePoolSize and
        // later tasks wait in the queue.
        mExecutor = ThreadPoolExecutor(
                corePoolSize, maxPoolSize,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                LinkedBlockingQueue<Runnable?>(),
                PriorityThreadFactory("thread-pool" + postfix,
                        0))
        mCorePoolSize = corePoolSize
        mResourceCounter = ResourceCounter(mCorePoolSize)
    }

    /**
     * Idle means no Worker holds a permit. For example, with a core size of 2 and one job in CPU
     * mode the value is 1, so this returns false. The value is read without the counter's lock and
     * can be stale.
     */
    fun isIdle(): Boolean {
        val value = mResourceCounter.getValue()
        return value == mCorePoolSize
    }

    fun getQueuedCount(): Int {
        return mExecutor.getQueue().size
    }

    /**
     * The future must be a Worker from this class or the cast throws. If it is still queued and
     * the executor removes it, it is executed again. When all core threads are busy, that places
     * it behind everything submitted since.
     */
    fun <T> submitLazy(future: Future<T>): Future<T> {
        val worker = future as Worker<T>
        val queue: BlockingQueue<Runnable?> = mExecutor.getQueue()
        if (queue.contains(worker) && mExecutor.remove(worker)) {
            mExecutor.execute(worker)
        }
        return worker
    }

    fun shutDown() {
        mExecutor?.shutdown()
    }

    /**
     * Each runnable queued before the job is polled once and handed back to the executor, so the
     * job moves ahead of them.
     */
    fun <T> submitUrgent(job: Job<T>, listener: FutureListener<T>?): Future<T> {
        val queue: BlockingQueue<Runnable?> = mExecutor.getQueue()
        // The count is taken before submitting, so only runnables ahead of the new job are moved.
        // For example, A, B becomes A, B, J after submit, and moving A then B leaves J, A, B.
        val count = queue.size
        val future: Future<T> = submit(job, listener)
        for (i in 0 until count) {
            // Pool threads may take from the queue meanwhile, so fewer than count items can
            // remain. A null poll ends the loop.
            val run: Runnable = queue.poll() ?: break
            mExecutor.remove(run)
            mExecutor.execute(run)
        }
        return future
    }

    fun <T> submit(job: Job<T>): Future<T> {
        return submit(job, null)
    }

    /**
     * A removed Worker never runs, so neither its job nor its listener is called. The result is
     * false once a thread has already taken the Worker.
     */
    fun <T> removeInQueue(future: Future<T>): Boolean {
        val queue: BlockingQueue<Runnable?> = mExecutor.getQueue()
        val worker = future as Worker<*>
        if (!queue.isEmpty() && queue.contains(worker)) {
            mExecutor.remove(worker)
            Log.w(TAG, "removeInQueue: QueueCount" + getQueuedCount() + " w.mJob " + worker.mJob)
            return true
        }
        return false
    }

    /**
     * A rejection, for example after shutDown, is only logged, and the returned Future never
     * completes.
     */
    fun <T> submit(job: Job<T>, listener: FutureListener<T>?): Future<T> {
        val worker: Worker<T> = Worker(job, listener)
        try {
            if (mExecutor != null) mExecutor.execute(worker)
        } catch (e: RejectedExecutionException) {
            Log.e(TAG, "submit failed. maybe shutdown $e")
        }
        return worker
    }

    /**
     * Holds the job's result and its done and cancel flags under its own monitor, and is the
     * JobContext the job receives.
     */
    inner class Worker<T>
    constructor(val mJob: Job<T>, private val mListener: FutureListener<T>?) : Runnable, Future<T>, JobContext {
        private var mIsDone = false
        @Volatile
        private var mIsCancelled = false
        private var mWaitOnResource: ResourceCounter? = null
        private var mResult: T? = null
        private var mCancelListener: CancelListener? = null
        /**
         * Captured on the submitting thread, because the constructor runs inside submit.
         */
        private val mStackTraceElements: Array<StackTraceElement> = Thread.currentThread().getStackTrace()
        private var currentMode = MODE_NONE

        /**
         * Only the first call returns true. It does not interrupt a running job. It wakes a Worker
         * waiting for a permit so that Worker sees the flag and gives up, and it calls the cancel
         * listener so the job can stop itself.
         */
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            synchronized(this) {
                if (mIsCancelled) return false
                mIsCancelled = true
                if (mWaitOnResource != null) {
                    synchronized(mWaitOnResource!!) {
                        (mWaitOnResource as Object).notifyAll()
                    }
                }
                if (mCancelListener != null) mCancelListener!!.onCancel()
            }
            return mIsCancelled
        }

        override fun isCancelled(): Boolean {
            synchronized(this) { return mIsCancelled }
        }

        override fun isDone(): Boolean {
            synchronized(this) { return mIsDone }
        }

        /**
         * Blocks until run finishes. The result is null if the job was skipped after cancellation.
         * Interrupts are logged and waiting continues.
         */
        override fun get(): T? {
            synchronized(this) {
                while (!mIsDone) {
                    try {
                        (this as Object).wait()
                    } catch (e: Exception) {
                        Log.w(TAG, "ignore exception ")
                    }
                }
                return mResult
            }
        }

        override fun get(time: Long, timeUnit: TimeUnit): T? {
            return null
        }

        override fun run() {
            // Handlers are keyed by thread name and shared by all pools. Each thread gets one
            // installed on its first Worker, and before every job that handler receives the
            // submitter's stack.
            if (sExceptionHandlerMap != null) {
                val key: String = Thread.currentThread().getName()
                var handler = sExceptionHandlerMap[key]
                if (handler == null) {
                    handler = ThreadExceptionHandler()
                    sExceptionHandlerMap.put(key, handler)
                    Thread.currentThread().setUncaughtExceptionHandler(handler)
                }
                handler.saveCallTimeStack(mStackTraceElements)
            }
            var result: T? = null
            try {
                // False only when the Worker was cancelled while waiting for a permit. The job is
                // then skipped and the result stays null.
                if (setMode(MODE_CPU)) {
                    result = mJob.run(this)
                }
            } finally {
                // This runs even when the job throws, so the permit is released and get() waiters
                // are woken. The listener is reached only when the job returns normally.
                synchronized(this) {
                    setMode(MODE_NONE)
                    mResult = result
                    mIsDone = true;
                    (this as Object).notifyAll()
                }
            }
            if (mListener != null) mListener.onFutureDone(this)
        }

        override fun getMode(): Int {
            return currentMode
        }

        /**
         * The current permit is released before a new one is requested, so a Worker never holds
         * two. MODE_NONE needs no permit and returns true. If the wait ends in cancellation, the
         * mode stays MODE_NONE and the result is false.
         */
        override fun setMode(mode: Int): Boolean {
            var lock: ResourceCounter? = getResourceCounter(getMode())
            if (lock != null) {
                releaseResource(lock)
            }
            setCurrentMode(MODE_NONE)
            lock = getResourceCounter(mode)
            if (lock != null) {
                if (!acquireResource(lock)) return false
                setCurrentMode(mode)
            }
            return true
        }

        fun setCurrentMode(mode: Int) {
            currentMode = mode
        }

        /**
         * A listener set after cancel is called at once, so late registration still learns of the
         * cancellation.
         */
        override fun setCancelListener(listener: CancelListener?) {
            synchronized(this) {
                mCancelListener = listener
                if (mIsCancelled && mCancelListener != null) {
                    mCancelListener!!.onCancel()
                }
            }
        }

        private fun getResourceCounter(mode: Int): ResourceCounter? {
            return if (mode == MODE_NONE) null else mResourceCounter
        }

        /**
         * Loops while success is still true, meaning no permit has been taken yet. mWaitOnResource
         * is set under the Worker lock before waiting, so cancel knows which monitor to notify.
         * Both locks are never held together here, whereas cancel takes the counter lock inside
         * the Worker lock. Interrupts are ignored, and the loop rechecks the cancel flag.
         */
        private fun acquireResource(counter: ResourceCounter): Boolean {
            var success = true
            while (success) {
                synchronized(this) {
                    if (mIsCancelled) {
                        mWaitOnResource = null
                        return false
                    }
                    mWaitOnResource = counter
                }
                synchronized(getLockWithValidation(counter)) {
                    if (counter.getValue() > 0) {
                        counter.setValue(counter.getValue() - 1)
                        success = false;
                    } else {
                        try {
                            (counter as Object).wait()
                        } catch (ex: InterruptedException) {
                            // ignore.
                        }
                    }
                }
            }
            synchronized(this) { mWaitOnResource = null }
            return true
        }


        /**
         * notifyAll wakes every waiter. Each one rechecks the value, and only one takes the freed
         * permit.
         */
        private fun releaseResource(counter: ResourceCounter) {
            synchronized(getLockWithValidation(counter)) {
                counter.setValue(counter.getValue() + 1)
                (counter as Object).notifyAll()
            }
        }
    }

    interface JobContext {
        fun setCancelListener(listener: CancelListener?)
        fun setMode(mode: Int): Boolean
        fun getMode(): Int
    }

    interface Job<T> {
        fun run(jc: JobContext): T?
    }

    interface CancelListener {
        fun onCancel()
    }

    /**
     * Rejects any counter other than this pool's own, so permits are always counted against the
     * Worker's pool.
     */
    private fun getLockWithValidation(counter: ResourceCounter): ResourceCounter {
        val lock: ResourceCounter = mResourceCounter
        if (counter !== lock) {
            throw AssertionError("fail to get lock ")
        }
        return lock
    }

    /**
     * Has no locking of its own. acquireResource and releaseResource change it only while
     * synchronized on the instance.
     */
    class ResourceCounter(private var value: Int) {
        fun getValue(): Int {
            return value
        }

        fun setValue(value: Int) {
            this.value = value
        }
    }

    companion object {
        private const val TAG = "ThreadPool"
        private const val THREAD_MIN = 2
        private const val THREAD_MAX = 4
        private val sInstance = ThreadPool("")
        private const val KEEP_ALIVE_TIME = 10L

        /** Get default ThreadPool.  */
        @JvmStatic
        fun getInstance(): ThreadPool {
            return sInstance
        }

        /** Create new ThreadPool. Need to call shutDown at the end of life.  */
        @JvmStatic
        fun createPrivateInstance(tag: String): ThreadPool {
            return ThreadPool("-$tag", THREAD_MIN, THREAD_MAX)
        }

        @JvmStatic
        fun createPrivateInstance(tag: String, size: Int): ThreadPool {
            // Core and maximum sizes are equal, so threads and CPU permits both number size.
            return ThreadPool("-$tag", size, size)
        }

        private const val CORE_POOL_SIZE = 2
        private const val MAX_POOL_SIZE = 4
        private const val MODE_NONE = 0
        private const val MODE_CPU = 1
        private val sExceptionHandlerMap: MutableMap<String?, ThreadExceptionHandler?> = ConcurrentHashMap<String?, ThreadExceptionHandler?>()
    }
}
