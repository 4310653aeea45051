/*
 * Holds typed references to the views of the panel_container_layout layout: a CardView root with a
 * LinearLayout and an ImageView found beneath it. bind casts the root, looks up handler and then
 * handler_image, and throws naming the first one missing.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PanelContainerLayoutBinding implements ViewBinding {
    /**
     * This is not a separate child: bind passes the root CardView both here and as rootView.
     */
    public final CardView dragViewLayout;
    public final LinearLayout handler;
    public final ImageView handlerImage;
    private final CardView rootView;

    private PanelContainerLayoutBinding(CardView rootView, CardView dragViewLayout, LinearLayout handler, ImageView handlerImage) {
        this.rootView = rootView;
        this.dragViewLayout = dragViewLayout;
        this.handler = handler;
        this.handlerImage = handlerImage;
    }

    @Override // viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    public static PanelContainerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PanelContainerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so parent only supplies layout params. Attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.panel_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PanelContainerLayoutBinding bind(View rootView) {
        // The cast comes before any lookup, so a root that is not a CardView throws
        // ClassCastException first.
        CardView cardView = (CardView) rootView;
        int id = R.id.handler;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            int id2 = R.id.handler_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (imageView != null) {
                return new PanelContainerLayoutBinding(cardView, cardView, linearLayout, imageView);
            }
            // This is reached only when handler_image is missing, and id then names it. A missing
            // handler leaves id at R.id.handler.
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
