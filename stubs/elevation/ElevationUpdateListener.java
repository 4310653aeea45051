// Stand-in for the One UI library's elevation animation step (not served): maps the animator's
// 0..1 fraction onto the elevations between start and end.
package elevation;

import android.animation.ValueAnimator;

public class ElevationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final float start;
    private final float end;
    private final ElevationApplier applier;

    public ElevationUpdateListener(float start, float end, ElevationApplier applier) {
        this.start = start;
        this.end = end;
        this.applier = applier;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        applier.invoke(start + (end - start) * animation.getAnimatedFraction());
    }
}
