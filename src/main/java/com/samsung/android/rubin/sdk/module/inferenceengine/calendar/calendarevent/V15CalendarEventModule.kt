/*
 * Implements the calendar event module for Runestone 1.5 by delegating to Android content
 * providers and a helper call. Event lists come from querying CalendarUris.CONTENT_URI and copying
 * each cursor row into a new CalendarEvent through reflection. Fields annotated with ContractKey
 * name the column, and an optional ContractMapper converts the value. Am/Pm hints come from
 * com.bumptech.glide.e_2.t, and categories come from a provider call on CategoryUris.CONTENT_URI.
 * A Context must be registered in RunestoneSdkSL before getAmPm or getCategory run, while the
 * event queries take their Context and logger from GeneralQuery instead.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategoryMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.toSdkAmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable
import contract.CalendarUris
import contract.CategoryUris

@RequireRunestone(version = "1.5")
class V15CalendarEventModule : CalendarEventModule {

    // Context provider resolved from the service locator
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy caches the lambda, not the Context, so the service locator is read on every
            // ctx() call and a Context registered later is still found.
            try {
                // If the map holds no Context, the cast to the non-null Context type throws, and
                // the catch below turns that into NotRegisteredException.
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override val uris: List<Uri> = listOf(CalendarUris.CONTENT_URI)

    /**
     * Get Am/Pm recommendation for calendar event with following parameters.
     * @param title
     * @param hour
     * @return AM_PM
     */
    override fun getAmPm(title: String, hour: Int): ApiResult<AmPm, CommonCode> {
        // -1: no day of week given
        val amPm = com.bumptech.glide.e_2.t(ctx(), title, hour, -1).toSdkAmPm()
        return ApiResult.SUCCESS(amPm, CommonCode)
    }

    /**
     * Get Am/Pm recommendation for calendar event with following parameters.
     * @param title
     * @param hour
     * @param dayOfWeek
     * @return AM_PM
     */
    override fun getAmPm(title: String, hour: Int, dayOfWeek: Int): ApiResult<AmPm, CommonCode> {
        // Unlike the two-argument overload, the caller's dayOfWeek is passed through unchanged.
        // The result is only ever wrapped as SUCCESS, so failures surface only as exceptions from
        // the call or from toSdkAmPm.
        val amPm = com.bumptech.glide.e_2.t(ctx(), title, hour, dayOfWeek).toSdkAmPm()
        return ApiResult.SUCCESS(amPm, CommonCode)
    }

    /**
     * Get all event list in the Calendar application.
     * @return List<Event>
     */
    override fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode> {
        // A null cursor skips the use block, so the method returns SUCCESS with an empty list
        // rather than an error.
        val cursor: Cursor? = GeneralQuery.ctx().contentResolver
            .query(CalendarUris.CONTENT_URI, null, null, null, null)
        val log: RunestoneLogger = GeneralQuery.logger()
        val events: MutableList<CalendarEvent> = mutableListOf()
        // Fields and the no-argument constructor are looked up once and reused for every row. If
        // CalendarEvent lacks a public no-argument constructor, getConstructor throws here,
        // outside any catch, before any row is read.
        val fields = CalendarEvent::class.java.declaredFields
        val constructor = CalendarEvent::class.java.getConstructor()

        // use is inline, so the return statements inside the loop leave getCalendarEvents directly
        // and still close the cursor.
        cursor?.use { // Resources will be automatically released
            // The do-while reads the current row before its first moveToNext, so it relies on this
            // check. When the check is false, the result is an empty list.
            if (it.isAvailable()) {
                log.d("Cursor count: ${it.count}")
                do {
                    try {
                        val event = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A new mapper instance is created for each field of each row, and
                            // fields without ContractMapper pass null to get.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    // A null value leaves the field at whatever the constructor
                                    // set.
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A failing optional field is logged and skipped, and the row
                                    // is kept. A failing mandatory field aborts the whole call and
                                    // discards the events already collected.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        events.add(event)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(events, CommonCode)
    }

    /**
     * Get event of given time range.
     * @param startTime
     * @param endTime
     * @return List<Event>
     */
    override fun getCalendarEvents(startTime: Long, endTime: Long): ApiResult<List<CalendarEvent>, CommonCode> {
        // Keeps only events lying wholly inside the inclusive range. With startTime 100 and
        // endTime 200, an event from 150 to 250 is dropped because its end passes 200, while one
        // from 120 to 180 is kept.
        val selection = "starttime >= ? AND endtime <= ?"
        val selectionArgs = arrayOf(
            startTime.toString(),
            endTime.toString()
        )

        // Rows come back sorted by _id ascending and are then parsed exactly as in the no-argument
        // overload.
        val cursor: Cursor? = GeneralQuery.ctx().contentResolver
            .query(CalendarUris.CONTENT_URI, null, selection, selectionArgs, "_id ASC")
        val log: RunestoneLogger = GeneralQuery.logger()
        val events: MutableList<CalendarEvent> = mutableListOf()
        val fields = CalendarEvent::class.java.declaredFields
        val constructor = CalendarEvent::class.java.getConstructor()

        cursor?.use {
            if (it.isAvailable()) {
                log.d("Cursor count: ${it.count}")
                do {
                    try {
                        val event: CalendarEvent = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance()
                            if (contractKey != null) {
                                try {
                                    val value = it.get(contractKey.key, field.type, mapper)
                                    if (value != null) {
                                        field.set(event, value)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    log.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        events.add(event)
                    } catch (e: Exception) {
                        log.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(events, CommonCode)
    }

    /**
     * Get text category of an event based on the title
     * @param title
     * @return CalendarCategory
     */
    override fun getCategory(title: String): ApiResult<CalendarCategory, CommonCode> {
        val context = ctx()
        var categoryName: String? = null
        // An empty title skips the provider call and falls through to the NONE category.
        if (title.isNotEmpty()) {
            val extras = Bundle()
            extras.putString("title", title)
            // The title is sent under the key title, and the answer is read back from
            // output_category.
            val output: BaseBundle? = context.contentResolver.call(CategoryUris.CONTENT_URI, "get_category", null, extras)
            val name = output?.getString("output_category")
            // A null bundle, a missing key or the literal answer error all leave categoryName
            // null.
            if (name != null && name != "error") {
                categoryName = name
            }
        }
        // The fallback passes NONE's toString text to the same mapper used for provider answers,
        // and the result is SUCCESS even when the provider gave no category.
        val category = CalendarCategoryMapper().map(categoryName ?: CalendarCategory.NONE.toString())
        return ApiResult.SUCCESS(category, CommonCode)
    }
}
