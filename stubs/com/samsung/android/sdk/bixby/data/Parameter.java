// Stand-in for the Bixby 1.0 SDK parameter (com.samsung.android.sdk.bixby.data.Parameter): a slot's
// spoken value and the typed values (CHObjects) Bixby read from it.
package com.samsung.android.sdk.bixby.data;

import java.util.ArrayList;
import java.util.List;

public class Parameter {
    private final String mSlotValue;
    private final List<CHObject> mCHObjects = new ArrayList<>();

    public Parameter(String slotValue) {
        mSlotValue = slotValue;
    }

    public String getSlotValue() {
        return mSlotValue;
    }

    public List<CHObject> getCHObjects() {
        return mCHObjects;
    }
}
