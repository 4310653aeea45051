package com.samsung.android.sdk.routines.v3.data.parameter.type

import a.CoroutineHelper
import i.KeepClass
import lp.JsonSerializer
import mf.Parameter

@KeepClass
data class AlarmListParameter(
    override val parameters: List<AlarmParameter>
) : Parameter {
    override val type: ParameterType
        get() = ParameterType.LIST_ALARM

    override fun isValid(): Boolean {
        // Validity comes entirely from CoroutineHelper.isValidList over the list; no extra check
        // is added here.
        return CoroutineHelper.isValidList(parameters)
    }

    override fun toJsonString(): String {
        return JsonSerializer.toJson(this)
    }
}
