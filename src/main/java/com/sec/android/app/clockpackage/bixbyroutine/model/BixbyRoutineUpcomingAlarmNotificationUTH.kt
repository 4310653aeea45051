/*
 * Exposes the upcoming alarm notification interval to routines as a get action, a set action and a
 * change condition. The framework side works in the enum identifiers MINUTES_5, MINUTES_15,
 * MINUTES_30 and OFF, while UpcomingAlarmPreferenceManager stores an integer index, and mapIndexToValue and
 * mapValueToIndex translate between the two. checkActionValidity and set both reject identifiers
 * that have no index. get translates the stored index outward. set writes a new index and
 * refreshes alarms only when the new index differs from the stored one.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionTriggerType
import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterUi
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolConditionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineUiNode
import com.samsung.android.sdk.routines.v3.annotation.RoutineUiRadioGroup
import com.samsung.android.sdk.routines.v3.annotation.RoutineUiRadioItem
import com.samsung.android.sdk.routines.v3.annotation.RoutineUnifiedToolMetadata
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation

import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager

/**
 * The four enum identifiers are repeated for the get output, the set input and output, and both
 * radio groups. Each list must match the strings in mapIndexToValue and mapValueToIndex, because
 * an entry added here without a mapping is rejected as an invalid parameter. Every operation uses
 * ALWAYS_SUPPORTED, and the class does not override isSupported.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "radio.upcomingAlarmNotification",
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.radio.upcomingAlarmNotification",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/upcoming_alarm_notification",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        defaultLabel = "Get upcoming alarm notification setting",
        capability = RoutineActionCapability(
            whatItControls = "Reads the current upcoming alarm notification interval.",
            whenToUse = "Use this to read when upcoming alarm notifications appear.",
            notFor = "Changing the interval or managing an individual alarm notification.",
            selectionBoundary = "Choose this only to read the interval without changing it.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = true,
                    enumDomain = RoutineEnumDomain(
                        entries = [
                            "MINUTES_5",
                            "MINUTES_15",
                            "MINUTES_30",
                            "OFF"
                        ]
                    )
                )
            ],
            parameterUi = RoutineParameterUi(
                contents = RoutineUiNode(
                    radioGroup = RoutineUiRadioGroup(
                        key = "current_value",
                        titleRef = "@string/upcoming_alarm_notification",
                        radioItems = [
                            RoutineUiRadioItem(
                                value = "MINUTES_5",
                                labelRef = "@string/routine_upcoming_alarm_5_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "MINUTES_15",
                                labelRef = "@string/routine_upcoming_alarm_15_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "MINUTES_30",
                                labelRef = "@string/routine_upcoming_alarm_30_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "OFF",
                                labelRef = "@string/alarm_off"
                            )
                        ]
                    )
                )
            )
        )
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.radio.upcomingAlarmNotification",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/upcoming_alarm_notification",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        triggerType = RoutineConditionTriggerType.EVENT,
        defaultLabel = "Upcoming alarm notification changed",
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to the advance notification interval or its off state.",
            whenToUse = "Use this when automation should react to the upcoming alarm notification interval changing.",
            notFor = "An upcoming alarm notification appearing or an individual alarm changing.",
            selectionBoundary = "Choose this for the global notification interval, not an alarm's scheduled time.",
            inputParameters = []
        )
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.radio.upcomingAlarmNotification",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/upcoming_alarm_notification",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        defaultLabel = "Set upcoming alarm notification",
        capability = RoutineActionCapability(
            whatItControls = "Changes the global upcoming alarm notification interval.",
            whenToUse = "Use this to choose when upcoming alarm notifications appear or turn them off.",
            notFor = "Reading the interval without changing it or editing an individual alarm.",
            selectionBoundary = "Choose this for advance notification timing, not an alarm's time.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "target_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = true,
                    enumDomain = RoutineEnumDomain(
                        entries = [
                            "MINUTES_5",
                            "MINUTES_15",
                            "MINUTES_30",
                            "OFF"
                        ]
                    )
                )
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = false,
                    enumDomain = RoutineEnumDomain(
                        entries = [
                            "MINUTES_5",
                            "MINUTES_15",
                            "MINUTES_30",
                            "OFF"
                        ]
                    )
                )
            ],
            parameterUi = RoutineParameterUi(
                contents = RoutineUiNode(
                    radioGroup = RoutineUiRadioGroup(
                        key = "target_value",
                        titleRef = "@string/upcoming_alarm_notification",
                        radioItems = [
                            RoutineUiRadioItem(
                                value = "MINUTES_5",
                                labelRef = "@string/routine_upcoming_alarm_5_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "MINUTES_15",
                                labelRef = "@string/routine_upcoming_alarm_15_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "MINUTES_30",
                                labelRef = "@string/routine_upcoming_alarm_30_minutes"
                            ),
                            RoutineUiRadioItem(
                                value = "OFF",
                                labelRef = "@string/alarm_off"
                            )
                        ]
                    )
                )
            )
        )
    )
)
/**
 * Keeps no fields. All state lives in UpcomingAlarmPreferenceManager, which is read and written with the
 * context passed to each call.
 */
class BixbyRoutineUpcomingAlarmNotificationUTH : UnifiedToolHandler() {

    // Validates only SET. The base class decides for every other operation, and also for a SET
    // whose target passes both checks.
    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        if (operation == UnifiedToolOperation.SET) {
            // Safe calls turn a missing parameter, value or identifier into null, which is then
            // handled the same way as an unknown identifier.
            val targetValue = input.getEnumerationParameter("target_value")?.value?.identifier
            // A missing identifier and one outside the four known strings both yield
            // INVALID_PARAMETER. Matching is exact, so lowercase minutes_5 also fails.
            if (targetValue == null || mapValueToIndex(targetValue) == null) {
                return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
            }
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    // Takes no input and reports the stored interval as one of the declared enum identifiers.
    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        val currentIndex = UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context)
        val currentValue = mapIndexToValue(currentIndex)
        val responseValues = enumOutput(currentValue)

        return ActionResult.Success(responseValues)
    }

    // Returns Success for any of the four identifiers, whether or not the stored value changes.
    // Anything else ends in FAIL_INVALID_PARAMETER with nothing written.
    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // set repeats the checks of checkActionValidity so that it also fails cleanly when called
        // without them: first here for a missing identifier, then below for an unknown one.
        val targetValue = input.getEnumerationParameter("target_value")?.value?.identifier
        if (targetValue == null) {
            return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }

        val targetIndex = mapValueToIndex(targetValue)
        if (targetIndex == null) {
            return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }
        
        // Comparing with the stored index avoids a redundant write and refresh. For example, if
        // the stored index is 1 and the target is MINUTES_15, mapValueToIndex gives 1, nothing is
        // written or refreshed, and the call still succeeds.
        val currentIndex = UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context)
        if (currentIndex != targetIndex) {
            // The index is written first and the refresh follows, so anything the refresh reads
            // from UpcomingAlarmPreferenceManager already sees the new index.
            UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, targetIndex)
            // Skipped when the interval is unchanged, so a routine that reapplies the same setting
            // causes no refresh.
            AlarmManagerUtil.enableNextAlert(context)
        }

        // The reply echoes the requested identifier. For any valid target this equals
        // mapIndexToValue of the index just compared or stored.
        val responseValues = enumOutput(targetValue)

        return ActionResult.Success(responseValues)
    }

    // Index-to-value mapping:
    // index 0 -> 5 mins
    // index 1 -> 15 mins
    // index 2 -> 30 mins
    // index 3 -> off
    private fun mapIndexToValue(index: Int): String {
        // Only 0, 1 and 2 map to an interval. The else branch turns 3, and every unexpected stored
        // index such as -1 or 7, into OFF, so get returns one of the four declared identifiers for
        // any stored index.
        return when (index) {
            0 -> "MINUTES_5"
            1 -> "MINUTES_15"
            2 -> "MINUTES_30"
            else -> "OFF"
        }
    }

    // Value-to-index mapping
    private fun mapValueToIndex(value: String): Int? {
        // Exact, case-sensitive matching that inverts mapIndexToValue for indexes 0 to 3. Any
        // other string yields null, which checkActionValidity and set both treat as an invalid
        // parameter.
        return when (value) {
            "MINUTES_5" -> 0
            "MINUTES_15" -> 1
            "MINUTES_30" -> 2
            "OFF" -> 3
            else -> null
        }
    }
}
