/*
 * The 4x2 cover stopwatch widget: a title (the lap count once there are laps) above the time and the buttons.
 */
package coverwidget

import android.content.Context
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import strategy.WidgetState

class StopwatchWidget4X2State : WidgetState {
    override fun createViews(context: Context, title: String): RemoteViews =
        RemoteViews(context.packageName, R.layout.stopwatch_cover_widget_4x2).apply {
            setTextViewText(R.id.stopwatch_cover_widget_title, title)
        }
}
