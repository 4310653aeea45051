/*
 * Reads TPO context events from a content provider, as history or as current snapshots, and turns
 * provider-change broadcasts into callbacks. Both query methods funnel into queryEvents, which
 * builds an optional category/subcategory filter and hands the cursor to readEvents; broadcast
 * intents go through parseEvent instead. Both parsers build TpoContextEvent by reflection, filling
 * each @ContractKey field from the column or bundle key it names, optionally through a
 * @ContractMapper.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import kotlin.LazyThreadSafetyMode

import contract.TpoContentUris

@RequireRunestone(version = "2.2")
internal class V22TpoContextModule : TpoContextModule {
    override val uris: List<Uri> = listOf(TpoContentUris.CONTENT_URI,
            TpoContentUris.CONTENT_SNAPSHOT_URI)

    /**
     * The lazy initializer is the provider, so the property holds the ContextProducer function
     * itself; each ctx() call repeats the lookup and can throw NotRegisteredException.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ContextProducerProvider)
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoggerProducerProvider)

    override fun getTpoContextHistory(
        category: TpoCategory?,
        subCategory: TpoSubCategory?
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        return queryEvents(category, subCategory,
                TpoContentUris.CONTENT_URI)
    }

    override fun getTpoContextSnapshots(
        category: TpoCategory?,
        subCategory: TpoSubCategory?
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        return queryEvents(category, subCategory,
                TpoContentUris.CONTENT_SNAPSHOT_URI)
    }

    private fun queryEvents(
        category: TpoCategory?,
        subCategory: TpoSubCategory?,
        uri: Uri
    ): ApiResult<List<TpoContextEvent>, CommonCode> {
        // Each pair is (value, column name); a null category or subcategory gives a null value.
        val queries = listOf(category?.toString() to "category",
                subCategory?.toString() to "subcategory")
        val selectionBuilder = GeneralQuery.SelectionBuilder(queries)

        // With no filter, no sort order is passed, so rows come in the provider's default order;
        // the filtered branch orders by _id ascending.
        return if (selectionBuilder.isEmpty) {
            val cursor = getContentResolver(GeneralQuery.ctx)
                .query(uri, null, null, null, null)
            readEvents(cursor, GeneralQuery.logger())
        } else {
            val selection = selectionBuilder.selection
            val selectionArgs = selectionBuilder.selectionArgs
            val cursor = getContentResolver(GeneralQuery.ctx)
                .query(uri, null, selection, selectionArgs, "_id ASC")
            readEvents(cursor, GeneralQuery.logger())
        }
    }

    // Maps each cursor row onto a TpoContextEvent through the @ContractKey fields.
    private fun readEvents(cursor: Cursor?, logger: RunestoneLogger): ApiResult<List<TpoContextEvent>, CommonCode> {
        // Reflection metadata is fetched once per call and reused for every row; getConstructor
        // sits outside the try, so a missing public no-arg constructor throws to the caller.
        val events = ArrayList<TpoContextEvent>()
        val fields = TpoContextEvent::class.java.declaredFields
        val constructor = TpoContextEvent::class.java.getConstructor()
        // use closes the cursor on every exit, including the early error returns; a null cursor
        // falls through to SUCCESS with an empty list.
        cursor?.use { c ->
            if (c.isAvailable) {
                logger.d("Cursor count: ${c.count}")
                // The row the cursor currently points to is read before moveToNext is called.
                do {
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val annotation = field.getAnnotation(ContractKey::class.java)
                            // A fresh mapper is built for every field on every row.
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                                ?.run { value.java.getConstructor().newInstance() }
                            if (annotation != null) {
                                try {
                                    // A null key skips the field, and a null value from get leaves
                                    // the constructor default in place.
                                    annotation.key?.let { key ->
                                        c.get(key, field.type, mapper)?.let { field.set(event, it) }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A bad optional column is only logged and keeps its default;
                                    // a bad mandatory one aborts the whole read. Example: with
                                    // three rows and a mandatory failure on the second, the caller
                                    // gets an error, not one event.
                                    if (annotation.isMandatory) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }

                        events.add(event)
                    } catch (e: Exception) {
                        // Any other failure, from reflection or from get, aborts with the same
                        // error code.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(events, CommonCode)
    }

    override fun parseTpoSnapshot(intent: Intent): ApiResult<List<TpoContextEvent>, CommonCode> {
        // A missing tpo_snapshot extra yields SUCCESS with an empty list, and bundles failing a
        // mandatory field are dropped by mapNotNull.
        val bundleList = intent?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")
        val list = bundleList?.mapNotNull {
            parseEvent(it)
        } ?: emptyList()
        return ApiResult.SUCCESS(list, CommonCode)
    }

    // Returns null when a mandatory field cannot be read from the bundle.
    private fun parseEvent(bundle: Bundle) : TpoContextEvent? {

        val logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LoggerProducerProvider)

        val fields = TpoContextEvent::class.java.declaredFields
        val constructor = TpoContextEvent::class.java.getConstructor()
        val event = constructor.newInstance()

        for (field in fields) {
            field.isAccessible = true
            val annotation = field.getAnnotation(ContractKey::class.java)
            val mapper = field.getAnnotation(ContractMapper::class.java)?.run {
                value.java.getConstructor().newInstance()
            }

            if (annotation != null) {
                try {
                    // Unlike readEvents, the value from get is assigned even when null.
                    annotation.key?.let { key ->
                        field.set(event, bundle.get(key, field.type, field, mapper))
                    }
                } catch(e: IllegalArgumentException) {
                    logger.e("Bundle parsing error -> ${e.message} for ${field.name}")
                    if (annotation.isMandatory) {
                        return null
                    }
                }
            }
        }

        return event
    }

    override fun registerListener(onListen: (TpoContextEvent, List<TpoContextEvent>) -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        // Parses the bundles as parseTpoSnapshot does, then calls onListen with the first
        // triggered event plus the full snapshot; no list or no triggered event means onListen is
        // skipped.
        val receiver = RunestoneBroadcastReceiver {
            logger.i("TPO Changed")

            val bundleList = it?.getParcelableArrayListExtra<Bundle>("tpo_snapshot")
            bundleList?.also {
                val snapshot = it.mapNotNull { bundle -> parseEvent(bundle) }
                logger.d("TPO Snapshot : $snapshot")
                val triggeredEvent = snapshot.firstOrNull { event -> event.isTriggeredContext() }
                if (triggeredEvent != null) {
                    onListen(triggeredEvent, snapshot)
                } else {
                    logger.e("Empty triggered TPO!! do not trigger onListen")
                }
            } ?: run {
                logger.e("Bundle empty!! do not trigger onListen")
            }
        }

        // Matches provider-change broadcasts only for content URIs under the TPO context
        // authority; the null port matches any port.
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.context.tpocontext", null)
        }
        // Exported registration lets broadcasts from other apps reach the receiver, which is
        // returned so the caller can unregister it.
        ctx().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
