/*
 * A plain Exception subclass whose only state is the message.
 */
package com.samsung.android.weather.api

class PermissionException(s: String) : Exception(s)
