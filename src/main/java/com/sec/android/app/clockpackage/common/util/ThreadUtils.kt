/*
 * Keeps one lazily created background HandlerThread with handlers for posting to it, plus a
 * main-thread Handler for posting to the UI. It also offers stack-trace helpers that log what
 * tracked threads are doing. The background thread and its handlers are built on first use under
 * the class lock and are cleared by stopBgThread, so the next post creates a new thread.
 * postponeOnUiThread gathers runnables in a queue and hands them to the main thread once calls
 * have stopped for 500 ms. A delayed message on the background handler triggers that hand-off.
 */
package com.sec.android.app.clockpackage.common.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import java.util.concurrent.ConcurrentLinkedQueue

object ThreadUtils {
    private const val TAG = "ThreadUtil"
    private const val MSG_START_POSTPONED_HANDLER = 9000
    private val sBgThreadExceptionHandler = ThreadExceptionHandler()

    @Volatile
    private var sHandlerThread: HandlerThread? = null

    @Volatile
    private var sHandler: Handler? = null

    @Volatile
    private var sHandlerNoDebug: Handler? = null
    private val sPostponedQueue: ConcurrentLinkedQueue<Runnable> = ConcurrentLinkedQueue()
    private val sMainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Method names seen in stacks of threads that are only parked, waiting or looping.
     * isDefaultStack uses them to tell idle threads from busy ones.
     */
    private val sDefaultMethodsSet: HashSet<String?> = object : HashSet<String?>() {
        init {
            add("park")
            add("parkNanos")
            add("parkFor$")
            add("await")
            add("awaitFulfill")
            add("awaitNanos")
            add("transfer")
            add("take")
            add("poll")
            add("getTask")
            add("runWorker")
            add("run")
            add("wait")
            add("loop")
            add("next")
            add("nativePollOnce")
        }
    }

    class ThreadUtilHandler(looper: Looper?, val mIsDebuggable: Boolean) : Handler(looper!!) {
        public override fun handleMessage(msg: Message) {
            // The postpone timeout is the only message acted on here. Other messages get the
            // default handling.
            if (msg.what == MSG_START_POSTPONED_HANDLER) {
                Log.w(TAG, "Postponed handler timeout")
                startPostponedHandler()
            }
            super.handleMessage(msg)
        }

        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return super.sendMessageAtTime(msg, uptimeMillis)
        }
    }

    @JvmStatic
    fun getBgThread(): HandlerThread? {
        // Double-checked locking on the volatile field, so concurrent first callers start a single
        // thread.
        if (sHandlerThread == null) {
            synchronized(ThreadUtils::class.java) {
                if (sHandlerThread == null) {
                    val thread = HandlerThread("ThreadUtil", Process.THREAD_PRIORITY_BACKGROUND)
                    thread.start()
                    if (Feature.DEBUG_ENG) {
                        thread.uncaughtExceptionHandler = sBgThreadExceptionHandler
                    }
                    sHandlerThread = thread
                }
            }
        }
        return sHandlerThread
    }

    private fun getBgThreadHandler(): Handler? {
        if (sHandler == null) {
            synchronized(ThreadUtils::class.java) {
                if (sHandler == null) {
                    // Both handler fields hold the same ThreadUtilHandler, so the postpone timeout
                    // is handled whichever field sent it.
                    sHandler = getBgThreadNoDebugHandler()
                }
            }
        }
        return sHandler
    }

    private fun getBgThreadNoDebugHandler(): Handler? {
        if (sHandlerNoDebug == null) {
            synchronized(ThreadUtils::class.java) {
                if (sHandlerNoDebug == null) {
                    sHandlerNoDebug = ThreadUtilHandler(getBackgroundThreadLooper(), false)
                }
            }
        }
        return sHandlerNoDebug
    }

    @JvmStatic
    fun saveCallStackForDebug(aThread: Thread) {
        val handler = aThread.uncaughtExceptionHandler
        if (handler is ThreadExceptionHandler) {
            handler.saveCallTimeStack(Thread.currentThread().stackTrace)
        }
    }

    @JvmStatic
    fun getBackgroundThreadHandler(): Handler {
        // Builds a new plain Handler on each call. It does not act on the postpone timeout
        // message.
        return object : Handler(getBackgroundThreadLooper()) {

            override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
                return super.sendMessageAtTime(msg, uptimeMillis)
            }
        }
    }

    @JvmStatic
    fun getBackgroundThreadLooper(): Looper {
        return getBgThread()!!.looper
    }

    // return string call stack
    @JvmStatic
    fun getCallStack(): String {
        // Skips the first three frames and returns at most five, indexes 3 to 7.
        return getCallStack(3, 8)
    }

    fun getCallStack(start: Int, end: Int): String {
        val thread = Thread.currentThread()
        val elements = thread.stackTrace
        return getLogFromStack(start, end, elements)
    }

    @JvmStatic
    fun isDefaultStack(stackTraceElements: Array<StackTraceElement>): Boolean {
        // An empty stack counts as idle. A single frame outside the set makes the thread busy.
        for (element in stackTraceElements) {
            val name = element.methodName
            if (!sDefaultMethodsSet.contains(name)) {
                return false
            }
        }
        return true
    }

    fun getLogFromStack(start: Int, end: Int, elements: Array<StackTraceElement>): String {
        val sb = StringBuilder(100)
        // Takes frames from start up to the smaller of end and the stack size, one per line,
        // indented ten spaces. For example, with 6 frames, start 3 and end 8 it prints frames 3, 4
        // and 5. A start at or past that limit gives an empty string.
        val len = Math.min(elements.size.toDouble(), end.toDouble()).toInt()
        for (i in start until len) {
            sb.append(System.lineSeparator())
            sb.append("          ")
            sb.append(elements[i].toString())
        }
        return sb.toString()
    }

    @JvmStatic
    fun isTrackingThreads(name: String): Boolean {
        // Matches are case-sensitive substrings, except that "main" must match the whole name.
        return (name.contains("thread-pool", false)
                || name.contains("AsyncTask", false)
                || name.contains("ThreadUtil", false)
                || name.contains("BG_", false)
                || name.contains("latch", false)
                || name == "main"
                || name.contains("thumb", false)
                || name.contains("Cache", false))
    }

    @JvmStatic
    fun getCallStackFromThread(id: Long, start: Int, end: Int): String {
        // Scans a snapshot of all live threads. An unknown id yields a message instead of an
        // exception.
        for ((key, value) in Thread.getAllStackTraces()) {
            if (key.id == id) {
                return getLogFromStack(start, end, value)
            }
        }
        return "fail to find thread : $id"
    }

    interface Logger {
        fun onLog(msg: String?)
    }

    @JvmStatic
    fun dumpThreads(log: Logger) {
        val currentThread = Thread.currentThread()
        for ((key, value) in Thread.getAllStackTraces()) {
            // Skips the dumping thread, untracked names and idle threads. The rest report their
            // full depth but print only the first 15 frames.
            if (currentThread === key) continue
            val name = key.name
            if (!isTrackingThreads(name)) continue
            if (isDefaultStack(value)) {
                log.onLog("Thread : $name is just waiting")
                continue
            }
            val len = value.size
            val stack: String = getLogFromStack(0, 15, value)
            log.onLog("Thread : $name, length = $len\n          $stack")
        }
    }

    @JvmStatic
    fun getCallerMethodName(stackNumber: Int): String {
        val elements = Thread.currentThread().stackTrace
        // An index past the end of the stack throws ArrayIndexOutOfBoundsException.
        val item = elements[stackNumber + 1] // 1 : eliminate this method
        return "${item.className}::${item.methodName}"
    }

    @JvmStatic
    fun getMainThreadLooper(): Looper {
        return Looper.getMainLooper()
    }

    fun getMainThreadHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    @JvmStatic
    fun isMainThread(): Boolean {
        // A thread without a Looper gets null here, so it reports false.
        return Looper.myLooper() == Looper.getMainLooper()
    }

    @JvmStatic
    fun createBackgroundThreadLooper(tag: String): Looper {
        // Each call starts a new thread that is not tracked here, so the caller must quit the
        // returned looper to end it.
        val thread = HandlerThread("BG_$tag", Process.THREAD_PRIORITY_BACKGROUND)
        thread.start()
        return thread.looper
    }

    @JvmStatic
    fun postOnUiThread(runnable: Runnable?) {
        // A null runnable throws NullPointerException rather than being ignored.
        sMainHandler.post(runnable!!)
    }

    @JvmStatic
    fun postOnUiThreadDelayed(runnable: Runnable?, delayedMsec: Long) {
        sMainHandler.postDelayed(runnable!!, delayedMsec)
    }

    @JvmStatic
    fun removeCallbackOnUiThread(runnable: Runnable?) {
        sMainHandler.removeCallbacks(runnable!!)
    }

    @JvmStatic
    fun removeCallbackOnBgThread(runnable: Runnable?) {
        // Starts the background thread if it is not running yet.
        val handler = getBgThreadHandler()
        handler?.removeCallbacks(runnable!!)
    }

    @JvmStatic
    fun postOnNewBgThread(runnable: Runnable?, tag: String) {
        val threadName = "ThreadUtil_$tag"
        // Starts a separate, unpooled thread on every call.
        Thread(runnable, threadName).start()
    }

    @JvmStatic
    fun postOnBgThreadDelayed(runnable: Runnable?, msec: Long) {
        val handler = getBgThreadHandler()
        handler?.postDelayed(runnable!!, msec)
    }

    @JvmStatic
    fun postOnBgThread(runnable: Runnable?) {
        val handler = getBgThreadHandler()
        handler?.post(runnable!!)
    }

    @JvmStatic
    fun postOnBgThreadNoDebug(runnable: Runnable?) {
        val handler = getBgThreadNoDebugHandler()
        handler?.post(runnable!!)
    }

    @JvmStatic
    fun postponeOnUiThread(runnable: Runnable) {
        // Each call replaces the pending timeout, so the queue is flushed 500 ms after the last
        // call. For example, calls at 0 ms and 300 ms lead to one flush at about 800 ms.
        sPostponedQueue.add(runnable)
        getBgThreadHandler()?.removeMessages(MSG_START_POSTPONED_HANDLER)
        getBgThreadHandler()
                ?.sendMessageDelayed(
                        getBgThreadHandler()!!.obtainMessage(MSG_START_POSTPONED_HANDLER),
                        500L
                )
    }

    @JvmStatic
    fun stopBgThread() {
        if (sHandlerThread != null) {
            synchronized(ThreadUtils::class.java) {
                if (sHandlerThread != null) {
                    // quitSafely runs messages already due and drops later ones. A pending
                    // postpone timeout is therefore lost, and queued runnables wait for the next
                    // postpone or a direct startPostponedHandler call.
                    sHandlerThread!!.quitSafely()
                }
                sHandlerThread = null
                sHandlerNoDebug = null
                sHandler = null
            }
        }
    }

    @JvmStatic
    fun startPostponedHandler() {
        if (!sPostponedQueue.isEmpty()) {
            // Removing the timeout lets a direct call flush early without a second flush later.
            // Runnables reach the main thread in the order they were queued.
            getBgThreadHandler()?.removeMessages(MSG_START_POSTPONED_HANDLER)
            Log.d(TAG, "startPostponedHandler " + sPostponedQueue.size)
            var run: Runnable?
            while (sPostponedQueue.poll().also { run = it } != null) {
                postOnUiThread(run!!)
            }
        }
    }
}
