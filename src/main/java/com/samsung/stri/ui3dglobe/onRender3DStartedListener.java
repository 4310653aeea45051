/*
 * UI-thread callback sent once 3D rendering has started.
 */
package com.samsung.stri.ui3dglobe;

public interface onRender3DStartedListener { // "Render 3D Started" event
    public void onRender3DStarted();
}
