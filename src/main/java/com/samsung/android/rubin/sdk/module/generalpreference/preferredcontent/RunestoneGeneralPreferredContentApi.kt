/*
 * Provides log insertion, submission, analysis, preference reading, counting and deletion for one
 * model, handing each call to one of five module objects chosen when the instance is built. For
 * each kind of module, every candidate class is paired with its version, candidates above the
 * version name read from context are dropped, and the newest remaining class is built with model;
 * if no candidate qualifies, the field stays null. Each public method then maps its outcome onto a
 * GeneralPreferenceResultCode in the same way. A null module, or a null result from the module,
 * becomes resultNotSupportedRunestoneVersion, and thrown exceptions become error results instead
 * of reaching the caller. Only the listener form of analyzeGeneralPreferredContent is
 * asynchronous: it runs in coroutineScope, whose context is built from pendingJobs.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent

import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis.GeneralPreferredContentAnalysis
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis.analysisModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count.GeneralPreferredContentCount
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.count.countModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.deletion.GeneralPreferredContentDeletion
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.deletion.deleteModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion.GeneralPreferredContentInsertion
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion.insertionModules
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContent
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference.GeneralPreferredContentPreference
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.preference.preferenceModules
import com.samsung.android.rubin.sdk.util.`HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`
import com.samsung.android.rubin.sdk.util.notifyListener

import el.a_2

import helper.CastAndVersionHelper

import io.a0_2
import io.j0_2

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**Class for handling general preferred content logs.
 *
 **/
class RunestoneGeneralPreferredContentApi(model: String, context: Context) : SupportedRunestoneApi {

    /**
     * Must stay declared above coroutineScope: the coroutineContext getter reads pendingJobs while
     * coroutineScope is being initialised, and initialisers run in declaration order, so moving
     * this lower would make the getter read it before it is assigned.
     */
    private val pendingJobs = a0_2.e()
    /**
     * Built once from the coroutineContext getter; the listener form of
     * analyzeGeneralPreferredContent launches its work in this scope.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)
    /** @suppress */
    private val insertionModule = insertionModules.let { modules ->
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        // The candidates are filtered against the version and the highest one left wins. For
        // example, candidates at 1.0, 2.0 and 3.0 against a version of 2.5 keep 1.0 and 2.0 and
        // pick 2.0. Its first constructor is called with model; no candidates, no survivor, no
        // constructor or a failed cast to GeneralPreferredContentInsertion all leave the field
        // null.
        modules.map {
            // A null version from getRunestoneVersion is replaced by UNKNOWN_VERSION, so such a
            // candidate still goes through the same filter and comparison as the others.
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter { it.version <= version }.maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? GeneralPreferredContentInsertion
    }

    /**
     * Chosen the same way from analysisModules; when null, both forms of
     * analyzeGeneralPreferredContent report resultNotSupportedRunestoneVersion.
     */
    private val analysisModule = analysisModules.let { modules ->
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter { it.version <= version }.maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? GeneralPreferredContentAnalysis
    }

    /**
     * Chosen the same way from preferenceModules; when null, getGeneralPreferredContentPreference
     * reports resultNotSupportedRunestoneVersion.
     */
    private val preferenceModule = preferenceModules.let { modules ->
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter { it.version <= version }.maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? GeneralPreferredContentPreference
    }

    /**
     * Chosen the same way from countModules; only countLogs depends on it.
     */
    private val countModule = countModules.let { modules ->
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter { it.version <= version }.maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? GeneralPreferredContentCount
    }

    /**
     * Chosen the same way from deleteModules; only deleteLogs depends on it.
     */
    private val deletionModule = deleteModules.let { modules ->
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        modules.map {
            RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
        }.filter { it.version <= version }.maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance(model) as? GeneralPreferredContentDeletion
    }

    /** @suppress */
    override val modules: List<Any?> by lazy {
        // Built on first access and kept. The order is insertion, analysis, preference, count and
        // deletion, and modules that were not found stay in the list as null entries rather than
        // being left out.
        listOf<UsingUri?>(insertionModule, analysisModule, preferenceModule, countModule, deletionModule)
    }

    /**
     * Takes its Context from RunestoneGeneralPreferredContentApiContextProvider, so it throws
     * NotRegisteredException when no Context is registered, before any module is chosen.
     */
    @a_2
    constructor(model: String) : this(model, RunestoneGeneralPreferredContentApiContextProvider())

    /** inserting General Preferred Content log.
     * @param log Preferred Content Log to insert.
     * @return ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun insertGeneralPreferredContentLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> = with(insertionModule) {
        // The single insert, the bulk insert and submitPreferredContentLog all share
        // insertionModule, so none of them works when it is null.
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    // Called inside the try, so a failure while reading the stack trace is also
                    // turned into an error result rather than thrown.
                    logCalledModule(this)
                    // A null result from the module is treated the same as a missing module.
                    addLog(log) ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    // The exception itself is dropped; the caller only gets the result code.
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    // Only the message is passed on here. The catch order matters: if the general
                    // Exception clause came first, it would take this case and pass the full stack
                    // trace instead.
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    // Any other exception is passed on as stack trace text and becomes
                    // resultNotDefinedError, so nothing propagates to the caller.
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /** inserting General Preferred Content logs.
     * @param logs Preferred Content Logs to insert.
     * @return ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun insertGeneralPreferredContentLogs(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> = with(insertionModule) {
        return when (this) {
            null -> {
                // Reached when no insertion candidate passed the version filter; in that case logs
                // is never read.
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // The whole list goes to submitLogBulk in one call; what happens to an empty
                    // list is left to the module.
                    submitLogBulk(logs) ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /** submitting current General Preferred Content logs.
     * @return ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun submitPreferredContentLog(): ApiResult<Unit, GeneralPreferenceResultCode> = with(insertionModule) {
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // Takes no input here; it works only on what insertionModule already holds.
                    submitLog() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /**synchronous analyzing General Preferred Content Logs.
     * @return ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun analyzeGeneralPreferredContent(): ApiResult<Unit, GeneralPreferenceResultCode> = with(analysisModule) {
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // Runs on the calling thread, so this method returns only after
                    // analyzeBlocking returns.
                    analyzeBlocking() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /**asynchronous analyzing General Preferred Content Logs.
     * @param listener result callback. returns ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun analyzeGeneralPreferredContent(listener: ApiResultListener<Unit, GeneralPreferenceResultCode>) {
        // Returns at once. The module check, the call and the error mapping all happen inside the
        // launched coroutine, so even a missing module is reported through the listener and never
        // as a return value.
        coroutineScope.launch {
            val apiResult = with(analysisModule) {
                when (this) {
                    null -> {
                        ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                    }
                    else -> {
                        try {
                            logCalledModule(this)
                            // The mapping is the same as in the blocking form, but it calls
                            // analyzeAsynchronous, and the result is held in apiResult instead of
                            // being returned.
                            analyzeAsynchronous() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                        } catch (e: SecurityException) {
                            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                        } catch (e: ApiResultNotAvailableException) {
                            e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                        } catch (e: Exception) {
                            e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                        }
                    }
                }
            }
            // Reached for success and error results alike, because every exception above has
            // already been turned into an ApiResult.
            apiResult.notifyListener(listener)
        }
    }

    /** get current General Preferred Content preference
     * @return ApiResult with [List<GeneralPreferredContent>] value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun getGeneralPreferredContentPreference(): ApiResult<List<GeneralPreferredContent>, GeneralPreferenceResultCode> = with(preferenceModule) {
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // On success this carries the module's list of GeneralPreferredContent as it
                    // is.
                    preference() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /** get current count of General Preferred Content Logs
     * @return ApiResult with [Int] value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun countLogs(): ApiResult<Int, GeneralPreferenceResultCode> = with(countModule) {
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // On success this carries the count as the Int value; on any failure there is
                    // no count, only the result code.
                    count() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /**  deleting General Preferred Content Logs.
     * @return ApiResult with no return value if successful, with [GeneralPreferenceResultCode] if failed.
     */
    fun deleteLogs(): ApiResult<Unit, GeneralPreferenceResultCode> = with(deletionModule) {
        return when (this) {
            null -> {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            }
            else -> {
                try {
                    logCalledModule(this)
                    // Removes logs through deletionModule. An exception here still produces an
                    // error result, so callers cannot tell from an exception how far the deletion
                    // got.
                    delete() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } catch (e: SecurityException) {
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
                } catch (e: ApiResultNotAvailableException) {
                    e(GeneralPreferenceResultCode.logger, "Api result not available, " + e.message)
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                } catch (e: Exception) {
                    e(CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api"), e.stackTraceToString())
                    ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
                }
            }
        }
    }

    /** Logs the called module and the api method found in the current stack trace.
     * Inline so that the stack trace shows the calling api method.
     */
    private inline fun logCalledModule(module: Any) {
        // Because this function is inlined, the frame being searched for is the public method that
        // calls it, which contains ".Runestone" and "Api.".
        val stack = Thread.currentThread().stackTrace.map { it.toString() }
            .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
        // When no frame matches, nothing further happens and the calling method goes on normally.
        if (stack != null) {
            // For a frame such as
            // "x.RunestoneGeneralPreferredContentApi.countLogs(RunestoneGeneralPreferredContentApi.kt:268)",
            // the greedy match first tries the "Api." before "kt", which [^kt] rejects. It then
            // falls back to the earlier "Api.", so the group is
            // "countLogs(RunestoneGeneralPreferredContentApi.kt:268)".
            val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
            // The class's simple name and the captured text are joined into one message string.
            i(
                `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE,
                "[1.3.38]Called module : " + module::class.simpleName + " -> " + calledApi
            )
        }
    }

    /** @suppress */
    private val coroutineContext: CoroutineContext
        get() = j0_2.a + pendingJobs
}
