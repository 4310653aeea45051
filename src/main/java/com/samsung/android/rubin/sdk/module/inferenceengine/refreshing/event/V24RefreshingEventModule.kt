/*
 * Reads specific refreshing events from a content provider, turning each cursor row into a
 * SpecificRefreshingEvent by reflection, and registers a receiver for provider-change broadcasts.
 * The three getter overloads only build a Uri and hand it to queryEvents. That Uri is either the
 * base content Uri or the base with an event id or category appended. queryEvents returns either
 * the whole list or an error result. registerListener does not use the query path and gets its
 * Context through the service locator.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.event

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.RefreshingCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model.SpecificRefreshingEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import contract.RefreshingEventUris

@RequireRunestone(version = "2.4")
internal class V24RefreshingEventModule() : V16RefreshingEventModule() {

    /**
     * The lazy value is a function, so the service-locator lookup runs again on every ctx() call.
     * A missing or non-Context entry fails the cast and is rethrown as NotRegisteredException.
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
     * The refreshing-event content Uri comes first, followed by every Uri the parent module lists.
     */
    override val uris: List<Uri> = listOf(RefreshingEventUris.CONTENT_URI) + super.uris

    override fun getSpecificRefreshingEvents(): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        return queryEvents(RefreshingEventUris.CONTENT_URI)
    }

    override fun getSpecificRefreshingEvents(eventId: Long): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        // For example, eventId 7 yields the base content Uri with the segment "7" appended.
        val uri = Uri.withAppendedPath(
            RefreshingEventUris.CONTENT_URI,
            eventId.toString()
        )
        return queryEvents(uri)
    }

    override fun getSpecificRefreshingEventsByCategory(category: RefreshingCategory): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        // The path segment is whatever category.toString() returns.
        val uri = Uri.withAppendedPath(
            RefreshingEventUris.CONTENT_URI,
            category.toString()
        )
        return queryEvents(uri)
    }

    private fun queryEvents(uri: Uri): ApiResult<List<SpecificRefreshingEvent>, CommonCode> {
        // A null cursor skips the use block, so the caller gets SUCCESS with an empty list.
        val cursor = GeneralQuery.ctx.getContentResolver().query(uri, null, null, null, null)
        val logger: RunestoneLogger = GeneralQuery.logger()
        val code = CommonCode
        val list = ArrayList<SpecificRefreshingEvent>()
        val fields = SpecificRefreshingEvent::class.java.declaredFields
        // getConstructor needs a public no-argument constructor; its failure is outside the
        // per-row try and reaches the caller.
        val constructor = SpecificRefreshingEvent::class.java.getConstructor()
        cursor?.use {
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                // The do-while handles the current row before moveToNext, so the first row is read
                // without an explicit move here.
                do {
                    try {
                        val event = constructor.newInstance()
                        // Fill each field annotated with ContractKey from the cursor column of that key
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            // The mapper is built anew for each field of each row, and is null
                            // when the field has no ContractMapper annotation.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    // A null key or a null value from the cursor leaves the field
                                    // at its constructor default.
                                    contractKey.key?.let { key ->
                                        cursor.get(key, field.type, mapper)?.let { field.set(event, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A failed optional field is only logged; a failed mandatory
                                    // field aborts the whole query, dropping rows already parsed.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val rsBr = RunestoneBroadcastReceiver(onReceived)
        // The filter matches content Uris on this authority whose paths start with one of the
        // three prefixes; in a simple glob, ".*" matches any run of characters.
        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme(ContentResolver.SCHEME_CONTENT)
            addDataAuthority("com.samsung.android.rubin.context.refreshingevent", null)
            addDataPath("/refreshing_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
            addDataPath("/specific_refreshing_event.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
            addDataPath("/specific_refreshing_event_by_category.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver. The returned
        // receiver is the handle the caller later unregisters.
        ctx().registerReceiver(rsBr, intentFilter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(rsBr, CommonCode)
    }
}
