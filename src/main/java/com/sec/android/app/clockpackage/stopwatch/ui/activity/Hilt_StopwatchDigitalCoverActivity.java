/*
 * Base activity that lazily builds an ActivityComponentManager and takes a saved-state holder from
 * it. The constructor registers a ContextAvailableListener. generatedComponent and
 * getDefaultViewModelProviderFactory both go through the shared manager. onCreate fetches the
 * holder after super.onCreate, and onDestroy clears the holder's a field.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_StopwatchDigitalCoverActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder activityViewModelHolder;
    public boolean injected = false;

    public Hilt_StopwatchDigitalCoverActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked under componentLock rather than this, so only one manager is ever created and
     * callers on any thread get the same instance.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        // The holder is stored before the check, so onDestroy can reach it even when a() is false
        // and b is skipped.
        this.activityViewModelHolder = holder;
        if (holder.isInvalid()) {
            this.activityViewModelHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.activityViewModelHolder;
        // Null when onDestroy runs without onCreate having stored a holder.
        if (holder != null) {
            holder.clear();
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((StopwatchDigitalCoverActivity_GeneratedInjector) generatedComponent()).injectStopwatchDigitalCoverActivity((StopwatchDigitalCoverActivity) this);
        }
    }
}
