/*
 * Reads user profile rows from a content provider and returns them either as UserProfile objects
 * or as the strings of one column, and registers a receiver for the provider's change broadcasts.
 * Each getter builds a content URI from a period type and/or category and hands it to query, which
 * fills UserProfile fields reflectively from the cursor. Context and logger are looked up in
 * RunestoneSdkSL when used, so both must be registered there before any call. Read failures come
 * back as ApiResult.ERROR with resultNotDefinedError.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher
import android.text.TextUtils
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
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.PeriodType
import com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model.UserProfile
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import contract.UserProfileUris

@RequireRunestone(version = "1.5")
class V15UserProfileModule : UserProfileModule {
    override val uris: List<Uri> = listOf(
        UserProfileUris.CONTENT_URI,
        UserProfileUris.PERIOD_TYPE_URI,
        UserProfileUris.CATEGORY_URI
    )

    // Resolves the registered Context from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry or wrong type makes the cast fail, which surfaces as
                // NotRegisteredException; the lambda is built once, but the lookup runs on every
                // invocation, so a later registration is picked up.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Resolves the registered RunestoneLogger from the service locator on each call
    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun getAllUserProfiles(): ApiResult<List<UserProfile>, CommonCode> =
        query(UserProfileUris.CONTENT_URI)

    override fun getUserProfiles(
        periodType: PeriodType
    ): ApiResult<List<UserProfile>, CommonCode> =
        Uri.withAppendedPath(UserProfileUris.PERIOD_TYPE_URI, periodType.name)
            .let(::query)

    override fun getUserProfiles(
        category: String
    ): ApiResult<List<UserProfile>, CommonCode> =
        Uri.withAppendedPath(UserProfileUris.CATEGORY_URI, category)
            .let(::query)

    override fun getUserProfiles(
        periodType: PeriodType,
        category: String
    ): ApiResult<List<UserProfile>, CommonCode> {
        // The cases are tried in order: UNKNOWN_TYPE returns an error without querying; ALL with
        // "" queries CONTENT_URI, and ALL with "food" queries CATEGORY_URI/food; any other type
        // with "" queries PERIOD_TYPE_URI/<name>; otherwise PERIOD_CATEGORY_URI/<name>/food.
        return when {
            periodType == PeriodType.UNKNOWN_TYPE -> return ApiResult.ERROR(CommonCode.resultNotDefinedError)
            periodType == PeriodType.ALL -> if (TextUtils.isEmpty(category)) UserProfileUris.CONTENT_URI else Uri.withAppendedPath(
                UserProfileUris.CATEGORY_URI,
                category
            )
            TextUtils.isEmpty(category) -> Uri.withAppendedPath(
                UserProfileUris.PERIOD_TYPE_URI,
                periodType.name
            )
            else -> Uri.withAppendedPath(
                UserProfileUris.PERIOD_CATEGORY_URI,
                periodType.name + "/" + category
            )
        }.let(::query)
    }

    override fun getUserProfiles(
        category: String,
        projection: String
    ): ApiResult<List<String>, CommonCode> {
        // Only the requested column is projected, and a null cursor is an error here.
        val cursor = ctx.getContentResolver().query(
            Uri.withAppendedPath(
                UserProfileUris.CATEGORY_URI,
                category
            ),
            arrayOf(projection),
            null,
            null,
            null
        ) ?: return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        val list = arrayListOf<String>()
        cursor.use {
            if (cursor.isAvailable()) {
                logger().d("Cursor count: ${cursor.count}")
                // The do-while reads the row the cursor is on before advancing and stops when
                // moveToNext returns false.
                do {
                    try {
                        // A missing column throws from getColumnIndexOrThrow; the catch returns an
                        // error, drops the strings gathered so far, and use still closes the
                        // cursor.
                        list.add(cursor.getString(cursor.getColumnIndexOrThrow(projection)))
                    } catch (ex: Exception) {
                        logger().e("Uncaught exception occurred while parse cursor : $ex")
                        ex.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, CommonCode)
    }

    // Maps every cursor row onto a UserProfile through its @ContractKey fields
    private fun query(uri: Uri): ApiResult<List<UserProfile>, CommonCode> =
        ctx.getContentResolver().query(
            uri,
            null,
            null,
            null,
            null
        ).let { cursor ->
            val log = logger()
            val list = arrayListOf<UserProfile>()
            // declaredFields holds only fields declared on UserProfile itself, not inherited ones,
            // and getConstructor needs a public no-arg constructor or throws outside the row try
            // block.
            val fields = UserProfile::class.java.declaredFields
            val ctor = UserProfile::class.java.getConstructor()
            // Unlike the projection variant, a null cursor here yields SUCCESS with an empty list.
            cursor?.use {
                if (it.isAvailable()) {
                    log.d("Cursor count: ${it.count}")
                    do {
                        try {
                            val obj = ctor.newInstance()
                            fields.forEach { field ->
                                field.isAccessible = true

                                val key: ContractKey? = field.getAnnotation(ContractKey::class.java)
                                // A mapper is built anew through its no-arg constructor for each
                                // field of each row.
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java?.getConstructor()
                                    ?.newInstance() as ContractMapperInterface<*, *>?

                                if (key != null) try {
                                    // A null key or a null value from get skips the field, leaving
                                    // whatever the constructor set.
                                    val value =
                                        it.get(key.key ?: return@forEach, field.type, mapper) ?: return@forEach
                                    field.set(obj, value)
                                } catch (ex: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${ex.message} for ${field.name}")
                                    // Only a mandatory field's IllegalArgumentException aborts the
                                    // whole query; for other fields it is logged and the row is
                                    // still kept.
                                    if (key.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }

                            list.add(obj)
                        } catch (ex: Exception) {
                            log.e("Uncaught exception occurred while parse cursor : $ex")
                            ex.printStackTrace()
                            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        }
                    } while (it.moveToNext())
                }
            }
            ApiResult.SUCCESS(list, CommonCode)
        }

    /**
     * The caller owns the returned receiver and must unregister it through a Context when done.
     */
    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = RunestoneBroadcastReceiver(onReceived)
        val filter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme("content")
            addDataAuthority("com.samsung.android.rubin.userprofile", null)
            // With PATTERN_SIMPLE_GLOB, ".*" matches any run of characters, so /user_profile and
            // every longer path that starts with it match.
            addDataPath("/user_profile.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }
        ctx().registerReceiver(
            receiver,
            filter,
            Context.RECEIVER_EXPORTED
        )
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
