package com.samsung.android.weather.api.entity.weather

/**
 * The fine dust (PM10) reading of a current observation; the weather app fills it, and nothing here reads it.
 */
class PM10
