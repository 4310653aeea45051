/*
 * Exposes the stored alarm background items as LiveData. They are fetched from AlarmBgRepo with
 * the application context when the view model is created, and the property is never reassigned
 * here.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.app.Application

import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity

class ItemViewModel(application: Application) : AndroidViewModel(application) {
    var backgroundItemList: LiveData<List<AlarmBgItemEntity>>

    init {
        backgroundItemList = AlarmBgRepo.getBackgroundItems(application.applicationContext)
    }
}
