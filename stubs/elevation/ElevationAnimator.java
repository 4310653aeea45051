// Stand-in for the One UI library's elevation animator settings (not served): the running animator,
// its duration and interpolator.
package elevation;

import android.view.animation.PathInterpolator;

public class ElevationAnimator {
    public Object animator;
    public long duration = 200L;
    public Object interpolator = new PathInterpolator(0.22f, 0.25f, 0f, 1f);
}
