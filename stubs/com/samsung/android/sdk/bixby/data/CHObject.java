// Stand-in for the Bixby 1.0 SDK typed value (com.samsung.android.sdk.bixby.data.CHObject).
package com.samsung.android.sdk.bixby.data;

public class CHObject {
    private final String mType;
    private final String mValue;

    public CHObject(String type, String value) {
        mType = type;
        mValue = value;
    }

    public String getCHType() {
        return mType;
    }

    public String getCHValue() {
        return mValue;
    }
}
