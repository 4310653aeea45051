/*
 * Inflates or wraps the popup weather layout and exposes its root ConstraintLayout and five
 * required children as final fields. Both inflate overloads inflate the layout resource and then
 * call bind. bind either finds every child or throws, so a constructed instance never holds a null
 * child.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PopupWeatherInfoLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView popupWeatherImage;

    public final ProgressBar popupWeatherProgress;

    public final ImageView popupWeatherReload;

    public final TextView popupWeatherTemperature;

    public final TextView popupWeatherUnit;

    public static PopupWeatherInfoLayoutBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root comes back detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    public static PopupWeatherInfoLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when z is true. The parent, if given, only supplies layout
        // params here, and the add happens below.
        View inflate = inflater.inflate(R.layout.popup_weather_info_layout, viewGroup, false);
        // With z true the parent must be non-null, or addView throws a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PopupWeatherInfoLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, ProgressBar progressBar, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.popupWeatherImage = imageView;
        this.popupWeatherProgress = progressBar;
        this.popupWeatherReload = imageView2;
        this.popupWeatherTemperature = textView;
        this.popupWeatherUnit = textView2;
    }

    public static PopupWeatherInfoLayoutBinding bind(View view) {
        // id is updated before each lookup, so the throw below reports the id that failed. For
        // example, if the image is found but popup_weather_progress is absent, id equals
        // R.id.popup_weather_progress and no later lookups run.
        int id = R.id.popup_weather_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.popup_weather_progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.popup_weather_reload;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.popup_weather_temperature;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.popup_weather_unit;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // The cast requires the bound view to be a ConstraintLayout; any other
                            // root type fails here with a ClassCastException.
                            return new PopupWeatherInfoLayoutBinding((ConstraintLayout) view, imageView, progressBar, imageView2, textView, textView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
