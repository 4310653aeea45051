package com.samsung.android.sdk.aisuggestion.schema.moment

/** One leg of a trip, listed by the travel moment card. */
class MomentTransportationDataDocument
