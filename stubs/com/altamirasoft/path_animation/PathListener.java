// Stand-in for com.altamirasoft.path_animation.PathListener (outside library, not served): the
// stroke of each line that PathLineAnimationView draws.
package com.altamirasoft.path_animation;

import android.graphics.Paint;

public interface PathListener {
    int getLineWidth(int lineNumber);

    int getLineColor(int position);

    Paint.Cap getLineCapStyle(int position);
}
