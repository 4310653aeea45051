package com.samsung.android.weather.api.command

/**
 * Only success is zero and every failure is negative, so a caller can test result < 0.
 */
object UiResultCode {

    /**
     * start activity success.
     */
    const val START_ACTIVITY_OK = 0

    /**
     * not allowed for this application.
     */
    const val NOT_ALLOWED = -1

    /**
     * failed to start activity.
     * because of the weather profile.
     */
    const val START_ACTIVITY_ERROR_PROFILE = -2

    /**
     * failed to start activity.
     * because start target that will be called is null.
     */
    const val START_ACTIVITY_ERROR_NO_TARGET = -3

    /**
     * failed to start activity.
     * because of kinds unknown exception.
     */
    const val START_ACTIVITY_ERROR_UNKNOWN = -4

    /**
     * this device has no weather app installed.
     * install weather app.
     */
    const val NO_WEATHER_APP = -5
}
