/*
 * Turns routine parameter values into a ParameterRepresentation whose label parts can be linked to
 * parameter connections. For each key, build tries three sources in order: a valid connection
 * stored under the key, then a connection map stored as JSON under the reserved key "__key__"
 * together with formatted text, then plain formatted text. buildValue does the same for one key,
 * using caller-supplied display text and value type, and join merges several results into one.
 * Each ParameterConnection becomes a LinkedParameter through a private extension, which prefers
 * the connection's own label and type over a type guessed from the key.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.connection.ParameterConnection
import com.samsung.android.sdk.routines.v3.data.parameter.representation.LinkedParameter
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ValueType
import org.json.JSONObject

internal object ParameterConnectionRepresentationHelper {
    /**
     * The fallback label is returned both when keys is empty and when every key is skipped, so
     * callers never get an empty builder result.
     */
    fun build(
        parameterValues: ParameterValues,
        keys: List<String>,
        fallbackLabel: String = "",
        plainFormatter: (key: String, value: String) -> String? = { _, value -> value },
    ): ParameterRepresentation {
        if (keys.isEmpty()) {
            return ParameterRepresentation(fallbackLabel)
        }

        val builder = ParameterRepresentation.Builder()
        var hasAnyContent = false
        for (key in keys) {
            // Because of short-circuiting, the reserved-map path runs only when the key has no
            // valid whole connection.
            if (!appendWholeParameterConnection(builder, parameterValues, key) &&
                !appendComplexStringWithChips(builder, parameterValues, key, plainFormatter)
            ) {
                // The plain value comes from the string parameter, else from the raw entry
                // unwrapped by readRawValue, else an empty string.
                val value = parameterValues.getStringParameter(key)?.value
                    ?: parameterValues.getRaw(key)?.let(::readRawValue)
                    ?: ""
                // The continue skips setting hasAnyContent, so a key whose formatter returns null
                // or blank text adds nothing. With the default formatter, an empty value is
                // dropped the same way.
                val formattedValue = plainFormatter(key, value)?.takeIf { it.isNotBlank() } ?: continue
                // Text shaped like a JSON object, such as "{...}", is never shown as a label.
                if (looksLikeJsonObject(formattedValue)) continue
                builder.appendLabel(formattedValue)
            }
            hasAnyContent = true
        }

        return if (hasAnyContent) builder.build() else ParameterRepresentation(fallbackLabel)
    }

    /**
     * Returns null when there is no valid connection, the reserved map is empty, and displayText
     * is null, blank or JSON-shaped.
     */
    fun buildValue(
        parameterValues: ParameterValues,
        key: String,
        displayText: String?,
        valueType: ValueType = valueTypeForKey(key),
    ): ParameterRepresentation? {
        // A valid connection replaces displayText entirely. Its uuid serves both as the formatted
        // label placeholder and as the linked-map key.
        parameterValues.getParameterConnection(key)
            ?.takeIf { it.isValid }
            ?.let { parameterConnection ->
                val identifier = parameterConnection.instanceUuid.toString()
                return ParameterRepresentation(
                    label = ParameterRepresentation.toFormattedLabel(identifier),
                    linkedParameterMap = mapOf(identifier to parameterConnection.toLinkedParameter(valueType)),
                )
            }

        val inputMap = ParameterConnection.getMapFromJsonString(
            parameterValues.getRaw(reservedInputMapKey(key)) ?: ""
        )
        return if (inputMap.isNotEmpty()) {
            // The display text stays the label, and each mapped connection uses the caller's
            // valueType as its fallback type.
            ParameterRepresentation(
                label = displayText.orEmpty(),
                linkedParameterMap = inputMap.mapValues { (_, parameterConnection) ->
                    parameterConnection.toLinkedParameter(valueType)
                },
            )
        } else {
            displayText?.takeIf { it.isNotBlank() && !looksLikeJsonObject(it) }?.let(::ParameterRepresentation)
        }
    }

    /**
     * Labels use rawLabelWithFormat so connection placeholders survive the join. If two parts
     * share an identifier, putAll keeps the later part's entry.
     */
    fun join(separator: String, vararg values: ParameterRepresentation?): ParameterRepresentation? {
        val parts = values.filterNotNull()
        if (parts.isEmpty()) {
            return null
        }

        val label = parts.joinToString(separator = separator) { it.rawLabelWithFormat }
        val linkedParameterMap = buildMap<String, LinkedParameter> {
            parts.forEach { putAll(it.rawLinkedParameterMap as Map<String, LinkedParameter>) }
        }
        return ParameterRepresentation(label = label, linkedParameterMap = linkedParameterMap)
    }

    /**
     * Returns false without touching the builder when the connection is absent or invalid.
     */
    private fun appendWholeParameterConnection(
        builder: ParameterRepresentation.Builder,
        parameterValues: ParameterValues,
        key: String,
    ): Boolean {
        val parameterConnection = parameterValues.getParameterConnection(key)
            ?.takeIf { it.isValid }
            ?: return false
        builder.insertConnection(
            ParameterRepresentation.Entry(
                parameterConnection.instanceUuid.toString(),
                parameterConnection.toLinkedParameter(valueTypeForKey(key)),
            )
        )
        return true
    }

    /**
     * Once the reserved map is non-empty, the method always appends, even with an empty label. It
     * differs from build's plain path here: a null formatter result becomes "" instead of skipping
     * the key.
     */
    private fun appendComplexStringWithChips(
        builder: ParameterRepresentation.Builder,
        parameterValues: ParameterValues,
        key: String,
        plainFormatter: (key: String, value: String) -> String?,
    ): Boolean {
        val inputMap = ParameterConnection.getMapFromJsonString(
            parameterValues.getRaw(reservedInputMapKey(key)) ?: ""
        )
        if (inputMap.isEmpty()) {
            return false
        }

        val rawValue = parameterValues.getStringParameter(key)?.value
            ?: parameterValues.getRaw(key)?.let(::readRawValue)
            ?: ""
        val formattedLabel = plainFormatter(key, rawValue).orEmpty()
        val linkedParameterMap = inputMap.mapValues { (_, parameterConnection) ->
            parameterConnection.toLinkedParameter(ValueType.STRING)
        }
        builder.append(ParameterRepresentation(label = formattedLabel, linkedParameterMap = linkedParameterMap))
        return true
    }

    /**
     * The first matching branch wins. "noteDate" gives DATE_TIME, not NOTE, and "alarmId" gives
     * ALARM. The "Time" test is case-sensitive, so "alarm_time" matches only through its explicit
     * equality check.
     */
    private fun valueTypeForKey(key: String): ValueType {
        return when {
            key.contains("date", ignoreCase = true) || key.contains("Time") ||
                key == "dateTime" || key == "startTime" || key == "endTime" ||
                key == "alarm_time" || key == "time" || key == "key_run_at" || key == "key_daily_time" ->
                ValueType.DATE_TIME
            key == "booleans" -> ValueType.LIST_BOOLEAN
            key == "numbers" -> ValueType.LIST_NUMBER
            key == "strings" -> ValueType.LIST_STRING
            key == "enums" -> ValueType.LIST_ENUM
            key.contains("note", ignoreCase = true) -> ValueType.NOTE
            key.contains("alarm", ignoreCase = true) -> ValueType.ALARM
            key.contains("event", ignoreCase = true) -> ValueType.EVENT
            key.contains("task", ignoreCase = true) -> ValueType.TASK
            key.contains("media", ignoreCase = true) || key.contains("image", ignoreCase = true) -> ValueType.IMAGE
            else -> ValueType.STRING
        }
    }

    /**
     * For example, key "message" maps to "__message__".
     */
    private fun reservedInputMapKey(key: String): String = "__${key}__"

    private fun looksLikeJsonObject(value: String): Boolean {
        val normalized = value.trim()
        return normalized.startsWith("{") && normalized.endsWith("}")
    }

    private fun readRawValue(raw: String): String {
        // A raw value of {"VALUE":"7"} yields "7". Raw text that is not JSON, or has no VALUE
        // field, comes back unchanged.
        return runCatching { JSONObject(raw).optString("VALUE", raw) }.getOrDefault(raw)
    }

    private fun ParameterConnection.toLinkedParameter(fallbackValueType: ValueType): LinkedParameter {
        // The label falls back from the field's nameId to the tag's last dot-separated segment
        // ("a.b.c" gives "c"; a tag without a dot is used whole), then to parameterKey.
        val label = selectedField?.nameId?.takeIf { it.isNotBlank() }
            ?: tag.substringAfterLast('.', tag).takeIf { it.isNotBlank() }
            ?: parameterKey
        // The type is taken from the selected field first, then from the injected parameter, and
        // only then from the key-based fallback.
        val valueType = selectedField?.type
            ?.let(ValueType::from)
            ?: injectedParameter?.type?.let(ValueType::from)
            ?: fallbackValueType
        return LinkedParameter(instanceUuid, valueType, label)
    }
}
