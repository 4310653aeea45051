/*
 * Stand-in for the Routines SDK v3 ParameterConnection: a parameter whose value is linked to an
 * output (selectedField) of an earlier step (instanceUuid, tag) of the same routine, with the value
 * the Routines app injected for the current run. Stored as {"connection": {...}}.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.connection

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.samsung.android.sdk.routines.v3.data.parameter.ParameterFactory
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import java.util.UUID

data class ParameterConnection(
    val instanceUuid: UUID,
    val tag: String,
    val parameterKey: String,
    val selectedField: SelectedField?,
    val injectedJson: String?
) {
    data class SelectedField(val nameId: String?, val type: String?)

    val isValid: Boolean get() = tag.isNotEmpty() && parameterKey.isNotEmpty()

    val injectedParameter: Parameter? get() = injectedJson?.let { ParameterFactory.fromJsonString(it) }

    companion object {
        private const val CONNECTION = "connection"

        private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

        private fun from(connection: JsonObject) = ParameterConnection(
            UUID.fromString(connection.text("instanceUuid")),
            connection.text("tag").orEmpty(),
            connection.text("parameterKey").orEmpty(),
            connection.getAsJsonObject("selectedField")?.let { SelectedField(it.text("nameId"), it.text("type")) },
            connection.get("injected")?.takeUnless { it.isJsonNull }?.toString()
        )

        /** The connection a stored value holds, or null when it is a plain value. */
        @JvmStatic
        fun fromJsonString(json: String): ParameterConnection? = runCatching {
            JsonParser.parseString(json).asJsonObject.getAsJsonObject(CONNECTION)?.let(::from)
        }.getOrNull()

        /** Connections kept under one key, as { key: connection }. */
        @JvmStatic
        fun getMapFromJsonString(json: String): Map<String, ParameterConnection> = runCatching {
            JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) -> key to from(value.asJsonObject) }
        }.getOrDefault(emptyMap())
    }
}
