// Stand-in for Samsung's cover SDK state (com.samsung.android.sdk.cover.ScoverState): whether the
// cover is open (switch state) and its type (0 is a flip cover).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean switchState;
    private final int type;

    public ScoverState(boolean switchState, int type) {
        this.switchState = switchState;
        this.type = type;
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public int getType() {
        return type;
    }
}
