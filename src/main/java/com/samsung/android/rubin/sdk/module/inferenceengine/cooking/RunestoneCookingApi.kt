/*
 * Serves cooking-event queries and a cooking-event receiver registration by delegating to one
 * CookingEventModule chosen when the object is built. The constructor puts the application context
 * into the shared RunestoneSdkSL module map, and the module choice reads it back to obtain a
 * version name. Each public method logs which API method was called, forwards to the module, and
 * turns a missing module or a thrown exception into an ApiResult.ERROR carrying a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.cooking

import helper.CastAndVersionHelper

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
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime.CookingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.cookingtime.cookingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.cooking.model.CookingEvent

class RunestoneCookingApi(ctx: Context) : SupportedRunestoneApi {
    /**
     * Must run before the cookingEventModule initializer below, because Kotlin runs init blocks
     * and property initializers in declaration order; if it ran later, the version lookup would
     * find no context in the map.
     */
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy holds a function rather than a Context, so every invoke reads the map afresh. A
     * missing or non-Context entry makes the cast throw, and that is rethrown as
     * NotRegisteredException with the original message or an empty string.
     */
    private val injectContext by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message.orEmpty())
            }
        }
    }
    /**
     * Keeps the newest module whose Runestone version does not exceed the version name read
     * through the context; modules with no version get UNKNOWN_VERSION. For example, with
     * candidates at 1.0, 1.3 and 2.0 and a version of 1.5, the filter keeps 1.0 and 1.3, and 1.3
     * is built through its first constructor with no arguments. The result is null if nothing
     * passes or if the instance is not a CookingEventModule. Exceptions here come from the
     * constructor, outside the methods' try blocks.
     */
    private val cookingEventModule: CookingEventModule? = run {
        val version = AppVersion(CastAndVersionHelper.getVersionName(injectContext.invoke()))
        cookingEventModules.map { RunestoneModule(it, it.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? CookingEventModule
    }

    /**
     * Empty when no module was selected, and otherwise holds just that module.
     */
    override val modules: List<Any> by lazy { listOfNotNull<Any>(cookingEventModule) }

    /**
     * Returns resultNotSupportedRunestoneVersion when no module was chosen. The catches go from
     * most to least specific, so SecurityException maps to resultNotAllowedPackage and every other
     * exception maps to resultNotDefinedError after logging.
     */
    fun getCookingEvents(): ApiResult<List<CookingEvent>, CommonCode> {
        return try {
            cookingEventModule?.let { module ->
                // Logs which public API method called into the module
                val calledApi = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (calledApi != null) {
                    // The greedy .+ first reaches the "Api." inside the frame's file-name suffix
                    // "RunestoneCookingApi.kt", where [^kt] rejects the 'k'. Matching then backs
                    // off to the "Api." before the method name, so group 1 captures, for example,
                    // "getCookingEvents" followed by the frame's file suffix.
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledApi, 0)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                module.getCookingEvents()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Follows the same flow as the no-argument overload; both timestamps go to the module
     * unchanged, with no ordering check here.
     */
    fun getCookingEvents(startTimestamp: Long, endTimestamp: Long): ApiResult<List<CookingEvent>, CommonCode> {
        return try {
            cookingEventModule?.let { module ->
                // Logs which public API method called into the module
                val calledApi = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (calledApi != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledApi, 0)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                module.getCookingEvents(startTimestamp, endTimestamp)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Hands the module a callback that calls onReceivedListener.onReceived(), and returns the
     * module's BroadcastReceiver result or the same error codes as the query methods.
     */
    fun registerCookingEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            cookingEventModule?.let { module ->
                // Logs which public API method called into the module
                val calledApi = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (calledApi != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledApi, 0)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                module.registerListener { onReceivedListener.onReceived() }
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
