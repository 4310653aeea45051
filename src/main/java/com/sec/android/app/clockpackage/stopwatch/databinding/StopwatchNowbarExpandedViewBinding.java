/*
 * Binds the stopwatch_nowbar_expanded_view layout: three ImageView buttons, a title TextView and a
 * Chronometer under a RelativeLayout root. Both inflate overloads inflate that layout and pass it
 * to bind. bind fetches the five children in the order cancel, lap, title, pause/resume,
 * chronometer, and returns an instance only if none is null. The first missing id stops the chain
 * with a NullPointerException that names it.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.stopwatch.R;

import s2.e_2;

import y5.a_2;

public final class StopwatchNowbarExpandedViewBinding implements a_2 {
    public final ImageView cancelBtn;
    public final ImageView lapBtn;
    public final TextView nowbarTitle;
    public final ImageView pauseResumeBtn;
    private final RelativeLayout rootView;
    public final Chronometer stopwatchOngoingLayout;

    public static StopwatchNowbarExpandedViewBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's XML layout parameters are not resolved against any
        // container, and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static StopwatchNowbarExpandedViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated detached, and the caller's flag alone decides whether addView
        // attaches it.
        View inflate = layoutInflater.inflate(R.layout.stopwatch_nowbar_expanded_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private StopwatchNowbarExpandedViewBinding(RelativeLayout rootView, ImageView cancelBtn, ImageView lapBtn, TextView nowbarTitle, ImageView pauseResumeBtn, Chronometer stopwatchOngoingLayout) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.lapBtn = lapBtn;
        this.nowbarTitle = nowbarTitle;
        this.pauseResumeBtn = pauseResumeBtn;
        this.stopwatchOngoingLayout = stopwatchOngoingLayout;
    }

    public static StopwatchNowbarExpandedViewBinding bind(View view) {
        int id = R.id.cancel_btn;
        ImageView cancelBtn = (ImageView) e_2.d(id, view);
        if (cancelBtn != null) {
            id = R.id.lap_btn;
            ImageView lapBtn = (ImageView) e_2.d(id, view);
            if (lapBtn != null) {
                id = R.id.nowbar_title;
                TextView nowbarTitle = (TextView) e_2.d(id, view);
                if (nowbarTitle != null) {
                    id = R.id.pause_resume_btn;
                    ImageView pauseResumeBtn = (ImageView) e_2.d(id, view);
                    if (pauseResumeBtn != null) {
                        id = R.id.stopwatch_ongoing_layout;
                        // This uses the same stopwatch_ongoing_layout id as the Chronometer in the
                        // notification bindings.
                        Chronometer stopwatchOngoingLayout = (Chronometer) e_2.d(id, view);
                        if (stopwatchOngoingLayout != null) {
                            // The argument order must match the private constructor. cancelBtn,
                            // lapBtn and pauseResumeBtn share the ImageView type, so swapping two
                            // of them would still compile.
                            return new StopwatchNowbarExpandedViewBinding((RelativeLayout) view, cancelBtn, lapBtn, nowbarTitle, pauseResumeBtn, stopwatchOngoingLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
