/*
 * Exposes a version-selected ODM module through public query methods that return ApiResult values
 * instead of throwing. Construction stores the application context in the shared service-locator
 * map. It then reads the installed version through that context and instantiates the newest
 * compatible module class once. Every query logs its calling method, forwards to that module and
 * maps exceptions to CommonCode errors. The two calendar helpers turn year, month and day
 * arguments into millisecond bounds, so the date-based overloads reach the same module call as the
 * timestamp overload.
 */
package com.samsung.android.rubin.sdk.module.odm

import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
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
import helper.CastAndVersionHelper
import java.util.Calendar
import java.util.TimeZone

/**
 * Module discovery runs eagerly during construction and is not wrapped in a try, so anything
 * thrown while reading the version or creating the module escapes from the constructor instead of
 * becoming an ApiResult error.
 */
class RunestoneOdmApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // This must run before odmModule's initializer, because Kotlin runs init blocks and
        // property initializers in declaration order and injectCtx reads this entry. Storing
        // applicationContext keeps the map from holding the caller's shorter-lived context.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a function, not a Context, so each call reads the map again. A missing or
     * wrongly typed entry makes the cast throw, and that is rethrown as NotRegisteredException.
     */
    private val injectCtx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Instantiates the newest module whose required version does not exceed the installed one
    private val odmModule: RunestoneOdmModule? =
        AppVersion(CastAndVersionHelper.getVersionName(injectCtx())).let { installedVersion ->
            runestoneOdmModules.map {
                // A class whose required version cannot be read falls back to UNKNOWN_VERSION and
                // is then filtered by comparing that value with the installed version like any
                // other.
                RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
            }.filter {
                // For example, if module X needs a lower version than the installed one and module
                // Y a higher one, only X passes and is chosen. If none pass, maxByOrNull yields
                // null and odmModule stays null. Only the first declared constructor is invoked,
                // with no arguments, and a class that is not a RunestoneOdmModule also gives null.
                it.version <= installedVersion
            }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? RunestoneOdmModule
        }

    /**
     * The list holds the selected module, or is empty when no class matched.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(
            odmModule,
        )
    }

    fun getOdmResult(
        key: String,
        startTimestamp: Long,
        endTimeStamp: Long,
    ): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        // The elvis fallback covers a null module. The catch order matters: SecurityException and
        // ApiResultNotAvailableException must come before the generic Exception branch, which
        // would otherwise take them and return a different code.
        return try {
            odmModule?.let { module ->
                // Logs the public API method that called the module, found in the call stack
                Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { caller ->
                        val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                        // The second regex skips any match whose capture would start with k or t.
                        // In a frame such as "RunestoneOdmApi.getOdmResult(RunestoneOdmApi.kt:…)"
                        // it therefore captures from the method name, not from the "kt" file
                        // suffix. apiName is null when nothing matches.
                        GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                    }
                // The module's result is returned unchanged; only thrown exceptions are translated
                // below.
                module.getOdmResult(key, startTimestamp, endTimeStamp)
            }
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // A permission failure writes no log and only returns the code.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            // The stack trace string includes the cause chain, which the short message above
            // lacks.
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The default TimeZone.getDefault() is evaluated on each call, so a change of device zone
     * applies to later queries.
     */
    fun getOdmResult(
        key: String,
        year: Int,
        month: Int,
        day: Int,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        return try {
            odmModule?.let { module ->
                // Logs the public API method that called the module, found in the call stack
                Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { caller ->
                        val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                    }
                // Both bounds come from the same day, giving an inclusive window from 00:00:00.000
                // to 23:59:59.999 in timeZone. Month is Calendar's zero-based index, so 0 is
                // January and 11 is December.
                module.getOdmResult(key, startOfDay(year, month, day, timeZone), endOfDay(year, month, day, timeZone))
            }
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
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

    fun getOdmResult(
        key: String,
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        return try {
            odmModule?.let { module ->
                // Logs the public API method that called the module, found in the call stack
                Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { caller ->
                        val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                    }
                // The window starts at midnight of the start day and ends at the last millisecond
                // of the end day, with both resolved in the same timeZone.
                module.getOdmResult(
                    key,
                    startOfDay(startYear, startMonth, startDay, timeZone),
                    endOfDay(endYear, endMonth, endDay, timeZone)
                )
            }
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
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
     * Starts from the current instant in timeZone and overwrites every field from year down to
     * millisecond, so nothing of the current time remains. Calendar is lenient by default, so
     * out-of-range values roll over: month 12 becomes January of the next year.
     */
    private fun endOfDay(year: Int, month: Int, day: Int, timeZone: TimeZone): Long {
        return Calendar.getInstance(timeZone).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }.timeInMillis
    }

    /**
     * Mirrors endOfDay with every time field zeroed, giving the first millisecond of that local
     * day.
     */
    private fun startOfDay(year: Int, month: Int, day: Int, timeZone: TimeZone): Long {
        return Calendar.getInstance(timeZone).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * Takes no time bounds; the module decides which entries count as latest. Errors map to the
     * same codes as in the getOdmResult overloads.
     */
    fun getLatestOdmResult(key: String): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        return try {
            odmModule?.let { module ->
                // Logs the public API method that called the module, found in the call stack
                Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { caller ->
                        val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                    }
                module.getLatestOdmResult(key)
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
