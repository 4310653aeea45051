/*
 * Declares a routine action, as opposed to a tool action, that starts the stopwatch from zero. It
 * takes no inputs, names no configuration activity and declares no outputs. It adds icon and label
 * resource references, plus a reversible flag.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * Because a running stopwatch is reset before it starts, running this action twice restarts the
 * count from zero each time rather than continuing. Reversible is FALSE, so no undo is declared
 * for it.
 */
@RoutineActionMetadata(
    defaultLabel = "Start Stopwatch",
    tag = "start_stopwatch",
    configuration = RoutineMetadataConfiguration(
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    ),
    capability = RoutineActionCapability(
        whatItControls = "Starts the Clock app stopwatch from zero, resetting it first if it was already running.",
        whenToUse = "Use this when the user wants to start timing something from zero with the stopwatch.",
        notFor = "Starting a countdown timer, stopping or resetting the stopwatch, or anything to do with alarms.",
        selectionBoundary = "Choose this to start the stopwatch, which counts up, not for a countdown timer and not for alarms.",
        inputParameters = arrayOf(),
        outputParameters = arrayOf(),
    ),
    presentation = RoutineMetadataPresentation(
        iconRef = "@drawable/ic_routines_ic_start_stopwatch",
        labelRef = "@string/bixby_routine_start_stopwatch",
    ),
    reversible = RoutineActionReversible.FALSE,
)
/**
 * Empty holder for the annotation; the tag start_stopwatch is the identifier to use exactly as
 * written.
 */
class StartStopwatchActionSpec
