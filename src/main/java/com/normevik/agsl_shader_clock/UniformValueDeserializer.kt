package com.normevik.agsl_shader_clock

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a uniform value declared as Any: numbers become Float, arrays become lists of their read
 * elements, booleans and strings stay as they are, and null stays null.
 */
class UniformValueDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any? = read(json)

    private fun read(json: JsonElement): Any? = when {
        json.isJsonArray -> json.asJsonArray.map { read(it) }
        json.isJsonPrimitive && json.asJsonPrimitive.isNumber -> json.asFloat
        json.isJsonPrimitive && json.asJsonPrimitive.isBoolean -> json.asBoolean
        json.isJsonPrimitive -> json.asString
        json.isJsonObject -> json.asJsonObject.entrySet().associate { it.key to read(it.value) }
        else -> null
    }
}
