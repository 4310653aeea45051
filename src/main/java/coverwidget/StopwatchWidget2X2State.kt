/*
 * The 2x2 cover stopwatch widget: the time and the buttons, no title.
 */
package coverwidget

import android.content.Context
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import strategy.WidgetState

class StopwatchWidget2X2State : WidgetState {
    override fun createViews(context: Context, title: String): RemoteViews =
        RemoteViews(context.packageName, R.layout.stopwatch_cover_widget_2x2)
}
