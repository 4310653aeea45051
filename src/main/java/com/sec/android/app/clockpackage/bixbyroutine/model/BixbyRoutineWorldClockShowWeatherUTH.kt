/*
 * Lets the routines framework read and change whether the World Clock shows weather, which is
 * stored as the "WeatherSwitch" boolean in the "ClocksTabStatus" preferences. The class annotation
 * declares a get action, a set action and an event condition under one tool group, and the
 * framework calls the overridden handler methods for them. For a set, checkActionValidity rejects
 * a missing "target_value" first, and set checks it again before doing anything. get and set read
 * the stored value with the same device-dependent default, so both report the same value when
 * nothing is stored yet. set writes the preference and sends its broadcasts only when the
 * requested value differs from the stored one.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

/**
 * The get, set and notify tag strings here must match the ones in
 * BixbyRoutineWorldClockShowWeatherUTHUnifiedToolTags. get has no input and always returns
 * "current_value", while set requires "target_value". The notify condition is an event trigger
 * with no inputs.
 */
@RoutineUnifiedToolMetadata(
    toolGroupId = "toggle.showWorldClockWeather",
    get = RoutineToolActionMetadata(
        tag = "clock.perform.get.toggle.showWorldClockWeather",
        capability = RoutineActionCapability(
            whatItControls = "Reads the current World Clock weather setting.",
            whenToUse = "Use this to read whether the World Clock shows weather.",
            notFor = "Changing the setting.",
            selectionBoundary = "Choose this only to read the setting without changing it.",
            inputParameters = [],
            outputParameters = [
                RoutineParameterSpec(
                    key = "current_value",
                    type = RoutineParameterType.BOOLEAN,
                    isRequired = true
                )
            ]
        ),
        defaultLabel = "Get World Clock weather setting",
        presentation = RoutineMetadataPresentation(
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
            labelRef = "@string/show_weather_info"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE
    ),
    set = RoutineToolActionMetadata(
        tag = "clock.perform.set.toggle.showWorldClockWeather",
        capability = RoutineActionCapability(
            whatItControls = "Changes whether weather information is shown in the World Clock.",
            whenToUse = "Use this to enable or disable weather on the World Clock.",
            notFor = "Reading the setting without changing it.",
            selectionBoundary = "Choose this for World Clock weather visibility.",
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
        ),
        defaultLabel = "Set World Clock weather setting",
        presentation = RoutineMetadataPresentation(
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
            labelRef = "@string/show_weather_info"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE
    ),
    notifyCondition = RoutineToolConditionMetadata(
        tag = "clock.trigger.notify.toggle.showWorldClockWeather",
        capability = RoutineConditionCapability(
            whatItChecks = "Checks for a change to whether World Clock shows weather.",
            whenToUse = "Use this when automation should react to the World Clock weather setting changing.",
            notFor = "Other settings.",
            selectionBoundary = "Choose this for World Clock weather visibility.",
            inputParameters = []
        ),
        defaultLabel = "World Clock weather setting changed",
        presentation = RoutineMetadataPresentation(
            iconRef = "@drawable/ic_routines_ic_turn_off_alarms",
            labelRef = "@string/show_weather_info"
        ),
        supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.CHECK_ONCE,
        triggerType = RoutineConditionTriggerType.EVENT
    )
)
class BixbyRoutineWorldClockShowWeatherUTH : UnifiedToolHandler() {

    // Always reports SUPPORTED for every operation, so the CHECK_ONCE policy in the annotation
    // always gets the same answer.
    override fun isSupported(context: Context, operation: UnifiedToolOperation): SupportStatus {
        return SupportStatus.SUPPORTED
    }

    // Only SET is checked here. A SET without a boolean "target_value" is INVALID_PARAMETER, and
    // every other operation or input goes to the base class.
    override fun checkActionValidity(context: Context, operation: UnifiedToolOperation, input: ParameterValues, instanceId: Long): ActionValidity {
        if (operation == UnifiedToolOperation.SET) {
            val booleanParameter = input.getBooleanParameter("target_value")
            if (booleanParameter == null) {
                return ActionValidity(ActionValidity.Validity.INVALID_PARAMETER)
            }
        }
        return super.checkActionValidity(context, operation, input, instanceId)
    }

    // When "WeatherSwitch" has never been written, the result is the opposite of
    // isWeatherOffByDefault(). On a device where that returns true, get reports false until the
    // user or a routine stores a value.
    override fun get(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        val isEnabled = context.applicationContext.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
            .getBoolean("WeatherSwitch", !DeviceFeatures.isWeatherOffByDefault())
        return ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(isEnabled)))
    }

    // A missing "target_value" gives FAIL_INVALID_PARAMETER here as well, because set can be
    // reached without the validity check.
    override fun set(context: Context, input: ParameterValues, instanceId: Long): ActionResult {
        val booleanParameter = input.getBooleanParameter("target_value")
        if (booleanParameter == null) {
            return ActionResult.Default(ActionResult.ResultCode.FAIL_INVALID_PARAMETER)
        }
        val value = booleanParameter.value
        // This uses the same default as get, so an unset preference compares against the device
        // default rather than against false.
        val currentSetting = context.applicationContext
            .getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
            .getBoolean("WeatherSwitch", !DeviceFeatures.isWeatherOffByDefault())
        // If the stored value already matches the request, nothing is written or broadcast, but
        // the method still returns Success with the requested value.
        if (currentSetting != value) {
            // apply() writes asynchronously. A NullPointerException from putting or applying is
            // only logged, and the broadcasts below are still sent.
            val editor: SharedPreferences.Editor = context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE).edit()
            try {
                editor.putBoolean("WeatherSwitch", value)
                editor.apply()
            } catch (e: NullPointerException) {
                AppLog.error("StateUtils", "setWeatherPreference NullPointException$e")
            }
            // Notify the world clock and the watch companion of the new weather setting
            val weatherInfoIntent = Intent("com.samsung.android.worldclock.WEATHER_INFO")
            // Receivers get both the new switch value and the stored "WeatherUnit". If no unit was
            // ever stored, the unit is sent as 1.
            weatherInfoIntent.putExtra("WeatherSwitch", value)
            weatherInfoIntent.putExtra(
                "WeatherUnit",
                context.applicationContext.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
                    .getInt("WeatherUnit", 1)
            )
            context.applicationContext.sendBroadcast(weatherInfoIntent)
            // The same Intent object is made explicit only after the first send. Setting the
            // component earlier would target both broadcasts at the companion receiver, and no
            // implicit broadcast would go out.
            weatherInfoIntent.setComponent(
                ComponentName(
                    "com.samsung.android.app.watchmanager",
                    "com.samsung.android.app.watchmanager.worldclock.WCCompanionReceiver"
                )
            )
            context.applicationContext.sendBroadcast(weatherInfoIntent)
            // Limiting this broadcast to this app's own package means only this app's receivers
            // get the change notice.
            val intent = Intent("com.sec.android.app.clockpackage.WEATHER_SWITCH_CHANGED")
            intent.setPackage(context.getPackageName())
            context.sendBroadcast(intent)
            // Lazily create the shared registry instance
            val alarmReceiverRegistry: AlarmReceiverRegistry
            // Taking the class lock makes the null check and the assignment happen together, so
            // two threads running set at once can't each create a registry. The instance is built
            // from the application context so that it does not hold on to the caller's context.
            synchronized(AlarmReceiverRegistry::class.java) {
                if (AlarmReceiverRegistry.instance == null) {
                    AlarmReceiverRegistry.instance = AlarmReceiverRegistry(context.applicationContext)
                }
                alarmReceiverRegistry = AlarmReceiverRegistry.instance!!
            }
            // The registry sends its own broadcast, using an intent whose action is the literal
            // string "3073".
            alarmReceiverRegistry.sendBroadcast(Intent("3073"))
        }
        // The result echoes the requested value, not a value read back from storage. Because
        // apply() has not necessarily finished, a get that runs right after may or may not see the
        // new value yet.
        return ActionResult.Success(ParameterValues.newInstance().put("current_value", BooleanParameter(value)))
    }
}
