/*
 * Serves as a pass-through configuration screen for a widget. It reads the widget id from its own
 * intent and starts the clock package's dual clock setting activity with that id, on the display
 * this activity is shown on, then finishes at once.
 */
package com.sec.android.widgetapp.dualclockdigital

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import androidx.activity.enableEdgeToEdge

import com.sec.android.app.clockpackage.R

class DualClockDigitalConfigureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_widget_configure)
        // A missing extra gives 0, which is forwarded unchanged to the setting activity.
        val widgetId = this.intent.getIntExtra("appWidgetId", 0)
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("appWidgetId", widgetId)
        intent.setComponent(ComponentName("com.sec.android.app.clockpackage", "com.sec.android.widgetapp.dualclockdigital.DualClockDigitalSettingActivity"))
        // The launch options take this activity's display id, so the setting screen opens on the
        // same display the configure request came from.
        val launchOptions = ActivityOptions.makeBasic().setLaunchDisplayId(display!!.displayId).toBundle()
        startActivity(intent, launchOptions)
        // Finishing straight after the launch keeps this screen out of the back stack.
        finish()
    }
}
