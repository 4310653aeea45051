/*
 * Base activity that lazily builds an ms.b_2 component manager and takes a view-model holder from
 * it. The constructor registers a ContextAvailableListener. generatedComponent and
 * getDefaultViewModelProviderFactory both go through the shared manager. onCreate fetches the
 * holder after super.onCreate, and onDestroy clears the holder's a field.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.s_2;
import androidx.lifecycle.h1_2;

import listeners.ContextAvailableListener;

import lm.y_2;

import ms.i_2;

import os.b_2;

public abstract class Hilt_StopwatchDigitalCoverActivity extends s_2 implements b_2 {
    public volatile ms.b_2 componentManagerInstance;
    public final Object componentLock = new Object();
    public i_2 activityViewModelHolder;
    public boolean injected = false;

    public Hilt_StopwatchDigitalCoverActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 7));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked under componentLock rather than this, so only one manager is ever created and
     * callers on any thread get the same instance.
     */
    public final ms.b_2 componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ms.b_2(this);
                }
            }
        }
        return this.componentManagerInstance;
    }

    @Override
    public final h1_2 getDefaultViewModelProviderFactory() {
        return y_2.B(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        i_2 holder = componentManager().b();
        // The holder is stored before the check, so onDestroy can reach it even when a() is false
        // and b is skipped.
        this.activityViewModelHolder = holder;
        if (holder.a()) {
            this.activityViewModelHolder.b(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        i_2 holder = this.activityViewModelHolder;
        // Null when onDestroy runs without onCreate having stored a holder.
        if (holder != null) {
            holder.a = null;
        }
    }
}
