/*
 * Wraps a single string as an enumeration value under the current_value key, so a handler can
 * build its get or set output in one call.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter

internal fun enumOutput(value: String): ParameterValues =
    ParameterValues.newInstance().put(
        "current_value",
        EnumerationParameter(EnumerationParameter.Enum(value)),
    )
