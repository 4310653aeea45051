/*
 * Gson model for one capability type and the commands it offers.
 */
package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
class CustomControl$Capability {
    @SerializedName("capabilityType")
    public String capabilityType;
    @SerializedName("commandInfoList")
    public List<CustomControl$Command> commandInfoList;

    private CustomControl$Capability() {
        // When Gson builds the object through this constructor, a missing commandInfoList stays an
        // empty list, not null.
        this.commandInfoList = new ArrayList();
    }
}
