/*
 * Int codes for lifestyle activities, numbered consecutively from RUNNING at 0 to CAMPING at 8, so
 * none repeat and each fits in four bits.
 */
package com.samsung.android.weather.api.entity.type

@Retention(AnnotationRetention.RUNTIME)
annotation class LifeStyleType{
    companion object {
        const val RUNNING   = 0b0000
        const val CYCLING   = 0b0001
        const val GARDENING = 0b0010
        const val STARGAZING= 0b0011
        const val TENNIS    = 0b0100
        const val WALKING   = 0b0101
        const val GOLF      = 0b0110
        const val HIKING    = 0b0111
        const val CAMPING   = 0b1000
    }
}
