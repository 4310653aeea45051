/*
 * Weather loading of the desk clock screens: a load runs on its own thread until it ends or is
 * cancelled.
 */
package com.sec.android.app.clockpackage.deskclock;

public class WeatherClockData {
    private Thread mLoader;

    public synchronized void cancelLoadingWeather() {
        if (mLoader != null) {
            mLoader.interrupt();
            mLoader = null;
        }
    }
}
