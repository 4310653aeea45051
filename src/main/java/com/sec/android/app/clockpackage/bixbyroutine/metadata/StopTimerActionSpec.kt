/*
 * Declares a tool action that pauses one running timer and leaves its remaining time in place. Its
 * one input is required and must name a timer that is currently running. The description rules out
 * resuming, restarting, deleting and starting timers.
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
 * In terms of RoutineTimerObject, a timer in STARTED state with remainingDurationMillis 180000
 * becomes PAUSED with 180000 still left. The timer_id passed here should be that object's id. It
 * is classified as an ID string, and the action returns no outputs.
 */
@RoutineToolActionMetadata(
    defaultLabel = "Stop timer",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    tag = "clock.perform.stopTimer",
    capability = RoutineActionCapability(
        whatItControls = "Pauses one running timer, leaving its remaining time on screen.",
        whenToUse = "Use this when the user wants to pause a running timer so it can be resumed later, keeping the time it has reached.",
        notFor = "Restarting a timer from the beginning, starting a new timer, resuming a paused timer, or anything to do with alarms and the stopwatch.",
        selectionBoundary = "Choose this to pause a timer that is counting down, not to delete it and not to start a new one.",
        inputParameters = arrayOf(
            RoutineParameterSpec(
                key = "timer_id",
                type = RoutineParameterType.STRING,
                defaultName = "timer id",
                isRequired = true,
                description = "Identifier of the timer to pause. The timer must be currently running.",
                stringDomain = RoutineStringDomain(classification = StringClassification.ID),
            ),
        ),
        outputParameters = arrayOf(),
    ),
)
/**
 * Has no members; callers reach it through the tag clock.perform.stopTimer.
 */
class StopTimerActionSpec
