/*
 * Reads preferred-setting records from a content provider and lets callers watch it for changes.
 * Each query method builds a URI, either a fixed one or one with an id, timestamp or TpoContext
 * string appended, and queries it through the resolver taken from GeneralQuery.ctx. It then walks
 * the cursor, builds one PreferredSetting per row, and fills its ContractKey-annotated fields by
 * reflection, passing through a ContractMapper when the field declares one. The list is returned
 * as ApiResult.SUCCESS, or ERROR with resultNotDefinedError when parsing fails. registerListener
 * uses the lazily resolved context to register a receiver for provider-change broadcasts, and the
 * only state is that lazy context and the fixed URI list.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneBroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredSetting
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import contract.PreferredSettingUris

@RequireRunestone(version = "1.5")
class V15PreferredSettingModule: PreferredSettingModule {

    // Context is resolved lazily from the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy value is a function rather than a Context, so only the lambda is created
            // once under the lock, and every ctx() call repeats the service-locator lookup.
            try {
                // If the map has no Context entry, casting null to the non-null Context throws,
                // and the catch turns that failure into NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing exception message becomes an empty string, so NotRegisteredException
                // always gets a non-null message.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Lists the five provider URIs in a fixed order; getUris hands out this same list instance on
     * every call.
     */
    private val uris: List<Uri> = listOf(
        PreferredSettingUris.CONTENT_URI,
        PreferredSettingUris.BY_ID_URI,
        PreferredSettingUris.ALL_CONDITIONS_CONTENT_URI,
        PreferredSettingUris.TIME_RANGE_URI,
        PreferredSettingUris.TPO_CONTEXT_URI
    )

    /**
     * Queries CONTENT_URI with no projection, selection or sort order, so the provider decides the
     * columns and the row order; a null or unavailable cursor gives SUCCESS with an empty list.
     */
    override fun getPreferredSetting(): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        // ContentResolver.query may return null, and the ?.use below then skips parsing entirely.
        val cursor = getContentResolver(query.ctx).query(PreferredSettingUris.CONTENT_URI, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        // The field array and constructor are looked up once per call and reused for every row;
        // fields without ContractKey are skipped in the loop.
        val fields = PreferredSetting::class.java.declaredFields
        // This needs a public no-argument constructor; the lookup sits outside the try, so a
        // NoSuchMethodException reaches the caller instead of becoming an ERROR result.
        val constructor = PreferredSetting::class.java.getConstructor()
        // use closes the cursor on every exit, including the early ERROR returns inside the loop.
        cursor?.use {
            // The do/while reads the current row before any moveToNext, so it relies on the cursor
            // already being on a row once isAvailable passes.
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new instance from the current row
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            // Allows reading and writing private fields, which field.set needs
                            // below.
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            // A new mapper is built for each annotated field on each row; it is
                            // null when the field has no ContractMapper, and the cast is
                            // unchecked.
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        // A null value leaves the field at whatever the
                                        // no-argument constructor set.
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    // Only IllegalArgumentException from the column read or
                                    // field.set is handled per field, so a failing optional field
                                    // keeps its default and the row is still added.
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A mandatory field failure abandons the whole call: with
                                    // three rows where the second fails on a mandatory column, the
                                    // already parsed first row is discarded and only ERROR is
                                    // returned.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        // Any other exception, such as from reflection or the mapper cast, also
                        // ends the call with ERROR and drops every row parsed so far.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        // Reached when every row parsed, or when there was no cursor or it was unavailable.
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Uses the same parsing as the no-argument variant, but on BY_ID_URI with the id as an extra
     * path segment, e.g. id 42 gives BY_ID_URI followed by "/42". The result is still a list,
     * holding as many rows as the provider returns.
     */
    override fun getPreferredSetting(id: Long): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        // Long.toString gives plain decimal, so a negative id becomes a segment such as "-7".
        val uri = Uri.withAppendedPath(PreferredSettingUris.BY_ID_URI, id.toString())
        val cursor = getContentResolver(query.ctx).query(uri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        val fields = PreferredSetting::class.java.declaredFields
        val constructor = PreferredSetting::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new instance from the current row
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Same parsing as getPreferredSetting, against ALL_CONDITIONS_CONTENT_URI with no arguments.
     */
    override fun getPreferredSettingForAllConditions(): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        val cursor = getContentResolver(query.ctx)
            .query(PreferredSettingUris.ALL_CONDITIONS_CONTENT_URI, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        val fields = PreferredSetting::class.java.declaredFields
        val constructor = PreferredSetting::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new instance from the current row
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * Same parsing as getPreferredSetting, with the timestamp appended to TIME_RANGE_URI as a
     * decimal segment, e.g. 1000 becomes ".../1000"; the unit is whatever the provider expects.
     */
    override fun getPreferredSettingForTimeRange(timestamp: Long): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        val uri = Uri.withAppendedPath(PreferredSettingUris.TIME_RANGE_URI, timestamp.toString())
        val cursor = getContentResolver(query.ctx).query(uri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        val fields = PreferredSetting::class.java.declaredFields
        val constructor = PreferredSetting::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new instance from the current row
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    override fun getPreferredSettingForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredSetting>, CommonCode> {
        val query = GeneralQuery
        // withAppendedPath adds the string as an already encoded path, so whatever
        // TpoContext.toString returns goes in unescaped, and any slash in it would add further
        // path segments.
        val uri = Uri.withAppendedPath(PreferredSettingUris.TPO_CONTEXT_URI, tpoContext.toString())
        val cursor = getContentResolver(query.ctx).query(uri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredSetting>()
        val fields = PreferredSetting::class.java.declaredFields
        val constructor = PreferredSetting::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new instance from the current row
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapperClass = field.getAnnotation(ContractMapper::class.java)?.value?.java
                            val mapper = mapperClass?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (contractKey != null) {
                                try {
                                    val key = contractKey.key
                                    if (key != null) {
                                        val value = it.get(key, field.type, mapper)
                                        if (value != null) {
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    /**
     * The caller owns the returned receiver and must unregister it; this class keeps no reference
     * to it, so each call registers a separate receiver.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        // Matches only PROVIDER_CHANGED broadcasts whose data URI has the content scheme and the
        // authority below.
        val filter = IntentFilter("android.intent.action.PROVIDER_CHANGED")
        filter.addDataScheme("content")
        // A null port means any port matches for this authority.
        filter.addDataAuthority("com.samsung.android.rubin.persona.preferredsettings", null)
        // In a simple glob, "." matches any character and "*" repeats it, so ".*" takes any
        // suffix; "/settings" and "/settings/12" both match.
        filter.addDataPath("/settings.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // ctx() can throw NotRegisteredException here before anything is registered.
        // RECEIVER_EXPORTED lets broadcasts sent from other apps reach the receiver.
        ctx().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    /**
     * Returns the shared list built at construction, not a copy.
     */
    override fun getUris(): List<Uri> = uris
}
