/*
 * Exposes preferred-contact queries through a Runestone module chosen once, when the object is
 * built, to fit the installed Runestone version. The constructor stores the application context in
 * the shared RunestoneSdkSL.moduleMap. The module selector reads that context back through
 * injectContext to get the installed version name, then reflectively creates the newest eligible
 * PreferredContactsModule. Each public method returns a not-supported-version error if no module
 * was chosen. Otherwise it logs the calling API method found in the stack trace, delegates to the
 * module, and turns thrown exceptions into CommonCode error results.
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
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.PreferredContactsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.preferredContactsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact

import kotlin.LazyThreadSafetyMode

/**
 * An instance selects its module once, and every later call reuses that choice. Failures during
 * selection surface from the constructor, outside the try blocks that guard the public methods.
 */
class RunestonePreferredContactsApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block must
     * stay above preferredContactsModule. Moved below, injectContext would read the map before the
     * context is stored. The value stored is the application-level context, not the caller's ctx.
     */
    init {
        // Registers the application context so that it can be injected below
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    // Injected context
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy only caches this lambda, so the map is read again on every call, and a
            // later overwrite of the Context entry is seen by each call.
            try {
                // A missing entry gives null, and casting null to the non-null Context type
                // throws, as does an entry of another type; both land in the catch below.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any such failure is rethrown as NotRegisteredException, carrying the original
                // message when there is one.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Newest module whose required Runestone version does not exceed the installed one
    private val preferredContactsModule: PreferredContactsModule? = run {
        // Evaluated once, when the object is built, so the chosen module stays fixed for this
        // instance even if Runestone is updated later.
        val candidates = preferredContactsModules
        // If the context was not registered, the NotRegisteredException thrown here escapes the
        // constructor.
        val context = injectContext()
        // The installed version is wrapped in AppVersion so it can be compared with each
        // candidate's required version.
        val version = AppVersion(CastAndVersionHelper.getRunestoneVersionName(context))
        // Each candidate keeps its declared version, or UNKNOWN_VERSION when getRunestoneVersion
        // gives null. Only versions not above the installed one survive, and the highest survivor
        // wins. For example, with candidates needing 2.0 and 3.0 and 2.5 installed, and AppVersion
        // ordering them numerically, only 2.0 is kept. The winner's first constructor is called
        // with no arguments. The safe cast yields null when no candidate qualifies or the instance
        // is not a PreferredContactsModule.
        candidates
            .map { RunestoneModule(it, it.getRunestoneVersion() ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredContactsModule
    }

    /**
     * The caller's listener is adapted to the module's callback and invoked through onReceived
     * with no arguments.
     */
    fun registerPreferredContactsReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            // A null module means no candidate fit the installed version, so the elvis branch
            // returns the not-supported-version error without touching any module.
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // The first regex finds the first stack frame containing a dot, "Runestone", any
                // text, then "Api.", which frames of this class satisfy. When no frame matches,
                // the log line is skipped.
                if (caller != null) {
                    // Because .+ is greedy, the match first tries the last "Api." in a frame such
                    // as
                    // "...RunestonePreferredContactsApi.registerPreferredContactsReceiver(RunestonePreferredContactsApi.kt:…)".
                    // There it is followed by "k", which [^kt] rejects, so the engine backs off to
                    // the earlier "Api." and group 1 becomes
                    // "registerPreferredContactsReceiver(RunestonePreferredContactsApi.kt:…)".
                    // With no match, calledApi is null and is logged as "null".
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                // The module's registration result is returned unchanged as this method's
                // ApiResult.
                module.registerListener { onReceivedListener.onReceived() }
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            // Catch clauses are tried top to bottom, so this clause and the next must stay above
            // the catch-all to keep their own codes. A SecurityException maps to the
            // not-allowed-package code without logging.
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged here; the result is the same not-defined error
            // the catch-all gives.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            // Any other Exception, including one thrown inside the module, has its full stack
            // trace logged and becomes the not-defined error, so no Exception subclass leaves this
            // method.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * Uses the same guard, caller logging and error mapping as the receiver registration above,
     * and returns the module's full preferred-contact list.
     */
    fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                // The module builds its own ApiResult; this wrapper adds no filtering or sorting.
                module.getPreferredContacts()
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * contactId is not checked here, so any Long, including zero or a negative value, reaches the
     * module.
     */
    fun getPreferredContactsByContactId(contactId: Long): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                module.getPreferredContactsByContactId(contactId)
            }
                ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * The array is forwarded without any check here, so an empty array reaches the module like any
     * other.
     */
    fun getPreferredContactsByRecommendation(contactNumbers: Array<String>): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                module.getPreferredContactsByRecommendation(contactNumbers)
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * tpoContext is forwarded unchanged; interpreting it is left to the module.
     */
    fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                module.getPreferredContactsForTpoContext(tpoContext)
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * timestamp goes straight to the module; this wrapper checks neither its units nor its range.
     */
    fun getPreferredContactsForTimeRange(timestamp: Long): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                module.getPreferredContactsForTimeRange(timestamp)
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * Takes no input; like getPreferredContacts, its whole result comes from the chosen module.
     */
    fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode> {
        return try {
            preferredContactsModule?.let { module ->
                // Logs which API method reached the module
                val caller = Thread.currentThread().stackTrace.map { element -> element.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (caller != null) {
                    val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i("[1.3.38]Called module : ${module::class.simpleName} -> $calledApi")
                }
                module.getPreferredContactsForAllConditions()
            } ?: ApiResult.ERROR(CommonCode.getResultNotSupportedRunestoneVersion())
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.getResultNotAllowedPackage())
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        } catch (e: Exception) {
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.getResultNotDefinedError())
        }
    }

    /**
     * Built on first access from the module chosen at construction, so the list holds that one
     * module, or is empty when none fit the installed version.
     */
    override val modules: List<Any> by lazy { listOfNotNull(preferredContactsModule) }
}
