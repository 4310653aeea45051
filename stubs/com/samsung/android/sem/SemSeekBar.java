// Stand-in for Samsung's SeekBar.semSetFluidEnabled (the framework's "fluid" thumb animation, not on
// plain Android): a static helper the Java callers reach; a plain SeekBar moves as it always does.
package com.samsung.android.sem;

import android.widget.SeekBar;

public final class SemSeekBar {
    private SemSeekBar() {
    }

    public static void semSetFluidEnabled(SeekBar seekBar, boolean enabled) {
    }
}
