/*
 * Collects the settings of a date-time range parameter in the DSL: start and end defaults, primary
 * flags and all-day options. Only the end and all-day keys are checked, when they are assigned:
 * null is accepted and blank is rejected.
 */
package com.samsung.android.sdk.routines.v3.template

class DateTimeRangeScope internal constructor() {
    var startPrimary: Boolean = false
    var startDefault: TemporalDefault.DateTime? = null
    var endPrimary: Boolean = false
    var endDefault: TemporalDefault.DateTime? = null
    var allDayDefault: Boolean? = null
    var allDayPrimary: Boolean = false

    /**
     * require runs before the field is assigned, so assigning "  " throws IllegalArgumentException
     * and the previous key stays in place.
     */
    var endKey: String? = null
        set(value) {
            require(value == null || value.isNotBlank()) { "dateTimeRange endKey must not be blank" }
            field = value
        }

    var allDayKey: String? = null
        set(value) {
            require(value == null || value.isNotBlank()) { "dateTimeRange allDayKey must not be blank" }
            field = value
        }
}
