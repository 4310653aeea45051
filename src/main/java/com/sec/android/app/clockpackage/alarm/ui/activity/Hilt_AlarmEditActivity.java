/*
 * Base for the alarm edit screen. It lazily creates one ActivityComponentManager, which serves the
 * generated component and the saved-state holder. The constructor registers a context-available
 * listener that injects the activity.
 * onCreate fetches the holder once the superclass has finished and hands it default creation
 * extras if it asks for them. onDestroy clears the holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AlarmEditActivity extends AlarmCommonEditActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmEditActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlarmEditActivity_GeneratedInjector) generatedComponent()).injectAlarmEditActivity((AlarmEditActivity) this);
        }
    }

    public final ActivityComponentManager componentManager() {
        // The volatile field plus the recheck under componentManagerLock mean a single manager per
        // activity, even with concurrent first calls.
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

        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // The holder receives the creation extras only while it has none.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The holder stays null if onCreate never reached its assignment, so the check avoids a
        // NullPointerException here.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
