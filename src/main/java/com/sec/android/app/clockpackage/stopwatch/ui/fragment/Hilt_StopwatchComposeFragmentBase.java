package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import bl.i_2;
import bl.m_2;

import com.sec.android.app.clockpackage.common.viewmodel.StopwatchTimerCommonFragment;

import s0.f1;

/**
 * Per-fragment base that wraps the host context, holds a lazily built i_2 and injects
 * StopwatchComposeFragmentBase on attach.
 */
public abstract class Hilt_StopwatchComposeFragmentBase
        extends StopwatchTimerCommonFragment
        implements dl.b_2 {
    private ContextWrapper componentContext;
    private volatile i_2 componentManager;
    private final Object componentManagerLock;
    private boolean disableGetContextFix;
    private boolean injected;

    public Hilt_StopwatchComposeFragmentBase() {
        this.componentContext = null;
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public dl.b_2 componentManager() {
        return componentManagerImpl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads can run for one attach. The injected flag stops the second from
        // injecting again.
        inject();
    }

    // Lazily creates the component manager using double-checked locking.
    public final i_2 componentManagerImpl() {
        // The field is volatile so the unlocked check sees a fully set manager. The second check
        // under the lock prevents a duplicate.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Reattaching to a different activity fails here, because the first wrapper stays bound to
        // the activity it was created with.
        ul.a_2.o(contextWrapper == null || i_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper. Later calls keep it, along with the
        // disableGetContextFix value read then.
        if (this.componentContext == null) {
            this.componentContext = new m_2(this, super.getContext());
            this.disableGetContextFix = f1.q(super.getContext());
        }
    }

    public i_2 createComponentManager() {
        return new i_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, null is returned unless disableGetContextFix was set, in which case the
        // existing wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return uh.a_2.E(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so repeated or nested calls do nothing.
            this.injected = true;
            ((StopwatchComposeFragmentBase_GeneratedInjector) generatedComponent()).injectStopwatchComposeFragmentBase((StopwatchComposeFragmentBase) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone carrying an m_2 context built from the parent inflater
        // and this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new m_2(layoutInflaterOnGetLayoutInflater, this));
    }
}
