package com.sec.android.app.clockpackage.common.activity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.samsung.android.sdk.bixby.BixbyApi
import com.sec.android.app.clockpackage.common.callback.ClockBixbyStartStateListener
import com.sec.android.app.clockpackage.common.util.BixbyEMControl
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The app's Application: keeps the application context for the code that runs without one, and
 * holds the Hilt component graph (ClockPackageApplication_HiltComponents) that the Hilt_* bases
 * of the activities, fragments and services reach through it.
 */
class ClockPackageApplication : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        ClockPackageApplication_HiltComponents.SingletonC(this)
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        BixbyEMControl.setExecuteMediatorInterListener()
        BixbyApi.getInstance().setStartStateListener(ClockBixbyStartStateListener().getStateListener(this))
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var appContext: Context? = null
            private set
    }
}
