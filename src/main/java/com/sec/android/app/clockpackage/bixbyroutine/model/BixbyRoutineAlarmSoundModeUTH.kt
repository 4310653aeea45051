/*
 * Exposes the Clock setting that silences alarms while system sound is off as a routine tool with
 * get, set and change-notification operations, all in one tool group. The annotation declares the
 * three tags and their parameters, and the handler class answers the runtime calls. isSupported
 * gates every operation on a device check, and checkActionValidity rejects a set request lacking a
 * boolean target_value before set runs. get reads the stored flag, while set writes it, tells the
 * views of the alarms, then reads the flag back for its output. The handler keeps no state of its own; every call
 * reaches the stored setting through CommonUtil.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineConditionTriggerType
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataPresentation
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolConditionMetadata
import com.samsung.android.sdk.routines.v3.annotation.RoutineUnifiedToolMetadata
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.SupportStatus
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolOperation
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil

/**
 * The three tag strings declared here must stay identical to those listed in
 * BixbyRoutineAlarmSoundModeUTHUnifiedToolTags for the same tool group. Get takes no input and
 * returns a required boolean current_value. Set requires a boolean target_value and may return
 * current_value. The notify condition is an event trigger with no inputs. All three declare the
 * CHECK_ONCE support policy, and isSupported below answers for every operation alike.
 */
@RoutineUnifiedToolMetadata(
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.toggle.silenceAlarmWhenSystemSoundOff",
        defaultLabel = "Get silence alarm setting",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarm_sound_mode_jpn",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        capability = RoutineActionCapability(
            whatItControls = "Reads the current silence-alarm setting.",
            whenToUse = "Use this to read whether alarms are silenced when system sound is off.",
            selectionBoundary = "Choose this only to read the setting without changing it.",
            notFor = "Changing the setting or controlling an individual alarm.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(key = "current_value", type = RoutineParameterType.BOOLEAN, isRequired = true),
            ],
        ),
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.toggle.silenceAlarmWhenSystemSoundOff",
        defaultLabel = "Silence alarm setting changed",
        triggerType = RoutineConditionTriggerType.EVENT,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarm_sound_mode_jpn",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether alarms are silenced when system sound is off.",
            whenToUse = "Use this when automation should react to the silence-alarm setting changing.",
            selectionBoundary = "Choose this for changes to the global setting, not an alarm event.",
            notFor = "An alarm ringing, being dismissed, or changing an individual alarm.",
            inputParameters = [],
        ),
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.toggle.silenceAlarmWhenSystemSoundOff",
        defaultLabel = "Set silence alarm setting",
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/alarm_sound_mode_jpn",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        capability = RoutineActionCapability(
            whatItControls = "Changes the Clock silence-alarm setting.",
            whenToUse = "Use this to change whether alarms are silenced when system sound is off.",
            selectionBoundary = "Choose this for the global setting, not one alarm's sound.",
            notFor = "Reading the setting without changing it or editing an individual alarm.",
            inputParameters = [
                RoutineParameterSpec(key = "target_value", type = RoutineParameterType.BOOLEAN, isRequired = true),
            ],
            outputParameters = [
                RoutineParameterSpec(key = "current_value", type = RoutineParameterType.BOOLEAN, isRequired = false),
            ],
        ),
    ),
    toolGroupId = "toggle.silenceAlarmWhenSystemSoundOff"
)
class BixbyRoutineAlarmSoundModeUTH : UnifiedToolHandler() {

    // The answer ignores operation, so get, set and notify are either all supported or all
    // unsupported, according to DeviceUtils.isSilenceAlarmSupported.
    override fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus =
        if (DeviceUtils.isSilenceAlarmSupported(context)) SupportStatus.SUPPORTED else SupportStatus.NOT_SUPPORTED

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        // Only SET carries input, so only SET is checked here; GET and notify requests go straight
        // to the base implementation. A set request for which getBooleanParameter yields null for
        // target_value is rejected as INVALID_PARAMETER.
        if (operation == UnifiedToolOperation.SET) {
            val inputParam = input.getBooleanParameter("target_value")
            if (inputParam == null) {
                return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
            }
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    override fun get(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): ActionResult {
        // The stored flag is read on every call rather than cached, so the output reflects changes
        // made elsewhere, e.g. true while silencing is currently on.
        val currentSetting = CommonUtil.isSilenceAlarmOnSystemSoundOff(context)
        val outputParams = ParameterValues.newInstance()
            .put("current_value", BooleanParameter(currentSetting))
        return ActionResult.Success(outputParams)
    }

    override fun set(
        context: Context,
        input: ParameterValues,
        instanceId: Long
    ): ActionResult {
        // set reads target_value again instead of relying on checkActionValidity, so a null here
        // still ends in FAIL_INVALID_PARAMETER below.
        val targetValueParam = input.getBooleanParameter("target_value")

        if (targetValueParam != null) {
            val targetBoolean = targetValueParam.value

            // The setting is written first, then the alarm views (list, widgets) are told that the
            // alarms' sound state changed so they redraw their icons, as the restore of the alarm
            // volume setting does; both happen before the value is read back for the output.
            CommonUtil.setSilenceAlarmOnSystemSoundOff(context, targetBoolean)
            context.contentResolver.notifyChange(AlarmProvider.CONTENT_URI, null)

            // Report the stored value back rather than the requested one
            val outputParams = ParameterValues.newInstance()
                .put("current_value", BooleanParameter(CommonUtil.isSilenceAlarmOnSystemSoundOff(context)))
            return ActionResult.Success(outputParams)
        }
        // Reached only when target_value is absent; nothing is written or updated in that case.
        return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
    }
}
