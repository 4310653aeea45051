/*
 * Ends the pause (kind 0) or resume (kind 1) animation of a timer row of the task widget: the timer
 * leaves the animating set, the state goes back to STOPPED and the timer list redraws.
 */
package taskwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sec.android.app.clockpackage.timer.service.TimerWidgetAdapterServiceB5.AnimationStates
import coverwidget.TaskWidgetHelper
import timertask.TimerTaskWidgetState

class TimerAnimationRunnable(
    private val context: Context,
    private val timerId: Int,
    private val widgetId: Int,
    private val kind: Int,
) : Runnable {
    override fun run() {
        TimerTaskWidgetState.animatingTimerIds.remove(timerId)
        if (kind == 1) TimerTaskWidgetState.resumeAnimationState = AnimationStates.STOPPED
        else TimerTaskWidgetState.pauseAnimationState = AnimationStates.STOPPED
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, TaskWidgetHelper.getListViewId(1))
    }
}
