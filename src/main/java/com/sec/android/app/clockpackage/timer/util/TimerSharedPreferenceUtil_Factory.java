/*
 * Builds TimerSharedPreferenceUtil objects for Dagger. The create method wraps a Context provider,
 * and each get call asks that provider for a Context and hands it to newInstance, which constructs
 * the util.
 */
package com.sec.android.app.clockpackage.timer.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerSharedPreferenceUtil_Factory implements Factory<TimerSharedPreferenceUtil> {
    private final Provider<Context> contextProvider;

    private TimerSharedPreferenceUtil_Factory(Provider<Context> contextProvider2) {
        this.contextProvider = contextProvider2;
    }

    @Override
    public TimerSharedPreferenceUtil get() {
        // Each call queries the provider again and returns a new util; no instance is cached here.
        return newInstance((Context) this.contextProvider.get());
    }

    public static TimerSharedPreferenceUtil_Factory create(Provider<Context> contextProvider2) {
        return new TimerSharedPreferenceUtil_Factory(contextProvider2);
    }

    public static TimerSharedPreferenceUtil newInstance(Context context) {
        return new TimerSharedPreferenceUtil(context);
    }
}
