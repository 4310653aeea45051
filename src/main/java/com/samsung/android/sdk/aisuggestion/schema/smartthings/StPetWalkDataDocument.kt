/*
 * Describes a pet walk by its walk time and an optional target time, with a Builder whose build
 * requires walkTime but passes targetTime through even when null. The Builder leaves namespace and
 * schemaVersion at their constructor defaults.
 */
package com.samsung.android.sdk.aisuggestion.schema.smartthings

class StPetWalkDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = SCHEMA_TYPE_VERSION,
    val walkTime: String,
    val targetTime: String?,
) {
    companion object {
        /**
         * The schema type associated with this [StPetWalkDataDocument].
         */
        const val SCHEMA_TYPE: String = "ContextualInsightData:StPetWalk"

        /**
         * The schema type version of [StPetWalkDataDocument].
         */
        const val SCHEMA_TYPE_VERSION: Long = 7
    }

    /**
     * Collects the fields of a [StPetWalkDataDocument]; [targetTime] is optional.
     */
    data class Builder(
        var id: String? = "",
        var walkTime: String? = null,
        var targetTime: String? = null,
    ) {
        fun id(id: String): Builder {
            this.id = id
            return this
        }

        fun walkTime(walkTime: String): Builder {
            this.walkTime = walkTime
            return this
        }

        /**
         * This setter takes a non-null String, so once targetTime is set it cannot be cleared
         * here; assigning the var to null clears it.
         */
        fun targetTime(targetTime: String): Builder {
            this.targetTime = targetTime
            return this
        }

        fun build(): StPetWalkDataDocument {
            val id = this.id ?: throw IllegalArgumentException("id is required")
            val walkTime = this.walkTime ?: throw IllegalArgumentException("walkTime is required")
            // There is no check here, so an unset targetTime becomes a null field on the document.
            val targetTime = this.targetTime
            return StPetWalkDataDocument(
                id = id,
                walkTime = walkTime,
                targetTime = targetTime,
            )
        }
    }
}
