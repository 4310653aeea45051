/*
 * Exposes the preferred-values queries of an installed Runestone app through one API object that
 * picks an implementation by version. The constructor stores the application context in
 * RunestoneSdkSL.moduleMap, reads the installed Runestone version from it, and reflectively builds
 * the newest PreferredValuesModule whose declared version does not exceed that version. Each
 * public method passes the chosen module through withCheckRunestonePrecondition and turns any
 * thrown exception into an ApiResult.ERROR with a CommonCode. Callers therefore always get an
 * ApiResult back instead of an exception.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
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
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.PreferredValuesModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values.preferredValuesModules
import helper.CastAndVersionHelper
import kotlin.LazyThreadSafetyMode

class RunestonePreferredValuesApi(ctx: Context) : SupportedRunestoneApi {
    /**
     * The lazy value is a lambda, not a Context, so each call looks up moduleMap again. A missing
     * or non-Context entry makes the cast throw, and that is rethrown as NotRegisteredException
     * with an empty message if the cause had none.
     */
    private val injectContext: () -> Context by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }
    /**
     * Stays null when no candidate passes the version filter or the built instance is not a
     * PreferredValuesModule. Every public call then returns resultNotSupportedRunestoneVersion.
     */
    private val preferredValuesModule: PreferredValuesModule?

    override val modules: List<Any?> by lazy {
        // Holds exactly one entry, which may be null when no module was chosen.
        listOf(
            preferredValuesModule
        )
    }

    init {
        val applicationContext = ctx.applicationContext
        // Must run before injectContext() below, which otherwise finds no Context and throws
        // NotRegisteredException.
        RunestoneSdkSL.moduleMap[Context::class.java] = applicationContext as Any

        val moduleClasses = preferredValuesModules
        val context = injectContext()
        val runestoneVersion = AppVersion(CastAndVersionHelper.getRunestoneAppVersionName(context))
        // Picks the newest module whose version the installed Runestone supports
        val targetModule = moduleClasses
            .map { moduleClass -> RunestoneModule(moduleClass, getRunestoneVersion(moduleClass) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
        // Example: candidates declaring 1.0, 2.0 and 3.0 with Runestone 2.5 installed leave 1.0
        // and 2.0 after filtering, so 2.0 is built. The first constructor is called with no
        // arguments, and nothing here catches what that reflection throws.
        val instance = targetModule?.clazz?.constructors?.firstOrNull()?.newInstance()
        preferredValuesModule = instance as? PreferredValuesModule
    }

    // Logs the calling API method and runs the call; no module or no result means the Runestone version is not supported
    private inline fun <T> withCheckRunestonePrecondition(
        module: PreferredValuesModule?,
        call: (PreferredValuesModule) -> ApiResult<T, CommonCode>?,
    ): ApiResult<T, CommonCode> {
        // A null module skips both the logging and the call and falls through to the
        // unsupported-version error.
        if (module != null) {
            // Because this function is inline, its body runs inside the public API method. The
            // first stack frame matching the class-name pattern is therefore that method's frame.
            val caller = Thread.currentThread().stackTrace
                .map { it.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
            if (caller != null) {
                // The greedy pattern first tries the last "Api." in the frame, which belongs to
                // the "Api.kt" file name, and [^kt] rejects it. Backtracking to the earlier "Api."
                // captures, for example, "getPreferredValues(RunestonePreferredValuesApi.kt:83)".
                val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                i(GeneralPreferenceResultCode.logger, "[1.3.38]Called module : ${module::class.simpleName} -> $calledMethod")
            }
            // A non-null result is returned as is, whether success or error. Null is treated like
            // a missing module.
            call(module)?.let { return it }
        }
        return ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    }

    /**
     * Every public method below follows this pattern. SecurityException maps to
     * resultNotAllowedPackage, ApiResultNotAvailableException and any other Exception map to
     * resultNotDefinedError, and the last two are logged. The specific catches must stay ahead of
     * the general Exception catch, or they would never be reached.
     */
    fun getPreferredValues(
    ): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.getPreferredValues()
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Queries by valuesId. The id is passed to the module unchecked, so any Long, including zero
     * or negative, reaches it.
     */
    fun getPreferredValues(
        valuesId: Long,
    ): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.getPreferredValues(valuesId)
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Asks the module for values covering all conditions, with the same error mapping as the other
     * queries.
     */
    fun getPreferredValuesForAllConditions(
    ): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.getPreferredValuesForAllConditions()
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Passes timestamp straight through; its unit and range are whatever the module expects.
     */
    fun getPreferredValuesForTimeRange(
        timestamp: Long,
    ): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.getPreferredValuesForTimeRange(timestamp)
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Forwards the TpoContext to the module unchanged.
     */
    fun getPreferredValuesForTpoContext(
        tpoContext: TpoContext,
    ): ApiResult<List<PreferredValue>, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.getPreferredValuesForTpoContext(tpoContext)
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The bound reference onReceivedListener::onReceived adapts the caller's receiver to the
     * callback the module expects. On success the BroadcastReceiver the module produced is
     * returned inside the ApiResult.
     */
    fun registerPreferredValuesListener(
        onReceivedListener: OnRunestoneEventReceiver,
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            withCheckRunestonePrecondition(preferredValuesModule) {
                it.registerListener(onReceivedListener::onReceived)
            }
        } catch (securityException: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (apiResultNoAvailable: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${apiResultNoAvailable.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
