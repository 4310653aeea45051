package com.sec.android.app.clockpackage.timer.di;

import android.content.Context;

import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration;

import dagger.internal.c_2;

import utils.ArrayListUtils;

/**
 * Each get() asks the module again, so this factory keeps no instance of its own; any reuse
 * depends on how the module builds the decoration.
 */
public final class ActivityModule_ProvideListItemDecorationFactory implements c_2 {
    private final ActivityModule module;

    @Override 
    public TimerListItemDecoration get() {
        // The context provider's value is cast to Context, so any other type fails here with
        // ClassCastException.
        return provideListItemDecoration(this.module, (Context) this.contextProvider.get());
    }

    private final c_2 contextProvider;

    private ActivityModule_ProvideListItemDecorationFactory(ActivityModule activityModule, c_2 contextProvider) {
        this.module = activityModule;
        this.contextProvider = contextProvider;
    }

    public static com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideListItemDecorationFactory create(ActivityModule activityModule, c_2 contextProvider) {
        return new com.sec.android.app.clockpackage.timer.di.ActivityModule_ProvideListItemDecorationFactory(activityModule, contextProvider);
    }

    /**
     * Static so callers that already hold a Context can skip the provider.
     */
    public static TimerListItemDecoration provideListItemDecoration(ActivityModule activityModule, Context context) {
        TimerListItemDecoration listItemDecoration = activityModule.provideListItemDecoration(context);
        ArrayListUtils.checkNotNull(listItemDecoration);
        return listItemDecoration;
    }
}
