/*
 * Suspends while collecting the shared span-count flow into an AlarmMainFragmentSpanCount
 * collector bound to this fragment.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import com.sec.android.app.clockpackage.common.util.ClockUtils

internal suspend fun AlarmMainFragment.collectSpanCount() {
    ClockUtils.spanCountMutableFlow.collect(
        AlarmMainFragmentSpanCount(this@collectSpanCount)
    )
}
