/*
 * Exposes TPO context data from the installed Runestone version by handing each call to one
 * TpoContextModule picked at construction. The init block puts the application Context into the
 * service locator, and the module initializer reads it back through injectContext, so these must
 * run in this order. The module chosen is the newest class in tpoContextModules whose declared
 * version does not exceed the installed Runestone version. Each public method logs its caller,
 * passes the module's ApiResult through unchanged and turns a missing module, a null result or an
 * exception into a CommonCode error.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent
import helper.CastAndVersionHelper

class RunestoneTpoContextApi(ctx: Context) : SupportedRunestoneApi {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block must
     * stay above tpoContextModule; moved below it, injectContext would find no Context and
     * construction would throw NotRegisteredException.
     */
    init {
        // Makes the application context available through the service locator
        val applicationContext = ctx.applicationContext
        CastAndVersionHelper.castAndRegister(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * Only the lambda is cached by lazy; each call reads moduleMap again. If the Context entry is
     * missing, the cast fails and the failure is rethrown as NotRegisteredException, with an empty
     * message when the cause had none.
     */
    private val injectContext: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (exception: Exception) {
                throw NotRegisteredException(exception.message ?: "")
            }
        }
    }

    /**
     * Worked example: with candidate versions 1.0, 2.0 and 3.0 and Runestone at 2.5, the filter
     * keeps 1.0 and 2.0 and 2.0 is built. The result is null if no candidate passes or the
     * instance is not a TpoContextModule. The chosen class's first constructor must take no
     * arguments, or newInstance throws during construction.
     */
    private val tpoContextModule: TpoContextModule? = run {
        val moduleClasses = tpoContextModules
        val context = injectContext()
        val runestoneVersion = AppVersion(CastAndVersionHelper.getRunestoneVersionName(context))
        // Instantiates the newest module that the installed Runestone version supports
        moduleClasses
            .map { clazz -> RunestoneModule(clazz, getRunestoneVersion(clazz) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? TpoContextModule
    }

    /**
     * Always holds exactly one element, which is null when no module was selected.
     */
    override val modules: List<Any?> by lazy {
        listOf(tpoContextModule)
    }

    /**
     * Returns the list of TpoContext events that occurred.
     *
     * @param[category] if you apply category, then only the filtered contexts are returned.
     * @param[subCategory] if you apply subCategory, then only the filtered contexts are returned.
     * @return the list of tpocontext events if successful, an error result otherwise.
     */
    @JvmOverloads
    fun getTpoContextEvents(
        category: TpoCategory? = null,
        subCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        // The module is read once, so the null check and the later calls see the same value.
        val module = tpoContextModule
        // The companion object supplies the result codes for every error branch below.
        val code: RunestoneApiResultCode = CommonCode
        // A result from the module leaves through the inner return; every other path ends in one
        // of the ERROR values below.
        return try {
            if (module != null) {
                // Logs which public API method reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    // For a frame such as
                    // "x.RunestoneTpoContextApi.getTpoContextEvents(RunestoneTpoContextApi.kt:91)",
                    // the greedy .+ first reaches "Api.kt". [^kt] rejects that match, so the
                    // engine backtracks and captures
                    // "getTpoContextEvents(RunestoneTpoContextApi.kt:91)".
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // The module returns a full ApiResult, so its own error codes reach the caller
                // unchanged. Null means this module does not offer the call.
                val contextList = module.getTpoContextHistory(category, subCategory)
                if (contextList != null) {
                    return contextList
                }
            }
            // Reached when no module was selected or the module returned null; both count as an
            // unsupported Runestone version.
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (security: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.loggerWithMessage(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Returns the list of TpoContext snapshots that occurred.
     *
     * @param[category] if you apply category, then only the filtered contexts are returned.
     * @param[subCategory] if you apply subCategory, then only the filtered contexts are returned.
     * @return the list of tpocontext snapshots if successful, an error result otherwise.
     */
    @JvmOverloads
    fun getTpoContextSnapshots(
        category: TpoCategory? = null,
        subCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        // This method follows the same selection, logging and error mapping as
        // getTpoContextEvents; only the module call differs.
        val module = tpoContextModule
        val code: RunestoneApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which public API method reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // Takes the same category and subCategory filters as the events query, and a null
                // result falls through to the unsupported-version error.
                val tpoContext = module.getTpoContextSnapshots(category, subCategory)
                if (tpoContext != null) {
                    return tpoContext
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (security: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.loggerWithMessage(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Converts intent and returns the list of snapshots.
     *
     * @param[intent] the intent to parse.
     * @return the list of tpocontext snapshots if successful, an error result otherwise.
     */
    fun parseTpoSnapshot(intent: Intent): ApiResult<List<TpoContextEvent>, CommonCode> {
        // The module parses the intent; this method adds only logging and the error mapping.
        val module = tpoContextModule
        val code: RunestoneApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which public API method reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // A null result is reported as an unsupported Runestone version even when the
                // intent itself was the problem, because the two cases are not told apart here.
                val tpoContextList = module.parseTpoSnapshot(intent)
                if (tpoContextList != null) {
                    return tpoContextList
                }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (security: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.loggerWithMessage(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Registers receiver.
     *
     * @param[onReceivedListener] If certain event occurs in Tpo-Context level, the registered listener is executed.
     * @return returns broadcast receiver if successful, an error result otherwise.
     */
    fun registerTpoContextChangedReceiver(onReceivedListener: RunestoneTpoEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        // Registration goes through the selected module like the other calls, so with no module no
        // receiver is created and the error result is returned instead.
        val module = tpoContextModule
        val code: RunestoneApiResultCode = CommonCode
        return try {
            if (module != null) {
                // Logs which public API method reached the module
                val caller = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $methodName")
                }
                // A bound reference to onReceived is passed rather than the listener object, so
                // the module only ever calls that one method. The returned ApiResult holds the
                // BroadcastReceiver, which the caller keeps for later unregistration.
                val receiver = module.registerListener(onReceivedListener::onReceived)
                if (receiver != null) {
                    return receiver
                }
            }
            // Reached when there is no module or the module could not supply a receiver.
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (security: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.loggerWithMessage(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }
}
