/*
 * Gson model holding a scene id, read from the JSON key sceneId.
 */
package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
class SceneControl$Scene {
    @SerializedName("sceneId")
    public String sceneId;

    public SceneControl$Scene() {
    }
}
