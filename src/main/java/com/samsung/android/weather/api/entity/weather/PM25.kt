package com.samsung.android.weather.api.entity.weather

/**
 * The ultra-fine dust (PM2.5) reading of a current observation; the weather app fills it, and nothing here reads it.
 */
class PM25
