/*
 * Declares a read-only routine action that searches the alarm list by name, on/off state or time
 * period and returns the matches together with their identifiers. The empty class only carries the
 * annotation. Besides the usual settings template and presentation, it sets an extraFlags extra of
 * programmable|getter and configuration version 3. The label string is formatted with the alarms
 * string, and the description reuses the label string. Its output uses the same alarms key and
 * LIST_ALARM type as clock.perform.getAlarms, so later steps can take either result.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.ExtraFlag
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCategory
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineActionReversible
import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataConfiguration
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataExtra
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineRangeDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSizeDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy

/**
 * Action metadata tag: `clock.perform.findAlarms`.
 *
 * Finds alarms matching the given filters and returns them, including the
 * identifiers that other alarm actions need.
 */
@RoutineActionMetadata(
    tag = "clock.perform.findAlarms",
    defaultLabel = "Find alarms",
    extras = RoutineMetadataExtra(key = "extraFlags", value = "programmable|getter"),
    configuration = RoutineMetadataConfiguration(
        configActivity = CONFIG_TEMPLATE,
        extraFlags = ExtraFlag.REPRESENTATION_SUPPORTED,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        version = 3
    ),
    presentation = RoutineMetadataPresentation(
        labelRef = "@string/routine_find",
        labelFormatArgRefs = "@string/routine_alarms",
        descriptionRef = "@string/routine_find",
        iconRef = "@drawable/ic_routines_ic_turn_on_alarms"
    ),
    reversible = RoutineActionReversible.FALSE,
    category = RoutineActionCategory.CLOCK,
    capability = RoutineActionCapability(
        whatItControls = "Nothing. It reads the alarm list and returns the alarms that match, including the identifiers other alarm actions need.",
        whenToUse = "Use this when the user refers to an alarm by its name, time or on/off state rather than by identifier, so that the alarm has to be looked up first.",
        notFor = "Creating, changing or deleting an alarm, or reading timers and the stopwatch.",
        selectionBoundary = "Choose this to search for alarms by name or state; use clock.perform.getAlarms instead when the identifiers are already known.",
        inputParameters = [
            RoutineParameterSpec(
                key = "find_alarms_filter",
                defaultName = "find alarms filter",
                description = "Which filters to apply when searching for alarms.",
                type = RoutineParameterType.LIST_ENUM,
                isRequired = true,
                sizeDomain = RoutineSizeDomain(
                    enumDomain = RoutineEnumDomain(
                        entries = [
                            "option_keyword",
                            "option_status",
                            "option_specific_period"
                        ],
                    ),
                ),
            ),
            RoutineParameterSpec(
                key = "enabled",
                defaultName = "alarm state",
                description = "Filter by alarm state: \"on\" returns only switched-on alarms, " +
                    "\"off\" returns only switched-off alarms.",
                type = RoutineParameterType.ENUM,
                isRequired = false,
                enumDomain = RoutineEnumDomain(
                    entries = [
                        "on",
                        "off"
                    ],
                ),
            ),
            RoutineParameterSpec(
                key = "label",
                defaultName = "name",
                description = "Only return alarms whose name contains this text. " +
                    "Leave this out to search every alarm.",
                type = RoutineParameterType.STRING,
                isRequired = false,
                stringDomain = RoutineStringDomain(
                    maxLength = 50,
                    minLength = 0,
                ),
            ),
            RoutineParameterSpec(
                key = "start_time",
                defaultName = "start time",
                description = "The beginning of the time period to search within.",
                type = RoutineParameterType.TIME_OF_DAY,
                isRequired = false,
            ),
            RoutineParameterSpec(
                key = "end_time",
                defaultName = "end time",
                description = "The end of the time period to search within.",
                type = RoutineParameterType.TIME_OF_DAY,
                isRequired = false,
            ),
            RoutineParameterSpec(
                key = "max_count",
                defaultName = "how many",
                description = "Largest number of alarms to return. Prefer 30 when the user did not say.",
                type = RoutineParameterType.NUMBER,
                isRequired = false,
                rangeDomain = RoutineRangeDomain(
                    min = 1,
                    max = 50,
                ),
            )
        ],
        outputParameters = [
            RoutineParameterSpec(
                key = "alarms",
                defaultName = "alarms",
                description = "Alarms matching the search criteria. Each alarm includes its " +
                    "identifier, name, time and status. When this list is supplied to Update " +
                    "alarm, the first alarm is selected.",
                type = RoutineParameterType.LIST_ALARM,
                isRequired = false
            )
        ]
    )
)
/**
 * find_alarms_filter is the one required input, a list drawn only from option_keyword,
 * option_status and option_specific_period. enabled accepts just on or off. label matches names
 * containing the text, up to 50 characters. start_time and end_time bound a TIME_OF_DAY period.
 * max_count must lie in 1 to 50, so a request for 80 is outside the declared range, and 30 is the
 * suggested value when the user gave none. The output may be absent; when it is handed to Update
 * alarm, only its first alarm is used.
 */
class FindAlarmsActionSpec
