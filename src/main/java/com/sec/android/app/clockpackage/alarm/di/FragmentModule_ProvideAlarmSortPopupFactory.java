/*
 * Supplies AlarmSortPopup objects from a FragmentModule: each get() takes a Context from the held
 * provider and passes it with the module to the static provideAlarmSortPopup. That method leaves
 * creation to the module and rejects a null popup, and it can also be called directly with an
 * explicit Context.
 */
package com.sec.android.app.clockpackage.alarm.di;

import android.content.Context;

import com.sec.android.app.clockpackage.alarm.ui.view.AlarmSortPopup;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class FragmentModule_ProvideAlarmSortPopupFactory implements Factory<AlarmSortPopup> {
    private final javax.inject.Provider<Context> contextProvider;
    private final FragmentModule module;

    @Override
    public AlarmSortPopup get() {
        // A Context is requested from the provider on every get(), not captured once, so each
        // popup is built with the Context the provider returns at that moment.
        return provideAlarmSortPopup(this.module, (Context) this.contextProvider.get());
    }

    private FragmentModule_ProvideAlarmSortPopupFactory(FragmentModule fragmentModule, javax.inject.Provider<Context> contextProvider) {
        this.module = fragmentModule;
        this.contextProvider = contextProvider;
    }

    public static FragmentModule_ProvideAlarmSortPopupFactory create(FragmentModule fragmentModule, javax.inject.Provider<Context> contextProvider) {
        return new FragmentModule_ProvideAlarmSortPopupFactory(fragmentModule, contextProvider);
    }

    public static AlarmSortPopup provideAlarmSortPopup(FragmentModule fragmentModule, Context context) {
        AlarmSortPopup popup = fragmentModule.provideAlarmSortPopup(context);
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(popup);
        return popup;
    }
}
