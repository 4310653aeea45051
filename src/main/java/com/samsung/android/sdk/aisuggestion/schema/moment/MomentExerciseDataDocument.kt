/*
 * Holds one exercise moment with its start and end times, optional distance and calorie values,
 * and the fixed namespace and schema version. The nested Builder collects the values through
 * chained setters that each return the same Builder, and build copies them into a new document.
 */
package com.samsung.android.sdk.aisuggestion.schema.moment

class MomentExerciseDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = 7L,
    val type: String,
    val startAt: Long,
    val endAt: Long,
    val distance: Double?,
    val calorie: Double?
) {
    companion object {
        const val SCHEMA_TYPE: String = "ContextualInsightData:MomentExercise"
        const val SCHEMA_TYPE_VERSION: Long = 7L
    }
    data class Builder(
        var id: String? = "",
        var type: String = "",
        var startAt: Long = 0L,
        var endAt: Long = 0L,
        var distance: Double? = null,
        var calorie: Double? = null
    ) {
        fun id(id: String) = apply { this.id = id }
        fun type(type: String) = apply { this.type = type }
        fun startAt(startAt: Long) = apply { this.startAt = startAt }
        fun endAt(endAt: Long) = apply { this.endAt = endAt }
        fun distance(distance: Double?) = apply { this.distance = distance }
        fun calorie(calorie: Double?) = apply { this.calorie = calorie }
        fun build(): MomentExerciseDataDocument {
        // Only a null id is rejected; an untouched Builder still builds, with an empty id and type
        // and both times at zero.
        return MomentExerciseDataDocument(id = this.id ?: throw IllegalArgumentException("id is required"), type = this.type!!, startAt = this.startAt!!, endAt = this.endAt!!,
                distance = this.distance, calorie = this.calorie)
        }
    }

}
