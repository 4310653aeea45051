/*
 * Inflates the alarm_celeb_default_header layout and binds its check image, content name text and
 * preview image to fields. Both inflate overloads end in bind, which requires all three children
 * and a LinearLayout root.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmCelebDefaultHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView checkImage;

    public final TextView contentName;

    public final ImageView previewImage;

    public static AlarmCelebDefaultHeaderBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmCelebDefaultHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed only for layout params; an actual attach goes through addView and
        // fails on a null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.alarm_celeb_default_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AlarmCelebDefaultHeaderBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, ImageView imageView2) {
        this.rootView = linearLayout;
        this.checkImage = imageView;
        this.contentName = textView;
        this.previewImage = imageView2;
    }

    public static AlarmCelebDefaultHeaderBinding bind(View view) {
        // Children are checked in the order check_image, content_name, preview_image; the first
        // null decides which ID the exception reports.
        int i = R.id.check_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.content_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.preview_image;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    // The root cast runs last, so a root that is not a LinearLayout shows up as
                    // ClassCastException.
                    return new AlarmCelebDefaultHeaderBinding((LinearLayout) view, imageView, textView, imageView2);
                }
            }
        }
        // A layout lacking preview_image, for example, leaves i at that ID, and the message ends
        // in its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
