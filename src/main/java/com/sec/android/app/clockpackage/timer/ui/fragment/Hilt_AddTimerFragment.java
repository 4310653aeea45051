/*
 * Gives a DialogFragment subclass a wrapped context and dependency injection. On attach it wraps the base
 * context once in a FragmentContextWrapper, then inject passes this fragment to the component of a
 * lazily built FragmentComponentManager. getContext returns that wrapper instead of the base
 * context, and onGetLayoutInflater clones the inflater into a similar wrapper, so inflation and
 * context lookups go through it.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment;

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

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_AddTimerFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created once by initializeComponentContext and reused for every getContext call afterward.
     */
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Set from ResultChecker.isGetContextFixEnabled when the wrapper is first made; while false,
     * getContext returns null whenever the base context is null.
     */
    private boolean disableGetContextFix = false;
    /**
     * Set before injecting, so injection happens at most once even if both onAttach overloads call
     * inject.
     */
    private boolean injected = false;

    public Hilt_AddTimerFragment() {
    }

    public Hilt_AddTimerFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Only the first call wraps; a later call keeps the original wrapper even if the base
        // context has changed.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager<?> componentManager() {
        return getFragmentComponentManager();
    }

    public final FragmentComponentManager getFragmentComponentManager() {
        // Read without the lock first, then again under componentManagerLock, so only one manager
        // is ever assigned even under concurrent first calls.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null; with the flag false this returns null,
        // and with it true the cached wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the result of NumberClamp.fragmentFactory applied to this fragment and the
        // parent's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getFragmentComponentManager().generatedComponent();
    }

    public void inject() {
        if (!this.injected) {
            // The casts throw ClassCastException unless this is an AddTimerFragment and the
            // component implements AddTimerFragment_GeneratedInjector.
            this.injected = true;
            ((AddTimerFragment_GeneratedInjector) generatedComponent()).injectAddTimerFragment((AddTimerFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists; if a wrapper exists, its unwrapped
        // activity must be the one now attaching, so reattaching to a different activity fails
        // with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Also injects here, since attaching may arrive through this overload alone; the injected
        // flag keeps a second call harmless.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone uses a wrapper built from the inflater and this fragment, so views inflated
        // through it get that context instead of the plain one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
