/*
 * Acts as a pass-through for the widget's configure step. It reads the widget id from the
 * launching intent, starts the clock package's DualAnalogClockSettingActivity in a new task with
 * that id, and then finishes itself.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.app.ActivityOptions
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.R

class DualAnalogClockConfigureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_widget_configure)

        // When the extra is absent, the id falls back to INVALID_APPWIDGET_ID, and that value is
        // still forwarded unchanged.
        val appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
        val intent = Intent().apply {
            `package` = "com.sec.android.app.clockpackage"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("appWidgetId", appWidgetId)
            component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.widgetapp.dualanalogclock.DualAnalogClockSettingActivity")
        }
        // The setting screen opens on the same display this activity is shown on.
        val bundleOptions = ActivityOptions.makeBasic().setLaunchDisplayId(display.displayId).toBundle()
        startActivity(intent, bundleOptions)
        finish()
    }
}
