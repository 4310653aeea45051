/*
 * Fills the sub-screen timer widget's flipper (TimerWidgetProvider): the running and paused timers
 * first (item type 0), then the saved presets (item type 1). Each item's time, prev and next views
 * carry fill-in extras that the provider's UPDATE_ITEM_POSITION template reads: the position, type
 * and id of the item they point at, and the widget action (TIME_CLICK, flip_prev, flip_next).
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import java.util.Locale

class TimerWidgetFlipperService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = FlipperFactory(applicationContext)

    private class FlipperItem(val type: Int, val id: Int, val time: String, val name: String)

    private class FlipperFactory(private val context: Context) : RemoteViewsFactory {
        private var items: List<FlipperItem> = emptyList()

        override fun onDataSetChanged() {
            val timers = TimerUtils.loadTimerStateToEnable(context).map {
                val remain = TimerUtils.findTimer(it.mCurrentTimerId.toLong(), 2, context) / 1000
                val time = String.format(Locale.US, "%02d:%02d:%02d", remain / 3600, remain % 3600 / 60, remain % 60)
                FlipperItem(0, it.mCurrentTimerId, time, it.mTimerName)
            }
            val presets = TimerUtils.loadTimersFromPresetDB(context).map { FlipperItem(1, it.id.toInt(), it.timeText(), it.name) }
            items = timers + presets
        }

        private fun fillIn(position: Int, action: String): Intent = Intent()
            .putExtra("timer.widget.item.position", position)
            .putExtra("timer.widget.item.type", items[position].type)
            .putExtra("timer.widget.item.id", items[position].id)
            .putExtra("action.timer.widget.ACTION_WIDGET_ACTION", action)

        override fun getViewAt(position: Int): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.timer_sub_screen_flipper_item)
            val item = items[position]
            views.setTextViewText(R.id.timer_sub_screen_item_time, item.time)
            views.setTextViewText(R.id.timer_sub_screen_item_name, item.name)
            views.setOnClickFillInIntent(R.id.timer_sub_screen_item_time, fillIn(position, "action.timer.widget.TIME_CLICK"))
            views.setViewVisibility(R.id.timer_sub_screen_item_prev, if (position > 0) View.VISIBLE else View.INVISIBLE)
            views.setViewVisibility(R.id.timer_sub_screen_item_next, if (position < items.size - 1) View.VISIBLE else View.INVISIBLE)
            if (position > 0) views.setOnClickFillInIntent(R.id.timer_sub_screen_item_prev, fillIn(position - 1, "flip_prev"))
            if (position < items.size - 1) views.setOnClickFillInIntent(R.id.timer_sub_screen_item_next, fillIn(position + 1, "flip_next"))
            return views
        }

        override fun getCount(): Int = items.size
        override fun getItemId(position: Int): Long = position.toLong()
        override fun getLoadingView(): RemoteViews? = null
        override fun getViewTypeCount(): Int = 1
        override fun hasStableIds(): Boolean = false
        override fun onCreate() {}
        override fun onDestroy() {}
    }
}
