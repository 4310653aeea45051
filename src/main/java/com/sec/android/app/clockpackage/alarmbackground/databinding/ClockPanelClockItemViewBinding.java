/*
 * Binds a clock panel item whose LinearLayout root holds a CardView, a background image, a
 * selection frame and an included clock item. That included view is bound through
 * ClockItemLayoutBinding.bind, so its date, time and name views come back as a nested holder
 * instead of flat fields. bind checks the card view, the included layout, the image and the
 * selection frame in that order. Any missing child, including one inside the included layout, ends
 * the call with an exception naming that ID.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;


import androidx.viewbinding.ViewBindings;

public final class ClockPanelClockItemViewBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;

    public final androidx.cardview.widget.CardView clockItemCardView;

    /**
     * Nested holder, not a view: use clockItemLayout.getRoot to reach the included LinearLayout
     * itself.
     */
    public final ClockItemLayoutBinding clockItemLayout;

    public final android.widget.ImageView imgPanelViewBackground;

    /**
     * Same object as rootView; bind assigns the root here without a lookup.
     */
    public final android.widget.LinearLayout layoutClockPanel;

    public final android.widget.FrameLayout selectedLayout;

    private ClockPanelClockItemViewBinding(
        android.widget.LinearLayout rootView,
        androidx.cardview.widget.CardView clockItemCardView,
        ClockItemLayoutBinding clockItemLayout,
        android.widget.ImageView imgPanelViewBackground,
        android.widget.LinearLayout layoutClockPanel,
        android.widget.FrameLayout selectedLayout) {
        this.rootView = rootView;
        this.clockItemCardView = clockItemCardView;
        this.clockItemLayout = clockItemLayout;
        this.imgPanelViewBackground = imgPanelViewBackground;
        this.layoutClockPanel = layoutClockPanel;
        this.selectedLayout = selectedLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    public static ClockPanelClockItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ClockPanelClockItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater and attaches manually afterwards, so the inflated root is
        // what gets bound; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.clock_panel_clock_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClockPanelClockItemViewBinding bind(View rootView) {
        int id;
        // Falling out of this unbroken block after any null lookup leaves id at the ID that
        // failed, e.g. R.id.selected_layout if only the selection frame is absent.
        missingId:
        {
            id = R.id.clock_item_cardView;
            androidx.cardview.widget.CardView clockItemCardView = (androidx.cardview.widget.CardView) ViewBindings.findChildViewById(rootView, id);
            if (clockItemCardView != null) {
                id = R.id.clock_item_layout;
                // Fetched as a plain View because its type is checked only by the nested bind,
                // which casts it to LinearLayout.
                View clockItemLayout = ViewBindings.findChildViewById(rootView, id);
                if (clockItemLayout != null) {
                    // Runs before img_panel_view_background is checked. If the included item lacks
                    // one of its text views, the nested bind throws first, naming that inner ID
                    // rather than any missing outer view.
                    ClockItemLayoutBinding clockItemLayoutBinding = ClockItemLayoutBinding.bind(clockItemLayout);
                    id = R.id.img_panel_view_background;
                    android.widget.ImageView imgPanelViewBackground = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imgPanelViewBackground != null) {
                        // Cast happens after the background image is found; a root that is not a
                        // LinearLayout throws ClassCastException here.
                        android.widget.LinearLayout layoutClockPanel = (android.widget.LinearLayout) rootView;
                        id = R.id.selected_layout;
                        android.widget.FrameLayout selectedLayout = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (selectedLayout != null) {
                            return new ClockPanelClockItemViewBinding((android.widget.LinearLayout) rootView,
                                    clockItemCardView, clockItemLayoutBinding, imgPanelViewBackground, layoutClockPanel,
                                    selectedLayout);
                        }
                    }
                }
            }
        }
        // Only outer lookups reach this; failures inside the included item throw from
        // ClockItemLayoutBinding.bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
