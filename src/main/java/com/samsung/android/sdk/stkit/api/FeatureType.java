/*
 * Feature kinds, each with a fixed integer value: NOT_DEFINED 0, BEDTIME 1.
 */
package com.samsung.android.sdk.stkit.api;

public enum FeatureType {
    NOT_DEFINED(0),
    BEDTIME(1);
    public final int value;

    FeatureType(int value) {
        this.value = value;
    }
}
