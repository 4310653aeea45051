/*
 * Adds a wrapped context and one-time injection on top of TimerExtendedFragment. Both onAttach
 * overloads create a FragmentContextWrapper around the parent's context and then call inject,
 * which hands this fragment to the component from generatedComponent. getContext and the cloned
 * layout inflater both expose that wrapper.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;


public abstract class Hilt_TimerFragment extends TimerExtendedFragment {
    /**
     * This class's own wrapper, kept apart from any wrapper held by the parent type; created once
     * and not replaced.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix = false;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The base context comes from the parent type's getContext, since super bypasses this
            // override.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null only when the parent reports no context and the flag is false; otherwise the cached
        // wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A first attach passes because no wrapper exists yet; later, the wrapper must unwrap to
        // this same activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Attaching may arrive through this overload alone, so it also wraps and injects; the flag
        // blocks a repeat.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries a wrapper built from the inflater and this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            // Overriding inject means calls on this type run this body; the casts require a
            // TimerFragment and a component implementing TimerFragment_GeneratedInjector.
            this.injected = true;
            ((TimerFragment_GeneratedInjector) generatedComponent()).injectTimerFragment((TimerFragment) this);
        }
    }
}
