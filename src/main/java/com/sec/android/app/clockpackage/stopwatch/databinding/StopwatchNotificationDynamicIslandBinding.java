/*
 * Wraps the stopwatch_notification_dynamic_island layout: a RelativeLayout root holding a
 * LinearLayout, three TextViews and a Chronometer. Both inflate overloads end in bind, and callers
 * can also call bind directly on a tree they already hold. bind looks up the five child ids in a
 * fixed order and builds an instance only when all of them are found, so every public field of a
 * returned object is non-null.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.stopwatch.R;

import s2.e_2;

import y5.a_2;

public final class StopwatchNotificationDynamicIslandBinding implements a_2 {
    /**
     * The root of the inflated tree, kept private and reached through getRoot.
     */
    private final RelativeLayout rootView;
    public final LinearLayout stopwatchDetail;
    public final TextView stopwatchName;
    public final Chronometer stopwatchOngoingLayout;
    public final TextView stopwatchOngoingLayoutStopped;
    public final TextView stopwatchStatus;

    public static StopwatchNotificationDynamicIslandBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StopwatchNotificationDynamicIslandBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so its layout parameters apply to the root, but attachToRoot stays
        // false; any attaching happens below, and a null parent with attachToParent true throws
        // NullPointerException at addView.
        View inflate = layoutInflater.inflate(R.layout.stopwatch_notification_dynamic_island, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private StopwatchNotificationDynamicIslandBinding(RelativeLayout rootView, LinearLayout stopwatchDetail, TextView stopwatchName, Chronometer stopwatchOngoingLayout, TextView stopwatchOngoingLayoutStopped, TextView stopwatchStatus) {
        this.rootView = rootView;
        this.stopwatchDetail = stopwatchDetail;
        this.stopwatchName = stopwatchName;
        this.stopwatchOngoingLayout = stopwatchOngoingLayout;
        this.stopwatchOngoingLayoutStopped = stopwatchOngoingLayoutStopped;
        this.stopwatchStatus = stopwatchStatus;
    }

    public static StopwatchNotificationDynamicIslandBinding bind(View view) {
        // id is overwritten before each lookup, so on a null result it still holds the failing id;
        // for example, if stopwatch_name is absent, id equals R.id.stopwatch_name at the throw.
        int id = R.id.stopwatch_detail;
        LinearLayout stopwatchDetail = (LinearLayout) e_2.d(id, view);
        if (stopwatchDetail != null) {
            id = R.id.stopwatch_name;
            TextView stopwatchName = (TextView) e_2.d(id, view);
            if (stopwatchName != null) {
                id = R.id.stopwatch_ongoing_layout;
                Chronometer stopwatchOngoingLayout = (Chronometer) e_2.d(id, view);
                if (stopwatchOngoingLayout != null) {
                    id = R.id.stopwatch_ongoing_layout_stopped;
                    TextView stopwatchOngoingLayoutStopped = (TextView) e_2.d(id, view);
                    if (stopwatchOngoingLayoutStopped != null) {
                        id = R.id.stopwatch_status;
                        TextView stopwatchStatus = (TextView) e_2.d(id, view);
                        if (stopwatchStatus != null) {
                            // The root is cast, not looked up, so a root of another type throws
                            // ClassCastException here instead of the missing-view error.
                            return new StopwatchNotificationDynamicIslandBinding((RelativeLayout) view, stopwatchDetail, stopwatchName, stopwatchOngoingLayout, stopwatchOngoingLayoutStopped, stopwatchStatus);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message adds the resource name of the last id
        // assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
