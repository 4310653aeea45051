/*
 * Declares, through annotations only, a routine action that edits one alarm the user already has.
 * The empty class is just the carrier: the tag, configuration, approval policy, presentation and
 * parameter schema that the routines SDK reads all live in the annotation. Control comes in with
 * an alarm identifier. The required selected_field then names which of the three optional values
 * (time, label, enabled) is meant. The changed alarm comes back as updated_alarm, so a later alarm
 * action can take it as its own input.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.ExtraFlag
import com.samsung.android.sdk.routines.v3.annotation.NeedsApproval
import com.samsung.android.sdk.routines.v3.annotation.NeedsApprovalPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterExtra
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * The tag is the identifier that descriptions use to point at an action, in the same way that
 * alarm_id's description points at clock.perform.findAlarms. The action is declared always
 * supported, asks for approval on every run and is marked not reversible, so the spec offers no
 * undo step. alarm_id has type ALARM and carries the isConnectionRequired extra, so it is set up
 * to take an alarm from a linked step rather than a typed name. When a whole list of found alarms
 * is linked, only the first is updated. The on/off switch is an enum of two entries rather than a
 * boolean, and the name is limited to at most 50 characters.
 */
@RoutineActionMetadata(
    tag = "clock.perform.updateAlarm",
    defaultLabel = "Update alarm",
    configuration =
        RoutineMetadataConfiguration(
            extraFlags = ExtraFlag.REPRESENTATION_SUPPORTED,
            configActivity = "@template/DYNAMIC_V2",
            supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
            version = 3,
        ),
    needsApproval =
        NeedsApproval(
            policy = NeedsApprovalPolicy.ASK_EVERY_TIME,
        ),
    reversible = RoutineActionReversible.FALSE,
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/routine_update",
        iconRef = "@drawable/ic_routines_ic_turn_on_alarms",
        labelFormatArgRefs = "@string/routine_alarm"
    ),
    capability =
        RoutineActionCapability(
            whatItControls =
                "The time, name and on/off state of one existing alarm.",
            whenToUse =
                "Use this when the user wants to change the time, the name or the on/off state of an alarm that already exists.",
            selectionBoundary =
                "Choose this to edit an alarm the user already has, not to add a new one and not to delete one.",
            notFor =
                "Creating a new alarm, deleting an alarm, snoozing or dismissing an alarm that is currently ringing," +
                    " or anything to do with timers and the stopwatch.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "alarm_id",
                    type = RoutineParameterType.ALARM,
                    defaultName = "alarm id",
                    description =
                        "Identifier of the alarm to change. Call clock.perform.findAlarms first when only the alarm's name or time is known." +
                            " When a Find alarms list is connected, the first alarm is updated." +
                            " Do not pass an alarm name in alarm_id.",
                    isRequired = true,
                    extras = [RoutineParameterExtra(key = "isConnectionRequired", value = "true")],
                ),
                RoutineParameterSpec(
                    key = "selected_field",
                    type = RoutineParameterType.ENUM,
                    defaultName = "selected field",
                    description = "Which field to update.",
                    isRequired = true,
                    enumDomain =
                        RoutineEnumDomain(
                            entries = [
                                "option_alarm_name",
                                "option_alarm_status",
                                "option_time",
                            ],
                        ),
                ),
                RoutineParameterSpec(
                    key = "time",
                    type = RoutineParameterType.TIME_OF_DAY,
                    defaultName = "time",
                    description = "New time of day for the alarm. Leave this out to keep the time it already has.",
                    isRequired = false,
                ),
                RoutineParameterSpec(
                    key = "label",
                    type = RoutineParameterType.STRING,
                    defaultName = "name",
                    description = "New name for the alarm. Leave this out to keep the current name.",
                    isRequired = false,
                    stringDomain = RoutineStringDomain(maxLength = 50, minLength = 0),
                ),
                RoutineParameterSpec(
                    key = "enabled",
                    type = RoutineParameterType.ENUM,
                    defaultName = "switched on",
                    description = "Whether the alarm should be switched on. Leave this out to keep it as it is.",
                    isRequired = false,
                    enumDomain =
                        RoutineEnumDomain(
                            entries = [
                                "update_alarm_on",
                                "update_alarm_off",
                            ],
                        ),
                ),
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "updated_alarm",
                    type = RoutineParameterType.ALARM,
                    defaultName = "updated alarm",
                    description = "The alarm that was changed. Pass this value to a later alarm action.",
                    isRequired = true,
                ),
            ]
        ),
)
/**
 * Has no members, so the annotation above is the only place to change what the action accepts or
 * returns. Keep the input keys, the enum entry strings and the updated_alarm key exactly as
 * spelled. They are plain strings, and nothing in this class checks them at compile time, so a
 * typo would go unnoticed here.
 */
class UpdateAlarmActionSpec
