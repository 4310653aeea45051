package com.samsung.android.sxr;

/**
 * Chooses which eyes apply: Both, Left or Right.
 */
public enum SXREyeMask {
    Both,
    Left,
    Right
}
