/*
 * The 4x2 cover timer widget: the timer's name above the time and the buttons.
 */
package widget

import android.content.Context
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import strategy.WidgetState

class Timer4X2WidgetState : WidgetState {
    override fun createViews(context: Context, title: String): RemoteViews =
        RemoteViews(context.packageName, R.layout.timer_cover_widget_4x2).apply {
            setTextViewText(R.id.timer_cover_widget_name, title)
        }
}
