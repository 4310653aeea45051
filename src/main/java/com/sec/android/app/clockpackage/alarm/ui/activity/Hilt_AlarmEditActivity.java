/*
 * Base for the alarm edit screen. It lazily creates one ms.b_2, which serves the generated
 * component and the saved-state holder. The constructor registers a context-available listener.
 * onCreate fetches the holder once the superclass has finished and hands it default creation
 * extras if it asks for them. onDestroy clears the holder's field a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_AlarmEditActivity extends AlarmCommonEditActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_AlarmEditActivity() {
        // The listener gets this activity and 0, while the other bases in this package pass 1
        // through 6.
        addOnContextAvailableListener(new ContextAvailableListener(this, 0));
    }

    public final ms.b_2 componentManager() {
        // The volatile field plus the recheck under componentManagerLock mean a single ms.b_2 per
        // activity, even with concurrent first calls.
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
        // The superclass default factory and this activity go to y_2.B, and its result is used as
        // the default factory.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedStateHandleHolder = componentManager().b();

        // b receives the creation extras only when a() returns true.
        if (savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The holder stays null if onCreate never reached its assignment, so the check avoids a
        // NullPointerException here.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
