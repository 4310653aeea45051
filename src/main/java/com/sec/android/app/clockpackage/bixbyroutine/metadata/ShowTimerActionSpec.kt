/*
 * Declares a tool action that opens the timer tab and, when given an identifier, selects one
 * timer, without changing any timer. The annotation holds all of the content, and the class is an
 * empty holder for it.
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
 * Unlike the required identifiers of the show-alarm and stop-timer specs, timer_id is optional.
 * With it, the tab opens on that timer; without it, the tab just opens. Its value is meant to be
 * the id field of a RoutineTimerObject returned by clock.perform.findTimer, and it is classified
 * as an ID string.
 */
@RoutineToolActionMetadata(
    defaultLabel = "Show timer",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    tag = "clock.perform.showTimer",
    capability = RoutineActionCapability(
        whatItControls = "Opens the Clock app on the timer tab, selecting the requested timer when an identifier is given, without changing any timer.",
        whenToUse = "Use this when the user asks to see or open the timer, or one specific timer.",
        notFor = "Starting, changing, pausing or resetting a timer, or opening the alarm list or stopwatch.",
        selectionBoundary = "Choose this to put the timers on screen for the user, not to start, change, pause or reset one.",
        inputParameters = arrayOf(
            RoutineParameterSpec(
                key = "timer_id",
                type = RoutineParameterType.STRING,
                defaultName = "timer id",
                isRequired = false,
                description = "Identifier of the timer to reveal, as returned by clock.perform.findTimer. Leave this out to just open the timer tab.",
                stringDomain = RoutineStringDomain(classification = StringClassification.ID),
            ),
        ),
        outputParameters = arrayOf(),
    ),
)
/**
 * Carries only the annotation above; it declares no outputs, so nothing is returned to the caller.
 */
class ShowTimerActionSpec
