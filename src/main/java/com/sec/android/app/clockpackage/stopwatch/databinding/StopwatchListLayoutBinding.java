/*
 * Binds the stopwatch_list_layout view tree to typed fields: a ViewStub, a RelativeLayout, a
 * FrameLayout and a ListView, under a RelativeLayout root. inflate creates the layout and calls
 * bind, which looks up the four IDs in order. It builds one immutable instance, or throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class StopwatchListLayoutBinding implements ViewBinding {
    /**
     * Kept as the ViewStub itself; the binding holds no reference to whatever view the stub may
     * later inflate.
     */
    public final ViewStub stopwatchListHeader;
    public final RelativeLayout stopwatchListHeaderLayout;
    public final FrameLayout stopwatchListLayout;
    public final ListView stopwatchWatchlist;
    private final RelativeLayout rootView;

    public static StopwatchListLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StopwatchListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind always receives the layout root;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.stopwatch_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private StopwatchListLayoutBinding(RelativeLayout rootView, ViewStub stopwatchListHeader, RelativeLayout stopwatchListHeaderLayout, FrameLayout stopwatchListLayout, ListView stopwatchWatchlist) {
        this.rootView = rootView;
        this.stopwatchListHeader = stopwatchListHeader;
        this.stopwatchListHeaderLayout = stopwatchListHeaderLayout;
        this.stopwatchListLayout = stopwatchListLayout;
        this.stopwatchWatchlist = stopwatchWatchlist;
    }

    /**
     * i is set before each lookup so the throw below names the missing ID. A view of a different
     * class under an ID throws ClassCastException instead, and a root other than RelativeLayout
     * fails at the cast in the constructor call.
     */
    public static StopwatchListLayoutBinding bind(View rootView) {
        int i = R.id.stopwatch_list_header;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, i);
        if (viewStub != null) {
            i = R.id.stopwatch_list_header_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
            if (relativeLayout != null) {
                i = R.id.stopwatch_list_layout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                if (frameLayout != null) {
                    i = R.id.stopwatch_watchlist;
                    ListView listView = (ListView) ViewBindings.findChildViewById(rootView, i);
                    if (listView != null) {
                        return new StopwatchListLayoutBinding((RelativeLayout) rootView, viewStub, relativeLayout, frameLayout, listView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
