/*
 * Holds a daily report of delivery messages: a card title plus a list of
 * DeliveryMessageDataDocument entries, layered on the AppDomainDataDocument base, which receives
 * namespace, reason, message texts and SCHEMA_TYPE_VERSION. The nested Builder accumulates entries
 * one at a time, and build() requires only cardTitle.
 */
package com.samsung.android.sdk.aisuggestion.schema.message

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

class DeliveryMessageDailyReportDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val cardTitle: String,
    val deliveryMessageList: List<DeliveryMessageDataDocument>
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION, // version
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    companion object {
        /**
         * Represents the schema type for this data document.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:DeliveryMessageDailyReport"

        /**
         * Represents the schema version for this data document.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }

    /**
     * The message list starts as an empty ArrayList, so a report built without any
     * addDeliveryMessage call has an empty list rather than failing.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var deliveryMessageList: MutableList<DeliveryMessageDataDocument> = ArrayList()
    ) {

        fun insightMessageTitle(insightMessageTitle: String): Builder {
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        fun insightMessageDescription(insightMessageDescription: String): Builder {
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        fun cardTitle(title: String): Builder {
            cardTitle = title
            return this
        }

        /**
         * Appends in call order and keeps duplicates, so adding the same entry twice lists it
         * twice.
         */
        fun addDeliveryMessage(deliveryMessageInfo: DeliveryMessageDataDocument): Builder {
            deliveryMessageList.add(deliveryMessageInfo)
            return this
        }

        /**
         * The document receives the builder's own list object, not a snapshot, so messages added
         * to this builder after build() also appear in the built document.
         */
        fun build(): DeliveryMessageDailyReportDataDocument {
            return DeliveryMessageDailyReportDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                cardTitle = this.cardTitle
                    ?: throw IllegalArgumentException("cardTitle is required"),
                deliveryMessageList = this.deliveryMessageList
            )
        }
    }
}
