// Stand-in for Samsung's multi-window SDK (com.samsung.android.sdk.multiwindow, not served): an
// activity's split-screen state, read from plain Android. Plain Android reports mode changes to the
// activity itself, so no change is passed on to the listener.
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.graphics.Rect;

public class SMultiWindowActivity {
    private final Activity mActivity;
    private StateChangeListener mListener;

    public interface StateChangeListener {
        void onModeChanged(boolean isMultiWindow);

        void onSizeChanged(Rect size);

        void onZoneChanged(int zone);
    }

    public SMultiWindowActivity(Activity activity) {
        mActivity = activity;
    }

    public boolean isMultiWindow() {
        return mActivity.isInMultiWindowMode();
    }

    public void setStateChangeListener(StateChangeListener listener) {
        mListener = listener;
    }
}
