/*
 * Binds a search layout: a ConstraintLayout root with a nested ConstraintLayout, two ViewStubs, a
 * NestedScrollView, a TextView and a Toolbar. inflate builds the view tree and hands its root to
 * bind. bind resolves all six children in a fixed order and builds the binding only when every one
 * exists. Otherwise it throws a NullPointerException naming the first child it could not find.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySpotifySearchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout childConstraint;
    /**
     * Holds the stub itself. After ViewStub.inflate() the stub leaves the hierarchy, so the
     * inflated content must be taken from inflate()'s return value, not from this field.
     */
    public final ViewStub historyResultStub;
    public final NestedScrollView nestedscrollview;
    public final TextView noCityText;
    public final ViewStub searchResultStub;
    public final Toolbar toolbar;

    public static ActivitySpotifySearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivitySpotifySearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that suit it. Attaching is a
        // separate step, so the method can return a binding for the inflated root either way.
        View root = layoutInflater.inflate(R.layout.activity_spotify_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivitySpotifySearchBinding(ConstraintLayout rootView, ConstraintLayout childConstraint, ViewStub historyResultStub, NestedScrollView nestedscrollview, TextView noCityText, ViewStub searchResultStub, Toolbar toolbar) {
        this.rootView = rootView;
        this.childConstraint = childConstraint;
        this.historyResultStub = historyResultStub;
        this.nestedscrollview = nestedscrollview;
        this.noCityText = noCityText;
        this.searchResultStub = searchResultStub;
        this.toolbar = toolbar;
    }

    public static ActivitySpotifySearchBinding bind(View view) {
        // Lookups run in field order, and id is reassigned before each one. For example, when
        // no_city_text is absent, the first three checks pass, the nested ifs fall through with id
        // equal to R.id.no_city_text, and the message ends in the form
        // "<package>:id/no_city_text".
        int id = R.id.child_constraint;
        ConstraintLayout childConstraint = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (childConstraint != null) {
            id = R.id.historyResultStub;
            ViewStub historyResultStub = (ViewStub) ViewBindings.findChildViewById(view, id);
            if (historyResultStub != null) {
                id = R.id.nestedscrollview;
                NestedScrollView nestedscrollview = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                if (nestedscrollview != null) {
                    id = R.id.no_city_text;
                    TextView noCityText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (noCityText != null) {
                        id = R.id.searchResultStub;
                        ViewStub searchResultStub = (ViewStub) ViewBindings.findChildViewById(view, id);
                        if (searchResultStub != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root is cast without a check, so a layout whose root is not
                                // a ConstraintLayout fails here with a ClassCastException.
                                return new ActivitySpotifySearchBinding((ConstraintLayout) view, childConstraint, historyResultStub, nestedscrollview, noCityText, searchResultStub, toolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
