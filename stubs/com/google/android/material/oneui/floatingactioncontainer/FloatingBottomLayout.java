// Stand-in for the One UI material library's FloatingBottomLayout (not served): a bottom container
// that floats over a list on a background whose elevation rises while the list runs beneath it.
// H is "skip the elevation animation", v the floating background.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
}
