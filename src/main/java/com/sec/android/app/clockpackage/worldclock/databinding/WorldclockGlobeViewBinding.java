/*
 * Binds the views of the worldclock_globe_view layout, which is inflated straight into a
 * caller-supplied parent rather than into a root of its own. inflate adds the layout's children to
 * that parent and then binds the parent, so getRoot returns the parent and lookups search its
 * whole subtree. The binding keeps the surface container, the two logo ViewStubs and the zoom
 * controls.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockGlobeViewBinding implements ViewBinding {
    public final FrameLayout surfaceFramelayout;
    public final ViewStub worldclockGlobeHwcLogoVs;
    public final ViewStub worldclockGlobeLogoVs;
    public final ImageView zoomIn;
    public final LinearLayout zoomInOutButton;
    public final ImageView zoomOut;
    private final View rootView;

    private WorldclockGlobeViewBinding(View rootView, FrameLayout surfaceFramelayout, ViewStub worldclockGlobeHwcLogoVs, ViewStub worldclockGlobeLogoVs, ImageView zoomIn, LinearLayout zoomInOutButton, ImageView zoomOut) {
        this.rootView = rootView;
        this.surfaceFramelayout = surfaceFramelayout;
        this.worldclockGlobeHwcLogoVs = worldclockGlobeHwcLogoVs;
        this.worldclockGlobeLogoVs = worldclockGlobeLogoVs;
        this.zoomIn = zoomIn;
        this.zoomInOutButton = zoomInOutButton;
        this.zoomOut = zoomOut;
    }

    /**
     * Accepts any root view and makes no cast of it; the six lookups run in the order below, and
     * id is set before each one.
     */
    public static WorldclockGlobeViewBinding bind(View rootView) {
        int id = R.id.surface_framelayout;
        FrameLayout surfaceFramelayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (surfaceFramelayout != null) {
            id = R.id.worldclock_globe_hwc_logo_vs;
            ViewStub worldclockGlobeHwcLogoVs = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (worldclockGlobeHwcLogoVs != null) {
                id = R.id.worldclock_globe_logo_vs;
                ViewStub worldclockGlobeLogoVs = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                if (worldclockGlobeLogoVs != null) {
                    id = R.id.zoom_in;
                    ImageView zoomIn = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (zoomIn != null) {
                        id = R.id.zoom_in_out_button;
                        LinearLayout zoomInOutButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (zoomInOutButton != null) {
                            id = R.id.zoom_out;
                            ImageView zoomOut = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (zoomOut != null) {
                                return new WorldclockGlobeViewBinding(rootView, surfaceFramelayout, worldclockGlobeHwcLogoVs, worldclockGlobeLogoVs, zoomIn, zoomInOutButton, zoomOut);
                            }
                        }
                    }
                }
            }
        }
        // Example: if surface_framelayout is found but worldclock_globe_hwc_logo_vs is not, id
        // still holds R.id.worldclock_globe_hwc_logo_vs and the NullPointerException names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WorldclockGlobeViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A parent is required because the layout's views go straight into it; a null parent fails
        // here with the message "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why binding
        // parent afterwards finds them.
        inflater.inflate(R.layout.worldclock_globe_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
