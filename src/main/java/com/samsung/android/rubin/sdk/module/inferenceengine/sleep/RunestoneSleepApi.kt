/*
 * Serves sleep time, wake time, sleep pattern and sleep-time statistics queries, plus sleep and
 * wake event receivers, through module objects picked when the API is built. The constructor first
 * stores the application context in the shared RunestoneSdkSL module map. Each module field is
 * then filled by loadModule, which reads that context back to learn the installed Runestone
 * version and builds the newest compatible class. Each public method hands its work to one module
 * and turns a missing module or a thrown exception into an ApiResult error code.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep

import android.content.BroadcastReceiver
import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeStats
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.WakeTime
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern.SleepPatternModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern.sleepPatternModules
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime.SleepTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeptime.sleepTimeModules
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime.WakeTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.waketime.wakeTimeModules

import kotlin.LazyThreadSafetyMode

class RunestoneSleepApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * Declaration order matters: this block runs before the property initializers below, so the
     * context is already in the map when loadModule calls injectContext.
     */
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a function, not a Context, so each call reads the map again.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry makes the cast fail, and the catch turns that into
                // NotRegisteredException, using an empty message when the cause has none.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (ex: Exception) {
                throw NotRegisteredException(ex.message ?: "")
            }
        }
    }

    /**
     * These initializers must stay below injectContext, because the lazy delegate has to exist
     * before loadModule uses it. A field is null when no candidate class fits the installed
     * version.
     */
    private val sleepTimeModule: SleepTimeModule? = loadModule(sleepTimeModules)
    private val wakeTimeModule: WakeTimeModule? = loadModule(wakeTimeModules)
    private val sleepPatternModule: SleepPatternModule? = loadModule(sleepPatternModules)
    /**
     * Keeps a fixed order of sleep time, wake time, then sleep pattern. Entries may be null for
     * modules that could not be loaded.
     */
    override val modules: List<Any?> by lazy {
        listOf<UsingUri?>(
            sleepTimeModule,
            wakeTimeModule,
            sleepPatternModule
        )
    }

    // Instantiates the newest module class whose version does not exceed the current Runestone version
    private inline fun <reified T> loadModule(classes: Iterable<Class<*>>): T? {
        // The Runestone version comes from the version name reported for the registered context.
        val version = AppVersion(getVersionName(injectContext()))
        // Example: with Runestone at 3.0 and candidates tagged 2.0, 2.5 and 3.1, the filter drops
        // 3.1 and maxByOrNull picks 2.5. A class with no version tag is compared as
        // UNKNOWN_VERSION.
        val properModule: RunestoneModule? = classes
            .map {
                RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION)
            }
            .filter { it.version <= version }
            .maxByOrNull {
                it.version
            }

        // Calls the first declared constructor with no arguments. The result is null if nothing
        // was picked, the class has no constructors, or the instance is not a T.
        return properModule?.clazz
            ?.constructors?.firstOrNull()
            ?.newInstance() as? T
    }

    // Inlined so that the calling API method is the first matching stack frame
    private inline fun logCalledModule(module: Any) {
        // Takes the first stack frame whose text contains ".Runestone…Api.", which is the public
        // method that called this one. If no frame matches, nothing is logged.
        val calledStack =
            Thread.currentThread().stackTrace.map { it.toString() }
                .firstOrNull { """\.Runestone.+Api\.""".toRegex().containsMatchIn(it) }
        calledStack?.let { stack ->
            val function = """\.Runestone.+Api\.([^kt].+)""".toRegex().find(stack)?.groupValues?.get(1)
            i(
                RunestoneSdkSL.get(),
                "[1.3.38]Called module : ${module::class.simpleName} -> $function"
            )
        }
    }

    /**
     * A null module means no class fit the installed version, so the result reports an unsupported
     * Runestone version instead of throwing.
     */
    fun getSleepPatterns(): ApiResult<List<SleepPattern>, CommonCode> {
        return try {
            this.sleepPatternModule?.let { module ->
                logCalledModule(module)
                module.sleepPatterns
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            // The catch order matters: SecurityException and ApiResultNotAvailableException must
            // come before the general Exception handler, or that handler would take them. A
            // SecurityException is mapped to the not-allowed-package code without any log.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            // An unavailable result and any other failure both end as resultNotDefinedError. Only
            // the log text tells them apart.
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            // Any other exception is logged with its full stack trace before being mapped.
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    fun getSleepTimeStats(): ApiResult<List<SleepTimeStats>, CommonCode> {
        return try {
            // Statistics come from the sleep pattern module, not the sleep time module, so this
            // call works only when a pattern module was loaded.
            this.sleepPatternModule?.let { module ->
                logCalledModule(module)

                module.sleepTimeStats
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same error mapping as getSleepPatterns, but backed by the sleep time module.
     */
    fun getSleepTimes(): ApiResult<List<SleepTime>, CommonCode> {
        return try {
            this.sleepTimeModule?.let { module ->
                logCalledModule(module)

                module.sleepTimes
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Backed by the wake time module; it returns the unsupported-version error when that module is
     * null.
     */
    fun getWakeTimes(): ApiResult<List<WakeTime>, CommonCode> {
        return try {
            this.wakeTimeModule?.let { module ->
                logCalledModule(module)

                module.wakeTimes
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * On success the ApiResult holds the BroadcastReceiver the module created. A missing module or
     * a failed registration gives an error instead.
     */
    fun registerSleepTimeReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            this.sleepTimeModule?.let { module ->
                logCalledModule(module)
                // The listener's onReceived is passed as a function reference, so the module calls
                // it directly for each event.
                module.registerListener(onReceivedListener::onReceived)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Works like registerSleepTimeReceiver but registers with the wake time module. Any failure
     * during registration is mapped to the same error codes.
     */
    fun registerWakeTimeReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            this.wakeTimeModule?.let { module ->
                logCalledModule(module)
                module.registerListener(onReceivedListener::onReceived)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, ${ex.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            e(GeneralPreferenceResultCode.logger, ex.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
