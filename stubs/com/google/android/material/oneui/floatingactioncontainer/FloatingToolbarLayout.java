// Stand-in for the One UI material library's FloatingToolbarLayout (not served): the container that
// keeps its floating groups at the bottom of a CoordinatorLayout, here a plain FrameLayout;
// z(show, animate) shows or hides the toolbar.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FloatingToolbarLayout extends FrameLayout {
    public FloatingToolbarLayout(Context context) {
        this(context, null);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list the toolbar floats over; it stays shown while the list scrolls. */
    public void setRecyclerView(RecyclerView recyclerView) {
    }

    public void z(boolean show, boolean animate) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
