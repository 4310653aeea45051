/*
 * Reads sleep patterns and sleep time statistics from two content provider URIs and turns each
 * cursor row into a model object by reflection. Both query methods follow one flow. They query
 * through the Context from the service locator and build a default instance per row. They fill
 * every field annotated with ContractKey from the column of that key, through its ContractMapper
 * when one is given, and return the collected list or an error. The Context and logger are fetched
 * from the service locator whenever their lambdas run, so both must be registered before either
 * query method is called.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.sleeppattern

import android.content.Context
import android.net.Uri

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepPattern
import com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model.SleepTimeStats
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import kotlin.LazyThreadSafetyMode

import contract.SleepPatternUris
import contract.SleepTimeStatsUris

/**
 * Module for Sleep Pattern.
 *
 * Requires Runestone version 1.5.
 */
@RequireRunestone(version = "1.5")
class V15SleepPatternModule : SleepPatternModule {

    /**
     * The lazy value is the lambda, not the Context, so the map lookup and cast run on every
     * invocation. A missing or wrongly typed entry surfaces as NotRegisteredException, with an
     * empty message when the cause had none.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Same pattern as ctx, here for the logger; each query method invokes it once, after its query
     * has been issued.
     */
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Holds the two URIs that the two query methods below read.
     */
    override val uris: List<Uri> = listOf(
        SleepTimeStatsUris.SLEEP_TIME_STATS,
        SleepPatternUris.SLEEP_PATTERN
    )

    override fun getSleepPatterns(): ApiResult<List<SleepPattern>, CommonCode> {
        // Queries all columns and rows with no sort order; a null cursor skips parsing and yields
        // SUCCESS with an empty list.
        val cursor =
            ctx.getContentResolver().query(SleepPatternUris.SLEEP_PATTERN, null, null, null, null)
        val runestoneLogger = logger()
        val list = ArrayList<SleepPattern>()
        // Fields without a ContractKey annotation are skipped below, so only annotated properties
        // are ever filled.
        val fields = SleepPattern::class.java.declaredFields
        val constructor = SleepPattern::class.java.getConstructor()

        // use closes the cursor on every exit path, including the early error returns from inside
        // the loop.
        cursor?.use {
            if (it.isAvailable()) {
                runestoneLogger.d("Cursor count: " + it.count)
                // The do/while parses the row the cursor is on before calling moveToNext, so the
                // row current after isAvailable is the first one read.
                do {
                    try {
                        // Each row starts from a fresh instance, so any column left unset keeps
                        // the property's default value.
                        val item = constructor.newInstance()
                        for (field in fields) {
                            // Kotlin properties compile to private backing fields, which must be
                            // made accessible before reflection can set them.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            // A new mapper is built for each field of each row through its
                            // no-argument constructor; fields without ContractMapper pass null.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // Only non-null values are written, so a null result leaves
                                    // the default in place.
                                    if (value != null) {
                                        field.set(item, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    runestoneLogger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    // On an optional key the failure is only logged and the row is
                                    // still added with that field's default. On a mandatory key
                                    // the whole call fails and the rows parsed so far are dropped.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        runestoneLogger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other exception, such as a failing constructor or mapper, ends the
                        // whole call with an error instead of skipping the row.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // Also reached when the cursor is null or not available, giving an empty list.
        return ApiResult.SUCCESS(list, CommonCode)
    }

    override fun getSleepTimeStats(): ApiResult<List<SleepTimeStats>, CommonCode> {
        val cursor =
            ctx.getContentResolver().query(
                SleepTimeStatsUris.SLEEP_TIME_STATS,
                null,
                null,
                null,
                "start_time"
            )
        val runestoneLogger = logger()
        val list = ArrayList<SleepTimeStats>()
        val fields = SleepTimeStats::class.java.declaredFields
        // This lookup works because every SleepTimeStats property has a default, so the JVM class
        // gets a public no-argument constructor.
        val constructor = SleepTimeStats::class.java.getConstructor()

        cursor?.use {
            if (it.isAvailable()) {
                runestoneLogger.d("Cursor count: " + it.count)
                do {
                    try {
                        val item = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    if (value != null) {
                                        // Leaves an absent value at its default, for example -1L
                                        // for endTime.
                                        field.set(item, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    runestoneLogger.e("Cursor parsing error -> " + e.message + " for " + field.name)
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e: Exception) {
                        runestoneLogger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // An empty list here can come from zero rows, a null cursor or an unavailable cursor
        // alike.
        return ApiResult.SUCCESS(list, CommonCode)
    }
}
