package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import r7.c_2;

@Keep
public class CustomControl$Configuration {
    @c_2("deviceId")
    public String deviceId;

    @c_2("capabilities")
    public List<CustomControl$Capability> capabilities;

    public CustomControl$Configuration() {
        // Starts empty, so capabilities is non-null unless reassigned afterwards.
        capabilities = new ArrayList();
    }
}
