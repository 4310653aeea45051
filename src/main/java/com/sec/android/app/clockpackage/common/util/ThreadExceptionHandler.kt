package com.sec.android.app.clockpackage.common.util

/**
 * Uncaught exception handler of the app's worker threads: logs where the failed job was submitted
 * from (the stack saved at submit time), then hands the exception to the default handler.
 */
class ThreadExceptionHandler : Thread.UncaughtExceptionHandler {
    @Volatile
    private var callTimeStack: Array<StackTraceElement>? = null
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    fun saveCallTimeStack(stack: Array<StackTraceElement>?) {
        callTimeStack = stack
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        callTimeStack?.let { stack ->
            Log.e("ThreadExceptionHandler", "${thread.name} job submitted at:\n" + stack.joinToString("\n") { "  at $it" })
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
