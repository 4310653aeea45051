/*
 * Acts as a pass-through configuration screen: it shows a layout, then starts the clock package's
 * setting activity in a new task, forwarding the appWidgetId extra (0 if absent), on the same
 * display as itself, and finishes at once.
 */
package com.sec.android.widgetapp.analogclock

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

import com.sec.android.app.clockpackage.R

class AnalogConfigureActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(R.layout.activity_widget_configure)
        val intent = Intent().apply {
            setPackage("com.sec.android.app.clockpackage")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(
                "appWidgetId",
                getIntent().getIntExtra(
                    "appWidgetId",
                    0
                )
            )
            component = ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.widgetapp.analogclock.AnalogClockSettingActivity"
            )
        }
        startActivity(
            intent,
            ActivityOptions.makeBasic().setLaunchDisplayId(display!!.displayId).toBundle()
        )
        // Finishing right after the launch keeps this screen out of the back stack.
        finish()
    }
}
