/*
 * Holds a rotation degree and reverse flag; rotation is needed when degree is positive or reverse
 * is set.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

class RotationInfo @JvmOverloads constructor(
    var degree: Int = 0,
    var reverse: Boolean = false
) {
    val isNeedImageRotation: Boolean
        get() = degree > 0 || reverse

    override fun toString(): String {
        return "info : ($degree, $reverse)"
    }
}
