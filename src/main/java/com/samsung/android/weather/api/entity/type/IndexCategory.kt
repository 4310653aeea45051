/*
 * Int flags for index categories; each non-zero value sets its own bit so they can be ORed
 * together, while ALL is zero.
 */
package com.samsung.android.weather.api.entity.type

@Retention(AnnotationRetention.RUNTIME)
annotation class IndexCategory {
    companion object {
        const val ALL         = 0b0000
        const val LIFEINDEX   = 0b0001
        const val DETAIL      = 0b0010
        const val AIR         = 0b0100
        const val WIDGET      = 0b1000
    }
}
