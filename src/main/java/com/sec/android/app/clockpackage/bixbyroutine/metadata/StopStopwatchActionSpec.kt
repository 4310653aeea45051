/*
 * Declares a routine action that pauses the stopwatch and keeps its elapsed time, in contrast to
 * the start action, which resets to zero before counting. Like the start action, it has no inputs,
 * no outputs and no configuration activity.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * Its tag uses the dotted clock.perform form, while the start action uses start_stopwatch, so each
 * tag has to be used exactly as written. Reversible is FALSE, so no undo is declared. Clearing
 * back to zero is listed under notFor.
 */
@RoutineActionMetadata(
    defaultLabel = "Stop stopwatch",
    tag = "clock.perform.stopStopwatch",
    configuration = RoutineMetadataConfiguration(
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    ),
    capability = RoutineActionCapability(
        whatItControls = "Pauses the Clock app stopwatch, leaving the elapsed time on screen.",
        whenToUse = "Use this when the user wants the running stopwatch to stop, keeping the time it has reached.",
        notFor = "Starting the stopwatch, clearing it back to zero, or stopping a countdown timer.",
        selectionBoundary = "Choose this to halt the stopwatch but keep its time, not to clear it back to zero and not to start it.",
        inputParameters = arrayOf(),
        outputParameters = arrayOf(),
    ),
    presentation = RoutineMetadataPresentation(
        iconRef = "@drawable/ic_routines_ic_start_stopwatch",
        labelRef = "@string/routine_stop_stopwatch",
    ),
    reversible = RoutineActionReversible.FALSE,
)
/**
 * Empty holder; all of its meaning lives in the annotation above.
 */
class StopStopwatchActionSpec
