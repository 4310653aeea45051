/*
 * Holds one immutable set of content rules: a long list of on/off feature and notification flags
 * plus two order strings. Every flag is on by default except supportDNS, and both order strings
 * start empty, so a no-argument instance means everything is enabled. Because it is a data class,
 * equality compares every field.
 */
package com.samsung.android.weather.persistence.database.model

/**
 * Callers switch off single features with named arguments or copy() and keep all other defaults.
 * For example, ContentRuleEntity(supportRadar = false) differs from ContentRuleEntity() only in
 * supportRadar, so the two compare unequal.
 */
data class ContentRuleEntity(
    val currentWeather: Boolean = true,
    val supportAlert: Boolean = true,
    val supportHourly: Boolean = true,
    val supportPrecipitation: Boolean = true,
    val supportInsightCard: Boolean = true,

    val dailyWeather: Boolean = true,
    val supportLifeStyle: Boolean = true,
    val supportAQI: Boolean = true,
    val supportPM10: Boolean = true,
    val supportPM25: Boolean = true,
    val supportHumidity: Boolean = true,
    val supportUV: Boolean = true,
    val supportPress: Boolean = true,
    val supportVisibility: Boolean = true,
    val supportDewPoint: Boolean = true,
    val supportWind: Boolean = true,
    val supportSunCycle: Boolean = true,
    val supportMoonCycle: Boolean = true,

    val supportRadar: Boolean = true,
    val supportTodayStories: Boolean = true,
    val supportNews: Boolean = true,
    val supportVideo: Boolean = true,
    val supportSmartThings: Boolean = true,
    val supportInsightTips: Boolean = true,
    val cpLogo: Boolean = true,
    val supportWebLink: Boolean = true,
    val supportMapSearch: Boolean = true,
    val supportThemeArea: Boolean = true,

    val singleLineOrder: String = "",
    val doubleLineOrder: String = "",

    // The only flag that defaults to off
    val supportDNS: Boolean = false,
    val supportBreakingNews: Boolean = true, // Breaking News

    val supportNotificationPrecipitation: Boolean = true,
    val supportNotificationUV: Boolean = true,
    val supportNotificationAQI: Boolean = true,
    val supportNotificationHeavySnow: Boolean = true,
    val supportNotificationHeavyRain: Boolean = true,
    val supportNotificationHeavyThunderstorm: Boolean = true,
    val supportNotificationHot: Boolean = true,
    val supportNotificationFog: Boolean = true,
    val supportNotificationStrongWind: Boolean = true,
)
