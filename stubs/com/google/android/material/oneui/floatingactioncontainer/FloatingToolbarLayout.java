// Stand-in for the One UI material library's FloatingToolbarLayout (not served): the container that
// keeps its floating groups at the bottom of a CoordinatorLayout, here a plain FrameLayout;
// setToolbarShown(show, animate) shows or hides the toolbar.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingToolbarLayout extends FrameLayout {
    public FloatingToolbarLayout(Context context) {
        this(context, null);
    }

    public FloatingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private int windowBottomInset;

    /** The list this container floats over. */
    public void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The window's bottom inset (navigation bar) the floating part keeps clear of. */
    public void setWindowBottomInset(int inset) {
        windowBottomInset = inset;
    }

    public void setToolbarShown(boolean show, boolean animate) {
        setVisibility(show ? VISIBLE : GONE);
    }

    /** Ids of the views kept clear of the floating background (y adds one). */
    public final java.util.Set<Integer> l0 = new java.util.HashSet<>();
    private FloatingAware floatingAware;
    private boolean floatingBackgroundShown;

    public void y(int viewId) {
        l0.add(viewId);
    }

    public void setFloatingAware(FloatingAware aware) {
        floatingAware = aware;
    }

    /** Whether the floating background shows. */
    public boolean isFloatingBackgroundShown() {
        return floatingBackgroundShown;
    }

    /** Shows or hides the floating background and tells the aware part. */
    public void setFloatingBackgroundShown(boolean show, boolean animate) {
        floatingBackgroundShown = show;
        if (floatingAware == null) return;
        if (show) floatingAware.onStartShowFloatingBackground();
        else floatingAware.onStartHideFloatingBackground();
    }

    /** The scroll view whose content runs beneath this layout. */
    public void setNestedScrollView(androidx.core.widget.NestedScrollView scrollView) {
    }
}
