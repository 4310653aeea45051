/*
 * Gives typed access to the views of one stopwatch_list_item layout: an arrow ImageView, three
 * TextViews, two guidelines and three plain spacer views under a ConstraintLayout root. inflate
 * creates the layout and defers to bind. bind looks up nine child IDs in order and either returns
 * one immutable binding through the private constructor or throws a NullPointerException naming
 * the first missing ID.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class StopwatchListItemBinding implements ViewBinding {
    public final ImageView arrow;
    /**
     * Bound as a plain View, so only its presence under R.id.dummy is checked, not its class.
     */
    public final View dummy;
    public final Guideline guideListEnd;
    public final Guideline guideListStart;
    public final TextView stopwatchIndex;
    public final TextView stopwatchLaptime;
    public final View stopwatchLaptimeMarginStart;
    public final TextView stopwatchTimeDiff;
    public final View stopwatchTimeDiffMarginStart;
    private final ConstraintLayout rootView;

    /**
     * Creates the item detached, with no parent layout params applied to its root.
     */
    public static StopwatchListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StopwatchListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches by addView when requested, so bind gets the item
        // root and not parent; attachToParent true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.stopwatch_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private StopwatchListItemBinding(ConstraintLayout rootView, ImageView arrow, View dummy, Guideline guideListEnd, Guideline guideListStart, TextView stopwatchIndex, TextView stopwatchLaptime, View stopwatchLaptimeMarginStart, TextView stopwatchTimeDiff, View stopwatchTimeDiffMarginStart) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.dummy = dummy;
        this.guideListEnd = guideListEnd;
        this.guideListStart = guideListStart;
        this.stopwatchIndex = stopwatchIndex;
        this.stopwatchLaptime = stopwatchLaptime;
        this.stopwatchLaptimeMarginStart = stopwatchLaptimeMarginStart;
        this.stopwatchTimeDiff = stopwatchTimeDiff;
        this.stopwatchTimeDiffMarginStart = stopwatchTimeDiffMarginStart;
    }

    /**
     * Walks the nine IDs in a fixed order with i tracking the current one, so the first null
     * result skips all later lookups and the throw reports that ID. A view under an ID with the
     * wrong class throws ClassCastException at its cast instead.
     */
    public static StopwatchListItemBinding bind(View rootView) {
        int i = R.id.arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.dummy;
            View viewA = ViewBindings.findChildViewById(rootView, i);
            if (viewA != null) {
                i = R.id.guide_list_end;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
                if (guideline != null) {
                    i = R.id.guide_list_start;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, i);
                    if (guideline2 != null) {
                        i = R.id.stopwatch_index;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView != null) {
                            i = R.id.stopwatch_laptime;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView2 != null) {
                                i = R.id.stopwatch_laptime_margin_start;
                                View viewA2 = ViewBindings.findChildViewById(rootView, i);
                                if (viewA2 != null) {
                                    i = R.id.stopwatch_timeDiff;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (textView3 != null) {
                                        i = R.id.stopwatch_timeDiff_margin_start;
                                        View viewA3 = ViewBindings.findChildViewById(rootView, i);
                                        if (viewA3 != null) {
                                            // rootView itself is cast to ConstraintLayout; a
                                            // different root type throws ClassCastException after
                                            // all children were found.
                                            return new StopwatchListItemBinding((ConstraintLayout) rootView, imageView, viewA, guideline, guideline2, textView, textView2, viewA2, textView3, viewA3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns i into its name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
