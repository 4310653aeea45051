package com.samsung.android.sxr;

/**
 * Names a single eye, Left or Right.
 */
public enum SXREyeIndex {
    Left,
    Right
}
