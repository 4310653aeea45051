/*
 * Inflates the alarm's Spotify layout and keeps references to its logo, icon and two message text
 * views. The inflate overloads delegate to bind, which checks all four children by ID in
 * declaration order. It builds the binding only if every child exists and otherwise reports the
 * first absent ID.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertSpotifyLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView alarmSpotifyLogo;

    public final TextView errorMessage;

    public final TextView spotifyAndErrorMessage;

    public final ImageView spotifyImgIcon;

    public static AlarmAlertSpotifyLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so no parent layout params are applied and nothing is attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmAlertSpotifyLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup only shapes the layout params here; attaching goes through addView and needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.alarm_alert_spotify_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private AlarmAlertSpotifyLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.alarmSpotifyLogo = imageView;
        this.errorMessage = textView;
        this.spotifyAndErrorMessage = textView2;
        this.spotifyImgIcon = imageView2;
    }

    public static AlarmAlertSpotifyLayoutBinding bind(View view) {
        // The lookup order decides which ID the error names when several are missing: the logo is
        // checked first and the icon last.
        int i = R.id.alarm_spotify_logo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.error_message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.spotify_and_error_message;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.spotify_img_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        // The root is cast only after all lookups succeed, so a root that is not a
                        // ConstraintLayout throws ClassCastException, not the missing-view error.
                        return new AlarmAlertSpotifyLayoutBinding((ConstraintLayout) view, imageView, textView, textView2, imageView2);
                    }
                }
            }
        }
        // Thrown as NullPointerException with the resource name of i; for example, it names
        // error_message when the logo was found but that text view was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
