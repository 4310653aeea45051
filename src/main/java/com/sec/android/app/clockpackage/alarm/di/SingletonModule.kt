/*
 * Dagger module that builds a new alarm database repository from a Context on each request and
 * hands out the routine repository.
 */
package com.sec.android.app.clockpackage.alarm.di

import android.content.Context
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.RoutineRepo
import dagger.Module
import dagger.Provides

@Module
class SingletonModule {
    @Provides
    fun provideAlarmMainDbRepo(context: Context): AlarmMainDbRepo {
        return AlarmMainDbRepo(context)
    }

    @Provides
    fun provideRoutineRepo(): RoutineRepo {
        // Instance comes from RoutineRepo.getInstance, not a constructor here.
        return RoutineRepo.getInstance()
    }
}
