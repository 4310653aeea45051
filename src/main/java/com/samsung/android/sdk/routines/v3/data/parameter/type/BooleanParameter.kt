/*
 * Wraps one boolean as a routine parameter that is always valid; its JSON comes from GsonWrapper,
 * or is empty when that returns null.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.internal.GsonWrapper

@Keep
data class BooleanParameter(
    val value: Boolean
) : Parameter {
    override val type: ParameterType
        get() = ParameterType.BOOLEAN

    override fun isValid(): Boolean {
        return true
    }

    override fun toJsonString(): String {
        return GsonWrapper.toJson(this) ?: ""
    }
}
