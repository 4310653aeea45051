/*
 * Attach runs in a fixed order: the context wrapper is built first, then inject() pulls the
 * component from componentManagerImpl() and casts it to
 * StopwatchComposeFragmentBase_GeneratedInjector. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory each pass through Hilt's fragment helpers, so the fragment's
 * context, its inflated views and its ViewModels all rest on that same setup. componentContext and
 * componentManager are each filled once and then reused, never reset.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import com.sec.android.app.clockpackage.common.viewmodel.StopwatchTimerCommonFragment;

/**
 * Per-fragment base that wraps the host context, holds a lazily built FragmentComponentManager and injects
 * StopwatchComposeFragmentBase on attach.
 */
public abstract class Hilt_StopwatchComposeFragmentBase
        extends StopwatchTimerCommonFragment
        implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile, so a thread that reads a non-null manager outside the lock also sees it fully
     * constructed.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Private lock object that guards the one-time creation of componentManager.
     */
    private final Object componentManagerLock;
    private boolean disableGetContextFix;
    /**
     * Flipped to true before the injector runs, so a second inject() call, such as from the other
     * onAttach overload, does nothing.
     */
    private boolean injected;

    public Hilt_StopwatchComposeFragmentBase() {
        this.componentContext = null;
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Exposes the same lazily built manager through the GeneratedComponentManagerHolder interface.
     */
    public GeneratedComponentManager<?> componentManager() {
        return componentManagerImpl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    // Lazily creates the component manager using double-checked locking.
    public final FragmentComponentManager componentManagerImpl() {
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
        // If a wrapper from an earlier attach exists, its activity must be this one, so a retained
        // fragment reattached to a new activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Built only on the first call, so later attaches reuse the first wrapper and flag value.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Overridable hook that componentManagerImpl calls at most once per fragment; it binds the new
     * manager to this fragment.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // Every call goes through the lazily created manager, so each fragment gets its component
        // from a single manager.
        return componentManagerImpl().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a detached fragment reports a null context instead of its old
        // wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to DefaultViewModelFactories and returns whatever factory
        // it builds for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((StopwatchComposeFragmentBase_GeneratedInjector) generatedComponent()).injectStopwatchComposeFragmentBase((StopwatchComposeFragmentBase) this);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation goes through a clone carrying a FragmentContextWrapper built from the parent inflater
        // and this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
