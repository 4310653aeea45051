/*
 * Inflates a few alarm layouts on a background thread ahead of time, so the UI can take finished
 * views instead of inflating them on the spot. open records the layout ids and submits one job.
 * That job inflates the main list, one list item and the repeat-day layout, in that order. Each
 * whole layout is stored under its id together with a one-count latch that is released once the
 * view is stored. Readers take views out, so each cached view is handed out once. close empties
 * every cache, and destroy shuts down the shared thread pool.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.Pools
import com.google.android.material.tabs.TabLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.ThreadPool
import com.sec.android.app.clockpackage.common.util.TimeTickLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Private constructor, so the only instance is the one held in the companion's instance.
 */
class LayoutCache private constructor() {
    private var mFirstLocationKey = 0
    private val mCachedLayout = ConcurrentHashMap<Int, View>()
    /**
     * Latch per layout id, which lets getCachedLayout wait for an inflation that has started but
     * not yet stored its view.
     */
    private val mCachedLock = ConcurrentHashMap<Int, CountDownLatch>()
    /**
     * Pre-inflated list item views, mViewHolderCount of them (1) per inflate run.
     */
    private val mCachedItemView: ConcurrentLinkedQueue<View> = ConcurrentLinkedQueue()
    private var mViewHolderLayout = 0
    private val mViewHolderCount = 1
    private var mAlarmFragmentId = 0
    private var mRepeatDayLayout = 0

    private val mCommonCache = ConcurrentHashMap<Int, View>()
    /**
     * Holds at most MAX_TAB_POOL (4) tabs; acquire returns null when it is empty.
     */
    private val mTabPool: Pools.Pool<TabLayout.Tab> = Pools.SynchronizedPool<TabLayout.Tab>(MAX_TAB_POOL)

    /**
     * The layout ids stay 0 until this runs, so the lookups only match real layouts after open.
     */
    fun open(context: Context) {
        mFirstLocationKey = 0x00000001
        mAlarmFragmentId = R.layout.alarm_main_list
        mViewHolderLayout = R.layout.alarm_list_item
        mRepeatDayLayout = R.layout.alarm_repeat_day_layout
        Log.secD(
            TAG,
            "open LayoutCache{" + mViewHolderLayout + "," + mFirstLocationKey + "," + mViewHolderCount + "}"
        )
        // Returns right away; the views appear in the caches later, on the pool thread.
        inflate(context)
    }

    fun close() {
        mCachedLayout.clear()
        mCachedLock.clear()
        mCachedItemView.clear()
        mCommonCache.clear()

        // Drain the tab pool
        var tab = mTabPool.acquire()
        while (tab != null) {
            tab = mTabPool.acquire()
        }
    }

    fun destroy() {
        // Acts on the instance returned by ThreadPool.getInstance(), so any other job submitted to
        // that pool is affected too.
        ThreadPool.getInstance().shutDown()
    }

    private fun inflate(context: Context) {
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                val log = TimeTickLog("LayoutCache sequential inflate")
                Trace.beginSection("LayoutCache sequential inflate")
                try {
                    // A cloned inflater is used on the background thread so this job's inflation
                    // runs through its own inflater.
                    val layoutInflater = LayoutInflater.from(context).cloneInContext(context)
                    if (mAlarmFragmentId != 0) {
                        inflateLayout(layoutInflater, mAlarmFragmentId)
                    }
                    inflateListItem(layoutInflater)
                    // The inner catch means a failing repeat-day layout is only logged, while a
                    // failure in the main list or list item jumps to the outer catch and skips the
                    // later steps.
                    try {
                        inflateLayout(layoutInflater, mRepeatDayLayout)
                    } catch (e: Exception) {
                        Log.e(TAG, "LayoutCache mRepeatDayLayout Exception " + e)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "LayoutCache sequential inflate Exception " + e)
                }
                // Runs after both catch blocks, so the trace section is closed whether or not an
                // inflation threw.
                Trace.endSection()
                log.tock(0L)
                return null

            }
        })
    }

    internal fun inflateLayout(layoutInflater: LayoutInflater, id: Int): View {
        Trace.beginSection("inflateLayout")
        val countDownLatch = CountDownLatch(1)
        // The latch is registered before inflating, so a reader arriving mid-inflation finds it
        // and waits.
        mCachedLock[id] = countDownLatch
        val inflate = layoutInflater.inflate(id, null, false)
        mCachedLayout[id] = inflate
        // Released only after the view is in mCachedLayout, so a woken reader finds it; if inflate
        // throws, the latch is never released and waiters time out.
        countDownLatch.countDown()
        Trace.endSection()

        return inflate
    }

    internal fun inflateListItem(layoutInflater: LayoutInflater) {
        var i = 0
        while (i < mViewHolderCount) {
            mCachedItemView.add(layoutInflater.inflate(mViewHolderLayout, null, false))
            i++
        }
    }

    /**
     * Hands out one queued item view only when resource is the list item layout id; with one view
     * queued, the second call returns null.
     */
    fun getCachedItemView(resource: Int): View? {
        try {
            if (resource == mViewHolderLayout) {
                return mCachedItemView.poll()
            }
        } catch (e: Exception) {
            Log.d(TAG, "empty view holders")
        }
        return null
    }

    /**
     * Takes the view out of the cache. If it is absent but a latch exists, the method waits up to
     * 10 ms and then tries once more. If no latch was registered, it returns null without waiting.
     */
    fun getCachedLayout(id: Int): View? {
        var view = mCachedLayout.remove(id)
        Log.d(TAG, "getCachedLayout id=" + id)
        if (view == null) {
            // The layout may still be inflating in the background; wait briefly for it
            val countDownLatch: CountDownLatch? = mCachedLock.get(id)
            if (countDownLatch != null) {
                try {
                    countDownLatch.await(10, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    Log.e(TAG, "delayed Loading Exception= " + e)
                }
                view = mCachedLayout.remove(id)
                Log.d(TAG, "delayed Loading")
            }
        } else {
            // The latch is dropped only on the immediate hit; on the delayed path it stays in
            // mCachedLock.
            mCachedLock.remove(id)

        }
        return view
    }

    fun getCachedTab(): TabLayout.Tab? {
        return mTabPool.acquire()
    }

    fun putView(key: Int, value: View) {
        mCommonCache[key] = value
    }

    /**
     * Removes as it reads, so a second getView for the same key returns null unless putView is
     * called again.
     */
    fun getView(key: Int): View? {
        return mCommonCache.remove(key)
    }

    companion object {
        private const val TAG = "LayoutCache"
        val instance = LayoutCache()
        private const val MAX_TAB_POOL = 4
    }
}
