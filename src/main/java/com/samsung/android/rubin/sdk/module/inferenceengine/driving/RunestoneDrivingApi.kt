/*
 * Exposes driving-event queries and driving-event listener registration by delegating to one
 * DrivingEventModule chosen when the class is built. Construction stores the application context
 * in the RunestoneSdkSL module map. It then reads the installed Runestone version through that
 * context and instantiates the newest module class whose version is not above it. Each public call
 * passes the module through withCheckRunestonePrecondition and maps a null outcome or a thrown
 * exception to ApiResult.ERROR with a CommonCode, so callers get a result rather than an
 * exception.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.driving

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
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.DrivingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.event.getDrivingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.driving.model.DrivingEvent
import com.samsung.android.rubin.sdk.util.withCheckRunestonePrecondition
import helpers.CastAndVersionHelper
import utils.ResourceUtils

class RunestoneDrivingApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * This block must stay above drivingEventModule because Kotlin runs initializers in
     * declaration order, and that property reads the context stored here; moved below it, the map
     * entry would not yet exist.
     */
    init {
        // Make the application context available through the service locator
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy caches the lambda, not a Context, so every invocation reads the module map again
     * and sees any later replacement of the entry.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (ex: Exception) {
                // A missing or non-Context entry makes the cast throw, and that failure is
                // rethrown as NotRegisteredException, with an empty message when the original had
                // none.
                throw NotRegisteredException(ex.message ?: "")
            }
        }
    }

    // Newest module whose required version does not exceed the installed Runestone version
    private val drivingEventModule: DrivingEventModule? = run {
        val moduleClasses = getDrivingEventModules()
        // The version name read through the registered context is parsed into an AppVersion so it
        // can be compared with each module's declared version.
        val runestoneVersion = AppVersion(CastAndVersionHelper.getRunestoneVersionName(injectContext()))
        // Classes without a declared version fall back to UNKNOWN_VERSION. For example, modules
        // declaring 1.0, 2.0 and 3.0 against an installed 2.5 leave 1.0 and 2.0 after filtering,
        // so the 2.0 class is built. Its first constructor is called with no arguments. An empty
        // candidate list, or an instance that is not a DrivingEventModule, yields null through the
        // as? cast.
        moduleClasses
            .map { clazz -> RunestoneModule(clazz, clazz.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? DrivingEventModule
    }

    /**
     * Get events of movement.
     *
     * @return [DrivingEvent]
     */
    fun getDrivingEvents(): ApiResult<List<DrivingEvent>, CommonCode> = try {
        // A null from the precondition chain becomes resultNotSupportedRunestoneVersion. The
        // specific catches come before the general Exception catch so that they keep their own
        // result codes.
        drivingEventModule.withCheckRunestonePrecondition()
            ?.getDrivingEvents() ?: run { ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion) }
    } catch (ex: SecurityException) {
        // A SecurityException is reported as resultNotAllowedPackage without being logged.
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (ex: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${ex.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (ex: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api" + ResourceUtils.toLog(ex))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Get events of movement from the input timestamp.
     *
     * @param from set a period to retrieve [DrivingEvent]
     * @return list of [DrivingEvent]s within the period.
     */
    fun getDrivingEvents(from: Long): ApiResult<List<DrivingEvent>, CommonCode> = try {
        // This overload uses the same error mapping as the one without arguments, and from is
        // passed to the module unchanged.
        val result: ApiResult<List<DrivingEvent>, CommonCode>? = drivingEventModule.withCheckRunestonePrecondition()
            ?.getDrivingEvents(from)
        result ?: run { ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion) }
    } catch (ex: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (ex: ApiResultNotAvailableException) {
        // The exception message is logged, but the caller only receives the generic
        // resultNotDefinedError.
        GeneralPreferenceResultCode.logger.e("Api result not available, ${ex.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (ex: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api" + ResourceUtils.toLog(ex))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Get last driving event.
     *
     * @return last driving event.
     */
    fun getLastDrivingEvent(): ApiResult<DrivingEvent?, CommonCode> = try {
        // A successful result may still carry a null event; only a null ApiResult itself is turned
        // into the unsupported-version error.
        val result: ApiResult<DrivingEvent?, CommonCode>? = drivingEventModule.withCheckRunestonePrecondition()
            ?.getLastDrivingEvent()
        result ?: run { ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion) }
    } catch (ex: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (ex: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${ex.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (ex: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api" + ResourceUtils.toLog(ex))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * Register a listener that is notified of driving events.
     *
     * @param onReceivedListener listener called when a driving event is received
     * @return the registered [BroadcastReceiver].
     */
    fun registerDrivingEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> = try {
        // The lambda only calls onReceived with no arguments, so nothing beyond the notification
        // itself reaches the caller's listener.
        val receiver: ApiResult<BroadcastReceiver, CommonCode>? = drivingEventModule.withCheckRunestonePrecondition()
            ?.registerListener { onReceivedListener.onReceived() }
        receiver ?: run { ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion) }
    } catch (ex: SecurityException) {
        ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
    } catch (ex: ApiResultNotAvailableException) {
        GeneralPreferenceResultCode.logger.e("Api result not available, ${ex.message}")
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    } catch (ex: Exception) {
        GeneralPreferenceResultCode.logger.e("Error occurred while using api" + ResourceUtils.toLog(ex))
        ApiResult.ERROR(CommonCode.resultNotDefinedError)
    }

    /**
     * The list holds the selected module, or is empty when none qualified. It is built on first
     * access, after construction has already fixed drivingEventModule.
     */
    override val modules: List<Any> by lazy { listOfNotNull(drivingEventModule) }
}
