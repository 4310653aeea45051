// Stand-in for Samsung's com.samsung.android.view.SemWindowManager (fold state of the device).
// A plain Android device reports no fold, so isFolded is false unless a fold is recorded through setFolded.
package com.samsung.android.view;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();
    private boolean folded;

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    // Plain Android lets no app take system keys (power, volume, recents) from the system; the
    // requests are kept so that unregistering matches them, and keys keep their usual meaning.
    private final java.util.Map<Integer, android.content.ComponentName> systemKeys = new java.util.HashMap<>();

    public boolean registerSystemKeyEvent(int keyCode, android.content.ComponentName componentName, int flags) {
        systemKeys.put(keyCode, componentName);
        return true;
    }

    public void unregisterSystemKeyEvent(int keyCode, android.content.ComponentName componentName) {
        systemKeys.remove(keyCode, componentName);
    }
}
