/*
 * Declares a reversible routine action that switches chosen existing alarms on. It matches the
 * turn-off spec in configuration activity, input key and input format, and differs in tag, texts,
 * icon and label. It excludes creating, deleting, dismissing or snoozing alarms, as well as
 * starting timers or the stopwatch.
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
 * The input takes the same braced, comma-and-space separated UUID string as the turn-off action,
 * for example {uuid-1, uuid-2}. The same picker activity is named as configActivity, so alarms
 * chosen there feed either action. Reversible is TRUE, which marks this action as undoable, as its
 * turn-off counterpart is.
 */
@RoutineActionMetadata(
    defaultLabel = "Turn on alarms",
    tag = "turn_on",
    configuration = RoutineMetadataConfiguration(
        configActivity = "com.sec.android.app.clockpackage/.bixbyroutine.activity.BixbyRoutineAlarmActivity",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    ),
    capability = RoutineActionCapability(
        whatItControls = "The on/off state of the alarms selected for this action.",
        whenToUse = "Use this when the user wants to switch on alarms that already exist in the Clock app.",
        notFor = "Creating or deleting an alarm, dismissing or snoozing an alarm that is already ringing, starting a timer, or starting the stopwatch.",
        selectionBoundary = "Choose this to switch existing alarms on, not to create a new alarm and not to switch alarms off.",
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
        iconRef = "@drawable/ic_routines_ic_turn_on_alarms",
        labelRef = "@string/bixby_routine_turn_on",
    ),
    reversible = RoutineActionReversible.TRUE,
)
/**
 * Empty holder for the annotation; its tag is turn_on.
 */
class TurnOnAlarmsActionSpec
