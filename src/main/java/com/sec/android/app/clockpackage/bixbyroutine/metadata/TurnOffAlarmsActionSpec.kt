/*
 * Declares a reversible routine action that switches chosen existing alarms off, so they stop
 * ringing on their schedule. It mirrors the turn-on spec, sharing its configuration activity,
 * input key and input format, and differs only in tag, texts and resources. Deleting alarms and
 * dismissing ringing ones are excluded.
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
 * alarm_uuids is one string, not a list: the UUIDs sit inside braces, separated by a comma and a
 * space, so two alarms give {uuid-1, uuid-2} and one alarm gives {uuid-1}. The user picks them
 * from the Clock alarm list, and BixbyRoutineAlarmActivity is named as configActivity. Reversible
 * is TRUE, unlike the timer and stopwatch actions.
 */
@RoutineActionMetadata(
    defaultLabel = "Turn off alarms",
    tag = "turn_off",
    configuration = RoutineMetadataConfiguration(
        configActivity = "com.sec.android.app.clockpackage/.bixbyroutine.activity.BixbyRoutineAlarmActivity",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    ),
    capability = RoutineActionCapability(
        whatItControls = "The on/off state of the alarms selected for this action.",
        whenToUse = "Use this when the user wants to switch off alarms that already exist in the Clock app, so that they stop ringing on their schedule.",
        notFor = "Deleting an alarm, creating an alarm, dismissing or snoozing an alarm that is already ringing, or stopping a timer or the stopwatch.",
        selectionBoundary = "Choose this to switch existing alarms off, not to delete them and not to switch alarms on.",
        inputParameters = arrayOf(
            RoutineParameterSpec(
                key = "alarm_uuids",
                type = RoutineParameterType.STRING,
                defaultName = "routine.alarm.uuids",
                isRequired = true,
                description = "The alarms to act on, given as their UUIDs inside braces and separated by a comma and a space, for example {uuid-1, uuid-2}. The user picks these from the Clock alarm list.",
            ),
        ),
        outputParameters = arrayOf(),
    ),
    presentation = RoutineMetadataPresentation(
        iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
        labelRef = "@string/bixby_routine_turn_off",
    ),
    reversible = RoutineActionReversible.TRUE,
)
/**
 * Empty holder for the annotation; its tag is turn_off.
 */
class TurnOffAlarmsActionSpec
