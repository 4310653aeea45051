/*
 * Binds the stopwatch_running_notification_layout resource to eleven final fields. These are the
 * RelativeLayout root and ten children: lap, pause, reset and resume Buttons, two LinearLayout
 * containers, three TextViews and a Chronometer. inflate creates the view tree and passes its root
 * to bind, which is also the entry point for a tree inflated elsewhere. Each child is fetched by
 * id and null-checked before the next is tried. The constructor runs only at the innermost level,
 * so a returned binding holds no null child.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.stopwatch.R;

import s2.e_2;

import y5.a_2;

public final class StopwatchRunningNotificationLayoutBinding implements a_2 {
    public final Button lapBtn;
    public final Button pauseBtn;
    public final Button resetBtn;
    public final Button resumeBtn;
    private final RelativeLayout rootView;
    public final LinearLayout stopwatchButtonArea;
    public final LinearLayout stopwatchDetail;
    public final TextView stopwatchName;
    public final Chronometer stopwatchOngoingLayout;
    public final TextView stopwatchOngoingLayoutStopped;
    public final TextView stopwatchStatus;

    public static StopwatchRunningNotificationLayoutBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attachment; showing the result is left to whoever adds getRoot() to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static StopwatchRunningNotificationLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Because attachToRoot is false here, LayoutInflater returns the inflated RelativeLayout
        // rather than the parent, which keeps the cast in bind valid when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.stopwatch_running_notification_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private StopwatchRunningNotificationLayoutBinding(RelativeLayout rootView, Button lapBtn, Button pauseBtn, Button resetBtn, Button resumeBtn, LinearLayout stopwatchButtonArea, LinearLayout stopwatchDetail, TextView stopwatchName, Chronometer stopwatchOngoingLayout, TextView stopwatchOngoingLayoutStopped, TextView stopwatchStatus) {
        this.rootView = rootView;
        this.lapBtn = lapBtn;
        this.pauseBtn = pauseBtn;
        this.resetBtn = resetBtn;
        this.resumeBtn = resumeBtn;
        this.stopwatchButtonArea = stopwatchButtonArea;
        this.stopwatchDetail = stopwatchDetail;
        this.stopwatchName = stopwatchName;
        this.stopwatchOngoingLayout = stopwatchOngoingLayout;
        this.stopwatchOngoingLayoutStopped = stopwatchOngoingLayoutStopped;
        this.stopwatchStatus = stopwatchStatus;
    }

    public static StopwatchRunningNotificationLayoutBinding bind(View view) {
        // id serves as the lookup key and also records how far the chain got; the throw message
        // depends on it being reassigned before each lookup.
        int id = R.id.lap_btn;
        Button lapBtn = (Button) e_2.d(id, view);
        if (lapBtn != null) {
            id = R.id.pause_btn;
            Button pauseBtn = (Button) e_2.d(id, view);
            if (pauseBtn != null) {
                id = R.id.reset_btn;
                Button resetBtn = (Button) e_2.d(id, view);
                if (resetBtn != null) {
                    id = R.id.resume_btn;
                    Button resumeBtn = (Button) e_2.d(id, view);
                    if (resumeBtn != null) {
                        id = R.id.stopwatch_button_area;
                        LinearLayout stopwatchButtonArea = (LinearLayout) e_2.d(id, view);
                        if (stopwatchButtonArea != null) {
                            id = R.id.stopwatch_detail;
                            LinearLayout stopwatchDetail = (LinearLayout) e_2.d(id, view);
                            if (stopwatchDetail != null) {
                                id = R.id.stopwatch_name;
                                TextView stopwatchName = (TextView) e_2.d(id, view);
                                if (stopwatchName != null) {
                                    // Example: with every id present except
                                    // stopwatch_ongoing_layout, seven lookups succeed, this one
                                    // returns null, and the thrown message names
                                    // stopwatch_ongoing_layout.
                                    id = R.id.stopwatch_ongoing_layout;
                                    Chronometer stopwatchOngoingLayout = (Chronometer) e_2.d(id, view);
                                    if (stopwatchOngoingLayout != null) {
                                        id = R.id.stopwatch_ongoing_layout_stopped;
                                        TextView stopwatchOngoingLayoutStopped = (TextView) e_2.d(id, view);
                                        if (stopwatchOngoingLayoutStopped != null) {
                                            id = R.id.stopwatch_status;
                                            TextView stopwatchStatus = (TextView) e_2.d(id, view);
                                            if (stopwatchStatus != null) {
                                                // The incoming view is cast to RelativeLayout, so
                                                // bind given any other root type throws
                                                // ClassCastException.
                                                return new StopwatchRunningNotificationLayoutBinding((RelativeLayout) view, lapBtn, pauseBtn, resetBtn, resumeBtn, stopwatchButtonArea, stopwatchDetail, stopwatchName, stopwatchOngoingLayout, stopwatchOngoingLayoutStopped, stopwatchStatus);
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
        // Resources.getResourceName throws Resources.NotFoundException for an id the resources do
        // not contain, which would replace this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
