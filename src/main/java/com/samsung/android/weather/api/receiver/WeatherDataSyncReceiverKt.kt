/*
 * Defines the sync action string that WeatherDataSyncReceiver accepts.
 */
@file:JvmName("WeatherDataSyncReceiverKt")

package com.samsung.android.weather.api.receiver

const val ACTION_WEATHER_DATA_SYNC = "com.samsung.android.weather.action.WEATHER_DATA_SYNC"
