/*
 * Runs the weather and config tasks on one shared background thread, so network work stays off the
 * caller's thread and tasks run one at a time in submission order; listener callbacks arrive on
 * that worker thread.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpTool {
    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    fun getConfig(context: Context, listener: IOnConfigFinishListener?) {
        executorService.submit(Runnable { ChnConfigTask(context, listener).getConfigInfo() })
    }

    fun getWeatherData(context: Context, position: Int, cityName: String, listener: IOnWeatherFinishListener?) {
        executorService.submit(Runnable { ChnWeatherTask(context, position, cityName, listener).getWeatherInfo() })
    }
}
