/*
 * Serves app-preference queries from four module objects: preferred apps, app groups, rank gaps
 * and country apps. The modules are picked once, in the constructor, from lists of candidate
 * classes, by comparing each class's version with the installed Runestone version. The constructor
 * passes the application context to CastAndVersionHelper.registerModule, then reads a Context back
 * through injectContext for each of the four selections. Each public query returns a
 * not-supported-version error when its module is null. Otherwise it logs the module and calling
 * method through logCalledModule, forwards to the module, and turns any Exception into an
 * ApiResult.ERROR.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference

import a0.CastAndVersionHelper
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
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
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup.AppGroupModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.appgroup.appGroupModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.countryapp.CountryAppModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.countryapp.countryAppModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.App
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.AppGroup
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.CountryApp
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.RankGap
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp.PreferredAppsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp.preferredAppsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap.RankGapModule
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.rankgap.rankGapModules
import com.samsung.android.rubin.sdk.util.`HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`
import kotlin.LazyThreadSafetyMode
import wh.ResourceUtils

/**
 * ctx is not kept as a property; only its applicationContext is used, inside init.
 */
class RunestoneAppPreferenceApi(ctx: Context): SupportedRunestoneApi {

    /**
     * The lazy delegate only caches the lambda, so every injectContext() call repeats the map
     * lookup, and init does four of them. It is declared above init because Kotlin runs property
     * initializers and init blocks in declaration order, so it must exist before init calls it.
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry gives null, and casting null to the non-null Context throws. An
                // entry of another type throws ClassCastException. Both fall into the catch below.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // The cause's message is reused, or an empty one if it has none. Nothing in init
                // catches this, so a failed lookup makes the constructor throw.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Each of the four module fields is set once in init and never reassigned. A field is null
     * when no candidate class has a version at or below the installed Runestone version, or when
     * the instance is not of the expected type. The public methods check for null on every call.
     */
    private val preferredAppsModule: PreferredAppsModule?
    private val appGroupModule: AppGroupModule?
    private val rankGapModule: RankGapModule?
    private val countryAppModule: CountryAppModule?

    init {
        val applicationContext = ctx.applicationContext
        // This runs before the four selections below. Those read the Context from
        // RunestoneSdkSL.moduleMap through injectContext instead of using applicationContext
        // directly.
        CastAndVersionHelper.registerModule(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )

        //Select highest api version preferred app module
        preferredAppsModule = preferredAppsModules
            .getHighestVersionModule<PreferredAppsModule>(injectContext())
        //Select highest api version app group module
        appGroupModule = appGroupModules
            .getHighestVersionModule<AppGroupModule>(injectContext())
        //Select highest api version rank gap module
        rankGapModule = rankGapModules
            .getHighestVersionModule<RankGapModule>(injectContext())
        //Select highest api version country app module
        countryAppModule = countryAppModules
            .getHighestVersionModule<CountryAppModule>(injectContext())
    }

    /**
     * The four selected modules are listed in a fixed order. An entry is null for a category with
     * no compatible module, which is why the element type is the nullable UsingUri?.
     */
    override val modules by lazy {
        listOf<UsingUri?>(
            preferredAppsModule,
            appGroupModule,
            rankGapModule,
            countryAppModule
        )
    }

    // Instantiates the newest module class whose version does not exceed the installed Runestone version
    private inline fun <reified T> Iterable<Class<*>>.getHighestVersionModule(context: Context): T? {
        // The installed version is read on every call of this helper, so init reads it four times.
        val runestoneVersion = AppVersion(CastAndVersionHelper.getRunestoneVersionName(context))
        // A class for which getRunestoneVersion returns null is tagged UNKNOWN_VERSION and then
        // filtered like the rest. Example: with candidates at v1, v2 and v4, and an installed
        // version between v2 and v4, the filter drops v4 and maxByOrNull picks v2. The chosen
        // class's first listed constructor is called with no arguments, so a first constructor
        // that takes parameters makes newInstance throw out of init. An empty filtered list, or an
        // instance that is not a T, gives null.
        return map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? T
    }

    // Inline so that the calling API method is the frame found in the stack trace
    private inline fun Any.logCalledModule() {
        val logger = `HighOrderFunctionsKt$withCheckRunestonePrecondition$$inlined$get$1`.INSTANCE
        // The search takes the first frame whose text has a dot, then Runestone, then any
        // characters, then "Api.". Because this function is inlined, that frame is the public
        // method of this class, for example
        // ...RunestoneAppPreferenceApi.getAppGroups(RunestoneAppPreferenceApi.kt).
        val calledStack = Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
        // If no frame matches, nothing is logged for this call.
        if (calledStack != null) {
            // The greedy .+ first reaches the last "Api." in the frame, the one before the file
            // extension, where the group would begin with "kt". [^kt] rejects that, so the regex
            // backtracks to the "Api." before the method name. For the frame above, the group is
            // "getAppGroups(RunestoneAppPreferenceApi.kt)", file part included. With no match,
            // calledMethod is null and is concatenated as the text null.
            val calledMethod = Regex("\\.Runestone.+Api\\.([^kt].+)").find(calledStack)?.groupValues?.get(1)
            // The receiver here is the module from the caller's run block, so simpleName names the
            // selected module class, not this API class.
            i(logger, "[1.3.38]Called module : " + this::class.simpleName + " -> " + calledMethod)
        }
    }

    /**
     * A null preferredAppsModule means init found no compatible class. That case is reported as
     * resultNotSupportedRunestoneVersion without calling anything. The catch clauses go from
     * specific to general; moving the Exception clause first would send every exception to it.
     */
    fun getPreferredApps(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                // The call is logged before the module runs, so it is recorded even when the
                // module then throws.
                logCalledModule()
                getApps()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            // A SecurityException is mapped to resultNotAllowedPackage without any log entry.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            // The exception's message goes only to the log. The caller just gets the generic
            // resultNotDefinedError.
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            // Every other Exception ends up here. Errors are not caught and still reach the
            // caller.
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This works like the no-argument overload, but projection is passed through unchanged and the
     * result is a list of strings, not App objects.
     */
    fun getPreferredApps(projection: String): ApiResult<List<String>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getApps(projection)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * appGroupModule is selected separately from preferredAppsModule. This method can succeed
     * while the preferred-app methods return the not-supported error, or the other way round.
     */
    fun getAppGroups(): ApiResult<List<AppGroup>, CommonCode> {
        return try {
            appGroupModule?.run {
                logCalledModule()
                getAppGroup()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * packageName is forwarded as given; this method does not check it for empty text.
     */
    fun getAppGroupsByPackageName(packageName: String): ApiResult<List<AppGroup>, CommonCode> {
        return try {
            appGroupModule?.run {
                logCalledModule()
                getAppGroupByPackageName(packageName)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This uses countryAppModule, the fourth entry in modules, which has its own version
     * selection.
     */
    fun getAppsByCountry(): ApiResult<List<CountryApp>, CommonCode> {
        return try {
            countryAppModule?.run {
                logCalledModule()
                getCountryApp()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This uses rankGapModule, the third entry in modules. It is null on its own when no rank-gap
     * class fits the installed version.
     */
    fun getAppsByRankGap(): ApiResult<List<RankGap>, CommonCode> {
        return try {
            rankGapModule?.run {
                logCalledModule()
                getRankGap()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Inside run, the module is the innermost receiver, so getAppsRecommendation() below resolves
     * to the module's method, not to this one.
     */
    fun getAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsRecommendation()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Name resolution works the same way here: the call inside run goes to the module's
     * getMusicAppsRecommendation.
     */
    fun getMusicAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getMusicAppsRecommendation()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This shares preferredAppsModule, and so the same version choice, with every other
     * preferred-app method.
     */
    fun getPreferredAppsAllCondition(): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsAllCondition()
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * id goes to the module unchanged, with no range check here; any failure from the module is
     * mapped by the catches below.
     */
    fun getPreferredAppsById(id: Long): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsById(id)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * This forwards packageName to the preferred-app module as given, in the same way that
     * getAppGroupsByPackageName does for app groups.
     */
    fun getPreferredAppsByPackageName(packageName: String): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsByPackageName(packageName)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * baseTime is neither validated nor converted here; how it is read is up to the module.
     */
    fun getPreferredAppsByTime(baseTime: Long): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsByTime(baseTime)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * tpoContext is passed through unchanged. An Exception from the module for an unusable value
     * is returned as resultNotDefinedError.
     */
    fun getPreferredAppsByTpoContext(tpoContext: String): ApiResult<List<App>, CommonCode> {
        return try {
            preferredAppsModule?.run {
                logCalledModule()
                getAppsByTpoContext(tpoContext)
            } ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
        } catch (ex: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (ex: ApiResultNotAvailableException) {
            e(GeneralPreferenceResultCode.logger, "Api result not available, " + ex.message)
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (ex: Exception) {
            e(CastAndVersionHelper.getErrorLogger(GeneralPreferenceResultCode.Companion, "Error occurred while using api"), ResourceUtils.describeThrowable(ex))
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
