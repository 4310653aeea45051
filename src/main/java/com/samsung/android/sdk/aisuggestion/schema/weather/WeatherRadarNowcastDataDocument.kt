/*
 * Describes a weather radar nowcast insight as a document built on AppDomainDataDocument, and
 * gives it a fluent builder. The constructor passes the shared message fields and a fixed schema
 * version to the parent and keeps the radar fields itself. Callers fill a Builder through chained
 * setters and then call build().
 */
package com.samsung.android.sdk.aisuggestion.schema.weather

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

/**
 * Every parameter has a default, so a document can be made with no arguments. The first four go to
 * the parent, and the rest become read-only properties here.
 */
class WeatherRadarNowcastDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val summary: String = "",
    val scType: Boolean = false,
    val dataSeries: String = "",
    val dataTime : Long= 0,                      // datetime
    val mobileLink : String = "",
    val radarType : String = "",
) : AppDomainDataDocument(
    namespace = namespace,
    schemaTypeVersion = SCHEMA_TYPE_VERSION,
    reasonDescription = reasonDescription,
    insightMessageTitle = insightMessageTitle,
    insightMessageDescription = insightMessageDescription
) {
    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:WeatherRadarNowcast"
        /**
         * This value is always passed as schemaTypeVersion, so callers can't choose the version.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }

    /**
     * Being a data class gives the builder copy(), which clones a partly filled builder. The
     * nullable strings accept null, and build() turns null into "".
     */
    data class Builder(
        var id: String? = null,
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var summary: String?="",
        var scType: Boolean = false,
        var dataSeries: String?="",
        var dataTime: Long = 0,
        var mobileLink: String?="",
        var radarType: String?="",
    ){
        /**
         * Each setter returns this builder through apply, so calls can be chained.
         */
        fun id(id: String) = apply {
            this.id = id
        }

        fun insightMessageTitle(insightMessageTitle: String) = apply {
            this.insightMessageTitle = insightMessageTitle
        }

        fun insightMessageDescription(insightMessageDescription: String) = apply {
            this.insightMessageDescription = insightMessageDescription
        }

        fun summary(summary: String) = apply {
            this.summary = summary
        }

        fun scType(scType: Boolean) = apply {
            this.scType = scType
        }

        fun dataSeries(dataSeries: String) = apply {
            this.dataSeries = dataSeries
        }

        fun dataTime(dataTime: Long) = apply {
            this.dataTime = dataTime
        }

        fun mobileLink(mobileLink: String) = apply {
            this.mobileLink = mobileLink
        }

        fun radarType(radarType: String) = apply {
            this.radarType = radarType
        }

        /**
         * Each nullable string falls back to "" through the elvis operator. Namespace and
         * reasonDescription are not passed, so they keep the constructor defaults.
         */
        fun build(): WeatherRadarNowcastDataDocument {
            return WeatherRadarNowcastDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                summary = summary ?: "",
                scType = scType,
                dataSeries = dataSeries ?: "",
                dataTime =dataTime,
                mobileLink = mobileLink ?: "",
                radarType = radarType ?: ""
            )
        }
    }
}
