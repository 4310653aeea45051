/*
 * Rows of the task widget's full lap list screen: the laps of the current run, newest first, each
 * with its number, its split and the total time at the lap (the rows of the widget's own lap list).
 */
package laplist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager

class LapListAdapter(private val context: Context, private val initFlag: Int) : RecyclerView.Adapter<LapListAdapter.LapViewHolder>() {

    class LapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.task_widget_lap_number)
        val split: TextView = view.findViewById(R.id.task_widget_lap_split)
        val total: TextView = view.findViewById(R.id.task_widget_lap_total)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LapViewHolder =
        LapViewHolder(LayoutInflater.from(context).inflate(R.layout.task_widget_lap_item, parent, false))

    override fun getItemCount(): Int = StopwatchManager.getInstance().listItems.size

    override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
        val lap = StopwatchManager.getInstance().listItems[position]
        holder.number.text = String.format("%02d", lap.mStopwatchId)
        holder.split.text = (lap.mTimeDiff ?: "") + (lap.mMilliSecondDiff ?: "")
        holder.total.text = (lap.mTime ?: "") + (lap.mMilliSecond ?: "")
    }
}
