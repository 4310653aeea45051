/*
 * Exposes the global timer sound setting to the routines framework as a unified tool with get, set
 * and a change condition. The annotation declares the tags and the boolean target_value and
 * current_value parameters, and marks every operation ALWAYS_SUPPORTED, so the class adds no
 * support check of its own. checkActionValidity rejects a SET that has no target_value. get reads
 * the value through TimerSettings.isTimerSoundOn, and set writes it through setTimerSoundOn and
 * echoes it back. Each call builds a new TimerSettings on the application context, so the handler
 * itself holds no state.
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
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation

import com.sec.android.app.clockpackage.timer.util.TimerSettings

/**
 * These tag strings are repeated in BixbyRoutineTimerSoundUTHUnifiedToolTags, and the parameter
 * keys are the literals used in the methods below, so renaming any of them means changing all
 * three places.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "toggle.timerSound",
    get = RoutineToolActionMetadata(
        defaultLabel = "Get timer sound setting",
        tag = "clock.perform.get.toggle.timerSound",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/timer_set_timer_sound",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineActionCapability(
            whatItControls = "Reads the current timer sound setting.",
            whenToUse = "Use this to read whether timers play a sound.",
            notFor = "Changing timer sound or controlling an individual timer.",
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
    set = RoutineToolActionMetadata(
        defaultLabel = "Set timer sound setting",
        tag = "clock.perform.set.toggle.timerSound",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/timer_set_timer_sound",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineActionCapability(
            whatItControls = "Changes the global timer sound setting.",
            whenToUse = "Use this to enable or disable sound from timers.",
            notFor = "Reading the setting without changing it or controlling an individual timer.",
            selectionBoundary = "Choose this for timer sound, not alarm sound or timer vibration.",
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
    ),
    notifyCondition = RoutineToolConditionMetadata(
        defaultLabel = "Timer sound setting changed",
        tag = "clock.trigger.notify.toggle.timerSound",
        triggerType = RoutineConditionTriggerType.EVENT,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/timer_set_timer_sound",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether timers play a sound.",
            whenToUse = "Use this when automation should react to the timer sound setting changing.",
            notFor = "A timer starting, stopping, expiring, or changing an individual timer.",
            selectionBoundary = "Choose this for the global timer sound setting, not a timer event.",
            inputParameters = []
        )
    )
)
class BixbyRoutineTimerSoundUTH : UnifiedToolHandler() {

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        // A SET whose input lacks target_value is turned away as INVALID_PARAMETER, while GET and
        // all other operations go on to the base class check.
        if (operation == UnifiedToolOperation.SET && input.getBooleanParameter("target_value") == null) {
            return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // Reads through the TimerSettings accessor, so the value reported for a setting that was
        // never stored is whatever TimerSettings returns.
        val value = TimerSettings(context.applicationContext).isTimerSoundOn()
        // Returned as current_value, which is the required output of get.
        return ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(value)))
    }

    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // A missing parameter and a parameter with a null value both become null here.
        val shouldPlaySound = input.getBooleanParameter("target_value")?.value
        // Checked again here so that set never stores a missing value; a null value yields
        // FAIL_INVALID_PARAMETER and the setting stays as it was.
        return if (shouldPlaySound != null) {
            // Nothing is called after the store, so the result depends only on this write.
            TimerSettings(context.applicationContext).setTimerSoundOn(shouldPlaySound)
            // Echoes the requested value without reading storage again, so a target_value of false
            // returns a current_value of false.
            ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(shouldPlaySound)))
        } else {
            ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }
    }
}
