/*
 * Base for the alarm widget list screen, built on ClockActivity. A lazily created ms.b_2 supplies
 * the generated component and a saved-state holder. The constructor registers a context-available
 * listener with the value 2. During onCreate, after the superclass call, the holder is fetched and
 * fed default creation extras if a() says so. onDestroy sets the holder's field a to null.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_AlarmWidgetListActivity extends ClockActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmWidgetListActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 2));
    }

    // Generated component holder
    public final ms.b_2 componentManager() {
        // Double-checked creation: the volatile field makes a finished manager visible without
        // locking. The inner check under componentManagerLock keeps it to one instance.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ms.b_2(this);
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
        // y_2.B receives this activity and the superclass default factory, and its return value
        // replaces the default factory.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().b();

        // When a() returns false, b is never called and the holder keeps no extras from this
        // activity.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against a destroy with no holder assigned, for example if super.onCreate threw
        // before the assignment.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
