/*
 * Supplies an AlarmPresentationView as the base manager's presentation and forwards alarm values
 * to it once it has been created.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.Display
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.view.PresentationManager

class AlarmPresentationManager(context: Context) : PresentationManager(context) {

    override fun initPresentationView(context: Context, display: Display) {
        mPresentation = AlarmPresentationView(context, display)
    }

    fun setAlarmValues(item: AlarmItem?) {
        // Does nothing while no presentation exists.
        mPresentation?.let { (it as AlarmPresentationView).setAlarmValues(item) }
    }
}
