/*
 * Reads routine parameter values from the SDK's ParameterValues and builds the text shown for
 * them. Most readers first ask for the parameter connected to the key. If that yields the expected
 * type they use its injected value; otherwise they fall back to the value stored directly under
 * the key. appendValue writes either a linked entry or a plain label into a
 * ParameterRepresentation.Builder, and formatTime renders a time of day in the device's time
 * format. The object keeps no state between calls.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import android.content.Context
import android.text.format.DateFormat
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.representation.LinkedParameter
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ValueType
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter
import java.util.Calendar

object BixbyRoutineParameterRepresentationHelper {
    /**
     * Any exception from the connection lookup is caught and turned into null, so callers fall
     * back to stored values instead of failing.
     */
    private fun injectedParameter(parameterValues: ParameterValues, key: String): Parameter? {
        return runCatching { parameterValues.getParameterConnection(key)?.injectedParameter }.getOrNull()
    }

    /**
     * A connected parameter takes priority: the entry links to its instance UUID and shows
     * displayText, or connectedFallback when displayText is null. Without a connection, only
     * non-blank displayText is appended as a label, so null or blank text adds nothing at all.
     */
    fun appendValue(
        builder: ParameterRepresentation.Builder,
        parameterValues: ParameterValues,
        key: String,
        displayText: String?,
        valueType: ValueType,
        connectedFallback: String,
    ) {
        val connectedParameter = runCatching {
            parameterValues.getParameterConnection(key)
        }.getOrNull()

        if (connectedParameter != null) {
            builder.insertConnection(
                ParameterRepresentation.Entry(
                    key,
                    LinkedParameter(
                        connectedParameter.instanceUuid,
                        valueType,
                        displayText ?: connectedFallback,
                    ),
                )
            )
            return
        }

        if (!displayText.isNullOrBlank()) {
            builder.appendLabel(displayText)
        }
    }

    /**
     * Prefers an injected NumberParameter, then a stored number parameter, and converts the result
     * with toInt. If neither exists, the default applies, so count(values, key) with nothing
     * stored returns 30.
     */
    fun count(parameterValues: ParameterValues, key: String, defaultValue: Int = 30): Int {
        val injected = injectedParameter(parameterValues, key)
        val numberParameter = injected as? NumberParameter
            ?: parameterValues.getNumberParameter(key)
        return numberParameter?.number?.toInt() ?: defaultValue
    }

    /**
     * Only the hour and minute come from the parameter. The date stays the current one and seconds
     * are zeroed. The pattern follows the device's 12- or 24-hour setting, so 18:05 might render
     * as 6:05 PM. A null parameter gives null.
     */
    fun formatTime(context: Context, parameter: TimeOfDayParameter?): String? {
        parameter ?: return null
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, parameter.hours)
            set(Calendar.MINUTE, parameter.minutes)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return DateFormat.getTimeFormat(context).format(calendar.time)
    }

    /**
     * Checks an injected enumeration first, then a stored enumeration, and only then a plain
     * string parameter, so a key stored as a string still yields its text as the option.
     */
    fun selectedOption(parameterValues: ParameterValues, key: String): String? {
        (injectedParameter(parameterValues, key) as? EnumerationParameter)?.value?.identifier?.let { return it }
        // A stored enumeration value decides the result even without an identifier
        parameterValues.getEnumerationParameter(key)?.value?.let { return it.identifier }
        return parameterValues.getStringParameter(key)?.value
    }

    /**
     * Tries an enum list, then a string list, then a single enumeration wrapped as a one-element
     * array. Injected values are not consulted. A missing key gives an empty set, and duplicate
     * identifiers collapse into one.
     */
    fun selectedOptions(parameterValues: ParameterValues, key: String): Set<String> {
        val values = parameterValues.getEnumListParameter(key)?.toIdentifierArray()
            ?: parameterValues.getStringListParameter(key).let { stringListParameter ->
                if (stringListParameter != null) {
                    stringListParameter.toStringArray()
                } else {
                    parameterValues.getEnumerationParameter(key)?.value?.identifier?.let { arrayOf(it) }
                }
            }
        return values?.toSet() ?: emptySet()
    }

    /**
     * Blank strings count as absent. A blank injected value returns null without falling back to
     * the stored value, because the fallback only applies when no injected StringParameter exists.
     */
    fun stringValue(parameterValues: ParameterValues, key: String): String? {
        val injected = injectedParameter(parameterValues, key)
        return (
            injected as? StringParameter
                ?: parameterValues.getStringParameter(key)
            )?.value?.takeIf { it.isNotBlank() }
    }

    fun timeValue(parameterValues: ParameterValues, key: String): TimeOfDayParameter? {
        return (
            injectedParameter(parameterValues, key) as? TimeOfDayParameter
                ?: parameterValues.getTimeOfDayParameter(key)
            )
    }
}
