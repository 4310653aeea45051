package com.samsung.android.sxr;

import java.io.IOException;

/**
 * Implementations may throw IOException, which callers must handle or pass on.
 */
@FunctionalInterface
public interface SXRChangesDrawnListener {
    /**Scene changes have been drawn event.
     */
    void onChangesDrawn() throws IOException;
}
