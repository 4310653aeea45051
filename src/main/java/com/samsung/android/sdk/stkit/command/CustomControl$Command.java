package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import r7.c_2;

@Keep
class CustomControl$Command {
    @c_2("argumentInfo")
    public Map<String, String> argumentInfo;
    @c_2("commandType")
    public String commandType;

    private CustomControl$Command() {
        // Starts as an empty HashMap, so arguments keep no insertion order.
        this.argumentInfo = new HashMap();
    }
}
