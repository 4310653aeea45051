/*
 * Defines an immutable record for one family-care schedule entry, made of an icon, a description
 * and a time, plus a chained Builder that collects those values and validates them in build before
 * constructing the document. The Builder has no setter for namespace or schemaVersion, so built
 * documents always use "ContextualInsightData" and SCHEMA_TYPE_VERSION.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class StFamilyCareScheduleDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = SCHEMA_TYPE_VERSION,
    val scheduleIcon: ImageResourceDataDocument,
    val scheduleDescription: String,
    val scheduleTime: String,
) {
    /**
     * Version 7 is only the constructor's default for schemaVersion, and a caller using the
     * constructor directly can pass another value.
     */
    companion object {
        /**
         * The schema type associated with this [StFamilyCareScheduleDataDocument].
         */
        const val SCHEMA_TYPE: String = "ContextualInsightData:StFamilyCareSchedule"

        /**
         * The schema type version of [StFamilyCareScheduleDataDocument].
         */
        const val SCHEMA_TYPE_VERSION: Long = 7
    }

    /**
     * Collects the fields of a [StFamilyCareScheduleDataDocument]; [build] fails on any field left null.
     */
    data class Builder(
        var id: String? = "",
        var scheduleIcon: ImageResourceDataDocument? = null,
        var scheduleDescription: String? = null,
        var scheduleTime: String? = null,
    ) {
        /**
         * Each setter overwrites the stored value and returns this same Builder, so if a setter is
         * called twice the last value wins.
         */
        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun scheduleIcon(scheduleIcon: ImageResourceDataDocument): Builder {
            this.scheduleIcon = scheduleIcon
            return this
        }

        fun scheduleDescription(scheduleDescription: String): Builder {
            this.scheduleDescription = scheduleDescription
            return this
        }

        fun scheduleTime(scheduleTime: String): Builder {
            this.scheduleTime = scheduleTime
            return this
        }

        /**
         * The checks run in declaration order, so when several fields are missing the exception
         * names the first one, for example scheduleIcon before scheduleTime. id fails only if its
         * var was set to null, because it starts as an empty string.
         */
        fun build(): StFamilyCareScheduleDataDocument {
            val id = this.id ?: throw IllegalArgumentException("id is required")
            val scheduleIcon = this.scheduleIcon ?: throw IllegalArgumentException("scheduleIcon is required")
            val scheduleDescription =
                this.scheduleDescription ?: throw IllegalArgumentException("scheduleDescription is required")
            val scheduleTime = this.scheduleTime ?: throw IllegalArgumentException("scheduleTime is required")
            return StFamilyCareScheduleDataDocument(
                id = id,
                scheduleIcon = scheduleIcon,
                scheduleDescription = scheduleDescription,
                scheduleTime = scheduleTime,
            )
        }
    }
}
