/*
 * Defines an immutable record for one family-care activity, made of an icon, a description, a time
 * and a device name, plus a chained Builder. The Builder holds those values in mutable nullable
 * properties and checks them in build before it calls the constructor. Each setter stores its
 * argument and returns the same Builder, so calls can come in any order, with build last. The
 * Builder never sets namespace or schemaVersion, so every built document carries
 * "ContextualInsightData" and SCHEMA_TYPE_VERSION.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings

import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class StFamilyCareActivityDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = SCHEMA_TYPE_VERSION,
    val activityIcon: ImageResourceDataDocument,
    val activityDescription: String,
    val activityTime: String,
    val deviceNameForActivity: String,
) {
    /**
     * SCHEMA_TYPE_VERSION is the constructor's default for schemaVersion, so a document created
     * without an explicit version reports 7.
     */
    companion object {
        /**
         * The schema type associated with this [StFamilyCareActivityDataDocument].
         */
        const val SCHEMA_TYPE: String = "ContextualInsightData:StFamilyCareActivity"

        /**
         * The schema type version of [StFamilyCareActivityDataDocument].
         */
        const val SCHEMA_TYPE_VERSION: Long = 7
    }

    /**
     * Collects the fields of a [StFamilyCareActivityDataDocument]; [build] fails on any field left null.
     */
    data class Builder(
        var id: String? = "",
        var activityIcon: ImageResourceDataDocument? = null,
        var activityDescription: String? = null,
        var activityTime: String? = null,
        var deviceNameForActivity: String? = null,
    ) {
        /**
         * Setters accept only non-null values, so a field can go back to null only if its public
         * var is assigned directly.
         */
        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun activityIcon(activityIcon: ImageResourceDataDocument): Builder {
            this.activityIcon = activityIcon
            return this
        }

        fun activityDescription(activityDescription: String): Builder {
            this.activityDescription = activityDescription
            return this
        }

        fun activityTime(activityTime: String): Builder {
            this.activityTime = activityTime
            return this
        }

        fun deviceNameForActivity(deviceNameForActivity: String): Builder {
            this.deviceNameForActivity = deviceNameForActivity
            return this
        }

        fun build(): StFamilyCareActivityDataDocument {
            // id starts as an empty string rather than null, so this check throws only when the id
            // property was assigned null directly. A builder whose id setter is never called still
            // builds, with an empty id.
            val id = this.id ?: throw IllegalArgumentException("id is required")
            val activityIcon = this.activityIcon ?: throw IllegalArgumentException("activityIcon is required")
            val activityDescription =
                this.activityDescription ?: throw IllegalArgumentException("activityDescription is required")
            val activityTime = this.activityTime ?: throw IllegalArgumentException("activityTime is required")
            val deviceNameForActivity =
                this.deviceNameForActivity ?: throw IllegalArgumentException("deviceNameForActivity is required")
            return StFamilyCareActivityDataDocument(
                id = id,
                activityIcon = activityIcon,
                activityDescription = activityDescription,
                activityTime = activityTime,
                deviceNameForActivity = deviceNameForActivity,
            )
        }
    }
}
