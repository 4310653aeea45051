package com.sec.android.app.clockpackage.alarm.di

import android.content.Context
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmSortPopup
import dagger.Module
import dagger.Provides

/**
 * Fragment의 Binding 정보는 Module에 작성하고 @Module 어노테이션을 사용.
 */
@Module
class FragmentModule {

    /**
     * Unscoped, so each injection builds a fresh popup from the Context bound in the graph.
     */
    @Provides
    fun provideAlarmSortPopup(context: Context): AlarmSortPopup {
        return AlarmSortPopup(context)
    }

}
