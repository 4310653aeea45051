/*
 * Base for the alarm widget list screen, built on ClockActivity. A lazily created
 * ActivityComponentManager supplies the generated component and a saved-state holder. The
 * constructor registers a context-available listener that injects the activity. During onCreate,
 * after the superclass call, the holder is fetched and fed default creation extras if it is
 * invalid. onDestroy clears the holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AlarmWidgetListActivity extends ClockActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public SavedStateHandleHolder savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmWidgetListActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlarmWidgetListActivity_GeneratedInjector) generatedComponent()).injectAlarmWidgetListActivity((AlarmWidgetListActivity) this);
        }
    }

    // Generated component holder
    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the volatile field makes a finished manager visible without
        // locking. The inner check under componentManagerLock keeps it to one instance.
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
        // Every call goes through componentManager(), so the manager exists before its component
        // is read.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // getActivityFactory receives this activity and the superclass default factory, and its
        // return value replaces the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

        // When isInvalid() returns false, setExtras is never called and the holder keeps no extras
        // from this activity.
        if (this.savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a destroy with no holder assigned, for example if super.onCreate threw
        // before the assignment.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }
}
