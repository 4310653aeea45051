/*
 * Int codes for index levels, grouped by nested annotation; the groups use disjoint ranges (MOON
 * 1–8, KorAqi 121–125, ChnAqi 131–136, JpnAqi 191–193) and NONE is 0, so one Int identifies both
 * group and level.
 */
package com.samsung.android.weather.api.entity.type

@Retention(AnnotationRetention.RUNTIME)
annotation class IndexLevel {
    companion object {
        const val NONE     = 0b0000
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class KorAqi {
        companion object {
            /**
             * Values fall as air quality worsens, from GOOD at 125 to VERY_BAD at 121, skipping
             * 123.
             */
            const val GOOD    = 0b01111101
            const val NORMAL  = 0b01111100
            const val BAD     = 0b01111010
            const val VERY_BAD = 0b01111001
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class JpnAqi {
        companion object {
            const val LITTLE = 0b10111111
            const val MUCH = 0b11000000
            const val VERY_MUCH = 0b11000001
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ChnAqi {
        companion object {
            /**
             * Unlike KorAqi, these rise with severity, one step per level from 131 to 136.
             */
            const val GOOD = 0b10000011
            const val NORMAL = 0b10000100
            const val UNHEALTHY_FOR_SENSITIVE = 0b10000101
            const val UNHEALTHY = 0b10000110
            const val VERY_UNHEALTHY = 0b10000111
            const val HAZARDOUS = 0b10001000
        }
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class MOON {
        companion object {
            /**
             * Phases run 1 to 8 in order, so the next phase is the value modulo 8 plus 1.
             */
            const val NEW_MOON             = 0b00000001
            const val WAXING_CRESCENT      = 0b00000010
            const val FIRST_QUARTER        = 0b00000011
            const val WAXING_GIBBOUS       = 0b00000100
            const val FULL_MOON            = 0b00000101
            const val WANING_GIBBOUS       = 0b00000110
            const val LAST_QUARTER         = 0b00000111
            const val WANING_CRESCENT      = 0b00001000
        }
    }
}
