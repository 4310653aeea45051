/*
 * Describes a timer as a routines object: a plain data class whose seven fields match, one for
 * one, the property keys declared in the annotation on it. The annotation gives each key a type
 * and a description and marks only id as required. The class holds no logic, and its id is the
 * value other timer actions take as their timer identifier.
 */
package com.sec.android.app.clockpackage.bixbyroutine.metadata

import com.samsung.android.sdk.routines.v3.annotation.RoutineEnumDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineObjectDomain
import com.samsung.android.sdk.routines.v3.annotation.RoutineParameterType
import com.samsung.android.sdk.routines.v3.annotation.RoutinePropertySpec

/**
 * Each key must stay spelled exactly like its constructor property. timerState is declared as an
 * enum of three entries, but the Kotlin field is a plain String, so STARTED, PAUSED and EXPIRED
 * are the only values a producer should put there.
 */
@RoutineObjectDomain(
    properties = [
        RoutinePropertySpec(key = "id", type = RoutineParameterType.STRING, required = true,
            description = "Identifier of the timer. Pass it to other timer actions."),
        RoutinePropertySpec(key = "label", type = RoutineParameterType.STRING,
            description = "Name of the timer. Empty when the timer has no name."),
        RoutinePropertySpec(key = "durationMillis", type = RoutineParameterType.NUMBER,
            description = "Duration the timer was set to, in milliseconds."),
        RoutinePropertySpec(key = "remainingDurationMillis", type = RoutineParameterType.NUMBER,
            description = "Time left in milliseconds. 0 once the timer has finished."),
        RoutinePropertySpec(key = "expireTimeEpochMillis", type = RoutineParameterType.NUMBER,
            description = "Epoch time in milliseconds at which a running timer finishes, or at which a finished timer went off."),
        RoutinePropertySpec(key = "isFiring", type = RoutineParameterType.BOOLEAN,
            description = "True while a finished timer is ringing."),
        RoutinePropertySpec(key = "timerState", type = RoutineParameterType.ENUM,
            enumDomain = RoutineEnumDomain(entries = ["STARTED", "PAUSED", "EXPIRED"]),
            description = "STARTED while counting down, PAUSED when stopped with time left, EXPIRED once it has finished."),
    ],
)
/**
 * Worked example from the descriptions: a five-minute timer has durationMillis 300000; 120000 ms
 * after it starts, remainingDurationMillis is 180000 and expireTimeEpochMillis is now plus 180000.
 * Once it goes off, remaining is 0, timerState is EXPIRED and isFiring stays true while it rings.
 */
data class RoutineTimerObject(
    val id: String,
    val label: String,
    val durationMillis: Long,
    val remainingDurationMillis: Long,
    val expireTimeEpochMillis: Long,
    val isFiring: Boolean,
    val timerState: String,
)
