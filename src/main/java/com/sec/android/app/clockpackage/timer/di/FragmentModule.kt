/*
 * Hands out a new DefaultItemAnimator on every call. Its two properties have no backing field and
 * return TimerManager.instance and TimerDbRepo.instance on each read.
 */
package com.sec.android.app.clockpackage.timer.di

import androidx.recyclerview.widget.DefaultItemAnimator
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager

class FragmentModule {

    fun provideDefaultItemAnimator() = DefaultItemAnimator()

    val timerManager: TimerManager
        get() = TimerManager.instance

    val timerDbRepo: TimerDbRepo
        get() = TimerDbRepo.instance


}
