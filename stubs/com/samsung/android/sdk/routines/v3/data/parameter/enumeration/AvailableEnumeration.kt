/*
 * Stand-in for the Routines SDK v3 AvailableEnumeration: the choices a handler offers for one enum
 * parameter (identifier and label each), sent to the Routines app as JSON.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.enumeration

import com.google.gson.Gson

data class AvailableEnumeration(val items: List<Item>) {
    data class Item(val identifier: String, val label: String)

    companion object {
        @JvmStatic
        fun mapToJsonString(map: Map<String, AvailableEnumeration?>): String = Gson().toJson(map)
    }
}
