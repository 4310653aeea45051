// Stand-in for the Samsung Health data SDK's HealthData: one record, its values by property name.
package com.samsung.android.sdk.healthdata;

import android.content.ContentValues;

public class HealthData {
    private final ContentValues values;

    HealthData(ContentValues values) {
        this.values = values;
    }

    public long getLong(String key) {
        Long value = values.getAsLong(key);
        return value == null ? 0 : value;
    }
}
