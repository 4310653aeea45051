/*
 * Adds a wrapped context and one-time injection on top of TimerFragmentBase. Attaching wraps the
 * base context once in a FragmentContextWrapper and then calls inject, which passes this fragment
 * to the component from the inherited generatedComponent. getContext and onGetLayoutInflater
 * expose that wrapper.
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


public abstract class Hilt_TimerExtendedFragment extends TimerFragmentBase {
    /**
     * Private to this class, so it is separate from any wrapper kept by the parent type; set once
     * and then reused.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix = false;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // super.getContext() is the parent type's getContext, so whatever it returns becomes
            // the wrapped base context.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With the flag false, a null base context yields null; with it true, the wrapper is
        // returned even then.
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
        // Fails only when a wrapper already exists and unwraps to an activity other than the one
        // now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Calling inject from both overloads is harmless because the injected flag stops the
        // second run.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context built from the inflater and this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            // Overrides the parent's inject; the casts throw ClassCastException unless this is a
            // TimerExtendedFragment and the component implements
            // TimerExtendedFragment_GeneratedInjector.
            this.injected = true;
            ((TimerExtendedFragment_GeneratedInjector) generatedComponent()).injectTimerExtendedFragment((TimerExtendedFragment) this);
        }
    }
}
