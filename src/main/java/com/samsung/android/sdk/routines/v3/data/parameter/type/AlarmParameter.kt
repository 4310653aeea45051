/*
 * Holds one alarm as a routine parameter: a required time of day plus optional id, label, status
 * and day pattern, serialized to JSON by GsonWrapper.
 */
package com.samsung.android.sdk.routines.v3.data.parameter.type

import androidx.annotation.Keep
import com.samsung.android.sdk.routines.v3.internal.GsonWrapper

@Keep
data class AlarmParameter(
    val id: String? = "",
    val label: String? = "",
    val timeOfDay: TimeOfDayParameter.Impl,

    val alarmStatus: String? = null,
    val dayPattern: DayPattern? = null,
) : Parameter {

    override val type: ParameterType
        get() = ParameterType.ALARM

    override fun isValid(): Boolean {
        // Valid only with a non-null, non-empty id; other fields go unchecked.
        return !id.isNullOrEmpty()
    }

    override fun toJsonString(): String {
        return GsonWrapper.toJson(this) ?: ""
    }

    companion object {
        const val FIELD_LABEL = "label"
        const val FIELD_DATE_TIME = "dateTime"
    }
}
