/*
 * A plain Exception subclass whose only state is the message.
 */
package com.samsung.android.weather.api

class NotAllowedAppException(s: String) : Exception(s)
