// Stand-in for Samsung's com.samsung.android.app.SemMultiWindowManager (the device's multi-window mode:
// 0 none, 2 split screen, 4 picture-in-picture). Plain Android has no device-wide mode, so it is 0.
package com.samsung.android.app;

public class SemMultiWindowManager {
    public int getMode() {
        return 0;
    }
}
