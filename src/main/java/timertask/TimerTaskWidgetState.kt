/*
 * State of the task widget's timer tab shared by every broadcast: the rows it lists, the timers
 * whose pause/resume animation runs, and the cancel, pause and resume animations.
 */
package timertask

import com.sec.android.app.clockpackage.timer.service.TimerWidgetAdapterServiceB5.AnimationStates

object TimerTaskWidgetState {
    @JvmField var items: List<Any> = emptyList()
    @JvmField val animatingTimerIds: MutableSet<Int> = HashSet()
    @JvmField var cancelTimerId = -1
    @JvmField var cancelAnimationState = AnimationStates.STOPPED
    @JvmField var pauseAnimationState = AnimationStates.STOPPED
    @JvmField var resumeAnimationState = AnimationStates.STOPPED
}
