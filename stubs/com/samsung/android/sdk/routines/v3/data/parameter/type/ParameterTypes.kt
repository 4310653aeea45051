/*
 * Stand-in for the Routines SDK v3 parameter model (com.samsung.android.sdk.routines.v3.data.parameter.type):
 * the Parameter contract, its wire envelope (RawParameter: type + jsonContents) and the typed values the
 * app, ParameterFactory and ParameterJsonSchemaValueSerializer use. Each value serialises itself with Gson.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import com.samsung.android.sdk.routines.v3.internal.GsonWrapper
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

interface Parameter {
    val type: ParameterType
    fun isValid(): Boolean
    fun toJsonString(): String = GsonWrapper.toJson(this) ?: ""
}

interface ListParameter : Parameter {
    val parameters: List<Parameter>
    override fun isValid(): Boolean = ParameterLists.isValidList(parameters)
}

object ParameterLists {
    /** A list is valid when every element is valid; an empty list is valid. */
    fun isValidList(list: List<Parameter>): Boolean = list.all { it.isValid() }
}

enum class ParameterType(val value: String) {
    BOOLEAN("boolean"), NUMBER("number"), STRING("string"), ENUM("enum"), IMAGE("image"), FILE("file"),
    AUDIO_FILE("audio_file"), LOCATION("location"), NOTE("note"), TASK("task"), EVENT("event"), ALARM("alarm"),
    OBJECT("object"), DATE_TIME("date_time"), TIME_OF_DAY("time_of_day"),
    LIST_BOOLEAN("list_boolean"), LIST_NUMBER("list_number"), LIST_STRING("list_string"), LIST_ENUM("list_enum"),
    LIST_FILE("list_file"), LIST_AUDIO_FILE("list_audio_file"), LIST_IMAGE("list_image"), LIST_NOTE("list_note"),
    LIST_TASK("list_task"), LIST_EVENT("list_event"), LIST_ALARM("list_alarm"), LIST_OBJECT("list_object"),
    ANY("any");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ParameterType = entries.firstOrNull { it.value == value } ?: ANY
    }
}

/** The envelope a parameter travels in: its type name and its own JSON. */
data class RawParameter(val type: String?, val jsonContents: String?) {
    fun toJsonString(): String = GsonWrapper.toJson(this) ?: ""

    companion object {
        @JvmStatic
        fun fromJsonString(json: String?): RawParameter? = GsonWrapper.fromJson(json, RawParameter::class.java)

        @JvmStatic
        fun of(parameter: Parameter): RawParameter = RawParameter(parameter.type.value, parameter.toJsonString())
    }
}

/** Match operators that an enumeration tree may carry as a parent identifier. */
enum class MatchType(val identifier: String) {
    ANY("match_any"), ALL("match_all"), NONE("match_none");

    companion object {
        @JvmStatic
        fun from(identifier: String?): MatchType? = entries.firstOrNull { it.identifier == identifier }
    }
}

data class BooleanListParameter(override val parameters: List<BooleanParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_BOOLEAN
}

data class NumberParameter(val value: Double) : Parameter {
    val number: Double? get() = value.takeUnless { it.isNaN() }
    override val type get() = ParameterType.NUMBER
    override fun isValid() = !value.isNaN()
}

data class NumberListParameter(override val parameters: List<NumberParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_NUMBER
}

data class StringParameter(val value: String?) : Parameter {
    override val type get() = ParameterType.STRING
    override fun isValid() = value != null
}

data class StringListParameter(override val parameters: List<StringParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_STRING
    fun toStringArray(): Array<String> = parameters.mapNotNull { it.value }.toTypedArray()
}

data class EnumerationParameter(val value: Enum) : Parameter {
    data class Enum(val identifier: String)

    override val type get() = ParameterType.ENUM
    override fun isValid() = value.identifier.isNotEmpty()
}

data class EnumListParameter(override val parameters: List<EnumerationParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_ENUM
    fun toIdentifierArray(): Array<String> = parameters.map { it.value.identifier }.toTypedArray()
}

data class Date(val year: Int, val month: Int, val day: Int) {
    /** Today in the device's zone. */
    constructor() : this(java.time.LocalDate.now().year, java.time.LocalDate.now().monthValue, java.time.LocalDate.now().dayOfMonth)
}

interface TimeOfDayParameter : Parameter {
    val hours: Int
    val minutes: Int
    val seconds: Int
    val nanos: Int

    data class Impl(
        override val hours: Int,
        override val minutes: Int,
        override val seconds: Int = 0,
        override val nanos: Int = 0
    ) : TimeOfDayParameter {
        /** From an ISO local or offset time such as 07:30 or 07:30:00+09:00. */
        constructor(value: String) : this(LocalTime.parse(value.substringBefore('+').substringBefore('Z').let {
            if (it.lastIndexOf('-') > 2) it.substring(0, it.lastIndexOf('-')) else it
        }))

        private constructor(time: LocalTime) : this(time.hour, time.minute, time.second, time.nano)

        override val type get() = ParameterType.TIME_OF_DAY
        override fun isValid() = hours in 0..23 && minutes in 0..59 && seconds in 0..59
    }
}

data class DateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val timeOfDay: TimeOfDayParameter.Impl,
    val timeZoneId: String
) {
    val hours get() = timeOfDay.hours
    val minutes get() = timeOfDay.minutes
    val seconds get() = timeOfDay.seconds
}

data class DateTimeParameter(val dateTime: DateTime) : Parameter {
    /** From an ISO date-time with an offset, kept in UTC. */
    constructor(isoUtc: String) : this(OffsetDateTime.parse(isoUtc).withOffsetSameInstant(ZoneOffset.UTC).let {
        DateTime(it.year, it.monthValue, it.dayOfMonth, TimeOfDayParameter.Impl(it.hour, it.minute, it.second, it.nano), "UTC")
    })

    override val type get() = ParameterType.DATE_TIME
    override fun isValid() = dateTime.timeOfDay.isValid()
}

data class FileParameter(val uriString: String) : Parameter {
    override val type get() = ParameterType.FILE
    override fun isValid() = uriString.isNotEmpty()
}

data class FileListParameter(override val parameters: List<FileParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_FILE
}

data class AudioFileParameter(val uriString: String, val extension: String? = null, val fileName: String? = null) : Parameter {
    override val type get() = ParameterType.AUDIO_FILE
    override fun isValid() = uriString.isNotEmpty()
}

data class AudioFileListParameter(override val parameters: List<AudioFileParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_AUDIO_FILE
}

data class ImageParameter(val uriString: String) : Parameter {
    override val type get() = ParameterType.IMAGE
    override fun isValid() = uriString.isNotEmpty()
}

data class ImageListParameter(override val parameters: List<ImageParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_IMAGE
}

data class LocationParameter(
    val longitude: Double,
    val latitude: Double,
    val displayText: String? = null,
    val address: String? = null,
    val city: String? = null,
    val street: String? = null,
    val poi: String? = null,
    val placeType: String? = null
) : Parameter {
    override val type get() = ParameterType.LOCATION
    override fun isValid() = latitude in -90.0..90.0 && longitude in -180.0..180.0
}

data class NoteParameter(val id: String? = null, val title: String? = null, val content: String? = null, val folderId: String? = null) : Parameter {
    override val type get() = ParameterType.NOTE
    override fun isValid() = !id.isNullOrEmpty() || !title.isNullOrEmpty() || !content.isNullOrEmpty()
}

data class NoteListParameter(override val parameters: List<NoteParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_NOTE
}

data class TaskParameter(
    val id: String,
    val title: String,
    val description: String? = null,
    val completed: Boolean? = null,
    val taskCategoryId: String? = null,
    val dateTime: DateTime? = null,
    val allDay: Boolean? = null,
    val recurrenceSchedule: String? = null,
    val isFavorite: Boolean? = null
) : Parameter {
    override val type get() = ParameterType.TASK
    override fun isValid() = id.isNotEmpty()
}

data class TaskListParameter(override val parameters: List<TaskParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_TASK
}

data class EventParameter(
    val id: String,
    val title: String,
    val description: String? = null,
    val startDate: DateTime? = null,
    val endDate: DateTime? = null,
    val attendeeIds: List<String> = emptyList(),
    val allDay: Boolean? = null,
    val location: String? = null,
    val recurrenceSchedule: String? = null,
    val eventStatus: String? = null,
    val isReadOnly: Boolean? = null,
    val isInPublicCalendar: Boolean? = null,
    val isOrganizer: Boolean? = null,
    val selfAttendeeStatus: String? = null
) : Parameter {
    override val type get() = ParameterType.EVENT
    override fun isValid() = id.isNotEmpty()
}

data class EventListParameter(override val parameters: List<EventParameter>) : ListParameter {
    override val type get() = ParameterType.LIST_EVENT
}

/** A JSON object, kept as its text. */
data class ObjectParameter(val jsonContents: String) : Parameter {
    override val type get() = ParameterType.OBJECT
    override fun isValid() = jsonContents.trim().startsWith("{")
    override fun toJsonString() = jsonContents

    companion object {
        @JvmStatic
        fun fromJson(json: String): ObjectParameter? = ObjectParameter(json).takeIf { it.isValid() }
    }
}

data class ObjectListParameter(val list: List<ObjectParameter>) : ListParameter {
    override val parameters: List<Parameter> get() = list
    override val type get() = ParameterType.LIST_OBJECT
}
