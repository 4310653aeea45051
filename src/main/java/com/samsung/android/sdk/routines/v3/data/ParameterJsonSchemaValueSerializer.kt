/*
 * Turns a map of named Parameter values into a single JSON object string whose keys are the map
 * keys. Each value goes through toJsonValue, which picks a branch by concrete type. Scalars become
 * primitives, structured parameters become objects that leave out absent optional fields, and
 * lists recurse element by element. Date-times are rendered by formatDateTime using the zone
 * stored with them, while time-of-day values take the system zone's offset at the moment of the
 * call. An unsupported type, a malformed date field, an unknown zone or bad embedded JSON throws,
 * so a partial string is never returned.
 */
package com.samsung.android.sdk.routines.v3.data

import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AudioFileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.DateTime
import com.samsung.android.sdk.routines.v3.data.parameter.type.DateTimeParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EventParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.FileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.LocationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NoteParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TaskParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter

import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object ParameterJsonSchemaValueSerializer {
    /**
     * Keys keep the map's iteration order, since associate builds a LinkedHashMap, and an empty
     * map yields {}. Every value is converted before toString runs, so one failing parameter
     * aborts the whole call.
     */
    fun toSchemaCompatibleJsonString(parameters: Map<String, Parameter>): String =
        JsonObject(parameters.entries.associate { (name, parameter) -> name to toJsonValue(parameter) }).toString()

    /**
     * Branches are tried top to bottom and the first match wins, so a supertype placed above one
     * of its subtypes would hide the subtype's branch. ListParameter calls back into this method
     * for each element, so one failing element fails the whole list. Types with no branch reach
     * the final else, which throws IllegalArgumentException naming parameter.type. A null number
     * becomes JSON null rather than being dropped.
     */
    private fun toJsonValue(parameter: Parameter): JsonElement =
        when (parameter) {
            is BooleanParameter -> JsonPrimitive(parameter.value)
            is NumberParameter -> parameter.number?.let { JsonPrimitive(it) } ?: JsonNull
            is StringParameter -> JsonPrimitive(parameter.value)
            is EnumerationParameter -> JsonPrimitive(parameter.value.identifier)
            is DateTimeParameter -> JsonPrimitive(formatDateTime(parameter.dateTime))
            // Time of day is written with the device's current zone offset
            is TimeOfDayParameter.Impl -> JsonPrimitive(
                OffsetTime
                    .of(
                        LocalTime.of(parameter.hours, parameter.minutes, parameter.seconds, parameter.nanos),
                        ZoneId.systemDefault().rules.getOffset(Instant.now())
                    ).format(DateTimeFormatter.ISO_OFFSET_TIME)
            )

            is AudioFileParameter ->
                JsonObject(
                    buildMap {
                        // uriString is always written. extension and fileName are left out
                        // entirely when null instead of being written as null, and buildMap keeps
                        // insertion order, so keys print in this order.
                        put("uriString", JsonPrimitive(parameter.uriString))
                        parameter.extension?.let { put("extension", JsonPrimitive(it)) }
                        parameter.fileName?.let { put("fileName", JsonPrimitive(it)) }
                    }
                )

            is FileParameter ->
                JsonObject(
                    buildMap {
                        // Only uriString is emitted, so the result is always a one-key object.
                        put("uriString", JsonPrimitive(parameter.uriString))
                    }
                )

            is LocationParameter ->
                buildJsonObject {
                    // buildJsonObject produces the same kind of object as the JsonObject(buildMap)
                    // form used elsewhere. Coordinates and placeType are always present, and the
                    // five text fields appear only when non-null.
                    put("longitude", JsonPrimitive(parameter.longitude))
                    put("latitude", JsonPrimitive(parameter.latitude))
                    parameter.displayText?.let { put("displayText", JsonPrimitive(it)) }
                    parameter.address?.let { put("address", JsonPrimitive(it)) }
                    parameter.city?.let { put("city", JsonPrimitive(it)) }
                    parameter.street?.let { put("street", JsonPrimitive(it)) }
                    parameter.poi?.let { put("poi", JsonPrimitive(it)) }
                    put("placeType", JsonPrimitive(parameter.placeType))
                }

            is NoteParameter ->
                JsonObject(
                    buildMap {
                        // Every note field is optional, so a note with all four fields null
                        // serializes as an empty object {}.
                        parameter.id?.let { put("id", JsonPrimitive(it)) }
                        parameter.title?.let { put("title", JsonPrimitive(it)) }
                        parameter.content?.let { put("content", JsonPrimitive(it)) }
                        parameter.folderId?.let { put("folderId", JsonPrimitive(it)) }
                    }
                )

            is TaskParameter ->
                buildJsonObject {
                    // id and title are always written and the remaining fields are optional. The
                    // Boolean fields use the put(key, Boolean?) builder overload instead of being
                    // wrapped in JsonPrimitive.
                    put("id", JsonPrimitive(parameter.id))
                    put("title", JsonPrimitive(parameter.title))
                    parameter.description?.let { put("description", JsonPrimitive(it)) }
                    parameter.completed?.let { put("completed", it) }
                    parameter.taskCategoryId?.let { put("taskCategoryId", JsonPrimitive(it)) }
                    // A task's dateTime is converted with its own zone through formatDateTime, so
                    // an unknown zone id throws here.
                    parameter.dateTime?.let { put("dateTime", JsonPrimitive(formatDateTime(it))) }
                    parameter.allDay?.let { put("allDay", it) }
                    parameter.recurrenceSchedule?.let { put("recurrenceSchedule", JsonPrimitive(it)) }
                    parameter.isFavorite?.let { put("isFavorite", it) }
                }

            is EventParameter ->
                buildJsonObject {
                    put("id", JsonPrimitive(parameter.id))
                    put("title", JsonPrimitive(parameter.title))
                    parameter.description?.let { put("description", JsonPrimitive(it)) }
                    // Start and end dates are formatted independently, each with the zone carried
                    // by its own DateTime.
                    parameter.startDate?.let { put("startDate", JsonPrimitive(formatDateTime(it))) }
                    parameter.endDate?.let { put("endDate", JsonPrimitive(formatDateTime(it))) }
                    // attendeeIds is always written, so an event with no attendees gets an empty
                    // array [] rather than a missing key.
                    put(
                        "attendeeIds",
                        JsonArray(parameter.attendeeIds.map { JsonPrimitive(it) })
                    )
                    parameter.allDay?.let { put("allDay", it) }
                    parameter.location?.let { put("location", JsonPrimitive(it)) }
                    parameter.recurrenceSchedule?.let { put("recurrenceSchedule", JsonPrimitive(it)) }
                    parameter.eventStatus?.let { put("eventStatus", JsonPrimitive(it)) }
                    parameter.isReadOnly?.let { put("isReadOnly", it) }
                    parameter.isInPublicCalendar?.let { put("isInPublicCalendar", it) }
                    parameter.isOrganizer?.let { put("isOrganizer", it) }
                    parameter.selfAttendeeStatus?.let { put("selfAttendeeStatus", JsonPrimitive(it)) }
                }

            is AlarmParameter ->
                JsonObject(
                    buildMap {
                        parameter.id?.let { put("id", JsonPrimitive(it)) }
                        parameter.label?.let { put("label", JsonPrimitive(it)) }
                        // timeOfDay is mandatory and follows the same current-system-offset rule
                        // as TimeOfDayParameter. For a +09:00 system zone, 7:15 with zero seconds
                        // and nanos prints as 07:15:00+09:00. The offset comes from the present
                        // instant, so the same alarm serialized before and after a daylight-saving
                        // change gets different offsets.
                        put(
                            "timeOfDay",
                            JsonPrimitive(
                                OffsetTime
                                    .of(
                                        LocalTime.of(
                                            parameter.timeOfDay.hours,
                                            parameter.timeOfDay.minutes,
                                            parameter.timeOfDay.seconds,
                                            parameter.timeOfDay.nanos
                                        ),
                                        ZoneId.systemDefault().rules.getOffset(Instant.now())
                                    ).format(DateTimeFormatter.ISO_OFFSET_TIME)
                            )
                        )
                        parameter.alarmStatus?.let { put("alarmStatus", JsonPrimitive(it)) }
                        // The dayPattern object appears only when dayPattern is non-null. Inside
                        // it, date is always written as separate numeric year, month and day
                        // fields rather than a formatted string, and recurrencePattern is added
                        // only when present.
                        parameter.dayPattern?.let { dayPattern ->
                            put(
                                "dayPattern",
                                JsonObject(
                                    buildMap {
                                        put(
                                            "date",
                                            JsonObject(
                                                buildMap {
                                                    put("year", JsonPrimitive(dayPattern.date.year))
                                                    put("month", JsonPrimitive(dayPattern.date.month))
                                                    put("day", JsonPrimitive(dayPattern.date.day))
                                                }
                                            )
                                        )
                                        dayPattern.recurrencePattern?.let { put("recurrencePattern", JsonPrimitive(it)) }
                                    }
                                )
                            )
                        }
                    }
                )

            // Any failure, including a non-object root, is reported as invalid JSON
            is ObjectParameter ->
                runCatching {
                    // parseToJsonElement accepts any JSON value, so the as? cast is what rejects
                    // arrays, strings and numbers at the root. The parsed object is embedded as
                    // nested JSON, not as a quoted string.
                    Json.parseToJsonElement(parameter.jsonContents) as? JsonObject
                        ?: throw IllegalArgumentException("OBJECT parameter must contain a JSON object")
                }.getOrElse { throw IllegalArgumentException("OBJECT parameter has invalid JSON", it) }

            is ListParameter -> JsonArray(parameter.parameters.map(::toJsonValue))
            else -> throw IllegalArgumentException("Unsupported output parameter type=${parameter.type}")
        }

    /**
     * Builds the local date-time from the stored fields, taking nanoseconds from
     * dateTime.timeOfDay. It then asks the zone's rules for the offset valid at that local time,
     * so daylight saving is applied per value, and the same wall-clock time in summer and in
     * winter can get different offsets. In a gap or overlap the rules return the offset from
     * before the transition. Out-of-range fields throw DateTimeException. The output is
     * ISO_OFFSET_DATE_TIME, with a fractional part only when nanos are non-zero.
     */
    private fun formatDateTime(dateTime: DateTime): String =
        OffsetDateTime
            .of(
                LocalDateTime.of(
                    dateTime.year,
                    dateTime.month,
                    dateTime.day,
                    dateTime.hours,
                    dateTime.minutes,
                    dateTime.seconds,
                    dateTime.timeOfDay.nanos
                ),
                ZoneId.of(dateTime.timeZoneId).rules.getOffset(
                    LocalDateTime.of(
                        dateTime.year,
                        dateTime.month,
                        dateTime.day,
                        dateTime.hours,
                        dateTime.minutes,
                        dateTime.seconds,
                        dateTime.timeOfDay.nanos
                    )
                )
            ).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

}
