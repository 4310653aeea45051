package com.samsung.android.sdk.aisuggestion.schema.core

/**
 * The card document that an app publishes for the brief: its id in the ContextualInsightData
 * namespace, when it was made and how long it lives, the app's own part, ranking hints, the locale
 * it was written in and the action a tap on the card opens.
 */
class ContextualInsightDataDocument(
    val namespace: String,
    val id: String,
    val creationTimestampMillis: Long,
    val documentTtlMillis: Long,
    val appDomain: AppDomainDataDocument,
    val rankingMetaData: RankingMetaDataDocument?,
    val currentLocale: String,
    val tapAction: PotentialActionDataDocument?
) {

    companion object {
        const val NAMESPACE = "ContextualInsightData"
        const val SCHEMA_TYPE = "ContextualInsightData:ContextualInsight"
    }

    class Builder {
        private var id: String? = null
        private var creationTimestampMillis = System.currentTimeMillis()
        private var documentTtlMillis = 0L
        private var appDomain: AppDomainDataDocument? = null
        private var rankingMetaData: RankingMetaDataDocument? = null
        private var currentLocale = ""
        private var tapAction: PotentialActionDataDocument? = null

        fun setId(id: String) = apply { this.id = id }
        fun setCreationTimestampMillis(millis: Long) = apply { creationTimestampMillis = millis }
        fun setDocumentTtlMillis(millis: Long) = apply { documentTtlMillis = millis }
        fun setAppDomain(appDomain: AppDomainDataDocument) = apply { this.appDomain = appDomain }
        fun setRankingMetaData(rankingMetaData: RankingMetaDataDocument) = apply { this.rankingMetaData = rankingMetaData }
        fun setCurrentLocale(locale: String) = apply { currentLocale = locale }
        fun setTapAction(tapAction: PotentialActionDataDocument) = apply { this.tapAction = tapAction }

        /**
         * The document goes in the app domain's namespace. Throws IllegalArgumentException when
         * the id or the app domain was never set.
         */
        fun build(): ContextualInsightDataDocument {
            val domain = requireNotNull(appDomain) { "appDomain is required" }
            return ContextualInsightDataDocument(
                domain.namespace,
                requireNotNull(id) { "id is required" },
                creationTimestampMillis,
                documentTtlMillis,
                domain,
                rankingMetaData,
                currentLocale,
                tapAction
            )
        }
    }
}
