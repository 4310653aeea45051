/*
 * Forwards a widget configuration request to the clock app's digital clock settings screen,
 * passing on the same appWidgetId and opening it on the display this activity runs on, then closes
 * itself.
 */
package com.sec.android.widgetapp.digitalclock

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import androidx.activity.enableEdgeToEdge

import com.sec.android.app.clockpackage.R

class DigitalClockConfigureActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_widget_configure)
        // A missing extra gives id 0, which is still forwarded, and finish() runs right after the
        // launch, so this screen is only shown briefly.
        val appWidgetId = intent.getIntExtra("appWidgetId", 0)
        Intent().apply {
            `package` = "com.sec.android.app.clockpackage"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("appWidgetId", appWidgetId)
            component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.widgetapp.digitalclock.DigitalClockSettingActivity")
            startActivity(this,
                ActivityOptions.makeBasic().setLaunchDisplayId(display!!.displayId).toBundle())
        }
        finish()
    }
}
