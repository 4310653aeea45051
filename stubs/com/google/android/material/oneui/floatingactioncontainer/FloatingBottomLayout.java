// Stand-in for the One UI material library's FloatingBottomLayout (not served): a bottom container
// that floats over a list on a background whose elevation rises while the list runs beneath it.
// H is "skip the elevation animation", v the floating background; a(views) names the views that
// float in it, setNestedScrollView the list whose scrolling lifts the background.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import floating.FloatingBackground;

public class FloatingBottomLayout extends FrameLayout {
    public boolean H;
    public final FloatingBackground v;

    public FloatingBottomLayout(Context context) {
        this(context, null);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        v = new FloatingBackground(this);
    }

    /** Raises the floating background to the given elevation. */
    public void setElevationForFloatingBackground(float elevation) {
        setElevation(elevation);
    }

    public final List<View> floatingViews = new ArrayList<>();

    public void a(List<? extends View> views) {
        floatingViews.clear();
        floatingViews.addAll(views);
    }

    /** The background floats (is raised) while the list can still scroll down beneath it. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) ->
                setElevationForFloatingBackground(v.canScrollVertically(1) ? getResources().getDisplayMetrics().density * 4 : 0f));
    }
}
