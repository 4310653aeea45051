// Stand-in for the Samsung framework interpolator com.samsung.android.view.animation.SineInOut90:
// a sine-like ease in and out, as a cubic path from (0,0) to (1,1).
package com.samsung.android.view.animation;

import android.view.animation.PathInterpolator;

public class SineInOut90 extends PathInterpolator {
    public SineInOut90() {
        super(0.33f, 0f, 0.1f, 1f);
    }
}
