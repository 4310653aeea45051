/*
 * Declares the routine tool action that permanently deletes one existing alarm, identified by the
 * single required alarm_id. It uses the tool form of the metadata annotation, which takes the
 * support policy directly and has no presentation or settings activity block. The approval policy
 * asks the user every time before the action runs. The input description tells callers to run
 * clock.perform.findAlarms first when they know only a name or time.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.NeedsApproval
import com.samsung.android.sdk.routines.v3.annotation.NeedsApprovalPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.StringClassification

/**
 * Action metadata tag: `clock.perform.deleteAlarm`.
 *
 * Input: `alarm_id` (STRING). [outputParameters] is empty so deleting an alarm
 * does not report a follow-up parameter.
 */
@RoutineToolActionMetadata(
    tag = "clock.perform.deleteAlarm",
    defaultLabel = "Delete alarm",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    needsApproval = NeedsApproval(policy = NeedsApprovalPolicy.ASK_EVERY_TIME),
    capability = RoutineActionCapability(
        whatItControls = "Deletes one existing alarm so it no longer appears in the alarm list.",
        whenToUse = "Use this when the user wants to remove an alarm from the Clock app permanently, not just switch it off.",
        notFor = "Switching an alarm off temporarily, creating a new alarm, changing an alarm's time or name, or anything to do with timers and the stopwatch.",
        selectionBoundary = "Choose this to delete an alarm the user already has, not to switch it off temporarily and not to create or change one.",
        inputParameters = [
            RoutineParameterSpec(
                key = "alarm_id",
                defaultName = "alarm id",
                description = "Identifier of the alarm to delete. Call clock.perform.findAlarms first when only the alarm's name or time is known.",
                type = RoutineParameterType.STRING,
                isRequired = true,
                stringDomain = RoutineStringDomain(classification = StringClassification.ID),
            )
        ],
        outputParameters = emptyArray()
    )
)
/**
 * alarm_id is classified as an ID string, not free text, so it is meant to hold an identifier
 * returned by findAlarms or createAlarm. The empty output array means nothing is passed on to
 * later steps. The capability text separates deleting from switching an alarm off, which other
 * actions cover.
 */
class DeleteAlarmActionSpec
