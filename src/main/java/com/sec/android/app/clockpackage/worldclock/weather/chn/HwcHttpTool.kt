/*
 * Runs each weather task on one shared background thread, so requests run one at a time in the
 * order submitted, and listener callbacks arrive on that thread.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HwcHttpTool {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    fun getWeatherData(context: Context, position: Int, cityName: String?, onNetWorkFinishListener: IOnNetWorkFinishListener?) {
        executorService.submit(Runnable {
            HuaFengWeatherTask(context, position, cityName, onNetWorkFinishListener).getWeatherInfo()
        })
    }
}
