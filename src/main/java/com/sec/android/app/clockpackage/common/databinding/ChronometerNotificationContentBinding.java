/*
 * Holds typed references to a notification content layout: a LinearLayout root with a chronometer
 * and three text views. inflate creates the view tree and passes it to bind. bind looks up each
 * child by id and builds the object only when all four are found. Callers reach the views through
 * the final fields and getRoot.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ChronometerNotificationContentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Chronometer chronometer;

    public final TextView clock;

    public final TextView state;

    public final TextView title;

    public static ChronometerNotificationContentBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the root gets no layout parameters from a parent and is
        // not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    public static ChronometerNotificationContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given with attach false so the inflater can build layout parameters from
        // it without adding the view. The addView below attaches it only on request. A true flag
        // with a null parent fails at that call.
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
        // id is reassigned before each lookup so that, on a miss, it still holds the id that
        // failed. For example, if chronometer and clock are found but state is not, the message
        // names the state id and title is never searched.
        int id = R.id.chronometer;
        Chronometer chronometer = (Chronometer) ViewBindings.findChildViewById(view, id);
        if (chronometer != null) {
            id = R.id.clock;
            TextView clock = (TextView) ViewBindings.findChildViewById(view, id);
            if (clock != null) {
                id = R.id.state;
                TextView state = (TextView) ViewBindings.findChildViewById(view, id);
                if (state != null) {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // The cast throws ClassCastException if the view passed in is not a
                        // LinearLayout.
                        return new ChronometerNotificationContentBinding((LinearLayout) view, chronometer, clock, state, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
