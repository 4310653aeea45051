package com.sec.android.app.clockpackage.commonwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.R

/**
 * The settings screen of one clock widget (opened by its configure activity with "appWidgetId"):
 * the user picks the widget's theme, and Done keeps it in the clock-widget settings
 * (BNR_CLOCK_WIDGET_SETTING, "theme<id>"), tells the widget through [getActionName] and returns
 * the widget id to the launcher. The floating form opens as a small window over the home screen.
 */
abstract class WidgetSettingActivity : AppCompatActivity() {
    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private lateinit var themes: RadioGroup

    open fun isFloating(): Boolean = false

    /** The broadcast the widget redraws on after its settings changed. */
    abstract fun getActionName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        setContentView(R.layout.widget_setting_activity)
        if (isFloating()) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setFinishOnTouchOutside(true)
        }
        themes = findViewById(R.id.widget_setting_theme)
        themes.check(if (prefs().getInt("theme$appWidgetId", 0) == THEME_DARK) R.id.widget_setting_theme_dark else R.id.widget_setting_theme_light)
        findViewById<android.view.View>(R.id.widget_setting_done).setOnClickListener { applySettings() }
    }

    open fun applySettings() {
        val theme = if (themes.checkedRadioButtonId == R.id.widget_setting_theme_dark) THEME_DARK else 0
        prefs().edit().putInt("theme$appWidgetId", theme).commit()
        sendBroadcast(Intent(getActionName()).setPackage(packageName))
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    private fun prefs() = getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)

    companion object {
        const val THEME_DARK = 1
    }
}
