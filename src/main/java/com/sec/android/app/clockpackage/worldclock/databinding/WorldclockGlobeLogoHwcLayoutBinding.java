/*
 * Wraps the hwc logo layout: a RelativeLayout root that must contain a text view, a LinearLayout
 * and an image view under fixed ids. The root is stored both as rootView and as
 * worldclockWeatherLogoLayout.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockGlobeLogoHwcLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView worldclockCpPoweredBy;

    public final LinearLayout worldclockCpPoweredByBest;

    public final ImageView worldclockCpPoweredByIv;

    /**
     * Same object as rootView, because bind passes view for both.
     */
    public final RelativeLayout worldclockWeatherLogoLayout;

    public static WorldclockGlobeLogoHwcLayoutBinding inflate(LayoutInflater inflater) {
        // Returns a detached root without parent layout params.
        return inflate(inflater, null, false);
    }

    public static WorldclockGlobeLogoHwcLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false. When z is true the explicit addView attaches the root, and
        // viewGroup must then be non-null.
        View inflate = inflater.inflate(R.layout.worldclock_globe_logo_hwc_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private WorldclockGlobeLogoHwcLayoutBinding(RelativeLayout relativeLayout, TextView textView, LinearLayout linearLayout, ImageView imageView, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.worldclockCpPoweredBy = textView;
        this.worldclockCpPoweredByBest = linearLayout;
        this.worldclockCpPoweredByIv = imageView;
        this.worldclockWeatherLogoLayout = relativeLayout2;
    }

    public static WorldclockGlobeLogoHwcLayoutBinding bind(View view) {
        // Lookups run in order and stop at the first null, and id then names that view. So a
        // missing worldclock_cp_powered_by_best is reported without the image view being searched.
        int id = R.id.worldclock_cp_powered_by;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.worldclock_cp_powered_by_best;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.worldclock_cp_powered_by_iv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    // A root that is not a RelativeLayout fails this cast with a
                    // ClassCastException.
                    return new WorldclockGlobeLogoHwcLayoutBinding((RelativeLayout) view, textView, linearLayout, imageView, (RelativeLayout) view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
