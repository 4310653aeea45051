/*
 * Holds a weather alert record as plain read-only values: an id, a schema version defaulting to 8,
 * strings for alert type, detail type, description, issue time, time zone and link, and Longs for
 * severity and expiry. Unlike ForecastChangeDataDocument it has no superclass and keeps namespace
 * and schema version as its own fields. The nested Builder gathers values through chained setters,
 * and build() creates the document; every String in the Builder starts as an empty string rather
 * than null.
 */
package com.samsung.android.sdk.aisuggestion.schema.weather

/**
 * Sets weather alert data.
 */
class WeatherAlertDataDocument(
    /**
     * Namespace
     */
    val namespace: String = "ContextualInsightData",
    /**
     * Document ID
     */
    val id: String,
    /**
     * Schema version
     */
    val schemaVersion: Long = SCHEMA_TYPE_VERSION,
    /**
     * Weather alert type
     */
    val key: String = "",
    /**
     * Weather alert detail type
     */
    val detailKey: String = "",
    /**
     * Weather alert description
     */
    val description: String = "",
    /**
     * Weather severity code
     */
    val severityCode: Long = 0,
    /**
     * Weather alert expire time
     */
    val expireTime: Long = 0,
    /**
     * Weather alert issued time
     */
    val issueTime: String = "",
    /**
     * Weather alert issued time zone
     */
    val issueTimeZone: String = "",
    /**
     * Detail page url
     */
    val linkURL: String = "",
) {

    companion object {
        const val SCHEMA_TYPE_VERSION = 8L
        const val SCHEMA_TYPE = "ContextualInsightData:WeatherAlert"
    }

    /**
     * Because every nullable String starts as "", build() succeeds even when no setter was called,
     * giving for example an id of ""; the setters take only non-null values, so a null reaches
     * build() only through direct property assignment.
     */
    data class Builder(
        var id: String? = "",
        var key: String? = "",
        var detailKey: String? = "",
        var description: String? = "",
        var severityCode: Long = 0,
        var expireTime: Long = 0,
        var issueTime: String? = "",
        var issueTimeZone: String? = "",
        var linkURL: String? = "",
    ) {
        fun id(id: String) = apply { this.id = id }
        fun key(key: String) = apply { this.key = key }
        fun detailKey(detailKey: String) = apply { this.detailKey = detailKey }
        fun description(description: String) = apply { this.description = description }
        /**
         * Severity and expiry are plain Longs that default to 0, so build() copies them without
         * any null check.
         */
        fun severityCode(severityCode: Long) = apply { this.severityCode = severityCode }
        fun expireTime(expireTime: Long) = apply { this.expireTime = expireTime }
        fun issueTime(issueTime: String) = apply { this.issueTime = issueTime }
        fun issueTimeZone(issueTimeZone: String) = apply { this.issueTimeZone = issueTimeZone }
        fun linkURL(linkURL: String) = apply { this.linkURL = linkURL }
        /**
         * Each requireNotNull throws IllegalArgumentException with the field's name only when that
         * property was assigned null directly; namespace and schemaVersion are not passed, so they
         * stay ContextualInsightData and SCHEMA_TYPE_VERSION.
         */
        fun build() = WeatherAlertDataDocument(
            id = requireNotNull(id) { "id is required" },
            key = requireNotNull(key) { "key is required" },
            detailKey = requireNotNull(detailKey) { "detailKey is required" },
            description = requireNotNull(description) { "description is required" },
            severityCode = severityCode,
            expireTime = expireTime,
            issueTime = requireNotNull(issueTime) { "issueTime is required" },
            issueTimeZone = requireNotNull(issueTimeZone) { "issueTimeZone is required" },
            linkURL = requireNotNull(linkURL) { "linkURL is required" }
        )
    }
}
