package com.sec.android.app.clockpackage.timer.ui.fragment;

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager;
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo;
import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup;
import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration;
import com.sec.android.app.clockpackage.timer.util.TimerManager;

/**
 * Holds one provider per injected field; the constructor is private, so create() is the only entry
 * point.
 */
public final class TimerCoreFragment_MembersInjector implements uk.a_2 {
    private final dagger.internal.c_2 mAddPresetPopupProvider;
    private final dagger.internal.c_2 mClockFoldStateManagerProvider;
    private final dagger.internal.c_2 mDefaultItemAnimatorProvider;
    private final dagger.internal.c_2 mListItemDecorationProvider;
    private final dagger.internal.c_2 mTimerManagerProvider;
    private final dagger.internal.c_2 mTimerRepoProvider;

    @Override
    public void injectMembers(Object obj) {
        injectMembers((TimerCoreFragment) obj);
    }

    /**
     * All parameters share one type, so swapping two arguments still compiles but wires the wrong
     * provider; keep create() and this order aligned.
     */
    private TimerCoreFragment_MembersInjector(dagger.internal.c_2 mTimerManagerProvider, dagger.internal.c_2 mTimerRepoProvider, dagger.internal.c_2 mClockFoldStateManagerProvider, dagger.internal.c_2 mDefaultItemAnimatorProvider, dagger.internal.c_2 mListItemDecorationProvider, dagger.internal.c_2 mAddPresetPopupProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
        this.mTimerRepoProvider = mTimerRepoProvider;
        this.mClockFoldStateManagerProvider = mClockFoldStateManagerProvider;
        this.mDefaultItemAnimatorProvider = mDefaultItemAnimatorProvider;
        this.mListItemDecorationProvider = mListItemDecorationProvider;
        this.mAddPresetPopupProvider = mAddPresetPopupProvider;
    }

    public static uk.a_2 create(dagger.internal.c_2 timerManagerProvider, dagger.internal.c_2 timerRepoProvider, dagger.internal.c_2 clockFoldStateManagerProvider, dagger.internal.c_2 defaultItemAnimatorProvider, dagger.internal.c_2 listItemDecorationProvider, dagger.internal.c_2 addPresetPopupProvider) {
        return new TimerCoreFragment_MembersInjector(timerManagerProvider, timerRepoProvider, clockFoldStateManagerProvider, defaultItemAnimatorProvider, listItemDecorationProvider, addPresetPopupProvider);
    }

    /**
     * Fields are set in this order, each from its own get(). If a cast throws ClassCastException,
     * fields already written stay set and later ones are left untouched.
     */
    public void injectMembers(TimerCoreFragment timerCoreFragment) {
        injectMTimerManager(timerCoreFragment, (TimerManager) this.mTimerManagerProvider.get());
        injectMTimerRepo(timerCoreFragment, (TimerDbRepo) this.mTimerRepoProvider.get());
        injectMClockFoldStateManager(timerCoreFragment, (ClockFoldStateManager) this.mClockFoldStateManagerProvider.get());
        injectMDefaultItemAnimator(timerCoreFragment, (androidx.recyclerview.widget.n_2) this.mDefaultItemAnimatorProvider.get());
        injectMListItemDecoration(timerCoreFragment, (TimerListItemDecoration) this.mListItemDecorationProvider.get());
        injectMAddPresetPopup(timerCoreFragment, (TimerAddPresetPopup) this.mAddPresetPopupProvider.get());
    }

    /**
     * Each static setter writes one field directly and can be called on its own; the fields must
     * stay visible within this package.
     */
    public static void injectMTimerManager(TimerCoreFragment timerCoreFragment, TimerManager timerManager) {
        timerCoreFragment.mTimerManager = timerManager;
    }

    public static void injectMTimerRepo(TimerCoreFragment timerCoreFragment, TimerDbRepo timerDbRepo) {
        timerCoreFragment.mTimerRepo = timerDbRepo;
    }

    public static void injectMClockFoldStateManager(TimerCoreFragment timerCoreFragment, ClockFoldStateManager clockFoldStateManager) {
        timerCoreFragment.mClockFoldStateManager = clockFoldStateManager;
    }

    public static void injectMDefaultItemAnimator(TimerCoreFragment timerCoreFragment, androidx.recyclerview.widget.n_2 defaultItemAnimator) {
        timerCoreFragment.mDefaultItemAnimator = defaultItemAnimator;
    }

    public static void injectMListItemDecoration(TimerCoreFragment timerCoreFragment, TimerListItemDecoration timerListItemDecoration) {
        timerCoreFragment.mListItemDecoration = timerListItemDecoration;
    }

    public static void injectMAddPresetPopup(TimerCoreFragment timerCoreFragment, TimerAddPresetPopup timerAddPresetPopup) {
        timerCoreFragment.mAddPresetPopup = timerAddPresetPopup;
    }
}
