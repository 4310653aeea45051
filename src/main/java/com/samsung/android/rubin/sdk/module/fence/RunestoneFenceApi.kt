/*
 * Exposes context fence operations by handing each call to a module implementation picked to match
 * the installed Runestone version. The init block stores the application context in the shared
 * RunestoneSdkSL.moduleMap. The three module properties then read it back through injectContext to
 * get the installed version name, so the init block must run first. Each public method makes a
 * precondition, logs which module and caller method serve the request, and delegates to the
 * module. It turns a missing module, a null module result and any thrown exception into an
 * ApiResult.ERROR carrying a FenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.fence

import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.fence.addition.ContextFenceAddition
import com.samsung.android.rubin.sdk.module.fence.addition.getAdditionModules
import com.samsung.android.rubin.sdk.module.fence.information.ContextFenceInformation
import com.samsung.android.rubin.sdk.module.fence.information.getInformationModules
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceRequest
import com.samsung.android.rubin.sdk.module.fence.model.ContextFenceStatus
import com.samsung.android.rubin.sdk.module.fence.removal.ContextFenceRemoval
import com.samsung.android.rubin.sdk.module.fence.removal.getRemovalModules
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.util.RunestonePrecondition

import helpers.SdkHelpers

class RunestoneFenceApi(ctx: Context)  : SupportedRunestoneApi {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so this block must stay
     * above the module properties. Otherwise their injectContext() calls could find no context
     * entry and throw during construction. The map is shared, so a later instance overwrites the
     * entry.
     */
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is the lambda, not a Context, so every call reads the map again and sees the
     * latest registered context.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry makes this cast throw; the catch rethrows it as
                // NotRegisteredException so callers see a single failure type.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Each module is the newest implementation whose version does not exceed the installed Runestone version
    private val additionModule: ContextFenceAddition? = getAdditionModules().let { moduleClasses ->
        val appVersion = AppVersion(SdkHelpers.getRunestoneVersionName(injectContext()))
        // Example: classes versioned 1.0, 2.0 and 3.0 with version 2.5 installed keep 1.0 and 2.0,
        // and 2.0 wins. If no class passes the filter, the result is null. The class is built by
        // reflection from its first constructor with no arguments, and as? gives null if the
        // instance has the wrong type.
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? ContextFenceAddition
    }
    /**
     * Same version selection as additionModule, over the removal module classes.
     */
    private val removalModule: ContextFenceRemoval? = getRemovalModules().let { moduleClasses ->
        val appVersion = AppVersion(SdkHelpers.getRunestoneVersionName(injectContext()))
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? ContextFenceRemoval
    }
    /**
     * Same version selection again; this module serves both the status and the list queries.
     */
    private val informationModule: ContextFenceInformation? = getInformationModules().let { moduleClasses ->
        val appVersion = AppVersion(SdkHelpers.getRunestoneVersionName(injectContext()))
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? ContextFenceInformation
    }

    /**
     * Adds the context fence described by [request].
     */
    fun addContextFence(request: ContextFenceRequest): ApiResult<Unit, FenceResultCode> {
        // A null module means no implementation fits the installed version, which is reported as
        // resultNotSupportedRunestoneVersion.
        val module = additionModule
        val result = FenceResultCode
        return try {
            // Created inside try so that a SecurityException or any other exception it throws maps
            // to a result code. Its only other use here is as the first argument to i.
            val precondition = RunestoneSdkSL.RunestonePrecondition()
            if(module != null) {
                // Logs the serving module and the calling API method
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // The first stack frame matching the pattern is taken to be this API method's
                // frame. If none matches, logging is skipped but the call still proceeds.
                if (caller != null) {
                    // Example: for "x.RunestoneFenceApi.addContextFence(RunestoneFenceApi.kt:90)"
                    // the greedy .+ first tries the later "Api.kt". There [^kt] rejects 'k', so
                    // matching backs off to the earlier "Api." and captures
                    // "addContextFence(RunestoneFenceApi.kt:90)".
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(precondition, "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // A null from the module is treated like a missing module, as an unsupported
                // version.
                module.addContextFence(request) ?: ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            // The specific catches must stay above the generic Exception catch, or it would take
            // their exceptions first.
            ApiResult.ERROR(result.resultNotAllowedPackage)
        } catch (anra: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${anra.message}")
            // Unlike the generic branch, this one logs only the exception message and no stack
            // trace.
            ApiResult.ERROR(result.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            // Any other failure is logged with its full stack trace and reported as
            // resultNotDefinedError, so no exception leaves this method.
            ApiResult.ERROR(result.resultNotDefinedError)
        }
    }

    /**
     * Gets the [ContextFenceStatus] of the context fence registered under [key].
     */
    fun getContextFenceStatus(key: String): ApiResult<ContextFenceStatus, FenceResultCode> {
        // Same flow as addContextFence, but served by the information module.
        val module = informationModule
        val result = FenceResultCode
        return try {
            val precondition = RunestoneSdkSL.RunestonePrecondition()
            if(module != null) {
                // Logs the serving module and the calling API method
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(precondition, "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // The key is passed through unchanged, with no checks at this level.
                module.getContextFenceStatus(key) ?: ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(result.resultNotAllowedPackage)
        } catch (anra: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${anra.message}")
            ApiResult.ERROR(result.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(result.resultNotDefinedError)
        }
    }

    /**
     * Returns the keys of the registered context fences, with the same error mapping as the other
     * methods.
     */
    fun getRegisteredContextFenceList(): ApiResult<List<String>, FenceResultCode> {
        // Shares the information module with getContextFenceStatus, so both return unsupported
        // together when it is null.
        val module = informationModule
        val result = FenceResultCode
        return try {
            val precondition = RunestoneSdkSL.RunestonePrecondition()
            if(module != null) {
                // Logs the serving module and the calling API method
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(precondition, "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // A null list result becomes resultNotSupportedRunestoneVersion, not an empty
                // list.
                module.getRegisteredContextFences() ?: ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(result.resultNotAllowedPackage)
        } catch (anra: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${anra.message}")
            ApiResult.ERROR(result.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(result.resultNotDefinedError)
        }
    }

    /**
     * Removes the context fence registered under [key].
     */
    fun removeContextFence(key: String): ApiResult<Unit, FenceResultCode> {
        // Same flow as addContextFence, but served by the removal module.
        val module = removalModule
        val result = FenceResultCode
        return try {
            val precondition = RunestoneSdkSL.RunestonePrecondition()
            if(module != null) {
                // Logs the serving module and the calling API method
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(precondition, "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // The key is passed through unchanged; null from the module maps to
                // resultNotSupportedRunestoneVersion.
                module.removeContextFence(key) ?: ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(result.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            // A SecurityException from the precondition or the module maps to
            // resultNotAllowedPackage.
            ApiResult.ERROR(result.resultNotAllowedPackage)
        } catch (anra: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${anra.message}")
            ApiResult.ERROR(result.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(result.resultNotDefinedError)
        }
    }

    /**
     * Built on first access from the already selected instances, always in the order addition,
     * removal, information; an entry is null where no module fit the installed version.
     */
    override val modules by lazy { listOf(additionModule, removalModule, informationModule) }

}
