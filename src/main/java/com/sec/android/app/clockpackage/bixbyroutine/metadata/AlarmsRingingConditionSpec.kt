/*
 * Declares a clock condition that fires as an event when one of the user's chosen alarms starts
 * ringing. The empty class exists only to carry the annotation, whose tag, labels, icon and
 * capability text the routine SDK reads. Runtime handling goes through the named handler factory,
 * which the dismissed-alarm condition also uses. The input spec and settings activity come from
 * shared constants, so a change there affects both alarm conditions.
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
 * Condition: selected alarms ringing.
 * Input key: "alarm_uuids" (STRING).
 */
@RoutineConditionMetadata(
    tag = "alarms_ringing",
    triggerType = RoutineConditionTriggerType.EVENT,
    category = RoutineConditionCategory.CLOCK,
    defaultLabel = "Selected alarm ringing",
    handlerFactory = BixbyRoutineConditionHandlerFactory::class,
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/bixby_routine_selected_alarms_ringing",
        iconRef = "@drawable/routines_ic_alarm_ringing"
    ),
    configuration = RoutineMetadataConfiguration(
        configActivity = ALARM_CONFIG_ACTIVITY,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED
    ),
    capability = RoutineConditionCapability(
        whatItChecks = "Whether one of the selected alarms has just started ringing.",
        whenToUse = "Use this when the user wants something to happen at the moment one of their alarms starts ringing.",
        notFor = "An alarm being dismissed or snoozed, a timer finishing, or a clock time being reached without an alarm.",
        selectionBoundary = "Choose this for the moment an alarm starts ringing, not for the moment it is dismissed.",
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
 * The tag alarms_ringing and its capability text separate this condition from alarms_dismissed,
 * which declares an identical required alarm_uuids input. The notFor text also rules out snoozes,
 * finished timers and a clock time reached without an alarm. The alarm list is passed as one
 * STRING; three picked alarms would read {uuid-1, uuid-2, uuid-3}.
 */
class AlarmsRingingConditionSpec
