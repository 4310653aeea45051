/*
 * Holds typed references to the views of the library_holder_more layout, whose LinearLayout root
 * contains an ImageView and a TextView. bind checks more_icon and then more_text, throwing with
 * the name of whichever is missing first. The root itself is also exposed as moreLayout.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LibraryHolderMoreBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView moreIcon;
    public final LinearLayout moreLayout;
    public final TextView moreText;

    private LibraryHolderMoreBinding(LinearLayout rootView, ImageView moreIcon, LinearLayout moreLayout, TextView moreText) {
        this.rootView = rootView;
        this.moreIcon = moreIcon;
        this.moreLayout = moreLayout;
        this.moreText = moreText;
    }

    @Override // viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LibraryHolderMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LibraryHolderMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.library_holder_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LibraryHolderMoreBinding bind(View rootView) {
        int id = R.id.more_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // The root is cast only after more_icon is found. The same LinearLayout then fills
            // both rootView and moreLayout.
            LinearLayout linearLayout = (LinearLayout) rootView;
            int id2 = R.id.more_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (textView != null) {
                return new LibraryHolderMoreBinding(linearLayout, imageView, linearLayout, textView);
            }
            // This is reached when more_text is missing, and id now names it. A missing more_icon
            // leaves id at its first value.
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
