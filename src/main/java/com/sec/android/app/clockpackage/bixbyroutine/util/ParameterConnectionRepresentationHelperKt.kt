/*
 * Builder extensions that route a single connected value, a text line or joined values through
 * ParameterConnectionRepresentationHelper. Each appends only when the helper or text yields
 * something, and passes maxLines through to append.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ParameterRepresentation
import com.samsung.android.sdk.routines.v3.data.parameter.representation.ValueType

internal fun ParameterRepresentation.Builder.appendConnectedValue(
    parameterValues: ParameterValues,
    key: String,
    displayText: String?,
    valueType: ValueType,
    maxLines: Int? = null,
) {
    // Nothing is appended when buildValue returns null, for example when there is no connection
    // and the display text is blank.
    ParameterConnectionRepresentationHelper.buildValue(
        parameterValues = parameterValues,
        key = key,
        displayText = displayText,
        valueType = valueType,
    )?.let { append(it, maxLines) }
}

internal fun ParameterRepresentation.Builder.appendTextLine(
    text: String?,
) {
    text?.takeIf { it.isNotBlank() }?.let { appendLabel(it) }
}

internal fun ParameterRepresentation.Builder.appendJoinedValues(
    separator: String,
    vararg values: ParameterRepresentation?,
    maxLines: Int? = null,
) {
    // When every value is null, join returns null and the builder is left unchanged.
    ParameterConnectionRepresentationHelper.join(separator, *values)?.let { append(it, maxLines) }
}
