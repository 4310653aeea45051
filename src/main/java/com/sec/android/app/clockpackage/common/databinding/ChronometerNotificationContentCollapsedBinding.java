/*
 * Binds the collapsed notification content layout in the same way as the expanded one: a
 * LinearLayout root with a chronometer and clock, state and title text views. inflate only creates
 * and optionally attaches the tree; bind does all the lookups. An instance exists only when every
 * required child was found, so none of its fields is ever null.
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

public final class ChronometerNotificationContentCollapsedBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Chronometer chronometer;

    public final TextView clock;

    public final TextView state;

    public final TextView title;

    public static ChronometerNotificationContentCollapsedBinding inflate(LayoutInflater layoutInflater) {
        // Convenience form for a detached view. Use it when there is no parent to borrow layout
        // parameters from.
        return inflate(layoutInflater, null, false);
    }

    public static ChronometerNotificationContentCollapsedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent controls only the explicit addView below; the inflater itself never
        // attaches. A true flag therefore needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.chronometer_notification_content_collapsed, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ChronometerNotificationContentCollapsedBinding(LinearLayout rootView, Chronometer chronometer, TextView clock, TextView state, TextView title) {
        this.rootView = rootView;
        this.chronometer = chronometer;
        this.clock = clock;
        this.state = state;
        this.title = title;
    }

    public static ChronometerNotificationContentCollapsedBinding bind(View view) {
        // Children are checked in the order chronometer, clock, state, title, and the first
        // missing one stops the search. id always holds the id being checked, so the thrown
        // message can name it.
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
                        // The root cast and every child cast throw ClassCastException if the
                        // layout's view types differ from these declarations.
                        return new ChronometerNotificationContentCollapsedBinding((LinearLayout) view, chronometer, clock, state, title);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
