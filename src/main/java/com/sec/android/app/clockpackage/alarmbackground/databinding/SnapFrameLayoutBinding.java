/*
 * Binds the trim frame layout, exposing the left and right trim buttons and the layouts that hold
 * them. inflate builds the tree and bind resolves four children by id, left before right. It stops
 * at the first absent child and throws a NullPointerException carrying that child's resource name.
 * The root RelativeLayout doubles as snapTrimLayout, so the binding holds five public views but
 * looks up only four.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SnapFrameLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout snapTrimLayout;

    public final AppCompatImageView snapTrimLeftButton;

    public final RelativeLayout snapTrimLeftLayout;

    public final AppCompatImageView snapTrimRightButton;

    public final RelativeLayout snapTrimRightLayout;

    public static SnapFrameLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout parameters during inflation only. With attachToParent true, the root
     * is added afterwards, so parent must then be non-null. The one-argument overload passes null
     * and false, so nothing is attached.
     */
    public static SnapFrameLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.snap_frame_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    private SnapFrameLayoutBinding(RelativeLayout rootView,
            RelativeLayout snapTrimLayout, AppCompatImageView snapTrimLeftButton,
            RelativeLayout snapTrimLeftLayout,
            AppCompatImageView snapTrimRightButton,
            RelativeLayout snapTrimRightLayout) {
        this.rootView = rootView;
        this.snapTrimLayout = snapTrimLayout;
        this.snapTrimLeftButton = snapTrimLeftButton;
        this.snapTrimLeftLayout = snapTrimLeftLayout;
        this.snapTrimRightButton = snapTrimRightButton;
        this.snapTrimRightLayout = snapTrimRightLayout;
    }

    public static SnapFrameLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is its own snapTrimLayout and is taken before any lookup, so it cannot lead
            // to the missing-view path. A root that is not a RelativeLayout throws
            // ClassCastException here instead.
            RelativeLayout snapTrimLayout = (RelativeLayout) rootView;

            // Each lookup first stores its id so that, on a break, the message below names this
            // exact view. For example, if only the right button is absent, id is
            // snap_trim_right_button when the block exits.
            id = R.id.snap_trim_left_button;
            AppCompatImageView snapTrimLeftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (snapTrimLeftButton == null) {
                break missingId;
            }

            id = R.id.snap_trim_left_layout;
            RelativeLayout snapTrimLeftLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (snapTrimLeftLayout == null) {
                break missingId;
            }

            id = R.id.snap_trim_right_button;
            AppCompatImageView snapTrimRightButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (snapTrimRightButton == null) {
                break missingId;
            }

            id = R.id.snap_trim_right_layout;
            RelativeLayout snapTrimRightLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (snapTrimRightLayout == null) {
                break missingId;
            }

            return new SnapFrameLayoutBinding((RelativeLayout) rootView, snapTrimLayout,
                    snapTrimLeftButton, snapTrimLeftLayout, snapTrimRightButton,
                    snapTrimRightLayout);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
