/*
 * Exposes the boolean from TimerAlarmViewModel_HiltModules.KeyModule.provide as a Dagger Factory
 * of Boolean. The create method returns the single InstanceHolder instance, and get delegates to
 * provide on every call.
 */
package com.sec.android.app.clockpackage.timer.viewmodel;

import dagger.internal.Factory;

public final class TimerAlarmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        static final TimerAlarmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimerAlarmViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    @Override
    public Boolean get() {
        // Boolean.valueOf yields the shared Boolean.TRUE or Boolean.FALSE object rather than a new
        // box.
        return Boolean.valueOf(provide());
    }

    public static TimerAlarmViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return TimerAlarmViewModel_HiltModules.KeyModule.provide();
    }
}
