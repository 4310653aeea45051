package com.samsung.android.weather.api.entity.weather

/**
 * The air quality index reading of a current observation; the weather app fills it, and nothing here reads it.
 */
class AQI
