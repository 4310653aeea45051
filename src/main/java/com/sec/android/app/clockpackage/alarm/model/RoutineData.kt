/*
 * Holds three flags for bedtime tip visibility, activation and automatic turn-on.
 */
package com.sec.android.app.clockpackage.alarm.model

data class RoutineData(
    val isTipVisible: Boolean,
    val isBedtimeModeActivated: Boolean,
    val isTurnOnAutomatically: Boolean
)
