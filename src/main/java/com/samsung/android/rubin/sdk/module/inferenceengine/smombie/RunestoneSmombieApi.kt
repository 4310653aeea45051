/*
 * Exposes smombie event queries by choosing one event module that fits the installed service
 * version and routing every public getter through one wrapper that maps failures to result codes.
 * Kotlin runs init blocks and property initializers in declaration order, so the context handed
 * over in the init block is in place before smombieEventModule calls injectContext. Each getter
 * passes a lambda to runOnModule, which calls the chosen module, logs the calling method, and
 * turns a missing module, a null answer or an exception into ApiResult.ERROR with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.smombie

import a0.CastAndVersionHelper
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.logError
import com.samsung.android.rubin.sdk.common.servicelocator.logInfo
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event.SmombieEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.event.smombieEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model.SmombieEvent
import kotlin.LazyThreadSafetyMode
import wh.ResourceUtils

class RunestoneSmombieApi(ctx: Context) : SupportedRunestoneApi {
    /**
     * Kept above the property initializers so it runs before smombieEventModule calls
     * injectContext, which looks up Context::class.java in moduleMap.
     */
    init {
        val applicationContext = ctx.applicationContext
        CastAndVersionHelper.castAndPut(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy value is a lambda, not the context, so each injectContext() call reads moduleMap
     * again; a missing entry or failed cast becomes NotRegisteredException with the original
     * message, or an empty one.
     */
    private val injectContext: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Instantiates the newest module class whose version the installed service supports.
    private val smombieEventModule: SmombieEventModule? = run {
        val context = injectContext()
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        // Example: if candidate modules report versions 1.0, 2.0 and 3.0 and the installed service
        // is 2.5, the filter keeps 1.0 and 2.0 and maxByOrNull picks 2.0; if none qualifies, or
        // the class has no constructor, or the instance is not a SmombieEventModule, the field is
        // null.
        smombieEventModules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? SmombieEventModule
    }

    /**
     * The list may hold a single null entry when no module was chosen.
     */
    override val modules: List<Any?> by lazy { listOf(smombieEventModule) }

    override fun isChinaSupported(): Boolean = false
    override fun isRunestoneLiteSupported(): Boolean = false

    /**
     * Being inline, the lambda body is inlined into each public getter, so the stack frame the
     * caller search finds belongs to that getter.
     */
    private inline fun <T> runOnModule(
        read: SmombieEventModule.() -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> {
        val module = smombieEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which API method of this class called into the module.
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    // The [^kt] class skips the file-name match: for a frame
                    // "...RunestoneSmombieApi.getSmombieEvent(RunestoneSmombieApi.kt:115)" the
                    // greedy match backs off from "Api.kt" and the group is
                    // "getSmombieEvent(RunestoneSmombieApi.kt:115)".
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    logInfo(
                        RunestoneSdkSL.get(),
                        "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod"
                    )
                }
                // A non-null answer is returned at once; a null answer falls through to the
                // not-supported error below.
                module.read()?.let { return it }
            }
            // Also reached when no module matched the installed version.
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${e.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (e: Exception) {
            logError(
                CastAndVersionHelper.logErrorAndGetLogger(
                    GeneralPreferenceResultCode.Companion,
                    "Error occurred while using api"
                ),
                ResourceUtils.getStackTraceString(e)
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    fun getAllSmombieEvents(): ApiResult<List<SmombieEvent>, CommonCode> =
        runOnModule { readAllSmombieEvents() }

    fun getLastSmombieEvent(): ApiResult<SmombieEvent, CommonCode> =
        runOnModule { readLastSmombieEvent() }

    fun getLastSmombieEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> =
        runOnModule { readLastSmombieEventForTpoContextEvent() }

    fun getLastWalkingEventForTpoContextEvent(): ApiResult<SmombieEvent, CommonCode> =
        runOnModule { readLastWalkingEventForTpoContextEvent() }

    fun getSmombieEvent(id: Long): ApiResult<SmombieEvent, CommonCode> =
        runOnModule { readSmombieEvent(id) }

    fun getSmombieEventListByTime(timeRange: String): ApiResult<List<SmombieEvent>, CommonCode> =
        runOnModule { readSmombieEventListByTime(timeRange) }

    /**
     * Success may still carry a null BroadcastReceiver; the listener is passed as a reference to
     * its onReceived method.
     */
    fun registerSmombieEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver?, CommonCode> =
        runOnModule { registerListener(onReceivedListener::onReceived) }
}
