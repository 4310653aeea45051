/*
 * Base for the alarm sound screen. One ActivityComponentManager, made on first use, provides both
 * the generated component and a saved-state holder. The constructor registers a context-available
 * listener that injects the activity. onCreate takes the holder after the superclass call and
 * passes it default creation extras when it has none. onDestroy clears the holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AlarmSoundMainActivity extends AlarmSoundMainActivityBase implements GeneratedComponentManagerHolder {
    // Generated component holder
    public volatile ActivityComponentManager componentManagerInstance = null;
    /**
     * Monitor used only while the component manager is first created.
     */
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmSoundMainActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlarmSoundMainActivity_GeneratedInjector) generatedComponent()).injectAlarmSoundMainActivity((AlarmSoundMainActivity) this);
        }
    }

    public final ActivityComponentManager componentManager() {
        // The unlocked read is the fast path. The locked recheck stops a second manager from being
        // made when two callers both saw null.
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
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate has returned, and componentManager() creates the manager
        // here if nothing asked for it earlier.
        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // The extras are handed over only while the holder has none.
        if (this.savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The holder may be unset if onCreate did not complete, so clearing is skipped in that
        // case.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
