/*
 * Rows of the task widget's world clock tab: each saved city with its time now. A tap opens the
 * world clock on that city (the provider's TASK_WIDGET_ACTION_WC).
 */
package widget

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import java.util.TimeZone

/**
 * Adapter for the collection view of the widget's world clock tab. onDataSetChanged fills the city
 * list, and getCount, getViewAt and getItemId all read that same list by position.
 */
class WidgetViewFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    /** A saved city: its row id, label, time zone and unique id. */
    private class CityRow(val id: Int, val name: String, val timeZone: String, val uniqueId: Int)

    /**
     * Stays empty until the first onDataSetChanged, because onCreate loads nothing.
     */
    private var cities: List<CityRow> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        val list = ArrayList<CityRow>()
        // Columns are read by index: 0 is the id, 1 the name, 2 the zone and 4 the unique id. A
        // null cursor leaves the list empty. use closes the cursor even if a read throws.
        WorldclockDBManager.getDBAll(context)?.use { c ->
            while (c.moveToNext()) list.add(CityRow(c.getInt(0), c.getString(1) ?: "", c.getString(2) ?: "", c.getInt(4)))
        }
        // The whole list is replaced in one step, so rows bound after this see only the new
        // snapshot.
        cities = list
    }

    override fun onDestroy() {}

    override fun getCount(): Int = cities.size

    override fun getViewAt(position: Int): RemoteViews {
        val city = cities[position]
        val views = RemoteViews(context.packageName, R.layout.task_widget_city_item)
        // Keeps the text before the first " / ", so "Seoul / Korea" shows "Seoul". A name without
        // the separator is shown whole.
        views.setTextViewText(R.id.task_widget_city_name, city.name.substringBefore(" / "))
        // Uses the device's 12- or 24-hour time format, shifted to the city's zone.
        // TimeZone.getTimeZone falls back to GMT for an id it does not know.
        val format = DateFormat.getTimeFormat(context).apply { timeZone = TimeZone.getTimeZone(city.timeZone) }
        // The time is taken when the row is built and does not tick, so it changes only when the
        // row is rebuilt.
        views.setTextViewText(R.id.task_widget_city_time, format.format(System.currentTimeMillis()))
        // These extras are merged into the widget's click template, so one broadcast tells apart
        // the city by id, unique id and row position.
        views.setOnClickFillInIntent(R.id.task_widget_city_row, Intent()
            .putExtra("widget_action", "launch_world_clock")
            .putExtra("world_clock_Id", city.id)
            .putExtra("world_clock_unique_Id", city.uniqueId)
            .putExtra("world_clock_Id_pos", position))
        return views
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = cities[position].id.toLong()

    override fun hasStableIds(): Boolean = true
}
