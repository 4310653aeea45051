/*
 * Enumerates the category constants, each binding one AQIC instance, built once at enum
 * initialization and read through category.
 */
package com.samsung.android.weather.api.unit

import annotations.Keep

@Keep
enum class AQICategory(val category: AQIC) {
    NONE(AQIC.NONE()),

    CAI(AQIC.CAI()),

    ATMO(AQIC.ATMO()),

    CAQI(AQIC.CAQI()),

    DAQI(AQIC.DAQI()),

    EPA(AQIC.EPA()),

    HJ6332012(AQIC.HJ6332012()),

    IMECA(AQIC.IMECA()),

    NAQI(AQIC.NAQI()),

    UBA(AQIC.UBA())
}
