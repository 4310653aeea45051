/*
 * Base for the YouTube Music search activity on ClockActivity. One ms.b_2, made on first use,
 * serves the generated component and a saved-state holder. The constructor registers a
 * context-available listener with the value 6. After super.onCreate, onCreate fetches the holder
 * and passes it default creation extras when a() is true. onDestroy clears the holder's field a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_YTMusicSearchActivity extends ClockActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_YTMusicSearchActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 6));
    }

    // Generated component holder
    public final ms.b_2 componentManager() {
        // The volatile field allows a lock-free fast path. The recheck under the lock ensures that
        // only one ms.b_2 is ever stored.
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
        // Builds the manager on demand if needed, then asks it for the component.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory and this activity go through y_2.B, whose result becomes
        // the default factory.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().b();

        // Creation extras are passed to b only when a() returns true.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Skipped when onCreate never assigned the holder; otherwise clearing a drops the
        // reference it kept after the activity ends.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
