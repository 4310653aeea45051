/*
 * Converts between JSON and objects with Gson, building a fresh serializeNulls instance on every
 * call and returning null on conversion failure instead of throwing. The overloads differ by input
 * (JsonElement or String) and by target (Class, reified type, or reflective Type, which keeps
 * generic arguments). The JsonElement overloads catch only JsonSyntaxException and the toJson
 * overloads only JsonIOException, while the String overloads catch any Exception.
 * isRawParameterConvertableJsonString and toJsonDirectly are built on these overloads.
 */
package com.samsung.android.sdk.routines.v3.internal

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.samsung.android.sdk.routines.v3.data.parameter.type.ParameterType
import com.samsung.android.sdk.routines.v3.data.parameter.type.RawParameter
import java.io.StringReader
import java.lang.reflect.Type

/**
 * Wrapper around Gson that serializes nulls and returns null when a conversion fails
 */
internal object GsonWrapper {
    /**
     * Return null if passed JsonElement cannot be converted into the class
     *
     * class 파라미터로 JsonElement가 변환할 수 없는 게 들어오면 Exception이 아닌 null을 리턴함
     *
     * @param json JsonElement from which the object will be retrieved
     * @param T type of the class to convert to
     *
     * @return object of class T decoded from the JsonElement
     */
    fun <T> fromJson(json: JsonElement, classOfT: Class<T>): T? {
        return try {
            // serializeNulls only changes serialization, writing null fields as explicit nulls; it
            // does not change what fromJson returns.
            val gson = GsonBuilder().serializeNulls().create()
            gson.fromJson(json, classOfT)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * It will return null if it cannot covert the object to json string.
     *
     * 변환 실패 상황에 대해 exception이 아닌 null을 리턴
     *
     * @param data - input object to be processed
     * @param T - data type
     * @return converted JSON-formatted string
     */
    fun <T> toJson(data: T): String? {
        return try {
            val gson = GsonBuilder().serializeNulls().create()
            // Only JsonIOException is caught; any other exception from Gson reaches the caller.
            gson.toJson(data)
        } catch (e: JsonIOException) {
            null
        }
    }

    /**
     * It will return null if it cannot covert the object to json string.
     *
     * 변환 실패 상황에 대해 exception이 아닌 null을 리턴
     *
     * @param data - input object to be processed
     * @param type - data type
     * @return converted JSON-formatted string
     */
    fun <T> toJson(data: T, type: Type): String? {
        return try {
            val gson = GsonBuilder().serializeNulls().create()
            // The Type argument makes Gson serialize data as that declared type, for example a
            // generic list type, rather than as its runtime class.
            gson.toJson(data, type)
        } catch (e: JsonIOException) {
            null
        }
    }

    /**
     * Return null if JsonElement cannot be converted into the type
     *
     * @param json JsonElement from which the object will be retrieved
     * @param T type of the class to convert to
     *
     * @return object of class T decoded from the JsonElement
     */
    fun <T> fromJson(json: JsonElement, typeOfT: Type): T? {
        return try {
            val gson = GsonBuilder().serializeNulls().create()
            gson.fromJson(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    /**
     * 변환 실패 상황에 대해 exception이 아닌 null을 리턴
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        // A null string returns null at once, before any Gson instance is built.
        if (json == null) {
            return null
        }

        return try {
            GsonBuilder().serializeNulls().create().fromJson(json, classOfT)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 변환 실패 상황에 대해 exception이 아닌 null을 리턴
     */
    inline fun <reified T> fromJson(json: String?): T? {
        if (json == null) {
            return null
        }

        return try {
            // T::class.java drops generic arguments, so for a type such as List<Foo> the elements
            // are not decoded as Foo; the Type overload keeps them.
            GsonBuilder().serializeNulls().create().fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> fromJson(json: String?, typeOfT: Type): T? {
        return json?.let {
            try {
                val gson = GsonBuilder().serializeNulls().create()
                // json?.let returns null for null input without entering the try; any parse
                // failure also gives null.
                gson.fromJson(StringReader(it), typeOfT)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Checks whether this string decodes to a RawParameter whose type is set
     * and is not ParameterType.ANY.
     */
    @JvmStatic
    fun String.isRawParameterConvertableJsonString(): Boolean {
        // Any decode failure gives null here, which makes the result false.
        val rawParameter = GsonWrapper.fromJson(this, RawParameter::class.java)
        // For example, JSON with no type field, or with a type that fromValue maps to ANY, gives
        // false.
        return rawParameter?.type != null &&
                ParameterType.fromValue(rawParameter.type) != ParameterType.ANY
    }

    inline fun <reified T : Any> T?.toJsonDirectly(): String {
        // Never returns null: a null receiver and a failed toJson both yield an empty string.
        return if (this == null) {
            ""
        } else {
            toJson(this) ?: ""
        }
    }
}
