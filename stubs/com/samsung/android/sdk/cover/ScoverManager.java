// Stand-in for Samsung's cover SDK manager (com.samsung.android.sdk.cover.ScoverManager): the state
// of a flip cover attached to the device. Plain Android devices have no cover, so the state is null.
package com.samsung.android.sdk.cover;

import android.content.Context;

public class ScoverManager {
    public ScoverManager(Context context) {
    }

    public ScoverState getCoverState() {
        return null;
    }
}
