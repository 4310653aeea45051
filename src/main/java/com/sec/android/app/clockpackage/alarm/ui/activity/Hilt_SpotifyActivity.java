/*
 * Base for the Spotify activity, extending ClockActivity. A single lazily built ms.b_2 gives the
 * generated component and a saved-state holder. The constructor registers a context-available
 * listener with the value 4. onCreate obtains the holder once super.onCreate returns and hands it
 * default creation extras when a() asks. onDestroy nulls the holder's field a so the reference is
 * dropped.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_SpotifyActivity extends ClockActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_SpotifyActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }

    // Generated component holder
    public final ms.b_2 componentManager() {
        // The volatile read skips the lock after the first creation. The recheck inside the lock
        // keeps one ms.b_2 for this activity.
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
        // The manager is created on demand, so calls before onCreate also get a component.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is whatever y_2.B returns for this activity and the superclass
        // factory.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().b();

        // If a() is false, the holder receives no extras.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skips clearing when the holder was never assigned because onCreate ended before that
        // step.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
