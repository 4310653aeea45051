package com.samsung.android.sdk.stkit.api.controls;

import androidx.annotation.Keep;

import r7.c_2;

@Keep
class SceneControl$Scene {
    @c_2("sceneId")
    public String sceneId;

    public SceneControl$Scene() {
    }
}
