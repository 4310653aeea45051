/*
 * Binds the stopwatch_list_header layout, whose root is a LinearLayoutCompat, to typed fields for
 * its guidelines, spacer views, nested ConstraintLayouts and three header TextViews. inflate
 * creates the layout and passes the root to bind. bind looks up all twelve child IDs in a fixed
 * order and either builds the single immutable instance through the private constructor or throws
 * a NullPointerException naming the first missing ID.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class StopwatchListHeaderBinding implements ViewBinding {
    public final Guideline guideHeaderEnd;
    public final Guideline guideHeaderStart;
    public final Guideline guideListEnd;
    public final Guideline guideListStart;
    /**
     * The margin spacers are bound as plain View, so no cast is made and any view class under
     * these IDs is accepted.
     */
    public final View stopwatchHeaderLaptimeMarginStart;
    public final View stopwatchHeaderOveralltimeMarginStart;
    /**
     * Unlike the lap-time binding, this nested ConstraintLayout is found by ID as a child, not
     * taken from the root.
     */
    public final ConstraintLayout stopwatchListHeader;
    public final ConstraintLayout stopwatchListHeaderDivider;
    public final View stopwatchListHeaderDividerCommon;
    public final TextView stopwatchListHeaderLap;
    public final TextView stopwatchListHeaderLaptime;
    public final TextView stopwatchListHeaderOveralltime;
    private final LinearLayoutCompat rootView;

    /**
     * Inflates detached with no parent, so the root receives no container layout params.
     */
    public static StopwatchListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StopwatchListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced false here and done by addView below, so bind always receives the
        // inflated root; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.stopwatch_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If the layout lacks a required view, bind throws after the root may already have been
        // added to parent.
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    private StopwatchListHeaderBinding(LinearLayoutCompat rootView, Guideline guideHeaderEnd, Guideline guideHeaderStart, Guideline guideListEnd, Guideline guideListStart, View stopwatchHeaderLaptimeMarginStart, View stopwatchHeaderOveralltimeMarginStart, ConstraintLayout stopwatchListHeader, ConstraintLayout stopwatchListHeaderDivider, View stopwatchListHeaderDividerCommon, TextView stopwatchListHeaderLap, TextView stopwatchListHeaderLaptime, TextView stopwatchListHeaderOveralltime) {
        this.rootView = rootView;
        this.guideHeaderEnd = guideHeaderEnd;
        this.guideHeaderStart = guideHeaderStart;
        this.guideListEnd = guideListEnd;
        this.guideListStart = guideListStart;
        this.stopwatchHeaderLaptimeMarginStart = stopwatchHeaderLaptimeMarginStart;
        this.stopwatchHeaderOveralltimeMarginStart = stopwatchHeaderOveralltimeMarginStart;
        this.stopwatchListHeader = stopwatchListHeader;
        this.stopwatchListHeaderDivider = stopwatchListHeaderDivider;
        this.stopwatchListHeaderDividerCommon = stopwatchListHeaderDividerCommon;
        this.stopwatchListHeaderLap = stopwatchListHeaderLap;
        this.stopwatchListHeaderLaptime = stopwatchListHeaderLaptime;
        this.stopwatchListHeaderOveralltime = stopwatchListHeaderOveralltime;
    }

    /**
     * Each step stores the ID in i before the lookup, so when a lookup returns null the throw
     * below names that ID and later IDs are never looked up. A view of the wrong class under an ID
     * fails its cast with ClassCastException rather than this NullPointerException.
     */
    public static StopwatchListHeaderBinding bind(View rootView) {
        int i = R.id.guide_header_end;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, i);
        if (guideline != null) {
            i = R.id.guide_header_start;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, i);
            if (guideline2 != null) {
                i = R.id.guide_list_end;
                Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, i);
                if (guideline3 != null) {
                    i = R.id.guide_list_start;
                    Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, i);
                    if (guideline4 != null) {
                        i = R.id.stopwatch_header_laptime_margin_start;
                        View viewA = ViewBindings.findChildViewById(rootView, i);
                        if (viewA != null) {
                            i = R.id.stopwatch_header_overalltime_margin_start;
                            View viewA2 = ViewBindings.findChildViewById(rootView, i);
                            if (viewA2 != null) {
                                i = R.id.stopwatch_list_header;
                                // stopwatch_list_header is cast to ConstraintLayout here, while
                                // StopwatchListLayoutBinding casts the same R.id to ViewStub, so
                                // each binding relies on the view its own layout places under that
                                // ID.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                if (constraintLayout != null) {
                                    i = R.id.stopwatch_list_header_divider;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (constraintLayout2 != null) {
                                        i = R.id.stopwatch_list_header_divider_common;
                                        View viewA3 = ViewBindings.findChildViewById(rootView, i);
                                        if (viewA3 != null) {
                                            i = R.id.stopwatch_list_header_lap;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView != null) {
                                                i = R.id.stopwatch_list_header_laptime;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView2 != null) {
                                                    i = R.id.stopwatch_list_header_overalltime;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (textView3 != null) {
                                                        // The root is cast to LinearLayoutCompat here, so a
                                                        // view tree whose root is another type throws
                                                        // ClassCastException even when every child was
                                                        // found.
                                                        return new StopwatchListHeaderBinding((LinearLayoutCompat) rootView, guideline, guideline2, guideline3, guideline4, viewA, viewA2, constraintLayout, constraintLayout2, viewA3, textView, textView2, textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the int ID left in i to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
