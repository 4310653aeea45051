package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.internal.GsonWrapper

@Keep
data class AlarmListParameter(
    override val parameters: List<AlarmParameter>
) : ListParameter {
    override val type: ParameterType
        get() = ParameterType.LIST_ALARM

    override fun isValid(): Boolean {
        // Validity comes entirely from ParameterLists.isValidList over the list; no extra check
        // is added here.
        return ParameterLists.isValidList(parameters)
    }

    override fun toJsonString(): String {
        return GsonWrapper.toJson(this) ?: ""
    }
}
