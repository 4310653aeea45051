/*
 * Base of the full-screen alert screens (a timer that has ended): the screen shows over the lock
 * screen, turns the display on and keeps it on while the alert is up.
 */
package com.sec.android.app.clockpackage.commonalert.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

abstract class FullAlertActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
