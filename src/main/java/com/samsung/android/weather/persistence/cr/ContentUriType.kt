/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.samsung.android.weather.persistence.cr

object ContentUriType
