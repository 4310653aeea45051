package com.sec.android.app.clockpackage.timer.di;

import androidx.recyclerview.widget.n_2;

import dagger.internal.c_2;

import utils.ArrayListUtils;

/**
 * Has no provider dependencies. Each get() asks the module for another animator rather than
 * reusing one.
 */
public final class FragmentModule_ProvideDefaultItemAnimatorFactory implements c_2 {
    private FragmentModule_ProvideDefaultItemAnimatorFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    private final FragmentModule module;

    @Override 
    public n_2 get() {
        return provideDefaultItemAnimator(this.module);
    }

    public static com.sec.android.app.clockpackage.timer.di.FragmentModule_ProvideDefaultItemAnimatorFactory create(FragmentModule fragmentModule) {
        return new com.sec.android.app.clockpackage.timer.di.FragmentModule_ProvideDefaultItemAnimatorFactory(fragmentModule);
    }

    /**
     * Static so it can be called without a factory when the module is at hand.
     */
    public static n_2 provideDefaultItemAnimator(FragmentModule fragmentModule) {
        n_2 defaultItemAnimator = fragmentModule.provideDefaultItemAnimator();
        ArrayListUtils.checkNotNull(defaultItemAnimator);
        return defaultItemAnimator;
    }
}
