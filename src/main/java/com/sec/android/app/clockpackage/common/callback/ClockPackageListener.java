/*
 * Callbacks a clock tab receives from its host: key events, tab selection changes, multi-window
 * mode changes and window focus changes.
 */
package com.sec.android.app.clockpackage.common.callback;

import android.view.KeyEvent;

public interface ClockPackageListener {
    boolean onClockDispatchKeyEvent(KeyEvent event);
    void onTabSelected();
    void onTabUnselected();
    void onMultiWindowModeChanged(boolean isInMultiWindowMode);
    void onScreenFocusChanged(boolean hasWindowFocus);
}
