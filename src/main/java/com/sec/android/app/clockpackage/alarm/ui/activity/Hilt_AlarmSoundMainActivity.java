/*
 * Base for the alarm sound screen. One ms.b_2, made on first use, provides both the generated
 * component and a saved-state holder. The constructor registers a context-available listener with
 * the value 1. onCreate takes the holder after the superclass call and passes it default creation
 * extras when a() allows. onDestroy nulls the holder's field a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_AlarmSoundMainActivity extends AlarmSoundMainActivityBase implements b_2 {
    // Generated component holder
    public volatile ms.b_2 componentManagerInstance = null;
    /**
     * Monitor used only while the component manager is first created.
     */
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmSoundMainActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    public final ms.b_2 componentManager() {
        // The unlocked read is the fast path. The locked recheck stops a second ms.b_2 from being
        // made when two callers both saw null.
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
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever y_2.B yields for this activity and the superclass default factory.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate has returned, and componentManager() creates the manager
        // here if nothing asked for it earlier.
        this.savedStateHandleHolder = componentManager().b();

        // The extras are handed over only when a() is true.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The holder may be unset if onCreate did not complete, so clearing a is skipped in that
        // case.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
