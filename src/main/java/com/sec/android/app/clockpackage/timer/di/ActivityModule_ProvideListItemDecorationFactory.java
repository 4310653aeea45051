/*
 * Supplies a TimerListItemDecoration on demand. get() pulls a Context from the held provider on
 * each call and hands it, with the stored ActivityModule, to the static provideListItemDecoration.
 * That method delegates to the module and rejects a null result. Instances come only from create
 * because the constructor is private, and the static method can also be called without a factory.
 */
package com.sec.android.app.clockpackage.timer.di;

import android.content.Context;

import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideListItemDecorationFactory implements Factory<TimerListItemDecoration> {
    private final ActivityModule module;

    @Override 
    public TimerListItemDecoration get() {
        // Nothing is cached here, so every get() reads the Context provider and asks the module
        // again.
        return provideListItemDecoration(this.module, (Context) this.contextProvider.get());
    }

    private final javax.inject.Provider<Context> contextProvider;

    private ActivityModule_ProvideListItemDecorationFactory(ActivityModule activityModule, javax.inject.Provider<Context> contextProvider) {
        this.module = activityModule;
        this.contextProvider = contextProvider;
    }

    public static com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideListItemDecorationFactory create(ActivityModule activityModule, javax.inject.Provider<Context> contextProvider) {
        return new com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideListItemDecorationFactory(activityModule, contextProvider);
    }

    public static TimerListItemDecoration provideListItemDecoration(ActivityModule activityModule, Context context) {
        TimerListItemDecoration listItemDecoration = activityModule.provideListItemDecoration(context);
        // Throws NullPointerException if the module returned null, so callers never receive a null
        // decoration.
        Preconditions.checkNotNullFromProvides(listItemDecoration);
        return listItemDecoration;
    }
}
