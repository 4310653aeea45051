/*
 * Gives a StopwatchTimerCommonFragment subclass a wrapped context and dependency injection.
 * Attaching through either onAttach overload creates a FragmentContextWrapper around the base
 * context and then injects this fragment through the component of a lazily created
 * FragmentComponentManager. getContext and the cloned layout inflater expose the wrapper, so code
 * in the fragment and its views resolve the context through it.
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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.viewmodel.StopwatchTimerCommonFragment;

public abstract class Hilt_TimerCoreFragment extends StopwatchTimerCommonFragment implements GeneratedComponentManagerHolder {
    /**
     * Lazily set by initializeComponentContext and never replaced, so getContext keeps returning
     * the first wrapper.
     */
    private ContextWrapper componentContext;
    private final Object componentManagerLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Holds the ResultChecker.isGetContextFixEnabled result taken with the wrapper; it decides
     * whether getContext may return the wrapper once the base context is gone.
     */
    private boolean disableGetContextFix = false;
    private boolean injected = false;

    private void initializeComponentContext() {
        // Reads super.getContext() so the wrapper encloses the parent's context rather than this
        // class's own override, which would recurse.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getFragmentComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Injection follows wrapper creation, so the component sees this fragment with its context
        // already in place.
        inject();
    }

    public GeneratedComponentManager<?> componentManager() {
        return getFragmentComponentManager();
    }

    public final FragmentComponentManager getFragmentComponentManager() {
        // Unlocked read for the common case, second read under the lock so two racing threads
        // never both call createComponentManager.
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
        // Returns null only when the base context is null and the flag is false; otherwise the
        // wrapper is created if needed and returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The parent's default factory is passed through NumberClamp.fragmentFactory and its
        // result returned instead.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Flag set first so repeated calls return at once; the casts require a
            // TimerCoreFragment and a component implementing TimerCoreFragment_GeneratedInjector.
            this.injected = true;
            ((TimerCoreFragment_GeneratedInjector) generatedComponent()).injectTimerCoreFragment((TimerCoreFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A null wrapper means this is the first attach; otherwise the wrapper must unwrap to this
        // same activity, and a different one makes checkState fail with the message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloned inflaters carry a wrapper built from the inflater and this fragment, so inflated
        // views see that context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
