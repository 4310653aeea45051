/*
 * Gives callers one entry point for refreshing-event queries and listener registration, backed by
 * a single RefreshingEventModule chosen by version when the object is built. The constructor
 * compares each class in refreshingEventModules against an AppVersion computed from the Context
 * held in RunestoneSdkSL. It keeps the newest class whose version is not above that value and
 * creates it by reflection. Every public method then runs the same steps: if no module was picked,
 * return resultNotSupportedRunestoneVersion; otherwise log the calling API method, delegate to the
 * module, and turn a null result or a thrown exception into a CommonCode error.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing

import a0.CastAndVersionHelper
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
import com.samsung.android.rubin.sdk.common.servicelocator.logError
import com.samsung.android.rubin.sdk.common.servicelocator.logInfo
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.RefreshingEventModule
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event.refreshingEventModules
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import kotlin.LazyThreadSafetyMode

/**
 * Construction needs a Context in RunestoneSdkSL.moduleMap, because refreshingEventModule calls
 * injectContext() while it is being initialized; without one the constructor throws
 * NotRegisteredException.
 */
class RunestoneRefreshingEventApi (ctx: Context): SupportedRunestoneApi {
    /**
     * The lazy value is a function, not a Context, so SYNCHRONIZED only guards creating the
     * lambda; each injectContext() call reads moduleMap again. A missing entry fails the cast of
     * null to Context, and that failure, like any other, is rethrown as NotRegisteredException
     * with its message or an empty one.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Evaluated once, during construction. The result is null when no class passes the version
     * filter, when the chosen class has no public constructor, or when the new instance is not a
     * RefreshingEventModule. Exceptions from getVersionName or newInstance are not caught here, so
     * they escape the constructor.
     */
    private val refreshingEventModule: RefreshingEventModule? =
        ctx.applicationContext.let { applicationContext ->
            CastAndVersionHelper.putNotNull(
                applicationContext,
                "null cannot be cast to non-null type kotlin.Any",
                Context::class.java,
                applicationContext
            )
            val moduleClasses = refreshingEventModules
            val context = injectContext()
            // The array is empty, so newInstance gets no arguments and only works when the first
            // constructor takes none; Java reflection fixes no order for the constructors array.
            val sharedAsset = arrayOf<Any>()
            val runestoneVersion = AppVersion(CastAndVersionHelper.getVersionName(context))
            // Instantiate the newest module class whose version does not exceed the reported version
            val module = moduleClasses
                .map { clazz -> RunestoneModule(clazz, getRunestoneVersion(clazz) ?: UNKNOWN_VERSION) }
                .filter { it.version <= runestoneVersion }
                .maxByOrNull { it.version }
            module?.clazz?.constructors?.firstOrNull()?.newInstance(*sharedAsset) as? RefreshingEventModule
        }

    /**
     * Holds zero or one element, matching whether a module was created; being lazy, it reflects
     * the field's value at first access.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(refreshingEventModule)
    }

    /**
     * Returns the module's full RefreshingEvent list wrapped in ApiResult; no exception escapes,
     * because each one is mapped to an error code below.
     */
    fun getRefreshingEvents(): ApiResult<List<RefreshingEvent>, CommonCode> {
        val commonCode = CommonCode
        // The elvis return leaves the whole function before the try, so a missing module gives the
        // version error without any logging.
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            // The module returns a nullable ApiResult, and null is reported the same way as an
            // unsupported version.
            operationModule.getRefreshingEvents() ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }

    /**
     * Like getRefreshingEvents, but delegates to the module's SpecificRefreshingEvent query; the
     * null-module, null-result and exception mapping are identical.
     */
    fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        val commonCode = CommonCode
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            // A null from the module becomes resultNotSupportedRunestoneVersion, not an empty
            // list.
            operationModule.getSpecificRefreshingEvents() ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }

    /**
     * Overload limited to one event id; the id is passed to the module unchanged, with no range
     * check here.
     */
    fun getRefreshingEvents(eventId: Long): ApiResult<List<RefreshingEvent>, CommonCode> {
        val commonCode = CommonCode
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            // The named argument picks the module's eventId overload; what an unknown id returns
            // is decided by the module.
            operationModule.getRefreshingEvents(eventId = eventId) ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }

    /**
     * Id-filtered version of getSpecificRefreshingEvents, with the same fallback codes.
     */
    fun getSpecificRefreshingEvents(eventId: Long): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        val commonCode = CommonCode
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            operationModule.getSpecificRefreshingEvents(eventId = eventId) ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }

    /**
     * Filters specific events by a RefreshingCategory handed straight to the module; category
     * validation, if any, happens there.
     */
    fun getSpecificRefreshingEventsByCategory(category: RefreshingCategory): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        val commonCode = CommonCode
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            operationModule.getSpecificRefreshingEventsByCategory(category) ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }

    /**
     * Returns the BroadcastReceiver created by the module so the caller can keep it. Registering
     * the receiver with the system is left to the module.
     */
    fun registerRefreshingEventListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val commonCode = CommonCode
        val operationModule: RefreshingEventModule =
            refreshingEventModule ?: return ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        return try {
            // Log which API method called the module
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { stack -> stack.contains(Regex("\\.Runestone.+Api\\.")) }
                ?.let {
                    GeneralPreferenceResultCode.logger.logInfo(
                        "[1.3.38]Called module : ${operationModule::class.simpleName} -> ${Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1)}"
                    )
                }
            // The bound reference onReceivedListener::onReceived passes only the callback into the
            // module, not the listener object itself; a null from registerListener also reads as
            // an unsupported version.
            operationModule.registerListener(onReceivedListener::onReceived) ?: ApiResult.ERROR(commonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(commonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.logError("Api result not available, ${exception.message}")
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.logError("Error occurred while using api")
            GeneralPreferenceResultCode.logger.logError(exception.stackTraceToString())
            ApiResult.ERROR(commonCode.resultNotDefinedError)
        }
    }
}
