/*
 * Declares a routine tool action that renames a timer or changes whether it is running, using the
 * flatter tool-action annotation on an empty class. The caller supplies a timer identifier,
 * normally taken from clock.perform.findTimer, plus an optional new name and an optional target
 * state. The result is the timer after the change, returned as a structured object whose shape is
 * given by RoutineTimerObject.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.NeedsApproval
import com.samsung.android.sdk.routines.v3.annotation.NeedsApprovalPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.StringClassification

/**
 * Unlike the alarm action, the support policy sits at the top level here, and there is no
 * configuration, presentation or reversibility entry. timer_id is a STRING classified as ID rather
 * than a dedicated timer type, so it must hold the identifier string and not the timer's name.
 * timer_name declares no string domain, so no length limit is stated for it. The three timer_state
 * entries are exact uppercase strings: RESET restarts the timer from its full duration. No
 * parameter changes that duration. Approval is asked for on every run.
 */
@RoutineToolActionMetadata(
    tag = "clock.perform.updateTimer",
    defaultLabel = "Update timer",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    needsApproval =
        NeedsApproval(
            policy = NeedsApprovalPolicy.ASK_EVERY_TIME,
        ),
    capability =
        RoutineActionCapability(
            whatItControls =
                "The name and the running state of one existing timer.",
            whenToUse =
                "Use this when the user wants to rename a timer, or pause, resume or restart a timer whose identifier is known.",
            selectionBoundary =
                "Choose this to change a timer the user already has; call clock.perform.findTimer first when only its name is known.",
            notFor =
                "Creating a new timer, changing how long a timer runs for, or anything to do with alarms and the stopwatch.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "timer_id",
                    type = RoutineParameterType.STRING,
                    defaultName = "timer id",
                    description = "Identifier of the timer to change, as returned by clock.perform.findTimer.",
                    isRequired = true,
                    stringDomain = RoutineStringDomain(classification = StringClassification.ID),
                ),
                RoutineParameterSpec(
                    key = "timer_name",
                    type = RoutineParameterType.STRING,
                    defaultName = "timer name",
                    description = "New name for the timer. Leave this out to keep the current name.",
                    isRequired = false,
                ),
                RoutineParameterSpec(
                    key = "timer_state",
                    type = RoutineParameterType.ENUM,
                    defaultName = "timer state",
                    description =
                        "New state for the timer: STARTED resumes a paused timer or starts a finished one again," +
                            " PAUSED pauses a running timer, RESET restarts it from its full duration." +
                            " Leave this out to keep the current state.",
                    isRequired = false,
                    enumDomain =
                        RoutineEnumDomain(
                            entries = [
                                "STARTED",
                                "PAUSED",
                                "RESET",
                            ],
                        ),
                ),
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "updated_timer",
                    type = RoutineParameterType.OBJECT,
                    objectDomain = RoutineTimerObject::class,
                    defaultName = "updated timer",
                    description =
                        "The timer after the change, including its identifier, name, duration, remaining time and state.",
                    isRequired = true,
                ),
            ]
        ),
)
/**
 * Carries no members, so everything routines can see about this action comes from the annotation.
 * Keep the parameter keys, the enum strings and the updated_timer key in step with the steps that
 * use them, because nothing in this class checks them.
 */
class UpdateTimerActionSpec
