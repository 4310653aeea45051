/*
 * Offers calendar inference calls (events, AM/PM, category) and hands each one to a single
 * CalendarEventModule chosen at construction. The first init block registers the application
 * context in the service locator, and the second reads it back through InjectedContextProducer.
 * That block then reads the Runestone version name from the context and instantiates the
 * highest-versioned module class that does not exceed that version. Each public method forwards to
 * the module and turns a missing module, a null module result or a thrown exception into an
 * ApiResult.ERROR code. getModules reports the chosen module, or a null entry, through
 * SupportedRunestoneApi.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar

import a0.CastAndVersionHelper
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent.CalendarEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent.calendarEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent
import kotlin.LazyThreadSafetyMode

class RunestoneCalendarApi constructor(ctx: Context) : SupportedRunestoneApi {
    init {
        // Registers the application context so that it can be injected afterwards.
        val applicationContext = ctx.applicationContext
        // Stores the application context, not the caller's context, under the Context class key.
        // The later init block depends on this having run first, and Kotlin guarantees that
        // because initializers run in declaration order.
        CastAndVersionHelper.registerModule(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy value is the InjectedContextProducer object itself, so each call of injectContext
     * does a fresh service-locator lookup rather than caching a Context.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InjectedContextProducer }

    /**
     * Null when no listed module fits the version or the created instance is not a
     * CalendarEventModule; every public method then returns resultNotSupportedRunestoneVersion.
     */
    private val calendarEventModule: CalendarEventModule?

    init {
        // Throws NotRegisteredException if the registration above left no Context in the module
        // map.
        val context = injectContext()
        // Module constructors are called without arguments.
        val args = arrayOf<Any>()
        // The version read here bounds the selection below, and modules without a known version
        // are compared as UNKNOWN_VERSION. Example: with 3.0 read here and modules at 2.0, 2.5 and
        // 4.0, the filter keeps 2.0 and 2.5 and maxByOrNull picks 2.5; if none passes, the result
        // is null.
        val runestoneVersion = AppVersion(CastAndVersionHelper.getRunestoneVersionName(context))
        // Picks the newest module that the installed Runestone version supports.
        val newestModule = calendarEventModules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
        // Reflection calls the first declared constructor with no arguments; any exception it
        // throws is not caught here and escapes the RunestoneCalendarApi constructor.
        val instance = newestModule?.clazz?.constructors?.firstOrNull()?.newInstance(*args)
        calendarEventModule = instance as? CalendarEventModule
    }

    /**
     * Built on first access from the already initialised field, so it always holds exactly one
     * element, which may be null.
     */
    private val modules: List<Any?> by lazy {
        listOf(calendarEventModule)
    }

    /**
     * All five public methods share this pattern: log the calling API name, delegate to the
     * module, and turn failures into CommonCode results. A SecurityException becomes
     * resultNotAllowedPackage. ApiResultNotAvailableException and any other exception are logged
     * and become resultNotDefinedError. A missing module or a null module result becomes
     * resultNotSupportedRunestoneVersion.
     */
    fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode> {
        val module = calendarEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Runestone API called into the module.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (caller != null) {
                    // Group 1 takes the text after the last '.Runestone…Api.' whose next character
                    // is neither 'k' nor 't', which skips the file-name part. Example: for
                    // 'a.RunestoneCalendarApi.getCalendarEvents(RunestoneCalendarApi.kt:88)' the
                    // match before 'kt' fails, and the result is
                    // 'getCalendarEvents(RunestoneCalendarApi.kt:88)'.
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    // Logged only when a matching frame exists; if the second regex finds nothing,
                    // apiName is null and is printed as such.
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                }
                // The non-local return hands back whatever ApiResult the module produced,
                // unchanged; only a null result falls through to the not-supported error below.
                module.getCalendarEvents()?.let { return it }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            // Placed before the general Exception handler, so a permission failure maps to its own
            // code instead of resultNotDefinedError.
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            // Only the exception message is logged here, while the general handler below logs the
            // full stack trace.
            e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    @el.a
    fun getAmPm(title: kotlin.String, hour: kotlin.Int): ApiResult<AmPm, CommonCode> {
        val module = calendarEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Runestone API called into the module.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (caller != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                }
                // Same flow as getCalendarEvents; title and hour go to the module unchanged, with
                // no range check in this class.
                module.getAmPm(title, hour)?.let { return it }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Overload that passes the time range straight to the module; this class does not check that
     * startTime precedes endTime.
     */
    fun getCalendarEvents(startTime: kotlin.Long, endTime: kotlin.Long): ApiResult<List<CalendarEvent>, CommonCode> {
        val module = calendarEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Runestone API called into the module.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (caller != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                }
                module.getCalendarEvents(startTime, endTime)?.let { return it }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Adds dayOfWeek to the two-argument getAmPm; all three values reach the module without
     * validation here.
     */
    fun getAmPm(title: kotlin.String, hour: kotlin.Int, dayOfWeek: kotlin.Int): ApiResult<AmPm, CommonCode> {
        val module = calendarEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Runestone API called into the module.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (caller != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                }
                module.getAmPm(title, hour, dayOfWeek)?.let { return it }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Delegates the title-based category lookup; an empty title is forwarded as is.
     */
    fun getCategory(title: kotlin.String): ApiResult<CalendarCategory, CommonCode> {
        val module = calendarEventModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which Runestone API called into the module.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (caller != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $apiName")
                }
                module.getCategory(title)?.let { return it }
            }
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.Companion.logger, "Api result not available, ${exception.message}")
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(
                CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"),
                exception.stackTraceToString()
            )
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    /**
     * Returns the lazily built single-element list, so callers see a null entry when no module was
     * selected.
     */
    override fun getModules(): List<Any?> = modules
}
