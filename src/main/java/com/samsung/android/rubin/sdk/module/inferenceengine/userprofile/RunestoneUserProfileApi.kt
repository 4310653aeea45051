/*
 * Gives callers a fixed user profile API over whichever internal user profile module fits the
 * installed app version. Construction first stores the application context in the shared service
 * locator map. It then reads that context back, compares each known module class's version with
 * the app's version name, and builds one module by reflection. Every public query runs its module
 * call through withCheckRunestonePrecondition, which turns a missing module, a null result or a
 * thrown exception into an ApiResult.ERROR with a CommonCode value.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile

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
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.UserProfileModule
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal.userProfileModules
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import helper.CastAndVersionHelper
import kotlin.LazyThreadSafetyMode

class RunestoneUserProfileApi(ctx: Context) : SupportedRunestoneApi {

    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda rather than the context, so each call looks the map up again; a
     * missing entry makes the cast fail, and that failure is rethrown as NotRegisteredException
     * with an empty message when the original has none.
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

    // Instantiates the module with the highest version that is not newer than the available app version
    private val userProfileModule: UserProfileModule? = run {
        // This initializer depends on the init block above having already run, since Kotlin runs
        // initializers in declaration order; moving it above the init block would make the lookup
        // fail.
        val context = injectContext()
        val appVersion = AppVersion(CastAndVersionHelper.getAppVersionName(context))
        // Classes with no readable version get UNKNOWN_VERSION. For example, modules at 1.0 and
        // 2.0 with app version 1.5 keep only 1.0. If nothing passes the filter, or the first
        // constructor's instance is not a UserProfileModule, the result is null.
        userProfileModules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= appVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? UserProfileModule
    }

    /**
     * The list is empty when no module could be chosen.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(
            userProfileModule
        )
    }

    /**
     * The block may return null, which is reported the same way as having no module.
     */
    private inline fun <R> withCheckRunestonePrecondition(
        block: (UserProfileModule) -> ApiResult<R, CommonCode>?
    ): ApiResult<R, CommonCode> {
        val module = userProfileModule
        val code = CommonCode
        return try {
            if (module != null) {
                // Logs which API method was called, taken from the caller's stack frame
                val callerStack = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // The caller name only feeds the log line, and nothing is logged when no frame
                // matches.
                if (callerStack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerStack)?.groupValues?.get(1)
                    i(RunestoneSdkSL.get(), "[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                val result = block(module)
                if (result != null) {
                    // A non-null result returns straight from the try, so the fallback error below
                    // is skipped.
                    return result
                }
            }
            // Reached only when no module was built or the block returned null.
            ApiResult.ERROR(code.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(code.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + exception.message)
            ApiResult.ERROR(code.resultNotDefinedError)
        } catch (exception: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, exception.stackTraceToString())
            ApiResult.ERROR(code.resultNotDefinedError)
        }
    }

    fun getUserProfiles(periodType: PeriodType): ApiResult<List<UserProfile>, CommonCode> {
        return withCheckRunestonePrecondition { module -> module.getUserProfiles(periodType) }
    }

    fun getUserProfiles(category: String): ApiResult<List<UserProfile>, CommonCode> {
        return withCheckRunestonePrecondition { module -> module.getUserProfiles(category) }
    }

    fun getUserProfiles(category: String, projection: String): ApiResult<List<String>, CommonCode> {
        return withCheckRunestonePrecondition { module -> module.getUserProfiles(category, projection) }
    }

    fun getUserProfiles(periodType: PeriodType, category: String): ApiResult<List<UserProfile>, CommonCode> {
        return withCheckRunestonePrecondition { module -> module.getUserProfiles(periodType, category) }
    }


    fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> {
        return withCheckRunestonePrecondition { module -> module.getAllUserProfiles() }
    }


    fun registerUserProfileReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        // The listener's onReceived is passed as a function reference, and on success the result
        // carries the BroadcastReceiver returned by the module.
        return withCheckRunestonePrecondition { module -> module.registerListener(onReceivedListener::onReceived) }
    }
}
