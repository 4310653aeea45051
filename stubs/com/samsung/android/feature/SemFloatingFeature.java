// Stand-in for Samsung's com.samsung.android.feature.SemFloatingFeature (device feature table).
// A plain Android device has none of the table's features, so every lookup answers its default.
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag) {
        return false;
    }
}
