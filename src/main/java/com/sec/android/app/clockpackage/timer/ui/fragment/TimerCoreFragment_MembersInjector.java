/*
 * Fills six fields of a TimerCoreFragment through Dagger's MembersInjector contract. create stores
 * one provider per dependency. injectMembers then calls get on each provider in a fixed order and
 * passes each result to a matching static setter, which writes that field on the fragment
 * directly. The setters are public and static, so any one of them can also set a single field on
 * its own.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager;
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo;
import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup;
import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration;
import com.sec.android.app.clockpackage.timer.util.TimerManager;

public final class TimerCoreFragment_MembersInjector implements dagger.MembersInjector {
    /**
     * The six provider fields are final and set once by the constructor. They are declared
     * alphabetically, but the constructor takes them in a different order.
     */
    private final javax.inject.Provider mAddPresetPopupProvider;
    private final javax.inject.Provider mClockFoldStateManagerProvider;
    private final javax.inject.Provider mDefaultItemAnimatorProvider;
    private final javax.inject.Provider mListItemDecorationProvider;
    private final javax.inject.Provider mTimerManagerProvider;
    private final javax.inject.Provider mTimerRepoProvider;

    @Override
    public void injectMembers(Object obj) {
        // This untyped entry point casts, so any object that is not a TimerCoreFragment throws
        // ClassCastException.
        injectMembers((TimerCoreFragment) obj);
    }

    private TimerCoreFragment_MembersInjector(javax.inject.Provider mTimerManagerProvider, javax.inject.Provider mTimerRepoProvider, javax.inject.Provider mClockFoldStateManagerProvider, javax.inject.Provider mDefaultItemAnimatorProvider, javax.inject.Provider mListItemDecorationProvider, javax.inject.Provider mAddPresetPopupProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
        this.mTimerRepoProvider = mTimerRepoProvider;
        this.mClockFoldStateManagerProvider = mClockFoldStateManagerProvider;
        this.mDefaultItemAnimatorProvider = mDefaultItemAnimatorProvider;
        this.mListItemDecorationProvider = mListItemDecorationProvider;
        this.mAddPresetPopupProvider = mAddPresetPopupProvider;
    }

    /**
     * Arguments must come in this order, timer manager first and preset popup last. Every
     * parameter is a raw javax.inject.Provider, so swapping two still compiles but fails with
     * ClassCastException when injectMembers casts the result of get.
     */
    public static dagger.MembersInjector create(javax.inject.Provider timerManagerProvider, javax.inject.Provider timerRepoProvider, javax.inject.Provider clockFoldStateManagerProvider, javax.inject.Provider defaultItemAnimatorProvider, javax.inject.Provider listItemDecorationProvider, javax.inject.Provider addPresetPopupProvider) {
        return new TimerCoreFragment_MembersInjector(timerManagerProvider, timerRepoProvider, clockFoldStateManagerProvider, defaultItemAnimatorProvider, listItemDecorationProvider, addPresetPopupProvider);
    }

    /**
     * Each get runs just before its setter, so a provider that throws leaves the earlier fields
     * set and the later ones untouched.
     */
    public void injectMembers(TimerCoreFragment timerCoreFragment) {
        injectMTimerManager(timerCoreFragment, (TimerManager) this.mTimerManagerProvider.get());
        injectMTimerRepo(timerCoreFragment, (TimerDbRepo) this.mTimerRepoProvider.get());
        injectMClockFoldStateManager(timerCoreFragment, (ClockFoldStateManager) this.mClockFoldStateManagerProvider.get());
        // The item animator is the plain RecyclerView DefaultItemAnimator class, not a
        // timer-specific type.
        injectMDefaultItemAnimator(timerCoreFragment, (androidx.recyclerview.widget.DefaultItemAnimator) this.mDefaultItemAnimatorProvider.get());
        injectMListItemDecoration(timerCoreFragment, (TimerListItemDecoration) this.mListItemDecorationProvider.get());
        injectMAddPresetPopup(timerCoreFragment, (TimerAddPresetPopup) this.mAddPresetPopupProvider.get());
    }

    /**
     * Each setter writes its field with no null check, so a null argument leaves the field null.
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

    public static void injectMDefaultItemAnimator(TimerCoreFragment timerCoreFragment, androidx.recyclerview.widget.DefaultItemAnimator defaultItemAnimator) {
        timerCoreFragment.mDefaultItemAnimator = defaultItemAnimator;
    }

    public static void injectMListItemDecoration(TimerCoreFragment timerCoreFragment, TimerListItemDecoration timerListItemDecoration) {
        timerCoreFragment.mListItemDecoration = timerListItemDecoration;
    }

    public static void injectMAddPresetPopup(TimerCoreFragment timerCoreFragment, TimerAddPresetPopup timerAddPresetPopup) {
        timerCoreFragment.mAddPresetPopup = timerAddPresetPopup;
    }
}
