package com.samsung.android.sdk.aisuggestion.schema.core

/** Ranking hints of a card; a card published with the defaults is ranked by the receiver alone. */
class RankingMetaDataDocument {

    class Builder {
        fun build() = RankingMetaDataDocument()
    }
}
