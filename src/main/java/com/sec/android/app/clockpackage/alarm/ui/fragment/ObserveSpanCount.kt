package com.sec.android.app.clockpackage.alarm.ui.fragment

import com.sec.android.app.clockpackage.common.util.ClockUtils

// Redraws the alarm list whenever the span count changes
suspend fun AlarmMainFragment.observeSpanCount() {
    // The emitted value is never read; each emission redraws the whole list until the coroutine is
    // cancelled.
    ClockUtils.spanCountMutableFlow.collect {
        mAlarmListView.updateAllAlarmListView()
    }
}
