/*
 * Forwards music-preference queries and event registrations for tracks, artists and genres to
 * three modules chosen once, when the object is built. Construction first registers the
 * application context, then for each module kind builds the highest-versioned candidate class
 * whose version does not exceed the one read through that context. A field is left null when no
 * candidate qualifies. Every public method takes the same path: if its module exists, it logs the
 * calling method found on the stack, delegates, and turns a null reply into a not-supported code.
 * SecurityException, ApiResultNotAvailableException and other Exceptions become ApiResult error
 * codes instead of reaching the caller.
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
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.common.servicelocator.inject
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusic
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusicArtist
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredMusicGenre
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.PreferredMusicArtistsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.PreferredMusicGenreModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.PreferredMusicModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.getPreferredMusicArtistsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.getPreferredMusicGenreModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.music.getPreferredMusicModules
import a0.CastAndVersionHelper

/**
 * Implements SupportedRunestoneApi by exposing its three modules through modules. Public methods
 * report failures as ApiResult values, but only Exceptions are caught, so Errors and other
 * Throwables still propagate, and failures during construction are not caught at all.
 */
class RunestonePreferredMusicApi(ctx: Context) : SupportedRunestoneApi {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block
     * finishes before any module initializer below calls injectContext(); keep it above them.
     */
    init {
        // Make the application context available to the service locator
        val applicationContext = ctx.applicationContext
        // Only the application context is handed over, and ctx is a plain constructor parameter
        // rather than a property, so this object does not retain the Context it was given.
        CastAndVersionHelper.registerInstance(
            applicationContext,
            "null cannot be cast to non-null type kotlin.Any",
            Context::class.java,
            applicationContext
        )
    }

    /**
     * Backed by the service locator's inject delegate. Reading the property yields a function, and
     * calling it as injectContext() produces the Context, which all three module initializers need
     * during construction.
     */
    private val injectContext: () -> Context by inject<Context>()

    // Each module is the newest implementation whose required version does not exceed the installed Runestone version
    private val preferredMusicModule: PreferredMusicModule? = run {
        // These are the candidate classes for the track module. When the list is empty, or no
        // candidate qualifies, the chain below ends in null, and every method backed by this field
        // returns resultNotSupportedRunestoneVersion.
        val moduleClasses = getPreferredMusicModules()
        // The version string read through the context becomes the ceiling that each candidate is
        // compared against.
        val runestoneVersion = AppVersion(CastAndVersionHelper.getVersionName(injectContext()))
        // A candidate with no declared version gets UNKNOWN_VERSION and competes like any other.
        // Candidates surviving the <= filter are ranked by version, and only the highest is built.
        // Example: candidates ordered A < B < C with the ceiling between B and C leave A and B, so
        // B is instantiated. The class's first constructor is called with no arguments, so it must
        // take none. The as? cast yields null instead of throwing if the built object is not a
        // PreferredMusicModule.
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredMusicModule
    }
    /**
     * Uses the same selection as the track module, over the artist candidates. The result backs
     * every artist query and registerPreferredMusicArtistsReceiver.
     */
    private val preferredMusicArtistsModule: PreferredMusicArtistsModule? = run {
        val moduleClasses = getPreferredMusicArtistsModules()
        // The ceiling is read again here rather than reused from the track field, so construction
        // reads the version three times, once per module kind.
        val runestoneVersion = AppVersion(CastAndVersionHelper.getVersionName(injectContext()))
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredMusicArtistsModule
    }
    /**
     * Uses the same selection again, for genres. The result backs the genre queries and also
     * registerPreferredGenresArtistsReceiver.
     */
    private val preferredMusicGenreModule: PreferredMusicGenreModule? = run {
        val moduleClasses = getPreferredMusicGenreModules()
        val runestoneVersion = AppVersion(CastAndVersionHelper.getVersionName(injectContext()))
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz?.constructors?.firstOrNull()?.newInstance() as? PreferredMusicGenreModule
    }

    /**
     * Built on first read from the three fields as they stood after construction. Missing modules
     * appear as null entries, so the list always holds three elements in this order: track,
     * artist, genre.
     */
    override val modules: List<Any?> by lazy {
        listOf(preferredMusicModule, preferredMusicArtistsModule, preferredMusicGenreModule)
    }

    /**
     * Returns track preferences from the selected module without any filter argument. A missing
     * module and a null reply from the module both become resultNotSupportedRunestoneVersion, so
     * callers cannot tell those two cases apart by code.
     */
    fun getPreferredMusic(): ApiResult<List<PreferredMusic>, CommonCode> {
        return try {
            // This null check lets Kotlin smart-cast the private val to non-null inside the
            // branch. No other state is read, so once construction is done these methods can be
            // called in any order.
            if (preferredMusicModule != null) {
                // Log which API method called the module, taken from the stack trace
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                // Thread.getStackTrace lists frames innermost first, so the first frame matching
                // this pattern is normally this method's own. If no frame matches, nothing is
                // logged and the call still proceeds.
                if (caller != null) {
                    // The [^kt] class skips a match at the file suffix. For a frame text such as
                    // ...RunestonePreferredMusicApi.getPreferredMusic(RunestonePreferredMusicApi.kt:N),
                    // the greedy .+ first reaches the "Api." before "kt", where [^kt] rejects the
                    // k. Backtracking then settles on "Api.getPreferredMusic", so the group holds
                    // the method name plus its source suffix. If find fails, methodName is null
                    // and the message shows null.
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    // The message names the module's runtime class, which shows which
                    // implementation the version selection picked.
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                // Delegates with no arguments. An ApiResult from the module is returned as is;
                // only a null reply is replaced here.
                preferredMusicModule.getPreferredMusic()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                // Reached when no candidate qualified during construction. Selection is never
                // retried, so a different version on the device only takes effect in a new
                // instance.
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            // Catch clauses are tried top to bottom. The two specific clauses must stay above the
            // Exception catch-all, or it would absorb them. This case returns
            // resultNotAllowedPackage without recording anything.
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            // Only the exception message is recorded here, not the stack. The caller gets the same
            // resultNotDefinedError as for any other failure.
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            // For any remaining Exception, stackTraceToString turns the full stack trace into
            // text, which is passed to the logger that logAndGetLogger returns for
            // GeneralPreferenceResultCode.Companion.
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Artist counterpart of getPreferredMusic(), backed by preferredMusicArtistsModule. Because
     * each field is chosen independently, this can return not-supported while track queries
     * succeed.
     */
    fun getPreferredMusicArtists(): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                // Each call walks the whole stack and builds two Regex objects before delegating,
                // so this cost is paid on every call where the module exists.
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                // The module's list of PreferredMusicArtist is passed through unchanged. An empty
                // list is a success here, since only null is mapped to an error.
                preferredMusicArtistsModule.getPreferredMusicArtists()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Genre counterpart. It returns resultNotSupportedRunestoneVersion whenever no genre candidate
     * qualified, whatever happened to the other two fields.
     */
    fun getPreferredMusicGenres(): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicGenreModule.getPreferredMusicGenres()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Overload of getPreferredMusic that forwards musicId unchanged. The value is not checked
     * here, so zero or negative ids reach the module as given.
     */
    fun getPreferredMusic(
        musicId: Long
    ): ApiResult<List<PreferredMusic>, CommonCode> {
        return try {
            if (preferredMusicModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    // Both overloads share a method name, so in the message only the captured
                    // frame suffix tells this call apart from the no-argument one.
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                // Kotlin picks the module's overload by the Long argument. An exception thrown by
                // the module lands in the same catch clauses as on the no-argument path.
                preferredMusicModule.getPreferredMusic(musicId)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Artist lookup keyed by musicId. Like its track counterpart it does no validation, and a null
     * reply still reads as an unsupported version.
     */
    fun getPreferredMusicArtists(
        musicId: Long
    ): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicArtistsModule.getPreferredMusicArtists(musicId)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Genre lookup keyed by musicId, backed by the genre module only.
     */
    fun getPreferredMusicGenres(
        musicId: Long
    ): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicGenreModule.getPreferredMusicGenres(musicId)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Asks the track module for its all-conditions result. This wrapper adds no parameters of its
     * own, so what the result covers is decided entirely by the module.
     */
    fun getPreferredMusicForAllConditions(): ApiResult<List<PreferredMusic>, CommonCode> {
        return try {
            if (preferredMusicModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicModule.getPreferredMusicForAllConditions()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Artist variant of the all-conditions query. It uses the same guard, message format and catch
     * mapping as the other artist methods.
     */
    fun getPreferredMusicArtistsForAllConditions(): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicArtistsModule.getPreferredMusicArtistsForAllConditions()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Genre variant of the all-conditions query.
     */
    fun getPreferredMusicGenresForAllConditions(): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicGenreModule.getPreferredMusicGenresForAllConditions()
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Passes timestamp through untouched. No unit or range is enforced here, so the module alone
     * decides how the Long is read, including zero or negative values.
     */
    fun getPreferredMusicForTimeRange(timestamp: Long): ApiResult<List<PreferredMusic>, CommonCode> {
        return try {
            if (preferredMusicModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicModule.getPreferredMusicForTimeRange(timestamp)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Artist counterpart of the time-range query, with the same pass-through of timestamp.
     */
    fun getPreferredMusicArtistsForTimeRange(timestamp: Long): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicArtistsModule.getPreferredMusicArtistsForTimeRange(timestamp)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Genre counterpart of the time-range query.
     */
    fun getPreferredMusicGenresForTimeRange(timestamp: Long): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicGenreModule.getPreferredMusicGenresForTimeRange(timestamp)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Forwards the TpoContext object as received. The parameter type is non-null, so Kotlin
     * callers cannot pass null here.
     */
    fun getPreferredMusicForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusic>, CommonCode> {
        return try {
            if (preferredMusicModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicModule.getPreferredMusicForTpoContext(tpoContext)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Artist counterpart of the TpoContext query.
     */
    fun getPreferredMusicArtistsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusicArtist>, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicArtistsModule.getPreferredMusicArtistsForTpoContext(tpoContext)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Genre counterpart of the TpoContext query.
     */
    fun getPreferredMusicGenresForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredMusicGenre>, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                preferredMusicGenreModule.getPreferredMusicGenresForTpoContext(tpoContext)
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Wraps the caller's OnRunestoneEventReceiver in a lambda and hands it to the track module's
     * registerListener. On success the value is the BroadcastReceiver the module produced. When
     * the track module is absent, this returns resultNotSupportedRunestoneVersion.
     */
    fun registerPreferredMusicReceiver(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            if (preferredMusicModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicModule::class.simpleName} -> $methodName"
                    )
                }
                // The lambda forwards each event argument unchanged to onReceive. This class
                // stores neither the listener nor the returned BroadcastReceiver, so handling that
                // receiver afterwards is up to the caller.
                preferredMusicModule.registerListener { onReceivedListener.onReceive(it) }
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Registers through the genre module only, so its availability follows
     * preferredMusicGenreModule. The artist module is registered separately, by
     * registerPreferredMusicArtistsReceiver.
     */
    fun registerPreferredGenresArtistsReceiver(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            if (preferredMusicGenreModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicGenreModule::class.simpleName} -> $methodName"
                    )
                }
                // Uses the same adapter lambda as the track receiver. A null return from the genre
                // module becomes not-supported.
                preferredMusicGenreModule.registerListener { onReceivedListener.onReceive(it) }
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }

    /**
     * Registers through the artist module. It returns resultNotSupportedRunestoneVersion if that
     * module was not selected, even when the genre receiver can still be registered.
     */
    fun registerPreferredMusicArtistsReceiver(
        onReceivedListener: OnRunestoneEventReceiver
    ): ApiResult<BroadcastReceiver, CommonCode> {
        return try {
            if (preferredMusicArtistsModule != null) {
                val caller = Thread.currentThread().stackTrace.map { it.toString() }
                    .firstOrNull { Regex("\\.Runestone.+Api\\.").containsMatchIn(it) }
                if (caller != null) {
                    val methodName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(caller)?.groupValues?.get(1)
                    GeneralPreferenceResultCode.logger.i(
                        "[1.3.38]Called module : ${preferredMusicArtistsModule::class.simpleName} -> $methodName"
                    )
                }
                // A SecurityException thrown while registering maps to resultNotAllowedPackage,
                // just as it does for the queries.
                preferredMusicArtistsModule.registerListener { onReceivedListener.onReceive(it) }
                    ?: ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            } else {
                ApiResult.ERROR(CommonCode.resultNotSupportedRunestoneVersion)
            }
        } catch (se: SecurityException) {
            ApiResult.ERROR(CommonCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        } catch (e: Exception) {
            CastAndVersionHelper.logAndGetLogger(
                GeneralPreferenceResultCode.Companion,
                "Error occurred while using api"
            ).e(e.stackTraceToString())
            ApiResult.ERROR(CommonCode.resultNotDefinedError)
        }
    }
}
