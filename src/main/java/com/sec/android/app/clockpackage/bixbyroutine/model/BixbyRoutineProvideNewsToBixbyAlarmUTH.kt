/*
 * Exposes the global setting for including news in Bixby alarms as a routine tool with get, set
 * and change-notify operations. The annotation declares the tags, labels and parameter keys. The
 * handler reads target_value and writes current_value, so those keys must stay equal to the ones
 * declared there. isSupported checks only fixed device features. Every validity check, get and set
 * also re-checks current restrictions and Bixby availability through isBixbyCurrentlyUnavailable.
 * The setting itself is stored through CommonUtil, and set schedules the next alarm again after
 * changing it.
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
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.AccessibilityUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil

import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil

/**
 * Get takes no input and must report current_value. Set requires target_value and may report
 * current_value back. The notify condition is an event with no input.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "toggle.provideNewsToBixbyAlarm",
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.toggle.provideNewsToBixbyAlarm",
        defaultLabel = "Get Bixby alarm news setting",
        capability = RoutineActionCapability(
            whatItControls = "Reads the current Bixby alarm news setting.",
            whenToUse = "Use this to read whether Bixby alarms include news.",
            selectionBoundary = "Choose this only to read the setting without changing it.",
            notFor = "Changing the setting or configuring other Bixby alarm content.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    isRequired = true,
                    type = RoutineParameterType.BOOLEAN,
                ),
            ],
        ),
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/include_news_in_bixby_alarm",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.toggle.provideNewsToBixbyAlarm",
        defaultLabel = "Set Bixby alarm news setting",
        capability = RoutineActionCapability(
            whatItControls = "Changes the Bixby alarm news setting.",
            whenToUse = "Use this to enable or disable news in Bixby alarms.",
            selectionBoundary = "Choose this for news content, not other Bixby alarm options.",
            notFor = "Reading the setting without changing it or editing an individual alarm.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "target_value",
                    isRequired = true,
                    type = RoutineParameterType.BOOLEAN,
                ),
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    isRequired = false,
                    type = RoutineParameterType.BOOLEAN,
                ),
            ],
        ),
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/include_news_in_bixby_alarm",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.toggle.provideNewsToBixbyAlarm",
        defaultLabel = "Bixby alarm news setting changed",
        triggerType = RoutineConditionTriggerType.EVENT,
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether Bixby alarms include news.",
            whenToUse = "Use this when automation should react to the Bixby alarm news setting changing.",
            selectionBoundary = "Choose this for the global news setting, not an individual alarm.",
            notFor = "A Bixby alarm ringing or another Bixby alarm option changing.",
            inputParameters = [],
        ),
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/include_news_in_bixby_alarm",
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
    ),
)
class BixbyRoutineProvideNewsToBixbyAlarmUTH : UnifiedToolHandler() {

    // True when an accessibility restriction, a restricted device state or missing Bixby makes the
    // tool unusable right now; any one of the three is enough.
    private fun isBixbyCurrentlyUnavailable(context: Context): Boolean {
        return AccessibilityUtils.isRestricted(context) ||
            !DeviceUtils.isBixbyAvailable(context) ||
            DeviceUtils.isRestrictedState(context)
    }

    // Depends only on feature flags and a version check against the given number. The per-call
    // restrictions are tested instead by checkActionValidity, get and set.
    override fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus {
        return if (
            DeviceUtils.isFeatureEnabled() &&
            DeviceUtils.isFeatureSupported() &&
            DeviceUtils.isSupportedVersion(100405000, context)
        ) {
            SupportStatus.SUPPORTED
        } else {
            SupportStatus.NOT_SUPPORTED
        }
    }

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long,
    ): ActionValidity {
        return when {
            // Unavailability is tested first, so a restricted device answers NOT_AVAILABLE even
            // when target_value is also missing.
            isBixbyCurrentlyUnavailable(context) -> ActionValidity(ActionValidity.Validity.NOT_AVAILABLE)
            // Only SET needs input, so a GET with empty input falls through to the base class
            // check.
            operation == UnifiedToolOperation.SET &&
                input.getBooleanParameter("target_value") == null ->
                ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
            else -> super.checkActionValidity(context, operation, input, instanceId)
        }
    }

    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // get reads the stored setting fresh on every call, behind the same availability gate as
        // set.
        if (isBixbyCurrentlyUnavailable(context)) {
            return ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_AVAILABLE)
        }
        return ActionResult.Success(
            ParameterValues.newInstance().put(
                "current_value",
                BooleanParameter(CommonUtil.getProvideNewsToBixbyAlarm(context)),
            )
        )
    }

    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        if (isBixbyCurrentlyUnavailable(context)) {
            return ActionResult.Default(ActionResult.ResultCode.FAIL_NOT_AVAILABLE)
        }
        // set repeats the target_value check, so it fails with FAIL_INVALID_PARAMETER even when
        // called without a prior validity check.
        val targetValue = input.getBooleanParameter(
            "target_value"
        ) ?: return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        val targetEnabled = targetValue.value
        // Writes and refreshes only when the value differs. For example, with news stored as true
        // and a target of false, it saves false and refreshes the alarm items, while a second
        // identical set skips both.
        if (CommonUtil.getProvideNewsToBixbyAlarm(context) != targetEnabled) {
            val previousNewsEnabled = CommonUtil.newsEnabled
            CommonUtil.setProvideNewsToBixbyAlarm(context, targetEnabled)
            // The refresh runs after the write, so anything it reloads already sees the new
            // setting.
            AlarmManagerUtil.enableNextAlert(context)
        }
        // Reports the target as current_value on both paths, because at this point the stored
        // setting equals it.
        return ActionResult.Success(
            ParameterValues.newInstance().put(
                "current_value",
                BooleanParameter(targetEnabled),
            )
        )
    }
}
