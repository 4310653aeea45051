/*
 * Opens the timer picker for a widget on the cover screen; the picker sends the picked time back
 * to the widget of the given type (2: the 4x4 task widget).
 */
package timertask

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import coverstate.CoverDisplay

object TimerPickerLauncher {
    fun open(intent: Intent, context: Context, widgetId: Int, type: Int) {
        val picker = Intent().setClassName(context.packageName, "com.sec.android.app.clockpackage.timer.ui.activity.TimerPickerWidgetActivity")
            .putExtra("appWidgetId", widgetId)
            .putExtra("type", type)
            .putExtra("widgetPickerHour", intent.getIntExtra("widgetPickerHour", 0))
            .putExtra("widgetPickerMinute", intent.getIntExtra("widgetPickerMinute", 0))
            .putExtra("widgetPickerSecond", intent.getIntExtra("widgetPickerSecond", 0))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val display = CoverDisplay.get(context)
        context.startActivity(picker, display?.let { ActivityOptions.makeBasic().setLaunchDisplayId(it.displayId).toBundle() })
    }
}
