/*
 * Wraps the preview activity layout so callers get its tab strip and pager as typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * resolves both children and fails fast if one is absent. getRoot then returns the top
 * FrameLayout, whose children are the two bound views.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PreviewActivityLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TabLayout previewTabLayout;

    public final ViewPager2 previewViewpager;

    public static PreviewActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root picks up its layout parameters. Attaching
     * is done by hand below, so attachToParent true needs a non-null parent.
     */
    public static PreviewActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preview_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private PreviewActivityLayoutBinding(FrameLayout rootView, TabLayout previewTabLayout,
            ViewPager2 previewViewpager) {
        this.rootView = rootView;
        this.previewTabLayout = previewTabLayout;
        this.previewViewpager = previewViewpager;
    }

    public static PreviewActivityLayoutBinding bind(View rootView) {
        int id;
        // id always holds the view being looked up, so when the block is left early it names the
        // first missing child, for example preview_viewpager when the tab layout was found but the
        // pager was not.
        missingId: {
            id = R.id.preview_tab_layout;
            TabLayout previewTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (previewTabLayout == null) {
                break missingId;
            }

            id = R.id.preview_viewpager;
            ViewPager2 previewViewpager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (previewViewpager == null) {
                break missingId;
            }

            return new PreviewActivityLayoutBinding((FrameLayout) rootView, previewTabLayout, previewViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
