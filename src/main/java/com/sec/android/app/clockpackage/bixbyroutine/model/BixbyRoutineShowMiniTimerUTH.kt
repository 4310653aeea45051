/*
 * Exposes the mini timer preference to the routines framework as one unified tool with get, set
 * and a change condition. The annotation declares the tags, labels and the boolean current_value
 * and target_value parameters, and the class supplies the behaviour. The framework checks support
 * through isSupported and validates input through checkActionValidity, then calls get or set. get
 * reads a stored boolean through TimerSettings. set stores the requested value, shows the mini
 * timer (when the timer may pop up now) or dismisses it, and echoes the value back. The handler keeps no state of its own, and
 * every call builds a fresh TimerSettings on the application context.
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
import com.sec.android.app.clockpackage.timer.util.TimerSettings
import com.sec.android.app.clockpackage.timer.util.PopupPipTimer
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * The same tag strings appear in BixbyRoutineShowMiniTimerUTHUnifiedToolTags, and the parameter
 * keys are the literals used in the methods below, so renaming any of them means changing all
 * three places.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "toggle.showMiniTimer",
    get = RoutineToolActionMetadata(
        defaultLabel = "Get mini timer setting",
        tag = "clock.perform.get.toggle.showMiniTimer",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/show_mini_timer",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineActionCapability(
            whatItControls = "Reads the current mini timer setting.",
            whenToUse = "Use this to read whether the mini timer is shown.",
            notFor = "Changing the setting or starting and stopping timers.",
            selectionBoundary = "Choose this only to read the setting without changing it.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = true
                )
            ]
        )
    ),
    set = RoutineToolActionMetadata(
        defaultLabel = "Set mini timer setting",
        tag = "clock.perform.set.toggle.showMiniTimer",
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/show_mini_timer",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineActionCapability(
            whatItControls = "Changes whether a running timer may appear as a mini timer.",
            whenToUse = "Use this to enable or disable the mini timer.",
            notFor = "Reading the setting without changing it or starting and stopping timers.",
            selectionBoundary = "Choose this for mini timer visibility, not timer playback controls.",
            inputParameters = [
                RoutineParameterSpec(
                    key = "target_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = true
                )
            ],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = false
                )
            ]
        )
    ),
    notifyCondition = RoutineToolConditionMetadata(
        defaultLabel = "Mini timer setting changed",
        tag = "clock.trigger.notify.toggle.showMiniTimer",
        triggerType = RoutineConditionTriggerType.EVENT,
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        presentation = RoutineMetadataPresentation(
            labelRef = "@string/show_mini_timer",
            iconRef = "@drawable/ic_routines_ic_start_a_timer"
        ),
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether a running timer may appear as a mini timer.",
            whenToUse = "Use this when automation should react to the mini timer setting changing.",
            notFor = "A timer starting, stopping, expiring, or changing its duration.",
            selectionBoundary = "Choose this for mini timer visibility, not timer playback state.",
            inputParameters = []
        )
    )
)
class BixbyRoutineShowMiniTimerUTH : UnifiedToolHandler() {

    override fun checkActionValidity(
        context: Context,
        operation: UnifiedToolOperation,
        input: ParameterValues,
        instanceId: Long
    ): ActionValidity {
        // Only SET needs input, so a missing target_value is rejected here as INVALID_PARAMETER
        // before set runs, while GET and every other operation go on to the base class check.
        if (operation == UnifiedToolOperation.SET && input.getBooleanParameter("target_value") == null) {
            return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    // The operation argument is ignored, so get, set and the change condition are either all
    // supported or all unsupported together; the annotation declares CHECK_ONCE for each of them.
    override fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus {
        if (DeviceUtils.isUnsupportedDevice(context)) {
            return SupportStatus.NOT_SUPPORTED
        }
        return SupportStatus.SUPPORTED
    }

    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // Reads the timer_allow_pip_status key directly from the TimerSettings preferences rather
        // than through an accessor, and a key that was never written reads as false.
        val value = TimerSettings(context.applicationContext).sharedPreferences().getBoolean("timer_allow_pip_status", false)
        // The value is wrapped as current_value, which is the required output declared for get.
        return ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(value)))
    }

    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        // A missing parameter and a parameter with a null value both end up as null here.
        val shouldShow = input.getBooleanParameter("target_value")?.value
        // Repeats the validity check so that set never stores a missing value; a null value ends
        // in FAIL_INVALID_PARAMETER and nothing is changed.
        return if (shouldShow != null) {
            // The setting is stored first, so the mini timer check then reads the value the routine
            // asked for.
            TimerSettings(context.applicationContext).setMiniTimerShown(shouldShow)
            if (shouldShow) TimerUtils.enterTimerPIPMode(context) else PopupPipTimer.getInstance().dismissPopupPipTimer(context)
            // Echoes the requested value instead of reading storage again, so a target_value of
            // true returns a current_value of true.
            ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(shouldShow)))
        } else {
            ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }
    }
}
