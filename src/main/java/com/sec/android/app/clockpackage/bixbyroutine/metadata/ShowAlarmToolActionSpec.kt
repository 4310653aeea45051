/*
 * Declares a tool action that opens the Clock alarm list with one alarm highlighted. All of its
 * content sits in the annotation, and the class only carries it. Its single required input,
 * alarm_id, tells callers to look the alarm up with clock.perform.findAlarms first when they know
 * only the alarm's name or time.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineActionCapability
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterSpec
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutineStringDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineSupportStatusCheckPolicy
import com.samsung.android.sdk.routines.v3.annotation.RoutineToolActionMetadata
import com.samsung.android.sdk.routines.v3.annotation.StringClassification

/**
 * The support policy is fixed to ALWAYS_SUPPORTED. The empty outputParameters array means the
 * action hands no values back to chain on. The alarm_id string is classified as an ID.
 */
@RoutineToolActionMetadata(
    defaultLabel = "Show alarm",
    supportStatusCheckPolicy = RoutineSupportStatusCheckPolicy.ALWAYS_SUPPORTED,
    tag = "clock.perform.showAlarm",
    capability = RoutineActionCapability(
        whatItControls = "Opens the Clock app on the alarm list with the requested alarm highlighted.",
        whenToUse = "Use this when the user asks to see or open a particular alarm.",
        notFor = "Reading alarm details without opening the app, creating or changing an alarm, or opening the timer or stopwatch.",
        selectionBoundary = "Choose this to put an alarm on screen for the user, not to read its details back and not to change it.",
        inputParameters = arrayOf(
            RoutineParameterSpec(
                key = "alarm_id",
                type = RoutineParameterType.STRING,
                defaultName = "alarm id",
                isRequired = true,
                description = "Identifier of the alarm to reveal. Call clock.perform.findAlarms first when only the alarm's name or time is known.",
                stringDomain = RoutineStringDomain(classification = StringClassification.ID),
            ),
        ),
        outputParameters = arrayOf(),
    ),
)
/**
 * Has no members. Other specs' descriptions name actions by their tag, here
 * clock.perform.showAlarm, not by this class name.
 */
class ShowAlarmToolActionSpec
