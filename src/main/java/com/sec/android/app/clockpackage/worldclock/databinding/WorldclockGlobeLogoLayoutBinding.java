/*
 * Wraps the globe logo layout, a RelativeLayout root with two required descendants, a text view
 * and an image view. The root also fills worldclockWeatherLogoLayout. It binds the same ids as
 * WorldclockGlobeLogoHwcLayoutBinding except worldclock_cp_powered_by_best.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockGlobeLogoLayoutBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView worldclockCpPoweredBy;

    public final ImageView worldclockCpPoweredByIv;

    public final RelativeLayout worldclockWeatherLogoLayout;

    public static WorldclockGlobeLogoLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorldclockGlobeLogoLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        View inflate = inflater.inflate(R.layout.worldclock_globe_logo_layout, viewGroup, false);
        // z true adds the detached root to viewGroup, which must then be non-null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private WorldclockGlobeLogoLayoutBinding(RelativeLayout relativeLayout, TextView textView, ImageView imageView, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.worldclockCpPoweredBy = textView;
        this.worldclockCpPoweredByIv = imageView;
        this.worldclockWeatherLogoLayout = relativeLayout2;
    }

    public static WorldclockGlobeLogoLayoutBinding bind(View view) {
        // If this text view is absent, the image lookup is skipped and the exception names
        // worldclock_cp_powered_by.
        int id = R.id.worldclock_cp_powered_by;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.worldclock_cp_powered_by_iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                // The root must be a RelativeLayout, or this cast throws a ClassCastException.
                // Both RelativeLayout fields get the same object.
                return new WorldclockGlobeLogoLayoutBinding((RelativeLayout) view, textView, imageView, (RelativeLayout) view);
            }
        }
        // When inflate was called with z true, the root is already added to viewGroup by the time
        // this throws.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
