/*
 * Exposes preferred-place queries and change notifications by forwarding each call to one
 * PreferredPlacesModule, picked once when the object is built by comparing each module's required
 * Runestone version with the installed one. Construction stores the application Context, reads it
 * back through the service locator, and uses it to find the installed version. Every public method
 * passes through preconditionGet, which logs the calling method and maps a missing module or a
 * null module result to an unsupported-version error. Exceptions thrown by the module become
 * ApiResult errors instead of reaching the caller.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.runestoneVersion
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredPlace
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places.PreferredPlacesModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.places.preferredPlacesModules
import helper.CastAndVersionHelper
import utils.ResourceUtils

class RunestonePreferredPlacesApi(ctx: Context) : SupportedRunestoneApi {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * preferredPlacesModule, which reads the Context back from RunestoneSdkSL.moduleMap through
     * injectContext.
     */
    init {
        val applicationContext = ctx.applicationContext
        CastAndVersionHelper.registerModule(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy value is the lambda itself, so each call looks up the map again. A missing or
     * non-Context entry makes the cast throw, and that is rethrown as NotRegisteredException, with
     * a fallback message when the cause has none.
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

    // Picks the newest module whose required Runestone version is not above the installed one
    private val preferredPlacesModule: PreferredPlacesModule? = run {
        // Runs once at construction. A failure here, such as a first constructor that needs
        // arguments, propagates out of the constructor because nothing catches it.
        val moduleClasses = preferredPlacesModules
        val context = injectContext()
        val args = arrayOf<Any>()
        val version = AppVersion(CastAndVersionHelper.getVersionName(context))
        // Example: with the installed version at 3.0 and modules needing 2.0, 3.0 and 4.0, the 4.0
        // module is filtered out and the 3.0 one is built. The result is null when no module
        // qualifies or the instance is not a PreferredPlacesModule.
        moduleClasses
            .map { RunestoneModule(it, it.runestoneVersion ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance(*args) as? PreferredPlacesModule
    }

    /**
     * A one-element list whose element may be null when no module matched.
     */
    override val modules by lazy {
        listOf(preferredPlacesModule)
    }

    private inline fun <T> preconditionGet(
        module: PreferredPlacesModule?,
        block: (PreferredPlacesModule) -> ApiResult<T, CommonCode>?
    ): ApiResult<T, CommonCode> {
        // A null module or a null block result both fall through to
        // resultNotSupportedRunestoneVersion.
        if (module != null) {
            // Logs the public API method that called the module, read from the caller's stack frame
            val caller = Thread.currentThread().stackTrace
                .map { it.toString() }
                .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
            if (caller != null) {
                // Example: for the frame
                // "...RunestonePreferredPlacesApi.getPreferredPlaces(RunestonePreferredPlacesApi.kt:…)",
                // the greedy match first reaches the "Api." in the file name. The [^kt] class
                // rejects the "k" that follows it, so the match backtracks, and the capture starts
                // at "getPreferredPlaces" and runs to the end of the frame text.
                val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                GeneralPreferenceResultCode.logger.i(
                    "[1.3.38]Called module : " + module::class.simpleName + " -> " + calledMethod
                )
            }
            block(module)?.let { return it }
        }
        return ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
    }

    /**
     * Catch order matters. SecurityException maps to resultNotAllowedPackage.
     * ApiResultNotAvailableException is logged and maps to resultNotDefinedError. Any other
     * exception is logged through ResourceUtils and also maps to resultNotDefinedError. Placing
     * the broad Exception clause first would hide the specific codes.
     */
    fun getPreferredPlaces(): ApiResult<List<PreferredPlace>, CommonCode> {
        return try {
            preconditionGet(preferredPlacesModule) {
                it.getPreferredPlaces()
            }
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.toLogMessage(exception))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same error mapping as getPreferredPlaces. Only the module call differs.
     */
    fun getPreferredPlacesForAllConditions(): ApiResult<List<PreferredPlace>, CommonCode> {
        return try {
            preconditionGet(preferredPlacesModule) {
                it.getPreferredPlacesForAllConditions()
            }
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.toLogMessage(exception))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The timestamp is passed to the module unchanged. No range or sign check is done here.
     */
    fun getPreferredPlacesForTimeRange(timestamp: Long): ApiResult<List<PreferredPlace>, CommonCode> {
        return try {
            preconditionGet(preferredPlacesModule) {
                it.getPreferredPlacesForTimeRange(timestamp)
            }
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.toLogMessage(exception))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same timestamp handling and error mapping as getPreferredPlacesForTimeRange, using the
     * week-type variant of the module call.
     */
    fun getPreferredPlacesForTimeRangeWithWeekType(timestamp: Long): ApiResult<List<PreferredPlace>, CommonCode> {
        return try {
            preconditionGet(preferredPlacesModule) {
                it.getPreferredPlacesForTimeRangeWithWeekType(timestamp)
            }
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.toLogMessage(exception))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * The module receives a lambda that forwards each event to onReceivedListener.onReceived(). On
     * success the result holds the BroadcastReceiver the module returns.
     */
    fun registerPreferredPlacesReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            preconditionGet(preferredPlacesModule) {
                it.registerListener {
                    onReceivedListener.onReceived()
                }
            }
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, " + exception.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            CastAndVersionHelper.logErrorAndGetLogger(GeneralPreferenceResultCode, "Error occurred while using api")
                .e(ResourceUtils.toLogMessage(exception))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
