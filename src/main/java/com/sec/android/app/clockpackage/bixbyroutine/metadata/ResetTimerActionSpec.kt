/*
 * Declares the routine tool action that resets one timer to its original duration and starts it
 * counting down again, whatever its current state. The empty class only carries the annotation.
 * Its one required input, timer_id, is the identifier that clock.perform.findTimer returns, so a
 * routine usually runs findTimer first.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.StringClassification

/**
 * Action metadata tag: `clock.perform.resetTimer`.
 *
 * Input: `timer_id` (STRING). [outputParameters] is empty so this action does
 * not report a follow-up parameter.
 */
@RoutineToolActionMetadata(
    tag = "clock.perform.resetTimer",
    defaultLabel = "Reset timer",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    capability = RoutineActionCapability(
        whatItControls = "Resets one timer back to its original duration and starts it counting down again.",
        whenToUse = "Use this when the user wants to restart a timer from the beginning, whether it is running, paused, or finished.",
        notFor = "Pausing a running timer, starting a new timer, resuming a paused timer, or anything to do with alarms and the stopwatch.",
        selectionBoundary = "Choose this to restart a timer from the beginning, not to merely pause it and not to start a new one.",
        inputParameters = [
            RoutineParameterSpec(
                key = "timer_id",
                defaultName = "timer id",
                description = "Identifier of the timer to reset. The timer restarts from its original duration and begins counting down again.",
                type = RoutineParameterType.STRING,
                isRequired = true,
                stringDomain = RoutineStringDomain(classification = StringClassification.ID),
            )
        ],
        outputParameters = emptyArray()
    )
)
/**
 * timer_id is classified as an ID string rather than free text. The empty output array means no
 * value flows to later steps. The capability text separates restarting from the beginning from
 * pausing, resuming or starting a new timer, and keeps alarms and the stopwatch out of scope.
 */
class ResetTimerActionSpec
