/*
 * Declares a routine action that creates a timer of a requested length and starts it counting
 * down. Unlike the stopwatch start, it names a configuration activity in the Clock package next to
 * its one required input. It declares no outputs and is marked not reversible.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * The timer_ids input carries the run length, not an identifier, as a decimal string of
 * milliseconds. Five minutes is 5 × 60 × 1000 = 300000, and ninety seconds is 90 × 1000 = 90000.
 * The selection texts separate this countdown from the stopwatch, which counts up, and from an
 * alarm, which rings at a clock time.
 */
@RoutineActionMetadata(
    defaultLabel = "Start a timer",
    tag = "start_timer",
    configuration = RoutineMetadataConfiguration(
        configActivity = "com.sec.android.app.clockpackage/.bixbyroutine.activity.BixbyRoutineTimerActivity",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    ),
    capability = RoutineActionCapability(
        whatItControls = "Creates a timer in the Clock app for the requested duration and starts it counting down.",
        whenToUse = "Use this when the user wants to start a countdown for a fixed length of time.",
        notFor = "Starting the stopwatch, creating an alarm, or pausing or cancelling a timer that is already running.",
        selectionBoundary = "Choose this for a countdown timer, not for the stopwatch, which counts up, and not for an alarm, which rings at a clock time.",
        inputParameters = arrayOf(
            RoutineParameterSpec(
                key = "timer_ids",
                type = RoutineParameterType.STRING,
                defaultName = "routine.timer.ids",
                isRequired = true,
                description = "How long the timer should run, in milliseconds, written as a decimal string. For example 300000 for five minutes.",
            ),
        ),
        outputParameters = arrayOf(),
    ),
    presentation = RoutineMetadataPresentation(
        iconRef = "@drawable/ic_routines_ic_start_a_timer",
        labelRef = "@string/bixby_routine_start_timer",
    ),
    reversible = RoutineActionReversible.FALSE,
)
/**
 * Empty holder for the annotation. The tag start_timer, the configActivity path and the string and
 * drawable references are the values other parts of the app must match.
 */
class StartTimerActionSpec
