/*
 * Declares two nested holder classes that cannot be instantiated: BindsModule, whose abstract
 * binds takes a TimerAlarmViewModel and returns it as a ViewModel, and KeyModule, whose provide
 * always returns true.
 */
package com.sec.android.app.clockpackage.timer.viewmodel;

import androidx.lifecycle.ViewModel;

public final class TimerAlarmViewModel_HiltModules {

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(TimerAlarmViewModel timerAlarmViewModel);
    }

    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    private TimerAlarmViewModel_HiltModules() {
    }
}
