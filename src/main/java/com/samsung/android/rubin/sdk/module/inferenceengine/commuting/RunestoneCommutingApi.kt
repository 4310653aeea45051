/*
 * Exposes commuting data through one facade that picks one implementation for each of two module
 * families when it is built, then forwards each public call to the chosen module. The constructor
 * first stores the application context in the shared RunestoneSdkSL map. Each module field then
 * reads that context back to compare module versions with the installed app version, so this order
 * matters because field initializers run top to bottom. Every public method follows the same path:
 * log the calling api, delegate to the chosen module, and turn a missing module or a thrown
 * exception into an ApiResult.ERROR with a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.commuting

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
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern.CommutingPatternModule
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingpattern.getCommutingPatternModules
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime.CommutingTimeModule
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.commutingtime.getCommutingTimeModules
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.commuting.model.CommutingTimeStats
import helper.CastAndVersionHelper
import kotlin.LazyThreadSafetyMode

/** The api for commuting pattern and commuting time modules */
class RunestoneCommutingApi(ctx: Context) : SupportedRunestoneApi {

    // Registers the application context before the modules below look it up
    init {
        // Must stay above the module fields, since their initializers call injectContext and would
        // fail with NotRegisteredException if the map had no Context yet; the map entry is global,
        // so a later instance overwrites it with its own application context.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * The lazy value is a lambda, not a Context, so each injectContext() call repeats the map
     * lookup and sees whatever context is registered at that moment.
     */
    private val injectContext: () -> Context by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing map entry makes the cast fail, and that failure is rethrown as
                // NotRegisteredException; it escapes the constructor, because the module fields
                // are built outside any try block.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Resolved once at construction by building the selected class through its first declared
     * constructor with no arguments; the safe cast gives null if that object is not a
     * CommutingPatternModule. A null here makes every pattern call return
     * resultNotSupportedRunestoneVersion.
     */
    private val commutingPatternModule: CommutingPatternModule? = getCommutingPatternModules().let { list ->
        val context = injectContext()
        val currentVersion = AppVersion(CastAndVersionHelper.getVersionName(context))
        list.map {
            // Classes that report no version get UNKNOWN_VERSION, so whether they survive the
            // filter depends on how that value compares with the app version.
            RunestoneModule(it, it.getRunestoneVersion() ?: UNKNOWN_VERSION)
        }.filter {
            // Keeps only modules no newer than the installed app, then takes the highest; with
            // module versions A < B < C and an app version between B and C, only A and B pass, so
            // B's class is built. If none pass, maxByOrNull gives null and so does the field.
            it.version <= currentVersion
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? CommutingPatternModule
    }

    /**
     * Same selection as the pattern module, applied to the commuting time module list; this module
     * serves time events, commuting events and both receiver registrations.
     */
    private val commutingTimeModule: CommutingTimeModule? = getCommutingTimeModules().let { list ->
        val context = injectContext()
        val currentVersion = AppVersion(CastAndVersionHelper.getVersionName(context))
        list.map {
            RunestoneModule(it, it.getRunestoneVersion() ?: UNKNOWN_VERSION)
        }.filter {
            it.version <= currentVersion
        }.maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()?.newInstance() as? CommutingTimeModule
    }

    /**
     * Both entries can be null when no compatible module was found; the list is built on first
     * access from fields already set in the constructor.
     */
    override val modules: List<Any?> by lazy {
        listOf<UsingUri?>(commutingPatternModule, commutingTimeModule)
    }

    /**
     * Get commuting pattern
     *
     * @return ApiResult<List<CommutingPattern>, CommonCode>
     */
    fun getCommutingPatterns(): ApiResult<List<CommutingPattern>, CommonCode> {
        // Reading the field into a local lets the null check and the later call use the same
        // value.
        val module = commutingPatternModule
        return try {
            if (module != null) {
                // Logs which public api of the calling Runestone api class reached the module
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    // The first pattern only finds the first frame whose text names a
                    // Runestone...Api class; this one captures what follows the class name. In a
                    // frame such as
                    // ...RunestoneCommutingApi.getCommutingPatterns(RunestoneCommutingApi.kt),
                    // greedy matching first reaches the "Api." before "kt", which [^kt] rejects.
                    // It then backtracks to the earlier "Api." and captures
                    // "getCommutingPatterns(RunestoneCommutingApi.kt)".
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            // A null module gives resultNotSupportedRunestoneVersion rather than an exception;
            // otherwise the module's own ApiResult is returned unchanged.
            module?.getCommutingPatterns()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            // Permission failures map to resultNotAllowedPackage without logging. The specific
            // catches come first because a catch for Exception placed earlier would receive a
            // SecurityException as well.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            // This case and any other exception both give resultNotDefinedError; only the log
            // output tells them apart.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            // Logs the full trace, since the result code alone does not say what failed.
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }


    /**
     * Get commuting time stats by pattern
     *
     * @return ApiResult<List<CommutingTimeStats>, CommonCode>
     */
    fun getCommutingTimeStats(): ApiResult<List<CommutingTimeStats>, CommonCode> {
        // Time stats come from the pattern module, so they share its availability: if no pattern
        // module was selected, this returns resultNotSupportedRunestoneVersion even when a time
        // module exists.
        val module = commutingPatternModule
        return try {
            if (module != null) {
                // Same caller lookup as in getCommutingPatterns; the logged name comes from the
                // first matching frame, which can be this method's own frame.
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            module?.getCommutingTimeStats()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * get commuting time events
     *
     * @return ApiResult<List<CommutingTimeEvent>, CommonCode>
     * @see CommutingTimeEvent
     */
    fun getCommutingTimeEvents(): ApiResult<List<CommutingTimeEvent>, CommonCode> {
        // Served by the time module; if it is null, this returns
        // resultNotSupportedRunestoneVersion whatever the pattern module holds.
        val module = commutingTimeModule
        return try {
            if (module != null) {
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            module?.getCommutingTimeEvents()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * get commuting events
     *
     * @return ApiResult<List<CommutingEvent>, CommonCode>
     * @see CommutingEvent
     */
    fun getCommutingEvents(): ApiResult<List<CommutingEvent>, CommonCode> {
        // Uses the same time module as getCommutingTimeEvents, so both resolve together or both
        // report an unsupported version.
        val module = commutingTimeModule
        return try {
            if (module != null) {
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            module?.getCommutingEvents()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            // An exception from the module reaches the caller as an ApiResult, not as a thrown
            // exception.
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * register receiver for commuting event
     *
     * @param onReceivedListener OnRunestoneEventReceiver
     * @return ApiResult<BroadcastReceiver, CommonCode>
     * @see CommutingEvent
     */
    fun registerCommutingEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        // Registration goes through the time module as well, so a missing time module means no
        // receiver can be registered.
        val module = commutingTimeModule
        return try {
            if (module != null) {
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            // The listener is wrapped in a lambda that only calls onReceived() with no arguments.
            // The module's ApiResult, holding the BroadcastReceiver, is returned as it is.
            module?.registerCommutingEventListener { onReceivedListener.onReceived() }
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            // A SecurityException thrown during registration becomes resultNotAllowedPackage, and
            // no receiver is returned.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * register receiver for commuting time event
     *
     * @param onReceivedListener OnRunestoneEventReceiver
     * @return ApiResult<BroadcastReceiver, CommonCode>
     * @see CommutingTimeEvent
     */
    fun registerCommutingTimeEventReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val module = commutingTimeModule
        return try {
            if (module != null) {
                val stack = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { stack ->
                    Regex("\\.Runestone.+Api\\.").containsMatchIn(stack)
                }
                if (stack != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
            }
            // Same wrapping as registerCommutingEventReceiver, but for time events; no method in
            // this class unregisters the returned BroadcastReceiver.
            module?.registerCommutingTimeEventListener { onReceivedListener.onReceived() }
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (exception: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (exception: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${exception.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (exception: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(exception.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
