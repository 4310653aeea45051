/*
 * Exposes preferred-setting queries and a listener registration through one module object. That
 * module is picked during construction from preferredSettingModules by comparing each module's
 * runestone version with the version CastAndVersionHelper.appVersion reports for the context. The
 * constructor stores the application context in RunestoneSdkSL.moduleMap, injectContext reads it
 * back, and the module selection calls injectContext, so these steps depend on declaration order.
 * Each public method logs which method reached the module and forwards its arguments to the
 * matching module call. A missing module or a thrown exception becomes an ApiResult.ERROR with a
 * CommonCode instead of escaping.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import helper.CastAndVersionHelper

import android.content.BroadcastReceiver
import android.content.Context

import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting.PreferredSettingModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting.preferredSettingModules

import java.util.regex.Pattern

class RunestonePreferredSettingApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * Lazy because preferredSettingModule is declared further down; an eager initialiser here
     * would run first and capture null. The list has exactly one element, which is null when no
     * module qualified.
     */
    override val modules: List<Any?> by lazy {
        mutableListOf(
            preferredSettingModule
        )
    }

    // register the application context so that it can be injected
    init {
        // Must stay above preferredSettingModule, whose initialiser calls injectContext() during
        // construction. Kotlin runs init blocks and property initialisers in source order, so
        // moving this block below that property would make the lookup fail. Storing
        // applicationContext rather than ctx keeps the map from holding a short-lived Activity
        // context.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Holds a function, not a Context, so each call re-reads the map. The module selection below
     * uses it once. For example, with modules at versions 1, 2 and 3 and an app version of 2, the
     * filter keeps 1 and 2 and maxByOrNull picks 2. That module's first constructor is then
     * invoked with no arguments. If no version is at or below the app version, or the instance is
     * not a PreferredSettingModule, the field is null.
     */
    private val injectContext: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing or wrong-typed entry makes the cast throw, and the exception is
                // rethrown as NotRegisteredException, with an empty message when the original had
                // none. No try surrounds the module selection, so this exception leaves the
                // constructor.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // module chosen by app version - if invalid app ver, selected module is null
    private val preferredSettingModule: PreferredSettingModule? =
        AppVersion(CastAndVersionHelper.appVersion(injectContext())).let { version ->
            preferredSettingModules
                .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
                .filter { it.version <= version }
                .maxByOrNull { it.version }?.clazz?.constructors?.firstOrNull()
                ?.newInstance() as? PreferredSettingModule?
        }

    fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode> {
        return try {
            if (preferredSettingModule != null) {
                // Takes the first stack frame whose text contains ".Runestone", then any
                // characters, then "Api."; when no frame matches, logging is skipped and the call
                // still proceeds.
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    // The greedy .+ first tries the last "Api." in the frame, and [^kt] rejects it
                    // when it starts the file name. For
                    // "x.RunestonePreferredSettingApi.getPreferredSetting(RunestonePreferredSettingApi.kt:66)"
                    // the match backs up to the first "Api.", so group 1 is
                    // "getPreferredSetting(RunestonePreferredSettingApi.kt:66)".
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    // The null check above smart-casts preferredSettingModule here, so the log
                    // names the selected module's class; a null methodName is printed as "null".
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            // A null module means no candidate fit the app version and is reported as
            // resultNotSupportedRunestoneVersion; a result returned by the module, error or not,
            // is passed back unchanged.
            preferredSettingModule?.getPreferredSetting() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            // Only the message is logged here, while the generic branch below also logs the full
            // stack trace.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same flow as the no-argument overload; settingId is forwarded unchecked, so deciding whether
     * it is valid is left to the module.
     */
    fun getPreferredSetting(settingId: Long): ApiResult<List<PreferredSetting>, CommonCode> {
        return try {
            if (preferredSettingModule != null) {
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            preferredSettingModule?.getPreferredSetting(settingId) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Differs from getPreferredSetting() only in the module method it reaches.
     */
    fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode> {
        return try {
            if (preferredSettingModule != null) {
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            preferredSettingModule?.getPreferredSettingForAllConditions() ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * timestamp is forwarded as given; this method checks neither its unit nor its range.
     */
    fun getPreferredSettingForTimeRange(timestamp: Long): ApiResult<List<PreferredSetting>, CommonCode>  {
        return try {
            if (preferredSettingModule != null) {
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            preferredSettingModule?.getPreferredSettingForTimeRange(timestamp) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * tpoContext is handed to the module as is, with the same logging and error mapping as the
     * other queries.
     */
    fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode> {
        return try {
            if (preferredSettingModule != null) {
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            preferredSettingModule?.getPreferredSettingForTpoContext(tpoContext) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * On success, the caller receives the BroadcastReceiver that the module creates, while
     * failures use the same CommonCode mapping as the queries.
     */
    fun registerPreferredSettingListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            if (preferredSettingModule != null) {
                val callingMethod = Thread.currentThread().stackTrace.map { it.toString() }.firstOrNull { Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find() }

                callingMethod?.let {
                    val pattern = Pattern.compile("\\.Runestone.+Api\\.([^kt].+)")
                    val m = pattern.matcher(callingMethod)
                    val methodName = if (m.find()) {
                        m.group(1)
                    } else {
                        null
                    }
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${preferredSettingModule::class.simpleName} -> $methodName")
                }
            }
            // The bound reference onReceivedListener::onReceived is passed, so events the module
            // delivers reach that particular listener instance.
            preferredSettingModule?.registerListener(onReceivedListener::onReceived) ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (error: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (error: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${error.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (error: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(error.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
