// Stand-in for the One UI library's end listener of an elevation animation (not served): forgets the
// animator once it ends.
package elevation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ElevationAnimatorListener extends AnimatorListenerAdapter {
    private final ElevationAnimator owner;

    public ElevationAnimatorListener(ElevationAnimator owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.animator == animation) {
            owner.animator = null;
        }
    }
}
