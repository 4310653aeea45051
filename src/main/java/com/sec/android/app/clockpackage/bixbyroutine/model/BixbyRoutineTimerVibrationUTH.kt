/*
 * Exposes the global timer vibration switch to routines as a get action, a set action and a change
 * condition. The class annotation declares the tags, labels and boolean parameters that the
 * routines framework sees. The handler methods do the work: isSupported gates the whole tool by
 * device, checkActionValidity rejects a set without a target, get reads the stored flag, and set
 * writes it through TimerSettings. Both get and set answer with the boolean under current_value,
 * so a caller can read the resulting state from either one.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionTriggerType
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolConditionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineUnifiedToolMetadata
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.SupportStatus
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.timer.util.TimerSettings

/**
 * Declares the get and set actions and an event condition under one tool group. The tag strings
 * here must match BixbyRoutineTimerVibrationUTHUnifiedToolTags, and the keys target_value and
 * current_value must match the literals that the handler methods read and write.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "toggle.timerVibration",
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.toggle.timerVibration",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarmvibration",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        defaultLabel = "Get timer vibration setting",
        capability = RoutineActionCapability(
            whatItControls = "Reads the current timer vibration setting.",
            whenToUse = "Use this to read whether timers vibrate.",
            notFor = "Changing vibration or controlling an individual timer.",
            selectionBoundary = "Choose this only to read the setting without changing it.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = true
                )
            ]
        )
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.toggle.timerVibration",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarmvibration",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        triggerType = RoutineConditionTriggerType.EVENT,
        defaultLabel = "Timer vibration setting changed",
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether timers vibrate.",
            whenToUse = "Use this when automation should react to the timer vibration setting changing.",
            notFor = "A timer starting, stopping, expiring, or changing an individual timer.",
            selectionBoundary = "Choose this for the global timer vibration setting, not a timer event.",
            inputParameters = []
        )
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.toggle.timerVibration",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarmvibration",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        defaultLabel = "Set timer vibration setting",
        capability = RoutineActionCapability(
            whatItControls = "Changes the global timer vibration setting.",
            whenToUse = "Use this to enable or disable vibration for timers.",
            notFor = "Reading the setting without changing it or controlling an individual timer.",
            selectionBoundary = "Choose this for timer vibration, not timer sound or alarm vibration.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "target_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = true
                )
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = false
                )
            ]
        )
    )
)
/**
 * Keeps no fields: each call builds its own TimerSettings from the application context, so calls
 * share state only through the stored settings.
 */
class BixbyRoutineTimerVibrationUTH : UnifiedToolHandler() {

    override fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus {
        // Support depends only on DeviceUtils.isSupportedDevice, and the annotation's CHECK_ONCE
        // policy applies to get, set and the condition alike.
        return if (DeviceUtils.isSupportedDevice(context)) {
            SupportStatus.SUPPORTED
        } else {
            SupportStatus.NOT_SUPPORTED
        }
    }

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        // A SET whose target_value is absent is refused here, before set runs. GET declares no
        // inputs, so every other operation falls through to the base check.
        if (operation == UnifiedToolOperation.SET && input.getBooleanParameter("target_value") == null) {
            return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // Taking the application context keeps the settings object from referencing the possibly
        // shorter-lived context that the caller passed in.
        val timerSettings = TimerSettings(context.applicationContext)
        // Reads the flag straight from the preferences. When the key has never been written the
        // result is false, so an untouched setting is reported as vibration off.
        val isVibrationOn = timerSettings.getPreferences().getBoolean("timer_vibration_on", false)

        val responseVals = ParameterValues.newInstance()
            .put("current_value", BooleanParameter(isVibrationOn))

        return ActionResult.Success(responseVals)
    }

    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        val targetValue = input.getBooleanParameter("target_value")
        // Repeats the null check from checkActionValidity, so a set that arrives without a prior
        // validity check still ends in FAIL_INVALID_PARAMETER instead of touching a missing value.
        if (targetValue != null) {
            val newValue = targetValue.value
            val timerSettings = TimerSettings(context.applicationContext)
            timerSettings.setVibration(newValue)

            // The response echoes the requested value instead of re-reading the preferences, so
            // setting true answers current_value = true even when it was already true.
            val responseVals = ParameterValues.newInstance()
                .put("current_value", BooleanParameter(newValue))

            return ActionResult.Success(responseVals)
        }
        // Reached only when target_value is absent from the input.
        return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
    }
}
