/*
 * Answers state queries and listener registration by handing each call to a module chosen to match
 * the installed version. The constructor stores the application context in the service locator.
 * injectCtx reads it back later, and the two lazy properties use it to get the installed version
 * name and pick a candidate class for that version. Each query method logs the caller and calls
 * the chosen state module. It maps a missing module, a null result or a thrown exception to an
 * ApiResult.ERROR code, while observer calls go to a separately chosen observer module.
 */
package com.samsung.android.rubin.sdk.module.state

import helpers.CastAndVersionHelper
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.notSupportedError
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneAdditionalState
import com.samsung.android.rubin.sdk.module.state.model.RunestoneOperationMode
import com.samsung.android.rubin.sdk.module.state.model.RunestoneState
import com.samsung.android.rubin.sdk.module.state.observer.StateListener
import com.samsung.android.rubin.sdk.module.state.observer.StateObserver
import com.samsung.android.rubin.sdk.module.state.observer.stateObserverModules
import com.samsung.android.rubin.sdk.module.state.provider.RunestoneStateModule
import com.samsung.android.rubin.sdk.module.state.provider.runestoneStateModules
import utils.ResourceUtils

/**
 * The constructor is internal, so instances are created only inside this module, and each instance
 * registers its context as soon as it is built.
 */
class RunestoneStateApi internal constructor(ctx: Context) {
    init {
        // The application context is registered rather than the given one, so the stored object
        // does not hold on to a short-lived component such as an activity.
        val applicationContext = ctx.applicationContext
        // This must run before any lazy module property is read, because injectCtx looks up the
        // context by the Context class key in RunestoneSdkSL.moduleMap.
        CastAndVersionHelper.castAndRegister(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy value is a function, not a context: the lambda is built once under a lock, but the
     * map lookup runs again each time injectCtx() is invoked.
     */
    private val injectCtx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry yields null, and the cast to the non-null Context type then
                // throws, so the catch below turns an absent registration into
                // NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }

    /**
     * !!! Internal Use
     */
    internal fun getRunestoneAdditionalState(): ApiResult<RunestoneAdditionalState, CommonCode> {
        // This is read outside the try, so the first read runs the lazy selection and any
        // exception it throws reaches the caller unmapped; later reads reuse the same instance or
        // null.
        val module = runestoneStateModule
        val code = CommonCode
        return try {
            // A null module means no candidate class qualified for the installed version, so
            // control falls through to the not-supported error.
            if (module != null) {
                // Logs which Api method reached the module, taken from the call stack
                val callerStack = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerStack != null) {
                    // For a frame such as
                    // ".RunestoneStateApi.getRunestoneState(RunestoneStateApi.kt:120)", the greedy
                    // match would first stop at the second "Api."; "[^kt]" rejects the following
                    // "k", so the match backtracks and group 1 becomes
                    // "getRunestoneState(RunestoneStateApi.kt:120)".
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerStack)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                // A null from the module is reported as an unsupported version, not as an error.
                val result = module.getAdditionalRunestoneState()
                if (result != null) {
                    return result
                }
            }
            // This is reached both when no module was selected and when the module returned null.
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            // A SecurityException maps to the not-allowed-package code without any logging.
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            // Only the exception message is logged here, while the generic catch below logs the
            // full stack trace.
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            // This catches any other exception from logging or from the module call, so none of
            // them reaches the caller; they all map to resultNotDefinedError.
            e(
                CastAndVersionHelper.prepareErrorLogger(GeneralPreferenceResultCode, "Error occurred while using api"),
                ResourceUtils.stackTraceOf(exception)
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * This follows the same selection, logging and error mapping as getRunestoneAdditionalState
     * but returns the module's operation mode.
     */
    fun getRunestoneOperationMode(): ApiResult<RunestoneOperationMode, CommonCode> {
        val module = runestoneStateModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Api method reached the module, taken from the call stack
                val callerStack = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerStack != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerStack)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                val result = module.getRunestoneOperationMode()
                if (result != null) {
                    return result
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.prepareErrorLogger(GeneralPreferenceResultCode, "Error occurred while using api"),
                ResourceUtils.stackTraceOf(exception)
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * This uses the same flow as the other queries and returns the module's current state.
     */
    fun getRunestoneState(): ApiResult<RunestoneState, CommonCode> {
        val module = runestoneStateModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Api method reached the module, taken from the call stack
                val callerStack = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerStack != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerStack)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                val result = module.getRunestoneState()
                if (result != null) {
                    return result
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.prepareErrorLogger(GeneralPreferenceResultCode, "Error occurred while using api"),
                ResourceUtils.stackTraceOf(exception)
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * This uses the same flow and returns the module's availability flag; an unsupported or failed
     * lookup gives an ERROR, never false.
     */
    fun isRunestoneAvailable(): ApiResult<Boolean, CommonCode> {
        val module = runestoneStateModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Api method reached the module, taken from the call stack
                val callerStack = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerStack != null) {
                    val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerStack)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
                }
                val result = module.isRunestoneAvailable()
                if (result != null) {
                    return result
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.prepareErrorLogger(GeneralPreferenceResultCode, "Error occurred while using api"),
                ResourceUtils.stackTraceOf(exception)
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * If no observer module was selected, this returns notSupportedError; otherwise the module's
     * own result is returned unchanged.
     */
    fun registerIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> =
        stateObserver?.registerListener(listener) ?: notSupportedError(CommonCode)

    /**
     * This mirrors registerIcsObserver and needs the same observer instance, which the lazy
     * property keeps for the life of this object.
     */
    fun unregisterIcsObserver(listener: StateListener): ApiResult<Unit, CommonCode> =
        stateObserver?.unregisterListener(listener) ?: notSupportedError(CommonCode)

    // Newest observer module whose version is not above the installed version
    private val stateObserver: StateObserver? by lazy {
        val modules = stateObserverModules
        // The installed version name is read through injectCtx, so this throws
        // NotRegisteredException if the context was never stored.
        val currentVersion = AppVersion(CastAndVersionHelper.getVersionName(injectCtx()))
        // Candidates whose version cannot be read are kept with UNKNOWN_VERSION rather than
        // dropped. For example, with the installed version at 3.0 and candidates at 2.0, 3.0 and
        // 3.5, the filter keeps 2.0 and 3.0 and the max picks 3.0.
        modules.map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.run {
                // The instance is built through the first declared constructor with no arguments,
                // and the safe cast gives null if it is not a StateObserver.
                clazz?.constructors?.firstOrNull()
                    ?.newInstance() as? StateObserver
            }
    }

    // Newest state module whose version is not above the installed version
    private val runestoneStateModule: RunestoneStateModule? by lazy {
        val modules = runestoneStateModules
        // The selection rule matches stateObserver: the highest version not above the installed
        // one wins, ties keep the first in list order, and an empty filtered list gives null.
        val currentVersion = AppVersion(CastAndVersionHelper.getVersionName(injectCtx()))
        modules.map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= currentVersion }
            .maxByOrNull { it.version }
            ?.run {
                // The safe cast yields null for a class that is not a RunestoneStateModule, which
                // every query then reports as an unsupported version.
                clazz?.constructors?.firstOrNull()?.newInstance() as? RunestoneStateModule
            }
    }
}
