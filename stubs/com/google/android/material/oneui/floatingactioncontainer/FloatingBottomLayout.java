// Stand-in for the One UI material library's FloatingBottomLayout (not served): a bottom container
// that floats over a list on a background whose elevation rises while the list runs beneath it.
// skipElevationAnimation skips the elevation animation, floatingBackground is the floating
// background; setFloatingViews(views) names the views that float in it, setNestedScrollView the
// list whose scrolling lifts the background.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

import floating.FloatingBackground;

public class FloatingBottomLayout extends FrameLayout {
    public boolean skipElevationAnimation;
    public final FloatingBackground floatingBackground;
    public final List<View> floatingViews = new ArrayList<>();

    public FloatingBottomLayout(Context context) {
        this(context, null);
    }

    public FloatingBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatingBackground = new FloatingBackground(this);
    }

    /** Raises the floating background to the given elevation. */
    public void setElevationForFloatingBackground(float elevation) {
        setElevation(elevation);
    }

    /** The background floats (is raised) while the list can still scroll down beneath it. */
    public void setNestedScrollView(NestedScrollView scrollView) {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) ->
                setElevationForFloatingBackground(v.canScrollVertically(1) ? getResources().getDisplayMetrics().density * 4 : 0f));
    }

    /** Ties the layout to a screen window (cover screen); a plain window needs nothing. */
    public void setActivity(android.app.Activity activity) {
    }

    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private int windowBottomInset;

    /** The list this container floats over: the background rises while more of it lies below. */
    public void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                setElevationForFloatingBackground(rv.canScrollVertically(1) ? 10f : 0f);
            }
        });
    }

    /** The window's bottom inset (navigation bar) the floating part keeps clear of. */
    public void setWindowBottomInset(int inset) {
        windowBottomInset = inset;
    }

    /** The views that float in this container. */
    public void setFloatingViews(List<? extends View> views) {
        floatingViews.clear();
        floatingViews.addAll(views);
    }

    /** Shows or hides the container (the library slides it in and out). */
    public void setShown(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
