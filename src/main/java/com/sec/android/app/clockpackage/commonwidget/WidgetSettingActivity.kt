package com.sec.android.app.clockpackage.commonwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.sec.android.app.clockpackage.R

/**
 * The settings screen of one clock widget (opened by its configure activity with "appWidgetId"):
 * the user picks the widget's theme, and Done keeps it in the clock-widget settings
 * (BNR_CLOCK_WIDGET_SETTING, "theme<id>"), tells the widget through [getActionName] and returns
 * the widget id to the launcher. The floating form opens as a small window over the home screen.
 * A widget whose layout type has a screen of its own (4, the dual analog clock) gets that screen,
 * with a preview of the background its colour, transparency and shape make, and keeps them
 * through [saveSettings].
 */
abstract class WidgetSettingActivity : AppCompatActivity() {
    var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    /** The log tag: the screen's own class name. */
    val TAG: String get() = javaClass.simpleName

    private lateinit var themes: RadioGroup

    /** The widget's background: colour (its theme), transparency in percent, 0-based shape. */
    var backgroundColor: Int = 0
    var backgroundTransparency: Int = 0
    var backgroundShape: Int = 0
    var matchDarkMode: Boolean = true
    val isShapeSupported: Boolean = true
    var previewView: ComposeView? = null

    open fun isFloating(): Boolean = false

    /** The broadcast the widget redraws on after its settings changed. */
    abstract fun getActionName(): String

    /** The widget type whose keys the settings are kept under (0 for the plain theme screen). */
    open fun getLayoutType(): Int = 0

    open fun getWidgetSize(): String = "large"

    open fun setWidgetSize(size: String) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        setResult(RESULT_CANCELED, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        setContentView(if (getLayoutType() == 4) R.layout.dual_analog_clock_setting else R.layout.widget_setting_activity)
        if (isFloating()) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setFinishOnTouchOutside(true)
        }
        setupViews()
    }

    open fun setupViews() {
        themes = findViewById(R.id.widget_setting_theme)
        backgroundColor = prefs().getInt("theme$appWidgetId", 0)
        themes.check(if (backgroundColor == THEME_DARK) R.id.widget_setting_theme_dark else R.id.widget_setting_theme_light)
        themes.setOnCheckedChangeListener { _, checked ->
            backgroundColor = if (checked == R.id.widget_setting_theme_dark) THEME_DARK else 0
            updatePreview()
        }
        previewView = findViewById(R.id.widget_setting_preview)
        findViewById<android.view.View>(R.id.widget_setting_done).setOnClickListener { applySettings() }
    }

    /** Reads the widget's data again and redraws the preview. */
    open fun refreshData() = updatePreview()

    open fun reloadData() = refreshData()

    open fun updatePreview() {
        previewView?.setContent { PreviewComposable(content = { ContentList(0) }) }
    }

    /** Redraws the preview's background after its shape or colour changed. */
    fun refreshBackground() = updatePreview()

    open fun hasUnsavedChanges(): Boolean = backgroundColor != prefs().getInt("theme$appWidgetId", 0)

    /** Keeps the widget type's own settings; the plain screen has none beyond its theme. */
    open fun saveSettings() {}

    open fun applySettings() {
        val theme = if (themes.checkedRadioButtonId == R.id.widget_setting_theme_dark) THEME_DARK else 0
        backgroundColor = theme
        saveSettings()
        prefs().edit().putInt("theme$appWidgetId", theme).commit()
        sendBroadcast(Intent(getActionName()).setPackage(packageName).putExtra("wid", appWidgetId))
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }

    /** The widget's background as the theme, transparency and shape make it, around [content]. */
    @Composable
    fun PreviewComposable(content: @Composable () -> Unit) {
        val alpha = (100 - backgroundTransparency.coerceIn(0, 100)) / 100f
        val colour = if (backgroundColor == THEME_DARK) Color.White else Color.Black
        Box(Modifier.fillMaxWidth().height(96.dp).background(colour.copy(alpha = alpha),
            androidx.compose.foundation.shape.RoundedCornerShape((backgroundShape * 8).dp))) { content() }
    }

    /** The rows the preview shows inside the background (none on the plain screen). */
    @Composable
    open fun ContentList(index: Int) {}

    private fun prefs() = getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)

    companion object {
        const val THEME_DARK = 1
    }
}
