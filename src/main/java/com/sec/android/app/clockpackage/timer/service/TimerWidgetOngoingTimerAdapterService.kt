/*
 * Feeds a home-screen collection widget one row per timer, each showing the end time, a name, and
 * a live countdown or a static remaining time. The platform asks the service for a factory; the
 * factory loads timer items in onDataSetChanged and then builds each row in getViewAt. Every row
 * also gets previous and next buttons whose fill-in intents carry a neighbouring timer id, a list
 * position and a flip action. onCreate must run before getLoadingView, and onDataSetChanged before
 * getViewAt, because both read state those calls set up.
 */
package com.sec.android.app.clockpackage.timer.service

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.Utils
import formatter.TimeFormatter
import manager.TimerManager
import model.TimerItem
import com.sec.android.app.clockpackage.R

/**
 * The service only hands out view factories for the widget's collection.
 */
class TimerWidgetOngoingTimerAdapterService : RemoteViewsService() {

    /**
     * The intent is ignored, so every widget gets the same kind of factory, built on the
     * application context rather than the service.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        val applicationContext = applicationContext
        return TimerWidgetViewsFactory(applicationContext)
    }

    companion object {
        /**
         * Keys and values below are put into the per-row fill-in intents, except TIMER_ID, which
         * also names the preference that stores the first row's timer id.
         */
        private const val TIMER_ID = "timer.widget.timer.id"
        private const val ACTION_TIMER_WIDGET_POSITION = "timer.widget.timer.position"
        private const val KEY_TIMER = "TIMER"
        /**
         * Milliseconds subtracted from the chronometer base in getViewAt.
         */
        private const val TIME_DIFF_REALTIME_ELAPSEDTIME_WHILE_UPDATE = 50L
        private const val ACTION_TIMER_WIDGET = "action.timer.widget.ACTION_WIDGET_ACTION"
        private const val ACTION_TIMER_WIDGET_VALUE_FLIP_INVALID = "flip_invalid"
        private const val ACTION_TIMER_WIDGET_VALUE_FLIP_PREV = "flip_prev"
        private const val ACTION_TIMER_WIDGET_VALUE_FLIP_NEXT = "flip_next"
    }

    /**
     * Holds the loaded timer list and turns each position into a row with its own navigation
     * intents.
     */
    class TimerWidgetViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
        /**
         * Placeholder row built in onCreate; it serves as the loading view and as the result for
         * an empty list.
         */
        private lateinit var views: RemoteViews
        /**
         * Stays null until onDataSetChanged runs; getCount treats null as zero rows.
         */
        private var timerItems: List<TimerItem>? = null

        /**
         * Adds one second of compensation to a remaining time that has not expired yet,
         * so the widget shows the correct time. Negative (overtime) values are returned unchanged.
         */
        private fun adjustRemaining(remaining: Long): Long {

            // For example, 4500 becomes 5500, while -200 stays -200.
            return if (remaining >= 0) {
                // timer not yet expired
                remaining + 1000
            } else
                remaining
        }


        private fun getNextPosition(currentPosition: Int): Int {
            return currentPosition + 1
        }

        private fun getCurrentPosition(currentPosition: Int): Int {
            return currentPosition
        }

        /**
         * Returns -1 when there is no neighbour in the asked direction. With count 3, position 1
         * gives 2 for next and 0 for prev, position 2 gives -1 for next, and position 0 gives -1
         * for prev. count comes from getCount.
         */
        fun getAdjacentPosition(currentPosition: Int, isNext: Boolean): Int {
            if (isNext && currentPosition <= count - 2)
                return getNextPosition(currentPosition)
            else if (!isNext && currentPosition != 0)
                return getPrevPosition(currentPosition)
            else
                return -1
        }

        private fun getPrevPosition(currentPosition: Int): Int {
            return currentPosition - 1
        }

        /**
         * Binds the last of several rows. The prev intent points at position n-2. The next intent
         * points back at this row's own id and position, is marked flip_invalid, and is wired to
         * the dimmed next view.
         */
        fun bindLastItem(views : RemoteViews, flipToNext: Intent, flipToPrev: Intent, currentPosition: Int) {

            flipToPrev.putExtra(TIMER_ID,
                    timerItems!!.get(getAdjacentPosition(currentPosition, false)).id)
            flipToNext.putExtra(TIMER_ID,
                    timerItems!!.get(getCurrentPosition(currentPosition)).id)
            flipToPrev.putExtra(ACTION_TIMER_WIDGET_POSITION, getAdjacentPosition(currentPosition, false))
            flipToNext.putExtra(ACTION_TIMER_WIDGET_POSITION, getCurrentPosition(currentPosition))

            // Enable the previous button and disable the next button for the last item
            views.setViewVisibility(R.id.sub_screen_previous_button, View.VISIBLE)
            views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.GONE)
            views.setViewVisibility(R.id.sub_screen_next_button, View.GONE)
            views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.VISIBLE)

            flipToNext.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_INVALID)
            flipToPrev.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_PREV)
            views.setOnClickFillInIntent(R.id.sub_screen_previous_button,
                    flipToPrev)
            views.setOnClickFillInIntent(R.id.sub_screen_next_button_alpha,
                    flipToNext)
        }

        /**
         * Binds a row that has neighbours on both sides, so both intents point at real adjacent
         * timers and both full buttons are shown.
         */
        fun bindMiddleItem(views : RemoteViews, flipToNext: Intent, flipToPrev: Intent, currentPosition: Int) {
            flipToNext.putExtra(TIMER_ID,
                    timerItems!!.get(getAdjacentPosition(currentPosition, true)).id)
            flipToPrev.putExtra(TIMER_ID,
                    timerItems!!.get(getAdjacentPosition(currentPosition, false)).id)
            flipToNext.putExtra(ACTION_TIMER_WIDGET_POSITION,
                    getAdjacentPosition(currentPosition, true))
            flipToPrev.putExtra(ACTION_TIMER_WIDGET_POSITION, getAdjacentPosition(currentPosition, false))

            // Enable adjacent buttons for middles items.
            views.setViewVisibility(R.id.sub_screen_previous_button, View.VISIBLE)
            views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.GONE)
            views.setViewVisibility(R.id.sub_screen_next_button, View.VISIBLE)
            views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.GONE)

            // Next button
            flipToNext.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_NEXT)
            flipToPrev.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_PREV)
            views.setOnClickFillInIntent(R.id.sub_screen_next_button, flipToNext)
            views.setOnClickFillInIntent(R.id.sub_screen_previous_button, flipToPrev)
        }

        /**
         * Binds position 0. The prev intent is marked flip_invalid and is wired to the dimmed
         * previous view.
         */
        fun bindFirstItem(views : RemoteViews, flipToNext: Intent, flipToPrev: Intent, currentPosition: Int) {
            views.setViewVisibility(R.id.sub_screen_previous_button, View.GONE)
            views.setViewVisibility(R.id.sub_screen_previous_button_alpha, View.VISIBLE)
            views.setViewVisibility(R.id.sub_screen_next_button, View.VISIBLE)
            views.setViewVisibility(R.id.sub_screen_next_button_alpha, View.GONE)

            // Previous button
            flipToPrev.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_INVALID)
            flipToNext.putExtra(ACTION_TIMER_WIDGET,
                    ACTION_TIMER_WIDGET_VALUE_FLIP_NEXT)
            views.setOnClickFillInIntent(R.id.sub_screen_next_button, flipToNext)
            views.setOnClickFillInIntent(R.id.sub_screen_previous_button_alpha, flipToPrev)

            // getViewAt checks position 0 before the last position, so a one-item list lands here
            // and all four buttons are hidden. Its intents then get only action extras, with no id
            // or position.
            if ((timerItems != null) && timerItems!!.size == 1) {
                // Disable buttons on the sides while there is only one button, it prevents clicking.
                views.setViewVisibility(R.id.sub_screen_previous_button,
                        View.INVISIBLE)
                views.setViewVisibility(R.id.sub_screen_previous_button_alpha,
                        View.INVISIBLE)
                views.setViewVisibility(R.id.sub_screen_next_button,
                        View.INVISIBLE)
                views.setViewVisibility(R.id.sub_screen_next_button_alpha,
                        View.INVISIBLE)
            } else {
                // With two or more items, next points at position 1, and prev points at row 0
                // itself.
                flipToNext.putExtra(TIMER_ID,
                        timerItems!!.get(getAdjacentPosition(currentPosition, true)).id)
                flipToPrev.putExtra(TIMER_ID,
                        timerItems!!.get(getCurrentPosition(currentPosition)).id)
                flipToNext.putExtra(ACTION_TIMER_WIDGET_POSITION,
                        getAdjacentPosition(currentPosition, true))
                flipToPrev.putExtra(ACTION_TIMER_WIDGET_POSITION, getCurrentPosition(currentPosition))
            }
            // Whenever row 0 is bound, the first timer's id is saved, whatever row is shown.
            saveSelectedTimerId(timerItems!!.get(0).id, context)
        }

        /**
         * The Long id is stored with toInt, so any bits above 32 are dropped. apply writes the
         * value asynchronously.
         */
        private fun saveSelectedTimerId(timerId: Long, context: Context) {
            val sharedPref = context.getSharedPreferences(KEY_TIMER, Context.MODE_PRIVATE)
            if (sharedPref != null) {
                val editor = sharedPref.edit()
                editor.putInt(TIMER_ID, timerId.toInt())
                editor.apply()
            }
        }

        /**
         * Before the first load this returns 0, so getViewAt is not yet asked for rows.
         */
        override fun getCount(): Int {
            return if (timerItems != null) timerItems!!.size else 0
        }

        /**
         * Out-of-range or pre-load positions yield -1 instead of throwing.
         */
        override fun getItemId(position: Int): Long {
            return if (timerItems != null && position >= 0 && position <
                    timerItems!!.size) timerItems!!.get(position).id else -1
        }

        /**
         * Relies on onCreate having set views; reading the lateinit field earlier throws.
         */
        override fun getLoadingView(): RemoteViews? {
            return views
        }

        /**
         * Every row builds and returns its own RemoteViews from the item layout. Each branch
         * sets every view it depends on.
         */
        override fun getViewAt(position: Int): RemoteViews? {

            // The list is never null once onDataSetChanged has run, but calling this before that
            // point throws. An empty list returns the placeholder.
            if (timerItems!!.isEmpty()) {
                return views
            }
            // Each call builds a fresh RemoteViews, so no row shares state with another row or
            // with the placeholder.
            val views = RemoteViews(context.packageName, R.layout.timer_subscreen_ongoing_time_item)
            ClockLog.d("TimerWidgetOngoingTimerAdapterService", "getViewAt: " + timerItems!!.get(position))

            // Set the end time of the timer with regular textview
            views.setTextViewText(R.id.timer_widget_ongoing_timer_end_time,
                    TimeFormatter.formatEndTime(TimerManager.getInstance().getRemainingTime(timerItems!!.get(position).id.toInt()), context))

            // Set the name of the timer with regular textview
            val timerName = timerItems!!.get(position).timerName
            // Falls back to the formatted set time when the name is null or empty.
            if (timerName != null && timerName.length > 0) {
                views.setTextViewText(R.id.timer_widget_ongoing_timer_name, timerName)
            } else {
                views.setTextViewText(R.id.timer_widget_ongoing_timer_name,
                        TimeFormatter.formatTime(timerItems!!.get(position).time, context))
            }

            // Set the countdown of the timer with chronometer
            val countdown: Long
            // Chronometer base = now + adjusted remaining - 50. For example, 30000 ms remaining
            // gives now + 31000 - 50 = now + 30950, so the countdown starts from about 30.95 s.
            val timeDiffRealTimeClockVSsystemClock = (SystemClock.elapsedRealtime() +
                    adjustRemaining(TimerManager.getInstance().getRemainingTime(timerItems!!.get(position).id.toInt())) -
                    TIME_DIFF_REALTIME_ELAPSEDTIME_WHILE_UPDATE)
            // State 1: the chronometer counts down on its own
            if (timerItems!!.get(position).state == 1) {
                views.setViewVisibility(R.id.timer_widget_ongoing_chronometer, View.VISIBLE)
                views.setViewVisibility(R.id.timer_widget_ongoing_timer_time, View.GONE)
                views.setChronometerCountDown(R.id.timer_widget_ongoing_chronometer, true)
                ClockLog.d("TimerWidgetOngoingTimerAdapterService", "Position " + position + " Chronometer base: "
                        +
                        (timeDiffRealTimeClockVSsystemClock - SystemClock.elapsedRealtime()))
                views.setChronometer(R.id.timer_widget_ongoing_chronometer,
                        timeDiffRealTimeClockVSsystemClock, null, true)
            } else {
                // A snapshot of the remaining time, with the same one-second compensation used for
                // the chronometer.
                countdown = adjustRemaining(TimerManager.getInstance().
                    getRemainingTime(timerItems!!.get(position).id.toInt()))
                views.setTextViewText(R.id.timer_widget_ongoing_timer_time,
                        Utils.formatTimerTime(countdown, timerItems!!.get(position).displayFormat))
                views.setViewVisibility(R.id.timer_widget_ongoing_chronometer, View.GONE)
                views.setViewVisibility(R.id.timer_widget_ongoing_timer_time, View.VISIBLE)
            }

            // Create intent for next button to bring flippers to the next widget
            val flipToNext = Intent()
            val flipToPrev = Intent()
            // The order matters here: position 0 wins over count - 1, so a single item is bound as
            // first.
            if (position == 0) {
                bindFirstItem(views, flipToNext, flipToPrev, position)
            } else if (position == count - 1) {
                bindLastItem(views, flipToNext, flipToPrev, position)
            } else {
                bindMiddleItem(views, flipToNext, flipToPrev, position)
            }

            return views
        }

        /**
         * Reports two view types to the host, although every row here is built from the same
         * layout.
         */
        override fun getViewTypeCount(): Int {
            return 2
        }

        /**
         * With unstable ids, the host does not match rows across refreshes by getItemId.
         */
        override fun hasStableIds(): Boolean {
            return false
        }

        /**
         * Attaches the manager before any load, and builds the placeholder that getLoadingView and
         * empty lists return.
         */
        override fun onCreate() {
            TimerManager.getInstance().attach(context)
            views = RemoteViews(context.packageName, R.layout.timer_subscreen_ongoing_time_item)
        }

        /**
         * Rebuilds the list from the manager on every refresh. A null load yields an empty list
         * rather than null.
         */
        override fun onDataSetChanged() {
            val items = ArrayList<TimerItem>()
            val loadedItems = TimerManager.getInstance().loadTimerItems(context)
            if (loadedItems != null) {
                for (item in loadedItems) {
                    // Items in state 4 are left out of the ongoing list
                    if (item.state != 4) {
                        items.add(item)
                    }
                }
            }
            timerItems = items
        }

        /**
         * The factory holds nothing that needs releasing.
         */
        override fun onDestroy() {
        }
    }
}
