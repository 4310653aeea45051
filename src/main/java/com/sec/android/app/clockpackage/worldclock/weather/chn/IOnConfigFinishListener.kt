/*
 * Callback reporting whether a configuration step succeeded, with an optional cpName.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

interface IOnConfigFinishListener {
    fun onFinish(result: Boolean, cpName: String?)
}
