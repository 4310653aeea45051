/*
 * getState maps native integers onto these by declaration order, so reordering breaks it.
 */
package com.samsung.android.sxr;

public enum SXRXRContextState {
    Unknown,
    Idle,
    Ready,
    Synchronized,
    Visible,
    Focused,
    Stopping,
    Exiting
}
