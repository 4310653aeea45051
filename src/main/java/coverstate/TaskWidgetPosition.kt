/*
 * The tab the cover task widget shows (0 alarm, 1 timer, 2 stopwatch, 3 world clock), kept in the
 * "MULTI_COVER_WIDGET_TASK_WIDGET" preferences under "task_widget_position".
 */
package coverstate

import android.content.Context

object TaskWidgetPosition {
    fun get(context: Context): Int =
        context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).getInt("task_widget_position", 0)

    fun set(position: Int, context: Context) {
        context.getSharedPreferences("MULTI_COVER_WIDGET_TASK_WIDGET", 0).edit().putInt("task_widget_position", position).commit()
    }
}
