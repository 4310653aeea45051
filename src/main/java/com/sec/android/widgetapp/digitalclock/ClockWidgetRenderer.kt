package com.sec.android.widgetapp.digitalclock

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.commonwidget.widgetbase.BaseModel

/** The digital clock widget's look, drawn on the Glance digital clock's layout. */
class ClockWidgetModel : BaseModel()

/** The widget a refresh is for; a tap on it opens the clock through its provider. */
class RefreshData(val appWidgetId: Int)

/** Puts the model's colours on the digital clock layout; a tap sends SHOW_CLOCKPACKAGE to the widget's provider. */
class ClockViewBuilder {
    fun build(context: Context, model: BaseModel, data: RefreshData): RemoteViews =
        RemoteViews(context.packageName, R.layout.digital_glance_clock).apply {
            setTextColor(R.id.digital_clock_time, model.textColor)
            setTextColor(R.id.digital_clock_date, model.textColor)
            setInt(R.id.digital_clock_root, "setBackgroundColor",
                Color.argb(model.transparency, Color.red(model.backgroundColorFilter),
                    Color.green(model.backgroundColorFilter), Color.blue(model.backgroundColorFilter)))
            val show = Intent("com.sec.android.widgetapp.digitalclock.SHOW_CLOCKPACKAGE")
                .setClass(context, DigitalClockWidgetProviderOld::class.java)
            setOnClickPendingIntent(R.id.digital_clock_root, PendingIntent.getBroadcast(context, data.appWidgetId, show,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
}

class ClockWidgetRenderer(private val builder: ClockViewBuilder, private val model: BaseModel) {
    lateinit var remoteViews: RemoteViews

    fun onRefresh(context: Context, data: RefreshData) {
        remoteViews = builder.build(context, model, data)
    }
}

/** Colours of the digital clock widget, by the Glance digital clock's rule: theme 1 is dark text on a light background. */
object WithContextHelper {
    fun isDarkFont(context: Context, theme: Int, transparency: Int): Boolean = theme == DigitalClockGlanceWidget.THEME_DARK

    fun getBackgroundColorFilter(theme: Int, context: Context): Int =
        if (theme == DigitalClockGlanceWidget.THEME_DARK) Color.WHITE else Color.BLACK

    fun getTextColor(context: Context, isDarkFont: Boolean): Int =
        context.getColor(if (isDarkFont) R.color.widget_changed_text_color else R.color.widget_text_color)

    fun buildRefreshData(appWidgetId: Int, cityId: Int, isTransition: Boolean) = RefreshData(appWidgetId)
}
