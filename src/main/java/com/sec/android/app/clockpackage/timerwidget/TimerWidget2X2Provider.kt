/*
 * Adapts the shared TimerWidgetProvider to the 2X2 size by overriding its hooks. It supplies a
 * Timer2X2WidgetState update strategy, widget type 0, preference type TIMER_2X2, code "171" and a
 * provider name that matches the class.
 */
package com.sec.android.app.clockpackage.timerwidget

import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import widget.TimerWidgetProvider
import widget.Timer2X2WidgetState
import strategy.WidgetState

class TimerWidget2X2Provider :
    TimerWidgetProvider() {
    override fun createUpdateStrategy(): WidgetState {
        return Timer2X2WidgetState()
    }

    override fun getProviderClass(): Class<*> {
        return TimerWidget2X2Provider::class.java
    }

    override fun getWidgetType(): Int {
        return 0
    }

    override fun getTimeValues(): ArrayList<Int> {
        // Returned in array order through arrayListOf. The 4X2 provider differs
        // here only in its middle value, 30.
        val defaultValues = arrayOf(0, 10, 0)
        return arrayListOf(*defaultValues)
    }

    override fun getPrefType(): MultiCoverWidgetPrefType {
        return MultiCoverWidgetPrefType.TIMER_2X2
    }

    override fun getWidgetCode(): String {
        return "171"
    }

    override fun getProviderName(): String {
        return "TimerWidget2X2Provider"
    }
}
