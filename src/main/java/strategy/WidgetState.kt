/*
 * How one size of the cover timer widget draws itself: its layout and what only that size shows.
 * widget.TimerWidgetProvider binds the time and buttons the layouts share.
 */
package strategy

import android.content.Context
import android.widget.RemoteViews

interface WidgetState {
    fun createViews(context: Context, timerName: String): RemoteViews
}
