/*
 * Stand-in for the Routines SDK v3 parameter representation: the summary text the Routines app
 * shows for a configured action, where %{id} placeholders stand for values linked from earlier
 * steps (LinkedParameter).
 */
package com.samsung.android.sdk.routines.v3.data.parameter.representation

import com.samsung.android.sdk.routines.v3.data.parameter.type.ParameterType
import java.util.UUID

enum class ValueType {
    STRING, NUMBER, BOOLEAN, ENUM, TIME_OF_DAY, DATE_TIME, ALARM, NOTE, EVENT, TASK, IMAGE, OBJECT,
    LIST_BOOLEAN, LIST_NUMBER, LIST_STRING, LIST_ENUM, LIST_ALARM;

    companion object {
        @JvmStatic
        fun from(name: String?): ValueType? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }

        @JvmStatic
        fun from(type: ParameterType): ValueType? = from(type.name)
    }
}

data class LinkedParameter(val instanceUuid: UUID, val valueType: ValueType, val label: String)

class ParameterRepresentation(
    label: String,
    linkedParameterMap: Map<String, LinkedParameter> = emptyMap()
) {
    val rawLabelWithFormat: String = label
    val rawLinkedParameterMap: Map<String, LinkedParameter> = linkedParameterMap

    /** The label with each placeholder replaced by its linked parameter's label. */
    val label: String
        get() = rawLinkedParameterMap.entries.fold(rawLabelWithFormat) { text, (id, linked) ->
            text.replace(toFormattedLabel(id), linked.label)
        }

    data class Entry(val identifier: String, val linkedParameter: LinkedParameter)

    class Builder {
        private val lines = mutableListOf<String>()
        private val links = linkedMapOf<String, LinkedParameter>()

        fun appendLabel(text: String): Builder = apply { lines += text }

        fun insertConnection(entry: Entry): Builder = apply {
            lines += toFormattedLabel(entry.identifier)
            links[entry.identifier] = entry.linkedParameter
        }

        fun append(representation: ParameterRepresentation, maxLines: Int? = null): Builder = apply {
            lines += representation.rawLabelWithFormat.lines().let { if (maxLines != null) it.take(maxLines) else it }.joinToString("\n")
            links.putAll(representation.rawLinkedParameterMap)
        }

        fun build(): ParameterRepresentation = ParameterRepresentation(lines.joinToString("\n"), links.toMap())
    }

    companion object {
        @JvmStatic
        fun toFormattedLabel(identifier: String): String = "%{$identifier}"
    }
}
