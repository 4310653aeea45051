/*
 * Fills the mTimerManager field of an AddTimerFragment through Dagger's MembersInjector contract:
 * create wraps one provider, and injectMembers asks it for a TimerManager and hands that to the
 * static setter, which writes the field directly.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

public final class AddTimerFragment_MembersInjector implements dagger.MembersInjector {
    private final javax.inject.Provider mTimerManagerProvider;

    @Override
    public void injectMembers(Object obj) {
        // This untyped entry point casts, so any object that is not an AddTimerFragment throws
        // ClassCastException.
        injectMembers((AddTimerFragment) obj);
    }

    private AddTimerFragment_MembersInjector(javax.inject.Provider mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static dagger.MembersInjector create(javax.inject.Provider timerManagerProvider) {
        return new AddTimerFragment_MembersInjector(timerManagerProvider);
    }

    public void injectMembers(AddTimerFragment addTimerFragment) {
        // The provider's get runs once per injection.
        injectMTimerManager(addTimerFragment, (TimerManager) this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(AddTimerFragment addTimerFragment, TimerManager timerManager) {
        addTimerFragment.mTimerManager = timerManager;
    }
}
