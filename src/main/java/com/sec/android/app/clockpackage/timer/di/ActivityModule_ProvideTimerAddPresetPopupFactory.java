/*
 * Supplies a TimerAddPresetPopup on demand. get() fetches a Context from the held provider and
 * passes it, with the stored ActivityModule, to the static provideTimerAddPresetPopup. That method
 * delegates to the module and refuses a null result. Instances are made through create since the
 * constructor is private.
 */
package com.sec.android.app.clockpackage.timer.di;

import android.content.Context;

import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideTimerAddPresetPopupFactory implements Factory<TimerAddPresetPopup> {
    private final ActivityModule module;

    @Override 
    public TimerAddPresetPopup get() {
        // No caching happens in this factory, so each call reaches the module with a freshly
        // fetched Context.
        return provideTimerAddPresetPopup(this.module, (Context) this.contextProvider.get());
    }

    private final javax.inject.Provider<Context> contextProvider;

    private ActivityModule_ProvideTimerAddPresetPopupFactory(ActivityModule activityModule, javax.inject.Provider<Context> contextProvider) {
        this.module = activityModule;
        this.contextProvider = contextProvider;
    }

    public static com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideTimerAddPresetPopupFactory create(ActivityModule activityModule, javax.inject.Provider<Context> contextProvider) {
        return new com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideTimerAddPresetPopupFactory(activityModule, contextProvider);
    }

    public static TimerAddPresetPopup provideTimerAddPresetPopup(ActivityModule activityModule, Context context) {
        TimerAddPresetPopup timerAddPresetPopup = activityModule.provideTimerAddPresetPopup(context);
        // A null popup from the module throws NullPointerException here instead of reaching the
        // caller.
        Preconditions.checkNotNullFromProvides(timerAddPresetPopup);
        return timerAddPresetPopup;
    }
}
