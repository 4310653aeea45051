/*
 * Base for the Spotify search activity on ClockActivity. A single lazily built
 * ActivityComponentManager gives the generated component and a saved-state holder. The constructor
 * registers a context-available listener that injects the activity. After super.onCreate, onCreate
 * fetches the holder and passes it default creation extras while it has none. onDestroy clears the
 * holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SpotifySearchActivity extends ClockActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_SpotifySearchActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SpotifySearchActivity_GeneratedInjector) generatedComponent()).injectSpotifySearchActivity((SpotifySearchActivity) this);
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile read skips the lock after the first creation. The recheck inside the lock
        // keeps one manager for this activity.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        // The manager is created on demand, so calls before onCreate also get a component.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // The extras are handed over only while the holder has none.
        if (this.savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips clearing when the holder was never assigned because onCreate ended before that
        // step.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
