/*
 * A timer's row in the task widget's timer list.
 */
package timertask

import com.sec.android.app.clockpackage.timer.model.TimerItem

class TimerTypeItem(val timer: TimerItem)
