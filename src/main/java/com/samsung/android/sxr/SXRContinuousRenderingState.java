/*
 * Three continuous rendering modes, as a plain enum without native codes.
 */
package com.samsung.android.sxr;

public enum SXRContinuousRenderingState {

    Auto,

    Disabled,

    Enabled

}
