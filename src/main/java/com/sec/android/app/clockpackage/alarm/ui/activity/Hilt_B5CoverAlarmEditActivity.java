/*
 * Base for a cover-screen alarm edit activity on ClockActivity. It keeps one ms.b_2, made on first
 * need, which yields the generated component and a saved-state holder. The constructor registers a
 * context-available listener with the value 3. onCreate fetches the holder after the superclass
 * and supplies creation extras when a() is true. onDestroy clears the holder's field a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.clockpackage.common.activity.ClockActivity;

import listener.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_B5CoverAlarmEditActivity extends ClockActivity implements b_2 {
    public volatile ms.b_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public i_2 savedStateHandleHolder;
    public boolean injected = false;

    public Hilt_B5CoverAlarmEditActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 3));
    }

    // Generated component holder
    public final ms.b_2 componentManager() {
        // Without the inner recheck, two threads passing the outer null test would each build an
        // ms.b_2 and one would be lost.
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
        // Forwards to the lazily created manager, so this is safe to call before onCreate.
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory by passing it and this activity to y_2.B.
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedStateHandleHolder = componentManager().b();

        // b is called with getDefaultViewModelCreationExtras() only when a() reports true.
        if (this.savedStateHandleHolder.a()) {
            savedStateHandleHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that runs without onCreate having assigned the holder.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a = null;
        }
    }
}
