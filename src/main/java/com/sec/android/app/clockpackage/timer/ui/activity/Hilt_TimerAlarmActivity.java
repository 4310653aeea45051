/*
 * Adds dependency injection and a saved-state holder to a FullAlertActivity subclass. The
 * constructor registers a context listener that calls inject, and inject passes this activity to
 * the component that a lazily built ActivityComponentManager returns. onCreate then fetches the
 * holder from the same manager and initializes it if needed, and onDestroy clears the holder's
 * owner.
 */
package com.sec.android.app.clockpackage.timer.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.sec.android.app.clockpackage.commonalert.activity.FullAlertActivity;

public abstract class Hilt_TimerAlarmActivity extends FullAlertActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on first use by getActivityComponentManager; volatile so a thread that reads a
     * non-null value also sees the fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Set before injection runs, so any later inject call returns without injecting a second time.
     */
    private boolean injected = false;

    public Hilt_TimerAlarmActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener fires once the activity has a context, so injected members are not yet set
        // while the constructor runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TimerAlarmActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder savedStateHandleHolder = getActivityComponentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // Only a holder that reports it needs initialization gets the creation extras, so one
        // already set up keeps its state.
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
        // Checked once without the lock and again inside it, so two threads arriving together
        // still create only one manager, and later calls skip the lock entirely.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The parent's default factory is handed to Hilt's activity factory and whatever that
        // returns is used instead.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Both casts require that this object be a TimerAlarmActivity and that the component
            // implement TimerAlarmActivity_GeneratedInjector; otherwise a ClassCastException is
            // thrown.
            this.injected = true;
            ((TimerAlarmActivity_GeneratedInjector) generatedComponent()).injectTimerAlarmActivity((TimerAlarmActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate; fetching the holder builds the component manager if no
        // earlier call has.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The holder stays null if onCreate never reached initSavedStateHandleHolder, hence the
        // check; clearing owner drops the holder's reference once the activity is destroyed.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
