/*
 * Stand-in for the Routines SDK v3 result types the handlers hand back to the Routines app:
 * ActionResult, ActionValidity, ConditionValidity, SatisfactionStatus, SupportStatus, ErrorContents
 * and ConfigurationResult (the config screen's answer). Each can be written into a Bundle.
 */
package com.samsung.android.sdk.routines.v3.data

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.samsung.android.sdk.routines.v3.internal.ExtraKey

open class ActionResult(
    val resultCode: ResultCode,
    val outputValues: ParameterValues?,
    val errorMessage: String?
) {
    enum class ResultCode(val value: Int) {
        SUCCESS(1), FAIL_NOT_SUPPORTED(-1), FAIL_NOT_AVAILABLE(-2), FAIL_INVALID_PARAMETER(-3), FAIL_TIMEOUT(-4), FAIL_UNKNOWN(-5)
    }

    class Success(outputValues: ParameterValues) : ActionResult(ResultCode.SUCCESS, outputValues, null)
    class Default(resultCode: ResultCode) : ActionResult(resultCode, null, null)

    fun toBundle(): Bundle = Bundle().apply {
        putInt(ExtraKey.RESULT_INT.value, resultCode.value)
        outputValues?.let { putString(ExtraKey.PARAMETER_VALUES.value, it.toJsonString()) }
        errorMessage?.let { putString(ExtraKey.ERROR_MESSAGE.value, it) }
    }
}

open class ActionValidity(val validity: Validity) {
    enum class Validity(val value: Int) { VALID(1), INVALID_PARAMETER(-1), NOT_AVAILABLE(-2), NOT_SUPPORTED(-3) }

    class Default(validity: Validity) : ActionValidity(validity)
}

open class ConditionValidity(val value: Int) {
    class Valid : ConditionValidity(1)
    class InvalidParameter : ConditionValidity(-1)
    class NotAvailable : ConditionValidity(-2)
}

enum class SatisfactionStatus(val value: Int) { SATISFIED(1), NOT_SATISFIED(0), UNKNOWN(-1) }

enum class SupportStatus(val value: Int) { SUPPORTED(1), NOT_SUPPORTED(0) }

class ErrorContents private constructor(val message: String, val positiveButtonText: String?) {
    class Builder(private val message: String) {
        private var positiveButtonText: String? = null
        fun setPositiveButton(text: String): Builder = apply { positiveButtonText = text }
        fun build(): ErrorContents = ErrorContents(message, positiveButtonText)
    }
}

/** What a configuration screen returns to the Routines app: the chosen parameters. */
class ConfigurationResult private constructor(val parameterValues: ParameterValues?, val label: String?) {

    fun toIntent(): Intent = Intent().apply {
        parameterValues?.let { putExtra(ExtraKey.PARAMETER_VALUES.value, it.toJsonString()) }
        label?.let { putExtra(ExtraKey.LABEL.value, it) }
    }

    fun sendActivityResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK, toIntent())
    }

    class Builder {
        private var parameterValues: ParameterValues? = null
        private var label: String? = null
        fun setParameterValues(values: ParameterValues): Builder = apply { parameterValues = values }
        fun setLabel(label: String): Builder = apply { this.label = label }
        fun build(): ConfigurationResult = ConfigurationResult(parameterValues, label)
    }
}
