package com.samsung.android.sdk.aisuggestion.schema.moment

/**
 * Represents the Moment Travel data document.
 */
class MomentTravelDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = SCHEMA_TYPE_VERSION,
    val date: String,
    val dayIndex: Long,
    val isTraveling: Boolean,
    val transportations: List<MomentTransportationDataDocument>?,
) : Any() {

    /**
     * The id defaults to an empty string, so build only fails its id check when the public id
     * property is set to null directly. An unset date builds as "" and an unset dayIndex as 0.
     * Namespace and schemaVersion cannot be set here, so they always take the constructor
     * defaults.
     */
    data class Builder(
        var id: String? = "",
        var date: String = "",
        var dayIndex: Long = 0,
        var isTraveling: Boolean = false,
        var transportations: List<MomentTransportationDataDocument>? = null,
    ) {
        /**
         * Sets date.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun date(date: String) = apply { this.date = date }

        /**
         * Sets dayIndex.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun dayIndex(dayIndex: Long) = apply { this.dayIndex = dayIndex }

        /**
         * Sets ID.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun id(id: String) = apply { this.id = id }

        /**
         * Sets "isTraveling".
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun isTraveling(isTraveling: Boolean) = apply { this.isTraveling = isTraveling }

        /**
         * Sets transportations.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun transportations(transportations: List<MomentTransportationDataDocument>?) = apply { this.transportations = transportations }

        /**
         * Returns new [MomentTravelDataDocument] instance.
         */
        fun build(): MomentTravelDataDocument =
            MomentTravelDataDocument(
                id = requireNotNull(this.id) { "id is required" },
                date = this.date,
                dayIndex = this.dayIndex,
                isTraveling = this.isTraveling,
                transportations = this.transportations,
            )
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:MomentTravel"
        /**
         * Default schemaVersion for every document, so documents made by the builder always carry
         * this value.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }
}
