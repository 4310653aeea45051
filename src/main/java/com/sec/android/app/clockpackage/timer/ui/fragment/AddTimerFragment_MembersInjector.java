package com.sec.android.app.clockpackage.timer.ui.fragment;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

/**
 * The constructor is private, so instances come only from create().
 */
public final class AddTimerFragment_MembersInjector implements uk.a_2 {
    private final dagger.internal.c_2 mTimerManagerProvider;

    @Override
    public void injectMembers(Object obj) {
        injectMembers((AddTimerFragment) obj);
    }

    private AddTimerFragment_MembersInjector(dagger.internal.c_2 mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static uk.a_2 create(dagger.internal.c_2 timerManagerProvider) {
        return new AddTimerFragment_MembersInjector(timerManagerProvider);
    }

    /**
     * Reads the provider once per call and stores whatever get() returns.
     */
    public void injectMembers(AddTimerFragment addTimerFragment) {
        injectMTimerManager(addTimerFragment, (TimerManager) this.mTimerManagerProvider.get());
    }

    /**
     * Writes the field directly, so mTimerManager must stay visible within this package.
     */
    public static void injectMTimerManager(AddTimerFragment addTimerFragment, TimerManager timerManager) {
        addTimerFragment.mTimerManager = timerManager;
    }
}
