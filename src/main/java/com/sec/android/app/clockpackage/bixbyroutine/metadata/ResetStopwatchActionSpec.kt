/*
 * Declares the routine action that clears the Clock stopwatch and its laps back to zero. The empty
 * class only carries the annotation. It has no inputs and no outputs. Its configuration sets only
 * the support policy, so unlike createAlarm and findAlarms it names no settings template.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * Action metadata tag: `clock.perform.resetStopwatch`.
 * Clears the Clock stopwatch and its laps back to zero.
 *
 * No inputs; the action is reversible=FALSE (resets to zero, no restore path).
 */
@RoutineActionMetadata(
    tag = "clock.perform.resetStopwatch",
    defaultLabel = "Reset stopwatch",
    configuration = RoutineMetadataConfiguration(
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED
    ),
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/routine_reset_stopwatch",
        iconRef = "@drawable/ic_routines_ic_start_stopwatch"
    ),
    reversible = RoutineActionReversible.FALSE,
    capability = RoutineActionCapability(
        whatItControls = "Clears the Clock app stopwatch and its laps back to zero.",
        whenToUse = "Use this when the user wants the stopwatch cleared back to zero, including any recorded laps.",
        notFor = "Starting the stopwatch, pausing it while keeping its time, or resetting a countdown timer.",
        selectionBoundary = "Choose this to clear the stopwatch back to zero, not to merely halt it while keeping its time.",
        inputParameters = emptyArray(),
        outputParameters = emptyArray()
    )
)
/**
 * The action is marked not reversible because clearing discards the elapsed time and laps. Its
 * capability text sets it apart from pausing, which keeps the time, and from resetting a countdown
 * timer, which resetTimer covers.
 */
class ResetStopwatchActionSpec
