package com.sec.android.app.clockpackage.common.activity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

/** The app's Application: keeps the application context for the code that runs without one. */
class ClockPackageApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var appContext: Context? = null
            private set
    }
}
