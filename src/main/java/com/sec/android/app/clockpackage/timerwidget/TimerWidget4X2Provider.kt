/*
 * Adapts the shared TimerWidgetProvider to the 4X2 size by overriding its hooks. It supplies a
 * Timer4X2WidgetState update strategy, widget type 1, preference type TIMER_4X2, code "172" and a
 * provider name that matches the class.
 */
package com.sec.android.app.clockpackage.timerwidget

import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import widget.TimerWidgetProvider
import widget.Timer4X2WidgetState
import strategy.WidgetState

class TimerWidget4X2Provider :
    TimerWidgetProvider() {
    override fun createUpdateStrategy(): WidgetState {
        return Timer4X2WidgetState()
    }

    override fun getProviderClass(): Class<*> {
        return TimerWidget4X2Provider::class.java
    }

    override fun getWidgetType(): Int {
        return 1
    }

    override fun getTimeValues(): ArrayList<Int> {
        // Returned in array order through arrayListOf. The 2X2 provider differs
        // here only in its middle value, 10.
        val defaultValues = arrayOf(0, 30, 0)
        return arrayListOf(*defaultValues)
    }

    override fun getPrefType(): MultiCoverWidgetPrefType {
        return MultiCoverWidgetPrefType.TIMER_4X2
    }

    override fun getWidgetCode(): String {
        return "172"
    }

    override fun getProviderName(): String {
        return "TimerWidget4X2Provider"
    }
}
