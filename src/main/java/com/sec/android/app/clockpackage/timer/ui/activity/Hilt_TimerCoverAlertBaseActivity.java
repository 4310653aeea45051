/*
 * Adds dependency injection and a saved-state holder to an AppCompatActivity subclass. Either
 * constructor registers a listener that calls inject when a context becomes available, and inject
 * hands this activity to the component of a lazily created ActivityComponentManager. onCreate
 * pulls the holder from that manager and initializes it only when it asks for it, and onDestroy
 * clears its owner.
 */
package com.sec.android.app.clockpackage.timer.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TimerCoverAlertBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentManagerLock; volatile makes the finished manager visible to
     * threads that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards inject so the component receives this activity at most once.
     */
    private boolean injected = false;

    public Hilt_TimerCoverAlertBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection waits for this callback, so injected members are unset during
                // construction.
                Hilt_TimerCoverAlertBaseActivity.this.inject();
            }
        });
    }

    public Hilt_TimerCoverAlertBaseActivity(int contentLayoutId) {
        // The int goes to the AppCompatActivity constructor as its content layout id; the listener
        // must still be registered, as in the no-argument constructor.
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // Initialization is skipped when the holder reports it is already set up.
        if (savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    public GeneratedComponentManager<Object> componentManager() {
        return getActivityComponentManager();
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the unlocked read is the fast path, and the second read inside
        // the lock stops a thread that lost the race from creating another manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Called only from getActivityComponentManager, at most once per activity.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps nothing itself; it returns what Hilt's activity factory builds from this
        // activity and the parent's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the call, so a re-entrant inject does not repeat it; the
            // casts fail with ClassCastException unless this is a TimerCoverAlertBaseActivity.
            this.injected = true;
            ((TimerCoverAlertBaseActivity_GeneratedInjector) generatedComponent()).injectTimerCoverAlertBaseActivity((TimerCoverAlertBaseActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when initSavedStateHandleHolder never ran; otherwise it is cleared so the holder
        // no longer refers to the activity.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
