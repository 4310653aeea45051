/*
 * Rows of the task widget's alarm tab: one row per alarm group that holds alarms (in the groups'
 * order), then the alarms in no group by time of day. A row shows the time, the name and an on/off
 * switch; its fill-in intents name the widget_action the provider runs (the switch toggles the alarm
 * or the whole group, a tap edits the alarm or opens the group).
 */
package taskwidget

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import java.util.Calendar

class TaskWidgetViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {

    /** A row: one alarm (groupId 0) or a group with its alarms. */
    class Row(val groupId: Int, val groupName: String?, val alarms: List<AlarmItem>)

    override fun onCreate() {}

    override fun onDataSetChanged() {
        val alarms = AlarmMainDbRepo(context).getAllAlarms().sortedBy { it.mAlarmTime }
        val groups = GroupDbRepo.getAllGroupItems(context).sortedBy { it.sortOrder }
        val groupIds = groups.map { it.id }.toSet()
        val list = ArrayList<Row>()
        for (group in groups) {
            val members = alarms.filter { it.mAlarmGroupId == group.id }
            if (members.isNotEmpty()) list.add(Row(group.id, group.groupName, members))
        }
        alarms.filter { it.mAlarmGroupId !in groupIds }.forEach { list.add(Row(0, null, listOf(it))) }
        rows = list
        needsRefresh = false
    }

    override fun onDestroy() {}

    override fun getCount(): Int {
        if (needsRefresh) onDataSetChanged()
        return rows.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        val row = rows[position]
        val views = RemoteViews(context.packageName, R.layout.task_widget_alarm_item)
        val first = row.alarms.first()
        val active = row.alarms.any { it.mActivate > 0 }
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, first.mAlarmTime / 100)
            set(Calendar.MINUTE, first.mAlarmTime % 100)
        }
        views.setTextViewText(R.id.task_widget_alarm_time, DateFormat.getTimeFormat(context).format(time.time))
        views.setTextViewText(R.id.task_widget_alarm_name, row.groupName ?: first.mAlarmName ?: "")
        views.setTextViewText(R.id.task_widget_alarm_switch,
            context.getString(if (active) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off))
        if (row.groupId == 0) {
            views.setOnClickFillInIntent(R.id.task_widget_alarm_switch, action("android.appwidget.action.ACTION_ALARM_4x4_ON_OFF").putExtra("alarmId", first.mId))
            views.setOnClickFillInIntent(R.id.task_widget_alarm_row, action("android.appwidget.action.ACTION_ALARM_4x4_EDIT_ALARM").putExtra("alarmId", first.mId))
        } else {
            views.setOnClickFillInIntent(R.id.task_widget_alarm_switch,
                action("android.appwidget.action.ACTION_GROUP_ALARM_4x4_ON_OFF").putExtra("groupId", row.groupId).putExtra("prevState", active))
            views.setOnClickFillInIntent(R.id.task_widget_alarm_row, action("android.appwidget.action.ACTION_GROUP_ALARM_ITEM_CLICK").putExtra("groupId", row.groupId))
        }
        return views
    }

    private fun action(widgetAction: String) = Intent().putExtra("widget_action", widgetAction)

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = rows.getOrNull(position)?.let { if (it.groupId != 0) -it.groupId.toLong() else it.alarms.first().mId.toLong() } ?: position.toLong()

    override fun hasStableIds(): Boolean = true

    companion object {
        /** Set when the widget's options change, so the next count reloads the rows. */
        @JvmField var needsRefresh = false

        /** The rows the list last showed. */
        var rows: List<Row> = emptyList()
            private set
    }
}
