/*
 * Lists the XR modes: none or OpenXR.
 */
package com.samsung.android.sxr;

public enum SXRXRMode {
    None,
    OpenXR;
}
