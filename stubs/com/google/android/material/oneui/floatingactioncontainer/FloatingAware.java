// Stand-in for the One UI material library's FloatingAware (not served): a screen part that tells a
// floating container which of its views the floating background lines up with, and hears when that
// background shows or hides.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import java.util.Collections;
import java.util.List;

public interface FloatingAware {
    enum PositionType { START_FIRST, START, END }

    int getFloatingAwareOptions();

    void onFloatingViewConfigurationChanged(boolean changed, Configuration configuration);

    View getReferenceView(PositionType positionType);

    Rect getReferenceViewInset(PositionType positionType);

    default List<View> getReferenceViews(PositionType positionType) {
        View view = getReferenceView(positionType);
        return view == null ? null : Collections.singletonList(view);
    }

    void onStartShowFloatingBackground();

    void onStartHideFloatingBackground();
}
