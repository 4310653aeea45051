/*
 * Supplies a new timer list item decoration and a new add-preset popup, each built from the given
 * context on every call.
 */
package com.sec.android.app.clockpackage.timer.di

import android.content.Context
import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup
import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration

class ActivityModule {

    fun provideListItemDecoration(context: Context) = TimerListItemDecoration(context)

    fun provideTimerAddPresetPopup(context: Context) = TimerAddPresetPopup(context)

}
