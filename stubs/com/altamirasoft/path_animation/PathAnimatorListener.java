// Stand-in for com.altamirasoft.path_animation.PathAnimatorListener (outside library, not served):
// how each line of a PathLineAnimationView is drawn in. A duration or delay below 0 and a null
// interpolator leave the view's defaults.
package com.altamirasoft.path_animation;

import android.animation.TimeInterpolator;

public interface PathAnimatorListener {
    TimeInterpolator getInterpolator(int lineNumber);

    long getDuration(int lineNumber);

    long getDelay(int lineNumber);

    int getRepeatMode(int lineNumber);

    int getRepeatCount(int lineNumber);

    /** 1 draws the line from its start, -1 from its end. */
    int getDirection(int lineNumber);

    /** Where on the line (in the SVG's units) the drawing begins. */
    int getStartPoint(int lineNumber);
}
