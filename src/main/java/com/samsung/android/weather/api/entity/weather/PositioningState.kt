/*
 * Lists three positioning outcomes, with ordinals INVISIBLE 0, SUCCESS 1 and FAIL 2.
 */
package com.samsung.android.weather.api.entity.weather

enum class PositioningState {
    INVISIBLE, SUCCESS, FAIL
}
