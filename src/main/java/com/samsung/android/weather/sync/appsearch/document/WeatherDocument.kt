/*
 * Bundles one weather record under a namespace and id: one forecast and one forecast change, plus
 * lists of hourly, daily, alert, life-index, insight and lifestyle documents.
 */
package com.samsung.android.weather.sync.appsearch.document

class WeatherDocument (
    val namespace: String,
    val id: String,
    val forecast: ForecastDocument,
    val hourly: List<HourlyDocument>,
    val daily: List<DailyDocument>,
    val lifeIndex: List<LifeIndexDocument>,
    val alert: List<WeatherAlertDocument>,
    val forecastChange: ForecastChangeDocument,
    val insight: List<InsightDocument>,
    val lifeStyle: List<LifeStyleDocument>,
) {

}
