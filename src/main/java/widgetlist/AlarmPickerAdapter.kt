/*
 * Shows stored alarms in a RecyclerView picker. The list is read and sorted once, in the
 * constructor. Each bind fills one row, and a click reports the alarm and its current adapter
 * position to the callback.
 */
package widgetlist

import android.app.Activity
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import java.util.Calendar

/** The stored alarms by time of day, one row each (time, name, on/off); a tap hands the alarm and its row to [onPick]. */
class AlarmPickerAdapter(private val activity: Activity, private val onPick: (AlarmItem, Int) -> Unit) :
    RecyclerView.Adapter<AlarmPickerAdapter.Row>() {

    /**
     * Read once: alarms saved later appear only in a new adapter. sortedBy is stable, so alarms
     * with the same time keep the repository's order.
     */
    private val alarms = AlarmMainDbRepo(activity).getAllAlarms().sortedBy { it.mAlarmTime }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.task_widget_alarm_time)
        val name: TextView = view.findViewById(R.id.task_widget_alarm_name)
        val state: TextView = view.findViewById(R.id.task_widget_alarm_switch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(activity).inflate(R.layout.task_widget_alarm_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val alarm = alarms[position]
        // mAlarmTime packs the time as hour*100+minute: 730 gives 7 h and 30 min. The date and
        // seconds come from the current time, but only the hour and minute are formatted.
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.mAlarmTime / 100)
            set(Calendar.MINUTE, alarm.mAlarmTime % 100)
        }
        holder.time.text = DateFormat.getTimeFormat(activity).format(time.time)
        holder.name.text = alarm.mAlarmName ?: ""
        // Any mActivate above zero counts as on.
        holder.state.setText(if (alarm.mActivate > 0) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off)
        // The position is read at click time, so it follows later moves. It is
        // RecyclerView.NO_POSITION (-1) if the row is no longer bound.
        holder.itemView.setOnClickListener { onPick(alarm, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = alarms.size
}
