package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import bl.i_2;
import bl.m_2;

import s0.f1;

/**
 * inject() is overridden here, so the base's onAttach also lands in this version and injects
 * StopwatchComposeFragment.
 */
public abstract class Hilt_StopwatchComposeFragment extends StopwatchComposeFragmentBase {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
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
        // A second attach to a different activity fails this check. The first wrapper would
        // otherwise stay tied to the old activity.
        ul.a_2.o(contextWrapper == null || i_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The wrapper is built only on first use, and disableGetContextFix is fixed at that same
        // moment.
        if (this.componentContext == null) {
            this.componentContext = new m_2(this, super.getContext());
            this.disableGetContextFix = f1.q(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context this returns null, unless disableGetContextFix was set, in which
        // case the earlier wrapper is returned.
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
        // Views inflated here use a clone whose context is an m_2 built from the parent inflater
        // and this fragment.
        return layoutInflaterCloneInContext.cloneInContext(new m_2(layoutInflaterCloneInContext, this));
    }
}
