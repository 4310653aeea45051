/*
 * The 2x2 cover timer widget: the time and the buttons, no name.
 */
package widget

import android.content.Context
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import strategy.WidgetState

class Timer2X2WidgetState : WidgetState {
    override fun createViews(context: Context, title: String): RemoteViews =
        RemoteViews(context.packageName, R.layout.timer_cover_widget_2x2)
}
