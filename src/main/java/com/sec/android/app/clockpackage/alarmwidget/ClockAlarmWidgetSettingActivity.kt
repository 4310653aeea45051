package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.commonwidget.WidgetSettingActivity

/**
 * The alarm widget's look settings (opened with "appWidgetId"), as WidgetSettingActivity gives the
 * clock widgets theirs: the user picks the widget's theme, and Done keeps it in the clock-widget
 * settings (BNR_CLOCK_WIDGET_SETTING, "theme<id>"), tells the alarm widget and ends through
 * [finishConfiguration]. The floating form opens as a small window over the home screen.
 */
abstract class ClockAlarmWidgetSettingActivity : AppCompatActivity() {
    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /** Opened by the launcher to configure a widget being added, not one already placed. */
    var isNewWidget: Boolean = false

    open val isFloating: Boolean = false

    private lateinit var themes: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        isNewWidget = intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        setContentView(R.layout.widget_setting_activity)
        if (isFloating) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setFinishOnTouchOutside(true)
        }
        themes = findViewById(R.id.widget_setting_theme)
        themes.check(if (prefs().getInt("theme$appWidgetId", 0) == WidgetSettingActivity.THEME_DARK) R.id.widget_setting_theme_dark
            else R.id.widget_setting_theme_light)
        findViewById<View>(R.id.widget_setting_done).setOnClickListener { applySettings() }
    }

    private fun applySettings() {
        val theme = if (themes.checkedRadioButtonId == R.id.widget_setting_theme_dark) WidgetSettingActivity.THEME_DARK else 0
        prefs().edit().putInt("theme$appWidgetId", theme).commit()
        sendBroadcast(Intent("com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE").setPackage(packageName)
            .putExtra("wid", appWidgetId))
        finishConfiguration()
    }

    /** Ends the screen, handing the widget id back as applied. */
    open fun finishConfiguration() = finishWithResult(RESULT_OK)

    fun finishWithResult(resultCode: Int) {
        setResult(resultCode, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    private fun prefs() = getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)
}
