// Stand-in for Samsung's cover SDK manager (com.samsung.android.sdk.cover.ScoverManager): the state
// of a flip cover attached to the device. Plain Android devices have no cover, so the state is null.
package com.samsung.android.sdk.cover;

import android.content.Context;

public class ScoverManager {
    public ScoverManager(Context context) {
    }

    public ScoverState getCoverState() {
        return null;
    }

    public interface StateListener {
        void onCoverStateChanged(ScoverState state);
    }

    public interface CoverPowerKeyListener {
        void onPowerKeyPress();
    }

    public interface NfcLedCoverTouchListener {
        void onCoverTouchAccept();

        void onCoverTouchReject();
    }

    // With no cover attached no cover event ever comes, so listeners are only remembered.
    private final java.util.Set<Object> listeners = new java.util.HashSet<>();

    public void registerListener(StateListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }

    public void registerCoverPowerKeyListener(CoverPowerKeyListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void unregisterCoverPowerKeyListener(CoverPowerKeyListener listener) {
        listeners.remove(listener);
    }

    public void registerNfcTouchListener(int eventType, NfcLedCoverTouchListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void unregisterNfcTouchListener(NfcLedCoverTouchListener listener) {
        listeners.remove(listener);
    }
}
