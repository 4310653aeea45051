/*
 * Single callback that receives the new position whenever the snap position changes.
 */
package com.sec.android.app.clockpackage.timer.callback

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
