package com.sec.android.app.clockpackage.common.util

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Threads named "<name>-<n>" that run at the given Linux priority. */
class PriorityThreadFactory(private val name: String, private val priority: Int) : ThreadFactory {
    private val number = AtomicInteger()

    override fun newThread(runnable: Runnable): Thread =
        object : Thread(name + '-' + number.getAndIncrement()) {
            override fun run() {
                Process.setThreadPriority(priority)
                runnable.run()
            }
        }
}
