/*
 * Exposes preferred-website and preferred-domain queries by handing each call to one
 * PreferredWebsModule implementation chosen when the object is built. Construction passes the
 * application context to CastAndVersionHelper, then reads it back through RunestoneSdkSL to get
 * the installed version. It uses that version to pick, from preferredWebsModules, the newest class
 * whose declared version does not exceed it. Every public method then takes the same path: read
 * the chosen module, log which module and which caller method is in use, delegate, and turn a
 * missing module or a thrown exception into an ApiResult.ERROR with a CommonCode. The chosen
 * module is fixed for the object's lifetime, so picking again needs a new instance.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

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
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredWeb
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.PreferredWebsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.webs.preferredWebsModules
import com.samsung.android.rubin.sdk.util.`HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`
import helper.CastAndVersionHelper
import support.ResourceUtils

/**
 * Implements SupportedRunestoneApi by reporting the selected module through modules. Building an
 * instance already reads the installed version, so the constructor itself can throw, for example
 * NotRegisteredException when the context lookup fails.
 */
public class RunestonePreferredWebsApi(ctx: Context) : SupportedRunestoneApi {
    init {
        // Only the application context is passed on; ctx is a plain constructor parameter, so the
        // object does not keep the caller's Context.
        val applicationContext = ctx.applicationContext
        // This block must stay above preferredWebsModule. Kotlin runs init blocks and property
        // initializers in declaration order, and that initializer reads a context back from
        // RunestoneSdkSL.moduleMap under the same Context::class.java key given here.
        CastAndVersionHelper.castAndRegister(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * The lazy holds a function, not a Context. The lambda is created once under a lock, but each
     * call to it re-reads moduleMap, so the lookup result itself is never cached.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val getContext: () -> Context = {
            try {
                // A missing entry makes the cast to non-null Context throw, and so does a value of
                // another type; the catch below handles both cases.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any lookup failure is rethrown as NotRegisteredException carrying the original
                // message, or an empty message when there was none; the original exception is not
                // attached as a cause.
                throw NotRegisteredException(e.message ?: "")
            }
        }
        getContext
    }

    // Instantiates the newest module whose version does not exceed the installed version
    private val preferredWebsModule: PreferredWebsModule? = run {
        // This initializer runs eagerly during construction, not lazily. Any exception here,
        // including NotRegisteredException from injectContext, escapes the constructor instead of
        // becoming an ApiResult.
        val modules = preferredWebsModules
        // The installed version comes from the registered context via
        // CastAndVersionHelper.getVersionName and is wrapped in AppVersion so it can be compared
        // with module versions.
        val version = AppVersion(CastAndVersionHelper.getVersionName(injectContext()))
        // A class without a declared version gets UNKNOWN_VERSION and is compared like any other.
        // Example: with candidates at versions A < B < C and an installed version between B and C,
        // the filter keeps A and B and maxByOrNull picks B. If every candidate is newer than the
        // installed version, or the list is empty, clazz is null.
        val clazz = modules
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= version }
            .maxByOrNull { it.version }
            ?.clazz
        // The first constructor reflection reports is invoked with no arguments. A null class or
        // an empty constructor array gives null here rather than an exception.
        val instance = clazz?.constructors?.firstOrNull()?.newInstance()
        // This is a safe cast, so an instance of any other type also yields null, and every public
        // method then answers resultNotSupportedRunestoneVersion.
        instance as? PreferredWebsModule
    }

    /**
     * Holds zero or one element: empty when no module was selected, otherwise just the selected
     * module.
     */
    override val modules: List<Any> by lazy {
        listOfNotNull(preferredWebsModule)
    }

    /**
     * Returns the selected module's preferred websites. With no module, the result is
     * ERROR(resultNotSupportedRunestoneVersion) and nothing is delegated.
     */
    public fun getPreferredWebs(): ApiResult<List<PreferredWeb>, CommonCode> {
        // Read once into a local so the null check, the log line and the delegation all see the
        // same reference.
        val preferredWebsModule = preferredWebsModule
        return try {
            // Obtained before the null check, so it is fetched even when nothing ends up being
            // logged.
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                // When no frame matches, nothing is logged. The innermost matching frame is this
                // method's own, because its class name RunestonePreferredWebsApi fits the pattern
                // after a package dot.
                if (callerFrame != null) {
                    // Frame strings follow StackTraceElement.toString, e.g.
                    // "...preferred.RunestonePreferredWebsApi.getPreferredWebs(RunestonePreferredWebsApi.kt:...)".
                    // The greedy match first reaches the last "Api.", where [^kt] fails on the 'k'
                    // of "kt". It then backtracks to the earlier "Api." and captures
                    // "getPreferredWebs(RunestonePreferredWebsApi.kt:...)", the method name plus
                    // its source location.
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    // If there is no match, apiName is null and the message shows "null". The
                    // module is named by its runtime class, which shows which versioned
                    // implementation was chosen.
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // The elvis fallback applies when no module was selected; a present module's own
            // ApiResult is returned unchanged.
            preferredWebsModule?.getPreferredWebs()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // Catch clauses are tried in order, so the two specific types must stay before the
            // general Exception clause. A SecurityException maps to resultNotAllowedPackage
            // without any logging.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is logged. The code returned is the same
            // resultNotDefinedError used for any other failure, so callers cannot tell the two
            // cases apart from the code alone.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // Any other exception is formatted by ResourceUtils.errorText and passed to e on
            // whatever CastAndVersionHelper.loggerFor returns for
            // GeneralPreferenceResultCode.Companion.
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Same path as getPreferredWebs but delegates to getPreferredDomains; the success value is
     * still a list of PreferredWeb items.
     */
    public fun getPreferredDomains(): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    // Here the captured group begins with "getPreferredDomains(", so the log names
                    // the domain query.
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // Without a module the fallback code is the same unsupported-version error the website
            // queries use.
            preferredWebsModule?.getPreferredDomains()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * timestamp is forwarded unchanged. This class performs no range or sign check, so the module
     * decides how it is interpreted and validated.
     */
    public fun getPreferredWebsForTimeRange(timestamp: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // Any exception the module throws for an unusable timestamp is mapped by the catch
            // clauses below, not checked beforehand.
            preferredWebsModule?.getPreferredWebsForTimeRange(timestamp)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Domain counterpart of getPreferredWebsForTimeRange, with the same unchecked pass-through of
     * timestamp.
     */
    public fun getPreferredDomainsForTimeRange(timestamp: Long): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // An empty list from the module is still a success result; only a missing module
            // produces the error fallback.
            preferredWebsModule?.getPreferredDomainsForTimeRange(timestamp)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * tpoContext is passed through as given. Invalid contents surface only as whatever ApiResult
     * the module returns, or as an exception mapped by the catch clauses.
     */
    public fun getPreferredWebsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // The module is reached only through this call; nothing about tpoContext is logged.
            preferredWebsModule?.getPreferredWebsForTpoContext(tpoContext)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Domain counterpart of getPreferredWebsForTpoContext, taking the same TpoContext argument
     * unchanged.
     */
    public fun getPreferredDomainsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // Returns the module's ApiResult as is, or the unsupported-version error when no
            // module was selected.
            preferredWebsModule?.getPreferredDomainsForTpoContext(tpoContext)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Takes no arguments; the module alone decides which conditions are combined into the result.
     */
    public fun getPreferredWebsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // The result is not filtered or reordered here; callers see the module's list exactly.
            preferredWebsModule?.getPreferredWebsForAllConditions()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Domain counterpart of getPreferredWebsForAllConditions, with identical error mapping.
     */
    public fun getPreferredDomainsForAllConditions(): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // Falls back to resultNotSupportedRunestoneVersion only when preferredWebsModule is
            // null.
            preferredWebsModule?.getPreferredDomainsForAllConditions()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Delegates to the module's most-visited query; no count or limit is applied by this class.
     */
    public fun getPreferredWebsForMostVisit(): ApiResult<List<PreferredWeb>, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // The module's ApiResult is passed through unchanged, so any ordering of the list
            // comes from the module.
            preferredWebsModule?.getPreferredWebsForMostVisit()
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Registration goes through the same selected module. On success the result carries the
     * BroadcastReceiver the module returns; with no module, no receiver is created and the result
     * is ERROR(resultNotSupportedRunestoneVersion).
     */
    public fun registerPreferredWebsListener(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver, CommonCode> {
        val preferredWebsModule = preferredWebsModule
        return try {
            val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
            if (preferredWebsModule != null) {
                // Logs the module in use and the API method found on the call stack
                val callerFrame = Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                if (callerFrame != null) {
                    val apiName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(callerFrame)?.groupValues?.get(1)
                    logger.i("[1.3.38]Called module : ${preferredWebsModule::class.simpleName} -> $apiName")
                }
            }
            // A bound reference to onReceived is handed over, so the module calls back into the
            // very listener object the caller supplied.
            preferredWebsModule?.registerListener(onReceivedListener::onReceived)
                ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (e: SecurityException) {
            // A SecurityException while registering yields resultNotAllowedPackage, and no
            // receiver reaches the caller.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.loggerFor(GeneralPreferenceResultCode.Companion, "Error occurred while using api")
                .e(ResourceUtils.errorText(e))
            // Other registration failures are logged and end as resultNotDefinedError, again
            // without a receiver.
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
