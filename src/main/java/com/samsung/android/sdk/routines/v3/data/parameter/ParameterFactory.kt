/*
 * Turns serialized routine parameters into typed Parameter models. fromJsonString parses a string
 * into a RawParameter, and toParameter dispatches on its ParameterType to a per-type decoder.
 * fromSchemaCompatibleJsonString takes a bare JSON value and a separate type. It either builds the
 * model directly or wraps the value in a "type"/"jsonContents" envelope and feeds it back through
 * fromJsonString. matchingType maps each type to the reflective Type of a list of its model class,
 * and toJsonString delegates to the model. The object holds no state beyond its log tag, so calls
 * can come in any order.
 */
package com.samsung.android.sdk.routines.v3.data.parameter

import com.google.gson.JsonParser
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AudioFileListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AudioFileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.DateTimeParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EventListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EventParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.FileListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.FileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ImageListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ImageParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.LocationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.MatchType
import com.samsung.android.sdk.routines.v3.data.parameter.type.NoteListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NoteParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ParameterType
import com.samsung.android.sdk.routines.v3.data.parameter.type.RawParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TaskListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TaskParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter
import com.samsung.android.sdk.routines.v3.internal.GsonWrapper
import com.samsung.android.sdk.routines.v3.internal.Log

import java.lang.reflect.Type

import com.google.gson.reflect.TypeToken

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonArray as KJsonArray
import kotlinx.serialization.json.JsonObject as KJsonObject

/**
 * Every entry point reports failure by logging and returning null rather than throwing, except
 * toParameter, whose exceptions propagate to the caller.
 */
object ParameterFactory {

    /**
     * Exceptions raised while decoding are not caught here; fromJsonString wraps this call in
     * runCatching so they become a logged null.
     */
    fun toParameter(parameter: RawParameter): Parameter? {
        val parameterType = parameter.type
        // A RawParameter with no type cannot be routed to any decoder, so it is rejected before
        // the lookup.
        if (parameterType == null) {
            Log.e(TAG, "toParameter: type is null. parsing might be failed.")
            return null
        }
        // Whatever fromValue yields that is not listed in the when below falls to its else branch
        // and is logged as unsupported.
        val type = ParameterType.fromValue(parameterType)
        val jsonContents = parameter.jsonContents
        // Captures the outer jsonContents so every branch decodes the same payload; the
        // GsonWrapper result, null included, is returned unchanged.
        fun fromJson(modelClass: Class<out Parameter?>): Parameter? {
            return GsonWrapper.fromJson(jsonContents, modelClass)
        }

        fun fromJsonForEnum(jsonContents: String?): Parameter? {
            if (jsonContents == null) return null

            // Both malformed text and valid JSON that is not an object end up as null here, since
            // asJsonObject throws for non-objects and runCatching swallows it.
            val enumerationElement =
                runCatching { JsonParser.parseString(jsonContents).asJsonObject }.getOrNull()
            return (enumerationElement as? JsonObject)?.let { jsonObject ->
                if (jsonObject.get("value") is JsonObject) {
                    val model = GsonWrapper.fromJson(jsonContents, EnumerationParameter::class.java)
                    if (model != null && model.isValid()) {
                        model
                    } else {
                        null
                    }
                } else {
                    // Otherwise the candidate nodes come from a "values" array, with non-object
                    // items dropped. A "values" key holding no array falls through to the same
                    // check as a missing one. Next comes the object itself if it carries
                    // "identifier", and failing both an empty list. For example,
                    // {"values":[{"identifier":"a"},{"identifier":"b"}]} yields nodes a and b.
                    val identifiers = jsonObject.get("values")?.takeIf { it is JsonArray }?.asJsonArray?.mapNotNull { jsonElement ->
                        jsonElement.takeIf { it is JsonObject }?.asJsonObject
                    } ?: if (jsonObject.has("identifier")) {
                        listOf(jsonObject)
                    } else {
                        emptyList()
                    }
                    // Each node is flattened by collectIdentifiers, so one node with children can
                    // produce several EnumerationParameters.
                    val enumerationElements = identifiers.flatMap { it.collectIdentifiers() }.map { identifier ->
                        EnumerationParameter(EnumerationParameter.Enum(identifier = identifier))
                    }
                    // Zero identifiers gives null and one gives a plain EnumerationParameter. Two
                    // or more give an EnumListParameter, so an ENUM-typed payload can come back as
                    // a list model: the a/b example above returns a two-item EnumListParameter.
                    when (enumerationElements.size) {
                        0 -> null
                        1 -> enumerationElements.single()
                        else -> EnumListParameter(enumerationElements)
                    }
                }
            }
        }

        return when (type) {
            ParameterType.BOOLEAN -> fromJson(BooleanParameter::class.java)
            ParameterType.NUMBER -> fromJson(NumberParameter::class.java)
            ParameterType.STRING -> fromJson(StringParameter::class.java)
            ParameterType.ENUM -> fromJsonForEnum(jsonContents)
            ParameterType.IMAGE -> fromJson(ImageParameter::class.java)
            ParameterType.FILE -> fromJson(FileParameter::class.java)
            ParameterType.AUDIO_FILE -> fromJson(AudioFileParameter::class.java)
            ParameterType.LOCATION -> fromJson(LocationParameter::class.java)
            ParameterType.NOTE -> fromJson(NoteParameter::class.java)
            ParameterType.TASK -> fromJson(TaskParameter::class.java)
            ParameterType.EVENT -> fromJson(EventParameter::class.java)
            ParameterType.ALARM -> fromJson(AlarmParameter::class.java)
            // OBJECT bypasses GsonWrapper and uses ObjectParameter's own decoder, with null
            // contents turned into an empty string first.
            ParameterType.OBJECT -> ObjectParameter.fromJson(jsonContents.orEmpty())
            ParameterType.DATE_TIME -> fromJson(DateTimeParameter::class.java)
            // TIME_OF_DAY decodes into the concrete Impl class rather than TimeOfDayParameter
            // itself.
            ParameterType.TIME_OF_DAY -> fromJson(TimeOfDayParameter.Impl::class.java)
            ParameterType.LIST_BOOLEAN -> fromJson(BooleanListParameter::class.java)
            ParameterType.LIST_NUMBER -> fromJson(NumberListParameter::class.java)
            ParameterType.LIST_STRING -> fromJson(StringListParameter::class.java)
            ParameterType.LIST_ENUM -> fromJson(EnumListParameter::class.java)
            ParameterType.LIST_FILE -> fromJson(FileListParameter::class.java)
            ParameterType.LIST_AUDIO_FILE -> fromJson(AudioFileListParameter::class.java)
            ParameterType.LIST_IMAGE -> fromJson(ImageListParameter::class.java)
            ParameterType.LIST_NOTE -> fromJson(NoteListParameter::class.java)
            ParameterType.LIST_TASK -> fromJson(TaskListParameter::class.java)
            ParameterType.LIST_EVENT -> fromJson(EventListParameter::class.java)
            ParameterType.LIST_ALARM -> fromJson(AlarmListParameter::class.java)
            ParameterType.LIST_OBJECT -> fromJson(ObjectListParameter::class.java)
            else -> {
                // The message says fromJsonString because that is the usual caller of this method.
                Log.e(TAG, "fromJsonString: not supported type=$type")
                null
            }
        }
    }

    // Walks the "identifier"/"child" tree; a parent identifier is kept only when it is a match type.
    private fun JsonObject.collectIdentifiers(): List<String> {
        // A node without "identifier" contributes nothing, and its children are skipped too. A
        // "child" value that is not an array is treated as no children.
        val identifier = get("identifier")?.asString ?: return emptyList()
        val childIdentifiers = get("child")?.takeIf { it is JsonArray }?.asJsonArray?.flatMap { jsonElement ->
            if (jsonElement is JsonObject) {
                jsonElement.asJsonObject.collectIdentifiers()
            } else {
                emptyList()
            }
        } ?: emptyList()
        // Leaves yield their own identifier. For
        // {"identifier":"p","child":[{"identifier":"x"},{"identifier":"y"}]}, the result is [x, y]
        // when MatchType.from("p") is null, and [x, y, p] otherwise, with the parent placed after
        // its children.
        return if (childIdentifiers.isEmpty()) {
            listOf(identifier)
        } else {
            // The elvis return exits the whole function, so a non-match parent is dropped and only
            // its descendants' identifiers remain.
            MatchType.from(identifier) ?: return childIdentifiers
            childIdentifiers + identifier
        }
    }

    /**
     * JvmStatic lets Java callers use ParameterFactory.fromJsonString without going through
     * INSTANCE.
     */
    @JvmStatic
    fun fromJsonString(jsonString: String): Parameter? {
        // An empty string is rejected before parsing so it never reaches
        // RawParameter.fromJsonString.
        if (jsonString.isEmpty()) {
            Log.e(TAG, "fromJsonString: jsonString is empty.")
            return null
        }
        val rawParameter = RawParameter.fromJsonString(jsonString)
        if (rawParameter == null) {
            Log.e(TAG, "fromJsonString: failed to parse as RawParameter. jsonString=$jsonString")
            return null
        }
        // Catching here turns any decoder exception from toParameter into a logged null. The log
        // includes the full input for diagnosis.
        return runCatching { toParameter(rawParameter) }
            .onFailure { t ->
                Log.e(TAG, "fromJsonString: ${t.message}, rawParameter=$rawParameter, jsonString=$jsonString")
            }
            .getOrNull()
    }

    /**
     * Unlike fromJsonString, jsonString here is only the value, such as true, ["a","b"] or an
     * object, and the type arrives separately.
     */
    @JvmStatic
    fun fromSchemaCompatibleJsonString(type: ParameterType, jsonString: String): Parameter? {
        // Malformed input returns null straight from the function, before the decode block below
        // runs.
        val element = runCatching { Json.parseToJsonElement(jsonString) }.getOrElse { t ->
            Log.e(TAG, "fromSchemaCompatibleJsonString: malformed JSON input.", t)
            return null
        }
        // An element of this kind yields null without a log entry.
        if (element is JsonNull) {
            return null
        }

        // Any exception in the branches below, including the IllegalArgumentException thrown for
        // LIST_OBJECT items, is logged with the type and collapses to null.
        return runCatching {
            val content = KJsonObject(
                mapOf(
                    "type" to JsonPrimitive(type.value),
                    "jsonContents" to JsonPrimitive(element.toString()),
                )
            )

            when (type) {
                // Primitive models expect their value under a "value" key, so the element is
                // nested once more. BOOLEAN with input true becomes jsonContents carrying "value"
                // true, then goes round through fromJsonString and toParameter.
                ParameterType.BOOLEAN,
                ParameterType.NUMBER,
                ParameterType.STRING -> fromJsonString(
                    KJsonObject(
                        mapOf(
                            "type" to JsonPrimitive(type.value),
                            "jsonContents" to JsonPrimitive(
                                KJsonObject(mapOf("value" to element)).toString()
                            ),
                        )
                    ).toString()
                )
                // ENUM is built directly from the element's text as one identifier. This skips
                // fromJsonForEnum, so there is no isValid check and no child-tree expansion.
                ParameterType.ENUM -> EnumerationParameter(
                    EnumerationParameter.Enum(
                        identifier = element.jsonPrimitive.content,
                    )
                )
                // These models already match the value's shape, so the element goes into
                // jsonContents as is.
                ParameterType.IMAGE,
                ParameterType.FILE,
                ParameterType.AUDIO_FILE,
                ParameterType.LOCATION,
                ParameterType.NOTE,
                ParameterType.TASK,
                ParameterType.EVENT,
                ParameterType.ALARM,
                ParameterType.OBJECT -> fromJsonString(content.toString())
                // DATE_TIME and TIME_OF_DAY take the element's text directly as the model's string
                // field, with no round trip through fromJsonString.
                ParameterType.DATE_TIME -> DateTimeParameter(
                    isoUtc = element.jsonPrimitive.content,
                )
                ParameterType.TIME_OF_DAY -> TimeOfDayParameter.Impl(
                    value = element.jsonPrimitive.content,
                )
                // Each array item is wrapped under "value" and the wrapped items are gathered
                // under "parameters". For example, input [true,false] becomes two entries with
                // "value" true and "value" false.
                ParameterType.LIST_BOOLEAN,
                ParameterType.LIST_NUMBER,
                ParameterType.LIST_STRING -> fromJsonString(
                    KJsonObject(
                        mapOf(
                            "type" to JsonPrimitive(type.value),
                            "jsonContents" to JsonPrimitive(
                                KJsonObject(
                                    mapOf(
                                        "parameters" to KJsonArray(
                                            element.jsonArray.map { jsonElement ->
                                                KJsonObject(mapOf("value" to jsonElement))
                                            }
                                        )
                                    )
                                ).toString()
                            ),
                        )
                    ).toString()
                )
                // Each array item's text becomes one enum identifier, and order follows the input
                // array.
                ParameterType.LIST_ENUM -> EnumListParameter(
                    element.jsonArray.map { jsonElement ->
                        EnumerationParameter(
                            EnumerationParameter.Enum(
                                identifier = jsonElement.jsonPrimitive.content,
                            )
                        )
                    }
                )
                // Items here are already full objects, so they go under "parameters" without the
                // "value" wrapping used for primitive lists.
                ParameterType.LIST_FILE,
                ParameterType.LIST_AUDIO_FILE,
                ParameterType.LIST_IMAGE,
                ParameterType.LIST_NOTE,
                ParameterType.LIST_TASK,
                ParameterType.LIST_EVENT,
                ParameterType.LIST_ALARM -> fromJsonString(
                    KJsonObject(
                        mapOf(
                            "type" to JsonPrimitive(type.value),
                            "jsonContents" to JsonPrimitive(
                                KJsonObject(
                                    mapOf(
                                        "parameters" to KJsonArray(
                                            element.jsonArray
                                        )
                                    )
                                ).toString()
                            ),
                        )
                    ).toString()
                )
                // One item that ObjectParameter cannot decode throws, and onFailure turns the
                // whole list into null; no partial list is returned.
                ParameterType.LIST_OBJECT -> ObjectListParameter(
                    list = element.jsonArray.map { objectParameterJson ->
                        ObjectParameter.fromJson(objectParameterJson.toString()) ?: throw IllegalArgumentException(
                            "SDK failed to decode JSON value as $type"
                        )
                    }
                )
                else -> null
            }
        }
            .onFailure { t ->
                Log.e(TAG, "fromSchemaCompatibleJsonString: failed to decode $type.", t)
            }
            .getOrNull()
    }

    /**
     * Returns the reflective Type of a List of the model class for the given type. List types map
     * to a List of their list models, for example LIST_ENUM to List<EnumListParameter>.
     */
    fun matchingType(type: ParameterType): Type? {
        return when (type) {
            ParameterType.BOOLEAN -> object : TypeToken<List<BooleanParameter?>?>() {}.getType()
            ParameterType.NUMBER -> object : TypeToken<List<NumberParameter?>?>() {}.getType()
            ParameterType.STRING -> object : TypeToken<List<StringParameter?>?>() {}.getType()
            ParameterType.ENUM -> object : TypeToken<List<EnumerationParameter?>?>() {}.getType()
            ParameterType.IMAGE -> object : TypeToken<List<ImageParameter?>?>() {}.getType()
            ParameterType.FILE -> object : TypeToken<List<FileParameter?>?>() {}.getType()
            ParameterType.AUDIO_FILE -> object : TypeToken<List<AudioFileParameter?>?>() {}.getType()
            ParameterType.LOCATION -> object : TypeToken<List<LocationParameter?>?>() {}.getType()
            ParameterType.NOTE -> object : TypeToken<List<NoteParameter?>?>() {}.getType()
            ParameterType.TASK -> object : TypeToken<List<TaskParameter?>?>() {}.getType()
            ParameterType.EVENT -> object : TypeToken<List<EventParameter?>?>() {}.getType()
            ParameterType.ALARM -> object : TypeToken<List<AlarmParameter?>?>() {}.getType()
            // OBJECT has no list Type here and returns null without logging, unlike the
            // unsupported case below.
            ParameterType.OBJECT -> null
            ParameterType.DATE_TIME -> object : TypeToken<List<DateTimeParameter?>?>() {}.getType()
            ParameterType.TIME_OF_DAY -> object : TypeToken<List<TimeOfDayParameter.Impl?>?>() {}.getType()
            ParameterType.LIST_BOOLEAN -> object : TypeToken<List<BooleanListParameter?>?>() {}.getType()
            ParameterType.LIST_NUMBER -> object : TypeToken<List<NumberListParameter?>?>() {}.getType()
            ParameterType.LIST_STRING -> object : TypeToken<List<StringListParameter?>?>() {}.getType()
            ParameterType.LIST_ENUM -> object : TypeToken<List<EnumListParameter?>?>() {}.getType()
            ParameterType.LIST_FILE -> object : TypeToken<List<FileListParameter?>?>() {}.getType()
            ParameterType.LIST_AUDIO_FILE -> object : TypeToken<List<AudioFileListParameter?>?>() {}.getType()
            ParameterType.LIST_IMAGE -> object : TypeToken<List<ImageListParameter?>?>() {}.getType()
            ParameterType.LIST_NOTE -> object : TypeToken<List<NoteListParameter?>?>() {}.getType()
            ParameterType.LIST_TASK -> object : TypeToken<List<TaskListParameter?>?>() {}.getType()
            ParameterType.LIST_EVENT -> object : TypeToken<List<EventListParameter?>?>() {}.getType()
            ParameterType.LIST_ALARM -> object : TypeToken<List<AlarmListParameter?>?>() {}.getType()
            ParameterType.LIST_OBJECT -> object : TypeToken<List<ObjectListParameter?>?>() {}.getType()
            else -> {
                Log.e(TAG, "matchingType: not supported type=$type")
                null
            }
        }
    }

    /**
     * Serialization lives on each model, so this only forwards to it.
     */
    fun toJsonString(parameter: Parameter): String {
        return parameter.toJsonString()
    }

    /**
     * Log tag shared by every message in this object.
     */
    private const val TAG = "ParameterFactory"
}
