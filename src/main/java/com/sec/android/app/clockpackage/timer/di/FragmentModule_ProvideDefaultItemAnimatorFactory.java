/*
 * Supplies a DefaultItemAnimator from FragmentModule. get() passes the held module to the static
 * provideDefaultItemAnimator, which delegates to the module and rejects null. Whether one animator
 * is shared or a new one is built per call depends only on the module, since this factory keeps no
 * instance.
 */
package com.sec.android.app.clockpackage.timer.di;

import androidx.recyclerview.widget.DefaultItemAnimator;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class FragmentModule_ProvideDefaultItemAnimatorFactory implements Factory<DefaultItemAnimator> {
    private FragmentModule_ProvideDefaultItemAnimatorFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    private final FragmentModule module;

    @Override 
    public DefaultItemAnimator get() {
        return provideDefaultItemAnimator(this.module);
    }

    public static com.sec.android.app.clockpackage.timer.di.FragmentModule_ProvideDefaultItemAnimatorFactory create(FragmentModule fragmentModule) {
        return new com.sec.android.app.clockpackage.timer.di.FragmentModule_ProvideDefaultItemAnimatorFactory(fragmentModule);
    }

    public static DefaultItemAnimator provideDefaultItemAnimator(FragmentModule fragmentModule) {
        DefaultItemAnimator defaultItemAnimator = fragmentModule.provideDefaultItemAnimator();
        // Throws NullPointerException if the module returned null.
        Preconditions.checkNotNullFromProvides(defaultItemAnimator);
        return defaultItemAnimator;
    }
}
