/*
 * Gives callers trip data (trip event lists, the locations of one trip, the last trip event) and a
 * broadcast receiver for trip events, by forwarding each call to one TripEventModule chosen at
 * construction. Construction first stores the application context in the RunestoneSdkSL module
 * map, then reads it back through injectContext to get the installed version name, so the init
 * block must stay above the tripEventModule initializer. Each public method logs which API method
 * led to the call, delegates to the module, and turns a missing module or a thrown exception into
 * an ApiResult.ERROR with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.trip

import a0.CastAndVersionHelper
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.runestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.event.TripEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.event.tripEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.trip.model.TripLocation
import kotlin.LazyThreadSafetyMode
import wh.ResourceUtils

class RunestoneTripApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // Register the application context with the service locator
        val applicationContext = ctx.applicationContext
        // Stored under the Context::class.java key, the same key injectContext looks up below.
        CastAndVersionHelper.putNonNullModule(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    // Application context looked up from the service locator
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or a value of another type makes this cast throw; either way the
                // caller gets NotRegisteredException carrying the original message, or an empty
                // one when there is none.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Each module class is paired with its declared runestoneVersion (UNKNOWN_VERSION when it
     * declares none), modules newer than the installed version are dropped, and the newest
     * remaining one is built through its first constructor with no arguments. For example, modules
     * at 1.0 and 2.0 with 1.5 installed yield the 1.0 module; with none at or below the installed
     * version the value is null. A result that is not a TripEventModule also becomes null.
     */
    private val tripEventModule: TripEventModule? = run {
        val moduleClasses = tripEventModules
        // Runs during construction and nothing here catches its exceptions, so an unregistered
        // context, like a failing newInstance, makes the constructor throw.
        val installedVersion = AppVersion(CastAndVersionHelper.getVersionName(injectContext()))
        // Pick the newest module that the installed Runestone version supports
        moduleClasses
            .map { RunestoneModule(it, it.runestoneVersion ?: UNKNOWN_VERSION) }
            .filter { it.version <= installedVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? TripEventModule
    }

    /**
     * The try covers both the logging and the module call, so a failure in either becomes an error
     * result; only Throwables that are not Exceptions propagate.
     */
    fun getTripEvents(): ApiResult<List<TripEvent>, CommonCode> = try {
        tripEventModule?.let { module ->
            // Log the public API method that led to this module call
            val stack = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
            // StackTraceElement.toString() gives frames such as
            // "com.x.RunestoneTripApi.getTripEvents(RunestoneTripApi.kt:71)"; the first frame
            // naming a Runestone…Api class is used, and when none matches nothing is logged.
            if (stack != null) {
                // In the frame above, the greedy .+ first reaches the last "Api." inside
                // "RunestoneTripApi.kt:71)", but [^kt] rejects the following "k", so matching
                // falls back to the earlier "Api." and group 1 becomes
                // "getTripEvents(RunestoneTripApi.kt:71)".
                val apiMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiMethod")
            }
            // The module's ApiResult is returned as is; the ?: fallback to
            // resultNotSupportedRunestoneVersion applies when tripEventModule is null.
            module.getTripEvents()
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (se: SecurityException) {
        // SecurityException is checked first and reported as resultNotAllowedPackage without
        // logging; ApiResultNotAvailableException and every other Exception both become
        // resultNotDefinedError and differ only in what is logged.
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        // The full stack trace of e is logged through ResourceUtils.getStackTraceString.
        CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
            .e(ResourceUtils.getStackTraceString(e))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Same flow as the overload without arguments; from is passed to the module unchecked, so any
     * range rules for it are the module's.
     */
    fun getTripEvents(from: Long): ApiResult<List<TripEvent>, CommonCode> = try {
        tripEventModule?.let { module ->
            // Log the public API method that led to this module call
            val stack = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
            if (stack != null) {
                val apiMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiMethod")
            }
            module.getTripEvents(from)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (se: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
            .e(ResourceUtils.getStackTraceString(e))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Same flow; tripId is forwarded unchecked, and the returned list may hold null entries, as
     * its type allows.
     */
    fun getTripLocations(tripId: Long): ApiResult<List<TripLocation?>, CommonCode> = try {
        tripEventModule?.let { module ->
            // Log the public API method that led to this module call
            val stack = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
            if (stack != null) {
                val apiMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiMethod")
            }
            module.getTripLocations(tripId)
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (se: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
            .e(ResourceUtils.getStackTraceString(e))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    fun registerTripEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> =
        try {
            tripEventModule?.let { module ->
                // Log the public API method that led to this module call
                val stack = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (stack != null) {
                    val apiMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiMethod")
                }
                // onReceived is passed as a function reference, so the module calls back into the
                // given listener; the BroadcastReceiver in a success result comes from the module,
                // and this class keeps no reference to it.
                module.registerListener(onReceivedListener::onReceived)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.getStackTraceString(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }

    /**
     * Same flow; a successful result may carry a null TripEvent, as its type allows.
     */
    fun getLastTripEvent(): ApiResult<TripEvent?, CommonCode> = try {
        tripEventModule?.let { module ->
            // Log the public API method that led to this module call
            val stack = Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
            if (stack != null) {
                val apiMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $apiMethod")
            }
            module.getLastTripEvent()
        } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    } catch (se: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (e: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger
            .e("Api result not available, ${e.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (e: Exception) {
        CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
            .e(ResourceUtils.getStackTraceString(e))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * The list of the features in the Runestone API package
     */
    override val modules: List<TripEventModule> by lazy { listOfNotNull(tripEventModule) }
}
