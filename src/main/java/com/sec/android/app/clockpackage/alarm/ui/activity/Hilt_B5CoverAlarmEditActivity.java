/*
 * Base for a cover-screen alarm edit activity on ClockActivity. It keeps one ActivityComponentManager,
 * made on first need, which yields the generated component and a saved-state holder. The constructor
 * registers a context-available listener that injects the activity. onCreate fetches the holder after
 * the superclass and supplies creation extras when it has none. onDestroy clears the holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_B5CoverAlarmEditActivity extends ClockActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_B5CoverAlarmEditActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((B5CoverAlarmEditActivity_GeneratedInjector) generatedComponent()).injectB5CoverAlarmEditActivity((B5CoverAlarmEditActivity) this);
        }
    }

    // Generated component holder
    public final ActivityComponentManager componentManager() {
        // Without the inner recheck, two threads passing the outer null test would each build an
        // ActivityComponentManager and one would be lost.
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
        // Forwards to the lazily created manager, so this is safe to call before onCreate.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory in Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // The holder receives the creation extras only while it has none.
        if (this.savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that runs without onCreate having assigned the holder.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
