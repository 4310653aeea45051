/*
 * Separates normal days from white nights and polar nights using three enum values.
 */
package com.samsung.android.weather.api.entity.weather

enum class ArcticType {
    NORMAL,
    WHITE_NIGHT,
    POLAR_NIGHT,
}
