/*
 * Turns JSON text into project objects with Gson, building a new Gson on every call; only
 * parseCanvasLayer registers UniformValueDeserializer.
 */
package com.normevik.agsl_shader_clock

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ProjectModelParserMin {

    fun parseProjectModel(json: String): ProjectModel {
        val gson = Gson()
        return gson.fromJson(json, ProjectModel::class.java)
    }

    fun createGson(): Gson {
        // Registered for Any, so every field declared as Any goes through
        // UniformValueDeserializer.
        return GsonBuilder()
            .registerTypeAdapter(Any::class.java, UniformValueDeserializer())
            .create()
    }

    fun parseCanvasLayer(json: String): CanvasLayer {
        val gson = createGson()
        return gson.fromJson(json, CanvasLayer::class.java)
    }

    fun parseCode(json: String): String {
        val gson = Gson() // 如果你需要自定义反序列化，可以复用 createGson()
        // Input must be a JSON string literal; its escapes are decoded and the quotes are dropped.
        return gson.fromJson(json, String::class.java)
    }
}
