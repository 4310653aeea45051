/*
 * Declares the routine action that adds a new, switched-on Clock alarm and returns the alarm it
 * made. The empty class only carries the annotation, which the routine SDK reads for tag, labels,
 * icon, settings template and parameter specs. The settings screen is the shared dynamic template,
 * as for findAlarms. The action is marked not reversible. Its single output, typed ALARM, lets a
 * later alarm action in the same routine receive the alarm without looking it up again.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.ExtraFlag
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * Action metadata tag: `clock.perform.createAlarm`.
 * Lets Bixby Routine create Clock alarms.
 */
@RoutineActionMetadata(
    tag = "clock.perform.createAlarm",
    defaultLabel = "Create alarm",
    configuration = RoutineMetadataConfiguration(
        configActivity = CONFIG_TEMPLATE,
        extraFlags = ExtraFlag.REPRESENTATION_SUPPORTED,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED
    ),
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/routine_create_alarm",
        iconRef = "@drawable/ic_routines_ic_turn_on_alarms"
    ),
    reversible = RoutineActionReversible.FALSE,
    capability = RoutineActionCapability(
        whatItControls = "Adds a new, switched on alarm to the Clock app and returns the created alarm.",
        whenToUse = "Use this when the user wants a new alarm added to the Clock app for a given time.",
        notFor = "Changing an existing alarm, switching alarms on or off, deleting an alarm, or starting a timer or the stopwatch.",
        selectionBoundary = "Choose this to add an alarm that does not exist yet, not to change or switch on an alarm the user already has, and not to start a countdown timer.",
        inputParameters = [
            RoutineParameterSpec(
                key = "time",
                defaultName = "time",
                description = "The time of day the alarm should ring, as hours and minutes on a 24 hour clock.",
                type = RoutineParameterType.TIME_OF_DAY,
                isRequired = true
            ),
            RoutineParameterSpec(
                key = "label",
                defaultName = "name",
                description = "Optional name shown on the alarm, for example \"Gym\". " +
                    "Leave this out when the user did not name the alarm.",
                type = RoutineParameterType.STRING,
                isRequired = false,
                stringDomain = RoutineStringDomain(
                    maxLength = 50,
                    minLength = 0,
                ),
            ),
            RoutineParameterSpec(
                key = "repeat_days",
                defaultName = "repeat days",
                description = "Days the alarm repeats on, as day numbers separated by commas, " +
                    "where 1 is Sunday and 7 is Saturday. For example \"2,3,4,5,6\" for every " +
                    "weekday. Leave this out for an alarm that rings only once.",
                type = RoutineParameterType.STRING,
                isRequired = false,
                stringDomain = RoutineStringDomain(
                    maxLength = 20,
                    minLength = 0,
                ),
            )
        ],
        outputParameters = [
            RoutineParameterSpec(
                key = "alarm",
                defaultName = "alarm",
                description = "The alarm that was created. " +
                    "Pass this value to a later alarm action.",
                type = RoutineParameterType.ALARM,
                isRequired = false
            )
        ]
    )
)
/**
 * The only required input is time, a TIME_OF_DAY on a 24 hour clock, so 6:30 pm is given as 18:30.
 * label is capped at 50 characters and may be left out. repeat_days is text of day numbers from 1
 * for Sunday to 7 for Saturday. The weekday example "2,3,4,5,6" is 9 characters, and all seven
 * days, "1,2,3,4,5,6,7", is 13, both within the 20 character cap. Leaving repeat_days out declares
 * a one-time alarm.
 */
class CreateAlarmActionSpec
