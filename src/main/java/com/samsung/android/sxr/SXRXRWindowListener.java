package com.samsung.android.sxr;

// To track when windows are added or removed.
public interface SXRXRWindowListener {
    // Called when a window is added to the list of open windows.
    public void onWindowAdded(SXRXRWindow n);
    // Called when a window is removed from the list of open windows.
    public void onWindowRemoved(SXRXRWindow n);
}
