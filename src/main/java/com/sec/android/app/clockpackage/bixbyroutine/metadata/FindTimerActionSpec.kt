/*
 * Declares a read-only routine tool action that looks up timers by name or state and returns them
 * with the identifiers that updateTimer, stopTimer and resetTimer take. The empty class only
 * carries the annotation. Both inputs are optional, and leaving one out matches any value. The
 * output is a required list whose element shape is given by RoutineTimerObject from this package,
 * rather than a built-in parameter type like the alarm lists elsewhere.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSizeDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata

/**
 * Action metadata tag: `clock.perform.findTimer`.
 *
 * Returns the matching timers as a list of [RoutineTimerObject] objects, each
 * carrying the identifier that other timer actions need. Inputs left out match
 * any name or state.
 */
@RoutineToolActionMetadata(
    tag = "clock.perform.findTimer",
    defaultLabel = "Find timers",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    capability = RoutineActionCapability(
        whatItControls = "Nothing. It reads the timer list and returns the timers that match, including the identifiers other timer actions need.",
        whenToUse = "Use this when the user refers to a timer by its name or state rather than by identifier, so that the timer has to be looked up first.",
        notFor = "Starting, renaming, pausing or resetting a timer, or anything to do with alarms and the stopwatch.",
        selectionBoundary = "Choose this to search for timers; pass the returned identifier to clock.perform.updateTimer, stopTimer or resetTimer.",
        inputParameters = [
            RoutineParameterSpec(
                key = "timer_name",
                defaultName = "timer name",
                description = "Name of the timer to look for. Part of the name is enough. " +
                    "Leave this out to match timers with any name.",
                type = RoutineParameterType.STRING,
                isRequired = false
            ),
            RoutineParameterSpec(
                key = "timer_state",
                defaultName = "timer state",
                description = "Only return timers in this state: STARTED while counting " +
                    "down, PAUSED when stopped with time left, EXPIRED once finished. " +
                    "Leave this out to match any state.",
                type = RoutineParameterType.ENUM,
                isRequired = false,
                enumDomain = RoutineEnumDomain(
                    entries = [
                        "STARTED",
                        "PAUSED",
                        "EXPIRED"
                    ],
                ),
            )
        ],
        outputParameters = [
            RoutineParameterSpec(
                key = "timers",
                defaultName = "timers",
                description = "Timers matching the criteria, oldest first. Each timer includes " +
                    "its identifier, name, duration, remaining time and state. Empty when " +
                    "nothing matches.",
                type = RoutineParameterType.LIST_OBJECT,
                isRequired = true,
                sizeDomain = RoutineSizeDomain(
                    objectDomain = RoutineTimerObject::class,
                ),
            )
        ]
    )
)
/**
 * timer_name accepts part of a name, so looking for "egg" would match a timer whose name contains
 * it. timer_state is limited to STARTED for counting down, PAUSED for stopped with time left, and
 * EXPIRED for finished. The timers output is listed oldest first and is marked required. When
 * nothing matches, it is an empty list rather than absent, so callers can check its size instead
 * of its presence.
 */
class FindTimerActionSpec
