/*
 * Top-level Gson model of a device's custom controls: a device id and its capabilities, each of
 * which lists commands.
 */
package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomControl$Configuration {
    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("capabilities")
    public List<CustomControl$Capability> capabilities;

    public CustomControl$Configuration() {
        // Starts empty, so a missing capabilities key yields an empty list.
        capabilities = new ArrayList();
    }
}
