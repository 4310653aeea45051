/*
 * Base activity that wires dependency injection into BixbyRoutineAlarmActivity. The constructor
 * registers a listener that injects as soon as a context is available. A component manager,
 * created lazily under a lock, supplies both the generated component used for injection and a
 * SavedStateHandleHolder. onCreate prepares that holder after the superclass runs, and onDestroy
 * clears its extras. The default ViewModel factory is built through DefaultViewModelFactories from this
 * activity and the superclass factory.
 */
package com.sec.android.app.clockpackage.bixbyroutine.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_BixbyRoutineAlarmActivity extends ClockActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile and guarded by componentManagerLock, so activityComponentManager creates it at most
     * once even under concurrent calls.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Flipped to true before the injector call, so repeated calls to inject do the work only once.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check under the lock stops a thread that waited on the lock from
                // replacing a manager another thread just created.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public Hilt_BixbyRoutineAlarmActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injects dependencies as soon as a context is available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_BixbyRoutineAlarmActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        SavedStateHandleHolder savedStateHandleHolder2;
        this.savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
        // The extras are set only when the holder reports isInvalid, so a holder that was
        // already set up keeps its state.
        if (this.savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder2 = this.savedStateHandleHolder;
            savedStateHandleHolder2.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The cast to BixbyRoutineAlarmActivity throws ClassCastException if this instance is
            // any other subclass, and generatedComponent must implement
            // BixbyRoutineAlarmActivity_GeneratedInjector.
            this.injected = true;
            ((BixbyRoutineAlarmActivity_GeneratedInjector) generatedComponent()).injectBixbyRoutineAlarmActivity((BixbyRoutineAlarmActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so getDefaultViewModelCreationExtras is read once the
        // activity has been created.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        // The null check covers onDestroy running without the holder ever being assigned; clearing
        // extras drops the holder's reference to the creation extras.
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }
}
