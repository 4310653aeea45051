/*
 * Base for the Spotify search activity on ClockActivity. It lazily builds one ms.b_2, which
 * supplies the generated component and a saved-state holder. The constructor registers a
 * context-available listener with the value 5. onCreate takes the holder after the superclass call
 * and gives it default creation extras when a() returns true. onDestroy clears the holder's field
 * a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_SpotifySearchActivity extends ClockActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_SpotifySearchActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 5));
    }

    // Generated component holder
    public final ms.b_2 componentManager() {
        // Two null checks, one outside and one inside componentManagerLock, so concurrent first
        // calls share a single ms.b_2.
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
        // Goes through componentManager(), so calling this first is enough to build the manager.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // y_2.B is given this activity and the superclass default factory, and its result is
        // returned unchanged.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().b();

        // The extras reach the holder only when a() is true; otherwise nothing more happens in
        // onCreate.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The holder can still be null when onCreate did not assign it, so field a is cleared only
        // when the holder exists.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
