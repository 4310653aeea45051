/*
 * Connects StopwatchComposeFragment to Hilt. On attach it wraps the host context once and then
 * runs a one-shot injection through the component returned by generatedComponent(). getContext
 * returns that wrapper, and onGetLayoutInflater clones the inflater around a fresh wrapper. The
 * wrapper is built on the first attach and kept, which is why a later attach to a different
 * activity is rejected.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_StopwatchComposeFragment extends StopwatchComposeFragmentBase {
    private ContextWrapper componentContext;
    /**
     * Read once from the host context; when true, getContext still returns the wrapper after the
     * fragment is detached.
     */
    private boolean disableGetContextFix;
    /**
     * Set before the injector runs, so repeated calls, such as from both attach overloads, inject
     * only once.
     */
    private boolean injected;

    public Hilt_StopwatchComposeFragment() {
        this.componentContext = null;
        this.disableGetContextFix = false;
        this.injected = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper left from an earlier attach must belong to this same activity, or the check
        // fails with the message given here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper, so later attaches keep the original context and
        // flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment with the fix enabled reports no context instead of its old wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((StopwatchComposeFragment_GeneratedInjector) generatedComponent()).injectStopwatchComposeFragment((StopwatchComposeFragment) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterCloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here use a clone whose context is a FragmentContextWrapper built from the parent inflater
        // and this fragment.
        return layoutInflaterCloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterCloneInContext, this));
    }
}
