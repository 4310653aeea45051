/*
 * Reads ODM results for one data name from a content provider and turns each cursor row into a
 * RunestoneOdmResult by reflection. Both query methods build the same result/<key> URI and walk
 * the cursor row by row. For each field that carries ContractKey, they read the column named by
 * that key, through a ContractMapper when one is declared. A failed mandatory field or any other
 * exception stops parsing and yields an error result; otherwise a success result holds every
 * parsed row. getLatestOdmResult then keeps only the newest rows, while getOdmResult keeps rows
 * inside a timestamp range.
 */
package com.samsung.android.rubin.sdk.module.odm

import android.net.Uri

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException

/**
 * Implementation of RunestoneOdmModule for Runestone 3.4
 */
@RequireRunestone(version = "3.4")
class V34RunestoneOdmModule : RunestoneOdmModule {
    /**
     * Both queries build their URIs from this same authority.
     */
    override val uris: List<Uri> =
        listOf(
            OdmProviderContract.AUTHORITY_URI,
        )

    /**
     * Get latest analyzed ODM results
     * @param key ODM data name
     * @return ApiResult containing request result
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getLatestOdmResult(key: String): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        val mQuery = GeneralQuery
        // For example, key "abc" gives the authority URI followed by /result/abc.
        val uri = OdmProviderContract.AUTHORITY_URI.buildUpon()
            .appendPath("result")
            .appendPath(key)
            .build()
        // A null cursor skips parsing entirely, so the method returns a success result over an
        // empty list.
        val cursor = getContentResolver(mQuery.ctx).query(uri, null, null, null, null)
        val logger = mQuery.logger()

        // Stays null unless parsing fails; a non-null value replaces the success result at the
        // end.
        var finalResult: ApiResult<List<RunestoneOdmResult>, CommonCode>? = null

        val odmResultList = arrayListOf<RunestoneOdmResult>()
        val fields = RunestoneOdmResult::class.java.declaredFields
        // This is the JVM no-argument constructor that Kotlin emits because every
        // RunestoneOdmResult parameter has a default, so unset fields keep "UNKNOWN", -1 or "{}".
        val constructor = RunestoneOdmResult::class.java.getConstructor()

        // use closes the cursor on every exit: normal end, break or return@use.
        cursor?.use { resultCursor ->
            if (resultCursor.isAvailable()) {
                logger.d("Cursor count: ${resultCursor.count}")

                // This is a do-while, so the row the cursor stands on after isAvailable() is
                // parsed before the first moveToNext().
                do {
                    try {
                        val res: RunestoneOdmResult = constructor.newInstance()
                        for (field in fields) {
                            // This lets set() write the data class's private final backing fields
                            // on an instance that is already built.
                            field.isAccessible = true
                            val fieldLabel = field.getAnnotation(ContractKey::class.java)
                            val fieldMapper = field.getAnnotation(ContractMapper::class.java)
                            val fieldMapperClass = fieldMapper?.value
                            // A fresh mapper instance is created for every field of every row;
                            // fields without ContractMapper pass null.
                            val fieldMapperInstance = fieldMapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (fieldLabel != null) {
                                try {
                                    // A null key jumps to the next field through continue; a null
                                    // value leaves the default in place.
                                    val value =
                                        resultCursor.get(
                                            fieldLabel.key ?: continue,
                                            field.type,
                                            fieldMapperInstance,
                                        )
                                    if (value != null) {
                                        field.set(res, value)
                                    }
                                } catch (iae: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${iae.message} for ${field.name}")
                                    // A failure on a non-mandatory field is only logged, and the
                                    // row is still added with that field's default.
                                    if (fieldLabel.isMandatory) {
                                        finalResult = ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                        // This abandons all remaining rows, so rows already in
                                        // odmResultList are not returned.
                                        return@use
                                    }
                                }
                            }
                        }
                        odmResultList.add(res)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        finalResult = ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        // break leaves the row loop; the error result set here replaces the
                        // partial list.
                        break
                    }
                } while (resultCursor.moveToNext())
            }
        }

        // The timestamp filter is applied through transform to the returned list; the error path
        // carries no list.
        return (finalResult ?: ApiResult.SUCCESS(odmResultList, CommonCode)).transform { odmResultList ->
            val filteredList =
                odmResultList.filter {
                    // Ties are all kept: timestamps 5, 9, 9 keep both rows stamped 9. On an empty
                    // list the predicate never runs, so maxOf is never called.
                    it.analyzedTimestamp == odmResultList.maxOf { result -> result.analyzedTimestamp }
                }
            filteredList
        }
    }

    /**
     * Get ODM results detected within given time range
     * @param key ODM data name
     * @param startTimestamp start timestamp of given time range
     * @param endTimeStamp end timestamp of given time range
     * @return ApiResult containing request result
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getOdmResult(
        key: String,
        startTimestamp: Long,
        endTimeStamp: Long,
    ): ApiResult<List<RunestoneOdmResult>, CommonCode> {
        val mQuery = GeneralQuery
        val uri = OdmProviderContract.AUTHORITY_URI.buildUpon()
            .appendPath("result")
            .appendPath(key)
            .build()
        // The provider is queried without a selection, so every row for the key is fetched and the
        // range is applied in memory afterwards.
        val cursor = getContentResolver(mQuery.ctx).query(uri, null, null, null, null)
        val logger = mQuery.logger()

        var finalResult: ApiResult<List<RunestoneOdmResult>, CommonCode>? = null

        val odmResultList = arrayListOf<RunestoneOdmResult>()
        val fields = RunestoneOdmResult::class.java.declaredFields
        val constructor = RunestoneOdmResult::class.java.getConstructor()

        cursor?.use { resultCursor ->
            if (resultCursor.isAvailable()) {
                logger.d("Cursor count: ${resultCursor.count}")

                do {
                    try {
                        val res: RunestoneOdmResult = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val fieldLabel = field.getAnnotation(ContractKey::class.java)
                            val fieldMapper = field.getAnnotation(ContractMapper::class.java)
                            val fieldMapperClass = fieldMapper?.value
                            val fieldMapperInstance = fieldMapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (fieldLabel != null) {
                                try {
                                    val value =
                                        resultCursor.get(
                                            fieldLabel.key ?: continue,
                                            field.type,
                                            fieldMapperInstance,
                                        )
                                    if (value != null) {
                                        field.set(res, value)
                                    }
                                } catch (iae: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${iae.message} for ${field.name}")
                                    // This has the same mandatory-field rule as
                                    // getLatestOdmResult, ending in an error with no partial list.
                                    if (fieldLabel.isMandatory) {
                                        finalResult = ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                        return@use
                                    }
                                }
                            }
                        }
                        odmResultList.add(res)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        finalResult = ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        break
                    }
                } while (resultCursor.moveToNext())
            }
        }

        // Parsing above matches getLatestOdmResult; only this filter differs.
        return (finalResult ?: ApiResult.SUCCESS(odmResultList, CommonCode)).transform { odmResultList ->
            val filteredList =
                odmResultList.filter {
                    // upper bound is the last element of the step-1 progression from startTimestamp to endTimeStamp
                    it.analyzedTimestamp in startTimestamp..
                        if (startTimestamp < endTimeStamp) endTimeStamp - (endTimeStamp % 1 - startTimestamp % 1).mod(1) else endTimeStamp
                }
            // The range is inclusive at both ends: start 100 and end 200 keep stamps 100 through
            // 200. If start exceeds end, the range is empty and nothing is kept.
            filteredList
        }
    }
}
