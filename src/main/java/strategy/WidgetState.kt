/*
 * How one size of a cover timer or stopwatch widget draws itself: its layout and what only that size shows.
 * Its base provider (widget.TimerWidgetProvider, widgetprovider.StopwatchWidgetProvider) binds the time and buttons.
 */
package strategy

import android.content.Context
import android.widget.RemoteViews

interface WidgetState {
    fun createViews(context: Context, title: String): RemoteViews
}
