/*
 * Exposes one entry point for the General LR feature. At construction it picks one implementation
 * class, matched to the installed version, for each of five operations: insertion, analysis,
 * recommendation, count and deletion. Every public method then forwards to the instance it needs.
 * A missing module, a null result or any thrown Exception is turned into an ApiResult.ERROR
 * carrying a GeneralPreferenceResultCode. One analyzeGeneralLR overload runs in a coroutine and
 * reports through a listener; all other calls run on the caller's thread and return the result
 * directly.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr

import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultListener
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.analysis.GeneralLRAnalysis
import com.samsung.android.rubin.sdk.module.generalpreference.lr.analysis.analysisModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.count.GeneralLRCount
import com.samsung.android.rubin.sdk.module.generalpreference.lr.count.countModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion.GeneralLRDeletion
import com.samsung.android.rubin.sdk.module.generalpreference.lr.deletion.deletionModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion.GeneralLRInsertion
import com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion.insertionModules
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRContent
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog
import com.samsung.android.rubin.sdk.module.generalpreference.lr.recommendation.GeneralLRRecommendation
import com.samsung.android.rubin.sdk.module.generalpreference.lr.recommendation.recommendationModules
import com.samsung.android.rubin.sdk.util.notifyListener
import helper.CastAndVersionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The context parameter is not stored; it is read only while the module fields below are
 * initialized, to obtain the installed version name.
 */
class RunestoneGeneralLRApi(model: String, context : Context) : SupportedRunestoneApi {

    /**
     * This must be lazy because Kotlin runs property initializers in declaration order, and the
     * five module fields are declared below it. Modules whose selection produced null are left
     * out, so the list can have anywhere from zero to five entries.
     */
    override val modules by lazy {
        listOfNotNull(
            insertionModule,
            analysisModule,
            recommendationModule,
            countModule,
            deletionModule
        )
    }
    /**
     * A SupervisorJob parent lets one failed listener coroutine end without cancelling the other
     * pending ones.
     */
    private val pendingJobs = SupervisorJob()
    /**
     * This reads the coroutineContext getter, which needs pendingJobs, so pendingJobs has to stay
     * declared above this line.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)

    // Picks the newest module whose required version is not above the installed one
    private val insertionModule: GeneralLRInsertion? = insertionModules.let { candidates ->
        val currentVersion = AppVersion(CastAndVersionHelper.versionName(context))
        // For example, take candidates whose versions order as 1.0 < 2.0 < 3.0 and an installed
        // 2.5. Filtering keeps 1.0 and 2.0, and maxByOrNull returns 2.0. Its first constructor is
        // called with model, and the as? cast yields null if the instance is not a
        // GeneralLRInsertion. An exception thrown by newInstance is not caught here, so it
        // propagates out of this class's constructor.
        candidates
            .map { m -> RunestoneModule(m, m.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { m -> m.version <= currentVersion }
            .maxByOrNull { m -> m.version }
            ?.let { m -> m.clazz.constructors.firstOrNull()?.newInstance(model) } as? GeneralLRInsertion
    }
    /**
     * Uses the same version filter and highest-version choice as insertionModule, applied to
     * analysisModules. If no candidate qualifies, analysis calls return
     * resultNotSupportedRunestoneVersion.
     */
    private val analysisModule: GeneralLRAnalysis? = analysisModules.let { candidates ->
        val currentVersion = AppVersion(CastAndVersionHelper.versionName(context))
        candidates
            .map { m -> RunestoneModule(m, m.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { m -> m.version <= currentVersion }
            .maxByOrNull { m -> m.version }
            ?.let { m -> m.clazz.constructors.firstOrNull()?.newInstance(model) } as? GeneralLRAnalysis
    }
    /**
     * Uses the same selection applied to recommendationModules. A null result here makes
     * recommend() report resultNotSupportedRunestoneVersion.
     */
    private val recommendationModule: GeneralLRRecommendation? = recommendationModules.let { candidates ->
        val currentVersion = AppVersion(CastAndVersionHelper.versionName(context))
        candidates
            .map { m -> RunestoneModule(m, m.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { m -> m.version <= currentVersion }
            .maxByOrNull { m -> m.version }
            ?.let { m -> m.clazz.constructors.firstOrNull()?.newInstance(model) } as? GeneralLRRecommendation
    }
    /**
     * Uses the same selection applied to countModules, which only countLogs() depends on.
     */
    private val countModule : GeneralLRCount? = countModules.let { candidates ->
        val currentVersion = AppVersion(CastAndVersionHelper.versionName(context))
        candidates
            .map { m -> RunestoneModule(m, m.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { m -> m.version <= currentVersion }
            .maxByOrNull { m -> m.version }
            ?.let { m -> m.clazz.constructors.firstOrNull()?.newInstance(model) } as? GeneralLRCount
    }
    /**
     * Uses the same selection applied to deletionModules, which only deleteLogs() depends on.
     */
    private val deletionModule : GeneralLRDeletion? = deletionModules.let { candidates ->
        val currentVersion = AppVersion(CastAndVersionHelper.versionName(context))
        candidates
            .map { m -> RunestoneModule(m, m.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { m -> m.version <= currentVersion }
            .maxByOrNull { m -> m.version }
            ?.let { m -> m.clazz.constructors.firstOrNull()?.newInstance(model) } as? GeneralLRDeletion
    }

    /**
     * This getter builds a new context on each read, combining the Default dispatcher with
     * pendingJobs as parent job. It is read only once, when coroutineScope is created.
     */
    private val coroutineContext: CoroutineContext get() = Dispatchers.Default + pendingJobs


    /**
     * Run General LR analysis.
     *
     * @return ApiResult<Unit, GeneralPreferenceResultCode>
     */
    fun analyzeGeneralLR(): ApiResult<Unit, GeneralPreferenceResultCode> {
        // There are two routes to the version error. Either no analysis module was selected, or
        // the module returned null. SecurityException and ApiResultNotAvailableException must be
        // caught before the general Exception handler, or they would never reach their own
        // handlers.
        return try {
            return analysisModule?.let { module ->
                logCalledModule(module)
                // The null from analyzeBlocking is mapped to the same code as a missing module.
                module.analyzeBlocking() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            // A SecurityException is reported as resultNotAllowedPackage and is not logged.
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged for this case, while the general handler below
            // logs the full stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other Exception is logged with its full stack trace through a logger built by
            // CastAndVersionHelper.messageFor. It is then reported as resultNotDefinedError.
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Run General LR analysis.
     *
     * @param listener ApiResultListener<Unit, GeneralPreferenceResultCode>
     */
    fun analyzeGeneralLR(listener: ApiResultListener<Unit, GeneralPreferenceResultCode>) {
        // Returns at once; the work runs on Dispatchers.Default under pendingJobs. The error
        // mapping matches the blocking overload but calls analyzeAsynchronous instead.
        coroutineScope.launch {
            val result = try {
                analysisModule?.let { module ->
                    logCalledModule(module)
                    module.analyzeAsynchronous() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
                } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } catch (se: SecurityException) {
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
            } catch (e: ApiResultNotAvailableException) {
                GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
            } catch (e: Exception) {
                CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
                ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
            }
            // The listener is told only after the try/catch has produced a result, so it is
            // reached on every path the handlers cover.
            result.notifyListener(listener)
        }
    }

    /**
     * Count General LR logs.
     *
     * @return ApiResult<Int, GeneralPreferenceResultCode>
     */
    fun countLogs(): ApiResult<Int, GeneralPreferenceResultCode> {
        return try {
            // Returns the count produced by the count module. Nothing is counted here when the
            // module is missing.
            return countModule?.let { module ->
                logCalledModule(module)
                module.count() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Delete General LR logs.
     *
     * @return ApiResult<Unit, GeneralPreferenceResultCode>
     */
    fun deleteLogs(): ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            // Forwards to the deletion module's delete(). What gets removed is decided by that
            // module.
            return deletionModule?.let { module ->
                logCalledModule(module)
                module.delete() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Add a General LR log.
     *
     * @param log GeneralLRLog
     * @return ApiResult<Unit, GeneralPreferenceResultCode>
     */
    fun insertGeneralLRLog(log: GeneralLRLog) : ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            // The single log is passed straight to addLog; this method makes no null or content
            // checks.
            return insertionModule?.let { module ->
                logCalledModule(module)
                module.addLog(log = log) ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Add General LR logs.
     *
     * @param logs List<GeneralLRLog>
     * @return ApiResult<Unit, GeneralPreferenceResultCode>
     */
    fun insertGeneralLRLogs(logs: List<GeneralLRLog>) : ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            // The whole list goes in one submitLogBulk call, and this method does not split it.
            // Empty-list handling is decided by the module.
            return insertionModule?.let { module ->
                logCalledModule(module)
                module.submitLogBulk(logs = logs) ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Get General LR recommendation results.
     *
     * @return ApiResult<List<GeneralLRContent>, GeneralPreferenceResultCode>
     */
    fun recommend() : ApiResult<List<GeneralLRContent>, GeneralPreferenceResultCode> {
        return try {
            // Returns whatever content list the recommendation module produces, wrapped in its
            // ApiResult.
            return recommendationModule?.let { module ->
                logCalledModule(module)
                module.recommend() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    /**
     * Submit General LR logs.
     *
     * @return ApiResult<Unit, GeneralPreferenceResultCode>
     */
    fun submitLRLog() : ApiResult<Unit, GeneralPreferenceResultCode> {
        return try {
            // Uses the insertion module, like the two insert methods, but calls submitLog with no
            // argument.
            return insertionModule?.let { module ->
                logCalledModule(module)
                module.submitLog() ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
            } ?: ApiResult.ERROR(GeneralPreferenceResultCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.messageFor(GeneralPreferenceResultCode, "Error occurred while using api").e(e.stackTraceToString())
            ApiResult.ERROR(GeneralPreferenceResultCode.resultNotDefinedError)
        }
    }

    // Inlined so that the caller's own frame is the first API frame found in the stack trace
    private inline fun logCalledModule(module: Any) {
        // Each stack frame is turned into text so the regular expressions below can match class
        // and method names.
        val moduleLocation = Thread.currentThread().stackTrace.map { it.toString() }
        // Takes the first frame whose text has a class name starting with Runestone and ending in
        // Api, followed by a dot. If no frame matches, nothing is logged.
        val locatedModule = moduleLocation.find { it.contains(Regex("\\.Runestone.+Api\\.")) }

        locatedModule?.let {
            // The group is the text after the last "Api." that is not followed by k or t, so the
            // file-name part "Api.kt" is skipped. Example:
            // "...lr.RunestoneGeneralLRApi.countLogs(RunestoneGeneralLRApi.kt:152)" yields
            // "countLogs(RunestoneGeneralLRApi.kt:152)".
            val moduleName = Regex("\\.Runestone.+Api\\.([^kt].+)")
                .find(it)?.groupValues?.get(1)
            // The log line pairs the concrete module class with the API method and source location
            // that called it.
            GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $moduleName")
        }
    }

    /**
     * This constructor lets callers pass only model; the Context is taken from the service
     * locator's module map instead.
     */
    constructor(model: String) : this(
        model,
        try {
            // Indexing the map with Context::class.java returns null if nothing is registered, and
            // the non-null cast then throws. It also throws if the stored value is not a Context.
            RunestoneSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            // Every failure from the lookup is rethrown as NotRegisteredException, using the
            // original message or an empty string when there is none.
            throw NotRegisteredException(e.message ?: "")
        }
    )
}
