/*
 * Declares a tool action that only opens the stopwatch tab for viewing. It has no inputs and no
 * outputs, so it can be called without any prior lookup.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata

/**
 * The notFor and selectionBoundary texts set it apart from the start and stop stopwatch actions,
 * which change the stopwatch's state.
 */
@RoutineToolActionMetadata(
    defaultLabel = "Show stopwatch",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    tag = "ShowStopwatch",
    capability = RoutineActionCapability(
        whatItControls = "Opens the Clock app on the stopwatch tab without changing the stopwatch.",
        whenToUse = "Use this when the user asks to see or open the stopwatch.",
        notFor = "Starting, stopping or resetting the stopwatch, or opening the alarm list or timer.",
        selectionBoundary = "Choose this to put the stopwatch on screen for the user, not to start, stop or reset it.",
        inputParameters = arrayOf(),
        outputParameters = arrayOf(),
    ),
)
class ShowStopwatchToolActionSpec
