/*
 * Names four periods of the day, from early morning to evening.
 */
package com.sec.android.app.clockpackage.common.util

enum class TimeSlot {
    EARLY_MORNING,
    MORNING,
    AFTERNOON,
    EVENING
}
