/*
 * Marker annotation with no parameters and SOURCE retention, so compilation drops it.
 */
package com.samsung.android.weather.api.entity.type

@Retention(AnnotationRetention.SOURCE)
annotation class ContentType
