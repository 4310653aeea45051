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
}
