/*
 * Turns changes on a Runestone content URI into StateListener callbacks. A ContentObserver on
 * RunestoneUris.ICS_URI reads the enabled query parameter and passes the resulting boolean to
 * every pooled listener. Adding and removing listeners run as coroutines under one SupervisorJob.
 * The first listener added registers the content observer, and removing the last one unregisters
 * it. Context and logger come from RunestoneSdkSL through lazily built provider lambdas.
 */
package com.samsung.android.rubin.sdk.module.state.observer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.mainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import provider.RunestoneUris
import kotlin.coroutines.CoroutineContext

/**
 * State Observer module for Runestone V1.5.
 * [V15StateObserver] extends [CoroutineScope].
 * The base context is [Dispatchers.Default] with [pendingJobs] as its job,
 * so tasks started with [launch] are child jobs of [pendingJobs] and get cancelled
 * once it is cancelled.
 */
@RequireRunestone(version = "1.5")
class V15StateObserver : StateObserver, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    // Providers resolved lazily from the service locator; a missing module surfaces as NotRegisteredException.
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // Only the lambda is cached, so the map lookup runs again on every call.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    private val logger: () -> RunestoneLogger by lazy<() -> RunestoneLogger>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * A SupervisorJob keeps one failed listener task from cancelling the others.
     */
    private val pendingJobs = SupervisorJob()

    private fun register() {
        logger.d("Registering runestone ics observer")
        ctx.contentResolver.registerContentObserver(RunestoneUris.ICS_URI, false, runestoneICSObserver)
    }

    private fun unregister() {
        logger.d("Unregistering runestone ics observer")
        ctx.contentResolver.unregisterContentObserver(runestoneICSObserver)
    }

    /**
     * The observer is built during construction, so the Context provider is called as soon as an
     * instance is created.
     */
    internal val runestoneICSObserver = object : ContentObserver(Handler(ctx.mainLooper)) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            logger.d("ICS Called")
            uri?.let {
                it.getQueryParameter("enabled")?.let {
                    // Only the exact string true counts: enabled=true gives true, enabled=TRUE or
                    // enabled=1 gives false, and a URI without the parameter notifies no one.
                    val isSafe = it == "true"
                    val listeners = synchronized(listenerPool) { listenerPool.toList() }
                    logger.d("ICS Observer : $isSafe, Pool count: ${listeners.size}")
                    listeners.forEach {
                        it.onChange(isSafe)
                    }
                }
            }
        }
    }

    private val listenerPool = ArrayList<StateListener>()

    override fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        // Returns SUCCESS before the coroutine runs, so the listener may not be pooled yet, and a
        // change that arrives in the meantime skips it.
        launch {
            synchronized(listenerPool) {
                if (listenerPool.isEmpty()) {
                    register()
                }
                listenerPool.add(listener)
            }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }

    override fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        launch {
            // Removes one occurrence, so a listener added twice stays until it is removed twice;
            // an empty pool unregisters the observer even if nothing was removed.
            synchronized(listenerPool) {
                listenerPool.remove(listener)
                if (listenerPool.isEmpty()) {
                    unregister()
                }
            }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }
}
