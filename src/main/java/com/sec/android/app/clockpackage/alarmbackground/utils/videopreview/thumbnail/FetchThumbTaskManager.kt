/*
 * Holds a single shared thread pool that runs thumbnail fetch tasks. Its core size equals the
 * processor count, it grows to four times that, and idle extra threads end after one second.
 * Because the queue is a SynchronousQueue, a task is accepted only when a thread can take it at
 * once.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.thumbnail

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class FetchThumbTaskManager private constructor() {
    private val mTaskQueue = SynchronousQueue<Runnable>()
    private val mExecutorService = ThreadPoolExecutor(
        Runtime.getRuntime().availableProcessors(),
        Runtime.getRuntime().availableProcessors() * 4,
        1,
        TimeUnit.SECONDS,
        mTaskQueue,
    )

    fun executeFetchThumbTask(task: FetchThumbTask, setDelay: Boolean) {
        // Drops the task once the maximum number of threads are all busy, instead of letting
        // execute throw a rejection.
        if (mExecutorService.activeCount >= mExecutorService.maximumPoolSize) {
            return
        }
        // With setDelay, a 100 ms pause before submitting, once any thread exists, spaces out
        // costly decodes. An interrupt just cuts the pause short and the task is still submitted.
        if (setDelay && mExecutorService.poolSize != 0) {
            try {
                TimeUnit.MILLISECONDS.sleep(100L)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        try {
            mExecutorService.execute(task)
        } catch (e: RejectedExecutionException) {
            e.printStackTrace()
        }
    }

    fun removeFetchThumbTask(task: FetchThumbTask) {
        mExecutorService.remove(task)
    }

    companion object {
        var instance: FetchThumbTaskManager? = FetchThumbTaskManager()
    }
}
