/*
 * Implements PreferredValuesModule on top of a content provider. Each public getter builds a URI
 * from a contract constant, in some cases appending an id, condition or timestamp as one path
 * segment, and passes it to queryPreferredValues. That method turns cursor rows into
 * PreferredValue objects by reflection over annotated fields. Queries use GeneralQuery's context,
 * while registerListener resolves a Context through ctx, so a Context must be registered in the
 * service locator before it is called.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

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
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import contract.PreferredValuesContract
import java.io.IOException
import kotlin.LazyThreadSafetyMode

@RequireRunestone(version = "1.5") class V15PreferredValuesModule : PreferredValuesModule {
    /**
     * Returned unchanged by getUris; the by-id, by-condition and by-TFL entries are bases that the
     * getters extend with one path segment.
     */
    private val uris = listOf<Uri>(
        PreferredValuesContract.CONTENT_URI,
        PreferredValuesContract.CONTENT_URI_BY_ID,
        PreferredValuesContract.ALL_CONDITIONS_CONTENT_URI,
        PreferredValuesContract.CONTENT_URI_BY_CONDITION,
        PreferredValuesContract.CONTENT_URI_BY_TFL)

    // Looks up the registered Context in the service locator on each call
    private val ctx : () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or a non-Context value fails this cast, and either failure is
                // rethrown as NotRegisteredException, with an empty message when the cause has
                // none.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e : Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredValues() : ApiResult<List<PreferredValue>, CommonCode> {
        return queryPreferredValues(PreferredValuesContract.CONTENT_URI)
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredValues(valuesId : Long) : ApiResult<List<PreferredValue>, CommonCode> {
        // Example: valuesId 42 queries CONTENT_URI_BY_ID with the segment 42 appended, and
        // withAppendedPath URI-encodes that segment.
        return queryPreferredValues(Uri.withAppendedPath(
            PreferredValuesContract.CONTENT_URI_BY_ID, valuesId.toString())
        )
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredValuesForTpoContext(tpoContext : TpoContext) : ApiResult<List<PreferredValue>, CommonCode> {
        return queryPreferredValues(Uri.withAppendedPath(
            PreferredValuesContract.CONTENT_URI_BY_CONDITION, tpoContext.toString()))
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredValuesForTimeRange(timestamp : Long) : ApiResult<List<PreferredValue>, CommonCode> {
        // The timestamp is appended as decimal text, so 1000 becomes the segment 1000, just as the
        // condition getter appends tpoContext.toString().
        return queryPreferredValues(
            Uri.withAppendedPath(
                PreferredValuesContract.CONTENT_URI_BY_TFL, timestamp.toString()
            )
        )
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredValuesForAllConditions() :
        ApiResult<List<PreferredValue>, CommonCode> {
        return queryPreferredValues(PreferredValuesContract.ALL_CONDITIONS_CONTENT_URI)
    }

    // Maps each cursor row onto a new PreferredValue through its @ContractKey / @ContractMapper fields
    private fun queryPreferredValues(uri : Uri) : ApiResult<List<PreferredValue>, CommonCode> {
        val query = GeneralQuery
        // Null projection, selection and sort order request every column in the provider's default
        // order; a null cursor leads to SUCCESS with an empty list.
        val cursor = query.ctx.getContentResolver().query(uri, null, null, null, null)
        val logger : RunestoneLogger = query.logger()
        val code = CommonCode
        val list = ArrayList<PreferredValue>()
        // declaredFields covers only fields declared on PreferredValue itself, and getConstructor
        // needs a public no-argument constructor, otherwise NoSuchMethodException escapes this
        // method.
        val fields = PreferredValue::class.java.declaredFields
        val constructor = PreferredValue::class.java.getConstructor()
        // use closes the cursor even when a return inside exits early; if isAvailable reports
        // false, the result is SUCCESS with an empty list.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // The do-while parses the row the cursor is on before the first moveToNext, then
                // one more row per successful advance.
                do {
                    try {
                        val item = constructor.newInstance()
                        for (field in fields) {
                            // Needed so private fields can be written by reflection.
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)
                            val mapperInstance =
                                mapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<*, *>?
                            if (key != null) {
                                try {
                                    val value = it.get(key.key, field.type, mapperInstance)
                                    if (value != null) {
                                        field.set(item, value)
                                    }
                                } catch (e : IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A bad non-mandatory column is logged and skipped, leaving
                                    // the field at its default; a bad mandatory one aborts the
                                    // whole query with resultNotDefinedError and drops rows
                                    // already parsed.
                                    if (key.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(item)
                    } catch (e : Exception) {
                        // Any other failure while building a row, such as a mapper or constructor
                        // error, also aborts with resultNotDefinedError.
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    override fun registerListener(onReceived : () -> Unit) :
        ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED)
        filter.addDataScheme(ContentResolver.SCHEME_CONTENT)
        filter.addDataAuthority("com.samsung.android.rubin.persona.preferredvalues", null)
        // Under PATTERN_SIMPLE_GLOB, '.*' matches any run of characters, so paths such as /values
        // and /values/5 on this authority, on any port, reach the receiver.
        filter.addDataPath("/values.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        // ctx() throws NotRegisteredException when no Context is registered, before the receiver
        // is registered.
        ctx().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        return ApiResult.SUCCESS(receiver, CommonCode)
    }

    override fun getUris() : List<Uri> {
        return uris
    }
}
