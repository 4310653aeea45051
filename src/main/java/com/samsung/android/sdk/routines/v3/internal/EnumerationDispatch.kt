/*
 * Reads the requested parameter keys from the extras, asks the handler for each key's available
 * enumeration, and returns them as one JSON string in a new Bundle. A handler that is not an
 * EnumerationProvider gets an error log and an empty map.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.samsung.android.sdk.routines.v3.data.parameter.enumeration.AvailableEnumeration
import com.samsung.android.sdk.routines.v3.interfaces.EnumerationProvider

/**
 * Dispatcher for calling function provided by EnumerationProvider
 */
internal object EnumerationDispatch {
    private const val logTag = "EnumerationDispatch"

    @JvmStatic
    fun getAvailableEnumerations(context: Context, handler: Any, tag: String, extras: Bundle): Bundle {
        // A missing key list is treated as empty, which gives an empty map.
        val parameterKeys = extras.getStringArrayList(ExtraKey.PARAMETER_KEYS.value) ?: listOf()

        val enumerationsMap = if (handler is EnumerationProvider) {
            // A repeated key yields one entry holding the last call's result.
            parameterKeys.associateWith { key ->
                handler.getAvailableEnumeration(context, tag, key)
            }
        } else {
            Log.e(
                logTag, "getAvailableEnumerations: handler does not implement EnumerationProvider. tag=$tag, " +
                        "parameterKeys=$parameterKeys, handler=${handler.javaClass.name}"
            )
            emptyMap()
        }

        return Bundle().apply {
            putString(ExtraKey.AVAILABLE_ENUMERATIONS.value, AvailableEnumeration.mapToJsonString(enumerationsMap))
        }
    }
}
