/*
 * Declares weather UI commands: refresh, opening settings, locations, search and detail screens,
 * and adding the current location. It also offers Intent builders for the same screens.
 */
package com.samsung.android.weather.api.command

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent

interface IWeatherCommandApi {
    /* manage */
    fun refresh(context: Context): Boolean
    /**
     * Launch methods report their outcome as an Int rather than throwing. Options defaults to
     * null, so callers may omit it.
     */
    fun goToSetting(context: Context, options: ActivityOptions? = null): Int
    fun goToLocations(context: Context, options: ActivityOptions? = null): Int

    /* location */
    fun addCurrentLocation(context: Context, options: ActivityOptions? = null): Int
    fun addCurrentLocationWithoutNavigation(context: Context, options: ActivityOptions? = null): Int
    fun gotoSearch(context: Context, options: ActivityOptions? = null): Int

    /* detail */
    fun goToDetail(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor? = null,
        options: ActivityOptions? = null,
    ): Int

    /* intent */
    fun createSearchIntent(context: Context): Intent
    fun createAddCurrentIntent(context: Context, navigate: Boolean): Intent
    /**
     * Takes the same key, icon, sunrise, sunset and anchor as goToDetail, so callers can start the
     * screen themselves.
     */
    fun createDetailIntent(
        context: Context,
        key: String,
        icon: Int,
        sunrise: Long,
        sunset: Long,
        anchor: WeatherAnchor? = null
    ): Intent

    fun createLocationsIntent(context: Context): Intent
    fun createSettingIntent(context: Context): Intent
}
