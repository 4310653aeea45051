package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import o8.a_2;

import w3.c_2;

/**
 * Holds the views of the chronometer_notification_content layout. Every field is non-null once
 * bind returns, because bind throws rather than build a partial binding.
 */
public final class ChronometerNotificationContentBinding implements a_2 {
    private final LinearLayout rootView;

    public final Chronometer chronometer;

    public final TextView clock;

    public final TextView state;

    public final TextView title;

    public static ChronometerNotificationContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false, so inflate returns the layout root and not viewGroup, and bind
     * needs that root. The root is added to the parent by hand afterwards. A true attachToParent
     * with a null viewGroup throws at addView.
     */
    public static ChronometerNotificationContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.chronometer_notification_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ChronometerNotificationContentBinding(LinearLayout rootView, Chronometer chronometer, TextView clock, TextView state, TextView title) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.clock = clock;
        this.state = state;
        this.title = title;
    }

    public static ChronometerNotificationContentBinding bind(View view) {
        // id is reassigned before each lookup, so the exception below names the first view that
        // came back null. The views after it are never checked.
        int id = R.id.chronometer;
        Chronometer chronometer = (Chronometer) c_2.s(id, view);
        if (chronometer != null) {
            id = R.id.clock;
            TextView clock = (TextView) c_2.s(id, view);
            if (clock != null) {
                id = R.id.state;
                TextView state = (TextView) c_2.s(id, view);
                if (state != null) {
                    id = R.id.title;
                    TextView title = (TextView) c_2.s(id, view);
                    if (title != null) {
                        return new ChronometerNotificationContentBinding((LinearLayout) view, chronometer, clock, state, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
