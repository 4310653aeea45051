/*
 * Three blend modes; their ordinals follow declaration order.
 */
package com.samsung.android.sxr;

public enum SXRXREnvironmentBlendMode {

    Opaque,

    Additive,

    AlphaBlend
}
