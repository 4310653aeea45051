/*
 * Declares a clock condition that fires as an event when one of the alarms the user picked is
 * dismissed. It does so through a single class-level annotation. The empty class only carries the
 * annotation: the routine SDK reads its tag, labels, icon and capability text, and the handler
 * factory it names does the runtime work. The settings screen and the required alarm_uuids input
 * come from the shared constants, so editing those also changes the alarms-ringing condition.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionCategory
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionTriggerType
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.sec.android.app.clockpackage.bixbyroutine.model.BixbyRoutineConditionHandlerFactory

/**
 * Condition: selected alarms dismissed.
 * Input key: "alarm_uuids" (STRING).
 */
@RoutineConditionMetadata(
    tag = "alarms_dismissed",
    triggerType = RoutineConditionTriggerType.EVENT,
    category = RoutineConditionCategory.CLOCK,
    defaultLabel = "Selected alarm dismissed",
    handlerFactory = BixbyRoutineConditionHandlerFactory::class,
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/bixby_routine_selected_alarms_dismissed",
        iconRef = "@drawable/ic_routines_ic_dismissed_alarm"
    ),
    configuration = RoutineMetadataConfiguration(
        configActivity = ALARM_CONFIG_ACTIVITY,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED
    ),
    capability = RoutineConditionCapability(
        whatItChecks = "Whether one of the selected alarms has just been dismissed.",
        whenToUse = "Use this when the user wants something to happen once they have dismissed one of their alarms, for example after they get up.",
        notFor = "An alarm starting to ring, an alarm being snoozed, or a timer finishing.",
        selectionBoundary = "Choose this for the moment an alarm is dismissed, not for the moment it starts ringing.",
        inputParameters = [
            RoutineParameterSpec(
                key = "alarm_uuids",
                defaultName = ALARM_UUIDS_DISPLAY_NAME,
                description = ALARM_UUIDS_DESCRIPTION,
                type = RoutineParameterType.STRING,
                isRequired = true
            )
        ]
    )
)
/**
 * The tag alarms_dismissed and its capability text set this condition apart from alarms_ringing,
 * which declares the same input. The text steers selection away from the start of ringing, snoozes
 * and timers. Because alarm_uuids is typed STRING, several alarms arrive as one text value;
 * picking two gives {uuid-1, uuid-2}, the form the shared description sets out.
 */
class AlarmsDismissedConditionSpec
