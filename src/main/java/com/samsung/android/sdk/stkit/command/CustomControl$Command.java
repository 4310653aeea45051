/*
 * Gson model for one command: its type and a map of string arguments.
 */
package com.samsung.android.sdk.stkit.command;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
class CustomControl$Command {
    @SerializedName("argumentInfo")
    public Map<String, String> argumentInfo;
    @SerializedName("commandType")
    public String commandType;

    private CustomControl$Command() {
        // A JSON object lacking argumentInfo leaves this empty map in place rather than null.
        this.argumentInfo = new HashMap();
    }
}
