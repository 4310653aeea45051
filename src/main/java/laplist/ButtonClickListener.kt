/*
 * The two buttons of the task widget's full lap list screen: button 0 is start / stop / resume,
 * button 1 is lap / reset. Each sends the task widget's own stopwatch action to its provider, which
 * runs the stopwatch as the widget's buttons do.
 */
package laplist

import android.content.Context
import android.content.Intent
import android.view.View
import com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider

class ButtonClickListener(private val context: Context, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val action = if (button == 0) "android.appwidget.action.ACTION_STOPWATCH_4x4_START" else "android.appwidget.action.ACTION_STOPWATCH_4x4_CANCEL"
        context.sendBroadcast(Intent(action).setClass(context, AlarmB5WidgetProvider::class.java))
    }
}
