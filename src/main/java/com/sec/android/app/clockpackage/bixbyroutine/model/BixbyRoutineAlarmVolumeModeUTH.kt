/*
 * Exposes whether all alarms share one volume or each alarm keeps its own as a routine tool with
 * get, set and change-notification operations. The mode is stored as a boolean but exchanged as an
 * enum with the identifiers SAME_FOR_ALL and DIFFERENT_FOR_EACH, so every path converts between
 * the two. get maps the stored boolean to an identifier, checkActionValidity and set accept only
 * those two identifiers, and set maps the identifier back to a boolean before writing it. After a
 * write, set notifies observers of the alarm content URI, and its output echoes the requested
 * identifier.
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
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.common.util.CommonUtil

/**
 * The enum domain lists the same two identifiers the code compares against, so adding a mode means
 * changing the domains, the radio items and every comparison and when branch in the class
 * together. The get radio group is keyed to current_value and the set radio group to target_value,
 * matching each operation's parameter keys. All three operations declare ALWAYS_SUPPORTED, and the
 * class does not override isSupported.
 */
@RoutineUnifiedToolMetadata(
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.radio.alarmVolumeMode",
        defaultLabel = "Get alarm volume mode",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/volume_tts",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        capability = RoutineActionCapability(
            whatItControls = "Reads whether alarms use one shared volume or individual volumes.",
            whenToUse = "Use this to read how alarm volume is configured.",
            selectionBoundary = "Choose this only to read the volume mode without changing it.",
            notFor = "Changing the mode or setting an individual alarm's volume.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = true,
                    enumDomain = RoutineEnumDomain(entries = ["SAME_FOR_ALL", "DIFFERENT_FOR_EACH"])
                )
            ],
            parameterUi = RoutineParameterUi(
                contents = RoutineUiNode(
                    radioGroup = RoutineUiRadioGroup(
                        key = "current_value",
                        titleRef = "@string/volume_tts",
                        radioItems = [
                            RoutineUiRadioItem(
                                value = "SAME_FOR_ALL",
                                labelRef = "@string/use_same_volume_for_all_alarms"
                            ),
                            RoutineUiRadioItem(
                                value = "DIFFERENT_FOR_EACH",
                                labelRef = "@string/set_in_alarm_sound_settings"
                            )
                        ]
                    )
                )
            )
        )
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.radio.alarmVolumeMode",
        defaultLabel = "Alarm volume mode changed",
        triggerType = RoutineConditionTriggerType.EVENT,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/volume_tts",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change between shared and individual alarm volumes.",
            whenToUse = "Use this when automation should react to the alarm volume mode changing.",
            selectionBoundary = "Choose this for the global volume mode, not a volume level.",
            notFor = "An individual alarm's volume changing or an alarm starting to ring.",
            inputParameters = []
        )
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.radio.alarmVolumeMode",
        defaultLabel = "Set alarm volume mode",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/volume_tts",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
        capability = RoutineActionCapability(
            whatItControls = "Changes the global alarm volume mode.",
            whenToUse = "Use this to choose shared or individual alarm volumes.",
            selectionBoundary = "Choose this for the volume mode, not a specific volume level.",
            notFor = "Reading the mode without changing it or editing one alarm's volume.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "target_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = true,
                    enumDomain = RoutineEnumDomain(entries = ["SAME_FOR_ALL", "DIFFERENT_FOR_EACH"])
                )
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.ENUM,
                    isRequired = false,
                    enumDomain = RoutineEnumDomain(entries = ["SAME_FOR_ALL", "DIFFERENT_FOR_EACH"])
                )
            ],
            parameterUi = RoutineParameterUi(
                contents = RoutineUiNode(
                    radioGroup = RoutineUiRadioGroup(
                        key = "target_value",
                        titleRef = "@string/volume_tts",
                        radioItems = [
                            RoutineUiRadioItem(
                                value = "SAME_FOR_ALL",
                                labelRef = "@string/use_same_volume_for_all_alarms"
                            ),
                            RoutineUiRadioItem(
                                value = "DIFFERENT_FOR_EACH",
                                labelRef = "@string/set_in_alarm_sound_settings"
                            )
                        ]
                    )
                )
            )
        )
    ),
    toolGroupId = "radio.alarmVolumeMode"
)
 /**
  * Declares no fields; the setting reached through CommonUtil is the only state its methods share.
  */
 class BixbyRoutineAlarmVolumeModeUTH : UnifiedToolHandler() {

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        // Only SET is checked, and the comparison is exact and case-sensitive. A null parameter, a
        // null value or an identifier such as same_for_all all leave isValidEnum false and give
        // INVALID_PARAMETER. GET and notify requests pass straight to the base implementation.
        if (operation == UnifiedToolOperation.SET) {
            val inputEnum = input.getEnumerationParameter("target_value")?.value
            val isValidEnum = inputEnum?.identifier == "SAME_FOR_ALL" ||
                              inputEnum?.identifier == "DIFFERENT_FOR_EACH"
            if (!isValidEnum) return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    override fun get(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): ActionResult {
        // true maps to SAME_FOR_ALL and false to DIFFERENT_FOR_EACH. set reverses this same
        // pairing, so the two mappings must stay in step.
        val isSameVolume = CommonUtil.isSameVolumeForAllAlarms(context)
        val currentVal = if (isSameVolume) "SAME_FOR_ALL" else "DIFFERENT_FOR_EACH"
        // enumOutput receives the identifier string, and what it returns becomes the Success
        // payload.
        val outputParams = enumOutput(currentVal)
        return ActionResult.Success(outputParams)
    }

    override fun set(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): ActionResult {
        // Any null along the chain (no parameter, no value, no identifier) ends the call with
        // FAIL_INVALID_PARAMETER before anything is written.
        val targetEnum = input.getEnumerationParameter("target_value")?.value?.identifier
            ?: return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)

        // set repeats the identifier check from checkActionValidity, so an unknown identifier
        // still returns FAIL_INVALID_PARAMETER without writing, even if validation did not run
        // first. For example, DIFFERENT_FOR_EACH gives false.
        val setToSameVolume = when (targetEnum) {
            "SAME_FOR_ALL" -> true
            "DIFFERENT_FOR_EACH" -> false
            else -> return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }

        // The write comes before notifyChange so that observers reacting to the notification read
        // the new mode.
        CommonUtil.setSameVolumeForAllAlarms(context, setToSameVolume)
        // Let observers of the alarm data pick up the new volume mode
        context.contentResolver.notifyChange(AlarmProvider.CONTENT_URI, null)

        // The output echoes the requested identifier rather than reading the setting back, so
        // after a successful set current_value always equals target_value.
        val outputParams = enumOutput(targetEnum)
        return ActionResult.Success(outputParams)
    }
}
