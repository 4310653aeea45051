/*
 * Stand-in for the Routines SDK v3 ParameterValues: the keyed parameters a routine stores for one
 * action or condition instance. On the wire it is a JSON object of key -> {type, jsonContents}.
 */
package com.samsung.android.sdk.routines.v3.data

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.samsung.android.sdk.routines.v3.data.parameter.ParameterFactory
import com.samsung.android.sdk.routines.v3.data.parameter.connection.ParameterConnection
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.RawParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter

class ParameterValues private constructor(private val raw: LinkedHashMap<String, String>) {

    fun put(key: String, parameter: Parameter): ParameterValues {
        raw[key] = RawParameter.of(parameter).toJsonString()
        return this
    }

    /** The stored envelope JSON of a key, as the Routines app sent it. */
    fun getRaw(key: String): String? = raw[key]

    fun keys(): Set<String> = raw.keys

    fun getParameter(key: String): Parameter? = raw[key]?.let { ParameterFactory.fromJsonString(it) }

    private inline fun <reified T> typed(key: String): T? = getParameter(key) as? T

    fun getBooleanParameter(key: String): BooleanParameter? = typed(key)
    fun getNumberParameter(key: String): NumberParameter? = typed(key)
    fun getStringParameter(key: String): StringParameter? = typed(key)
    fun getStringListParameter(key: String): StringListParameter? = typed(key)
    fun getEnumerationParameter(key: String): EnumerationParameter? = typed(key)
    fun getEnumListParameter(key: String): EnumListParameter? = typed(key)
    fun getTimeOfDayParameter(key: String): TimeOfDayParameter? = typed(key)

    /** A value linked from an earlier step's output, when the key holds a connection. */
    fun getParameterConnection(key: String): ParameterConnection? = raw[key]?.let { ParameterConnection.fromJsonString(it) }

    fun toJsonString(): String = JsonObject().also { json ->
        raw.forEach { (key, value) -> json.add(key, JsonParser.parseString(value)) }
    }.toString()

    override fun toString(): String = toJsonString()

    companion object {
        @JvmStatic
        fun newInstance(): ParameterValues = ParameterValues(LinkedHashMap())

        @JvmStatic
        fun fromJsonString(json: String): ParameterValues {
            val values = newInstance()
            if (json.isNotBlank()) {
                JsonParser.parseString(json).asJsonObject.entrySet().forEach { (key, value) -> values.raw[key] = value.toString() }
            }
            return values
        }
    }
}
