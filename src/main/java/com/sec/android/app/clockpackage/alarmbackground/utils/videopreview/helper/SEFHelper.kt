/*
 * Maps SEF speed types to time-scale factors and decides which recording mode numbers count as SEF
 * video. Two of those modes are gated on a platform value or a floating-feature flag.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview.helper

import com.samsung.android.os.Build
import com.samsung.android.feature.SemFloatingFeature

object SEFHelper {
    enum class Speed(val value: Int) {
        NORMAL(1),
        HALF(2),
        ONE_FOURTH(3),
        ONE_EIGHTH(4),
        TWO_TIMES(5),
        FOUR_TIMES(6),
        EIGHT_TIMES(7),
        SIXTEEN_TIMES(8),
        THIRTY_TWO_TIMES(9)
    }

    /**
     * Returns how much a region's length is stretched at that speed: HALF gives 2.0, so 1 s of
     * media plays for 2 s, and FOUR_TIMES gives 0.25. Null maps to 1.0 through else, and the
     * enum's value field is not consulted.
     */
    fun getTimeScale(speedType: Speed?): Float {
        return when (speedType) {
            Speed.NORMAL -> {
                1.0f
            }

            Speed.HALF -> {
                2.0f
            }

            Speed.TWO_TIMES -> {
                1 / 2.0f
            }

            Speed.ONE_FOURTH -> {
                4.0f
            }

            Speed.FOUR_TIMES -> {
                1 / 4.0f
            }

            Speed.ONE_EIGHTH -> {
                8.0f
            }

            Speed.EIGHT_TIMES -> {
                1 / 8.0f
            }

            Speed.SIXTEEN_TIMES -> {
                1 / 16.0f
            }

            Speed.THIRTY_TWO_TIMES -> {
                1 / 32.0f
            }

            else -> {
                1.0f
            }
        }
    }

    fun isSEFVideoMode(mode: Int): Boolean {
        return when (mode) {
            1, 2, 7, 8, 9, 12, 13, 15 -> true

            // These modes only count when the MTK slow motion feature is available
            18, 19 -> supportMTK_SSM()

            else -> false
        }
    }

    /**
     * Always true on newer platforms, otherwise reads
     * SEC_FLOATING_FEATURE_MMFW_SUPPORT_MTK_SSM_SM_VIDEO.
     */
    fun supportMTK_SSM(): Boolean {
        val semPlatformInt = Build.VERSION.SEM_PLATFORM_INT
        val TIRAMISU_1300_RELEASE = 130100

        // A platform value equal to the constant still falls through to the feature flag; only
        // larger values skip it.
        return if (semPlatformInt > TIRAMISU_1300_RELEASE) {
            true
        } else {
            SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_MMFW_SUPPORT_MTK_SSM_SM_VIDEO")
        }
    }


}
