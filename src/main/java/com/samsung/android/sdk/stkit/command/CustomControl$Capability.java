package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import r7.c_2;

@Keep
class CustomControl$Capability {
    @c_2("capabilityType")
    public String capabilityType;
    @c_2("commandInfoList")
    public List<CustomControl$Command> commandInfoList;

    /**
     * Starts empty so commands can be added without a null check, unless the field is reassigned.
     */
    private CustomControl$Capability() {
        this.commandInfoList = new ArrayList();
    }
}
