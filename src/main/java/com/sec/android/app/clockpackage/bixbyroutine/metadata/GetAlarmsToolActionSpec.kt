/*
 * Declares a read-only routine tool action that returns the current time, name and on/off state of
 * alarms whose identifiers the caller already has. The empty class only carries the annotation.
 * Its required alarm_ids input takes identifiers produced by findAlarms or createAlarm. It answers
 * with the same alarms key and LIST_ALARM type that findAlarms uses, though here the output is
 * marked required.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata

/**
 * Action metadata tag: `clock.perform.getAlarms`.
 *
 * Input: `alarm_ids` (list of STRING). Returns the requested alarms in the same
 * `alarms` output form used by `clock.perform.findAlarms`; only the inputs differ.
 */
@RoutineToolActionMetadata(
    tag = "clock.perform.getAlarms",
    defaultLabel = "Get alarms",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    capability = RoutineActionCapability(
        whatItControls = "Nothing. It reads the requested alarms and returns their details.",
        whenToUse = "Use this to read back the current time, name and on/off state of alarms whose identifiers are already known.",
        notFor = "Searching for alarms by name, creating or changing an alarm, or opening the Clock app on screen.",
        selectionBoundary = "Choose this when the identifiers are already known; use clock.perform.findAlarms to search by name or state instead.",
        inputParameters = [
            RoutineParameterSpec(
                key = "alarm_ids",
                defaultName = "alarm ids",
                description = "Identifiers of the alarms to read, as returned by clock.perform.findAlarms or clock.perform.createAlarm.",
                type = RoutineParameterType.LIST_STRING,
                isRequired = true,
            )
        ],
        outputParameters = [
            RoutineParameterSpec(
                key = "alarms",
                defaultName = "alarms",
                description = "The requested alarms. Each alarm includes its identifier, " +
                    "name, time and status.",
                type = RoutineParameterType.LIST_ALARM,
                isRequired = true
            )
        ]
    )
)
/**
 * alarm_ids is a LIST_STRING, so each identifier is its own entry, unlike the single brace-wrapped
 * string the alarm conditions take. The selection text sends name or state searches to findAlarms,
 * keeping lookup by identifier and search by attribute in separate actions.
 */
class GetAlarmsToolActionSpec
