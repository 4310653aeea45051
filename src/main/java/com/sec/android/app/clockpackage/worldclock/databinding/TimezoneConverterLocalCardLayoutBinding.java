/*
 * Wraps the local-time card layout: inflate builds it from its layout resource, and bind checks
 * five required descendants and returns an instance whose root is a CardView. The root view is
 * stored twice, as rootView and as localWorldclockCardview, so both fields always point to the
 * same object. Callers either get every field non-null or an exception naming the first missing
 * id.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.view.WorldClockTextClock;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TimezoneConverterLocalCardLayoutBinding implements ViewBinding {

    private final CardView rootView;

    public final WorldClockTextClock localItemCityAmpm;

    public final WorldClockTextClock localItemCityClock;

    public final TextView localItemCityName;

    public final CheckableConstraintLayout localListItem;

    public final ImageView localTimeImage;

    /**
     * Same reference as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    public final CardView localWorldclockCardview;

    public static TimezoneConverterLocalCardLayoutBinding inflate(LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static TimezoneConverterLocalCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent gives layout params without attaching. If attachToParent is true
        // and viewGroup is null, addView throws.
        View inflate = inflater.inflate(R.layout.timezone_converter_local_card_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a failed lookup throws with the view already attached to
        // the parent.
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    private TimezoneConverterLocalCardLayoutBinding(CardView cardView, WorldClockTextClock worldClockTextClock, WorldClockTextClock worldClockTextClock2, TextView textView, CheckableConstraintLayout checkableConstraintLayout, ImageView imageView, CardView cardView2) {
        this.rootView = cardView;
        this.localItemCityAmpm = worldClockTextClock;
        this.localItemCityClock = worldClockTextClock2;
        this.localItemCityName = textView;
        this.localListItem = checkableConstraintLayout;
        this.localTimeImage = imageView;
        this.localWorldclockCardview = cardView2;
    }

    public static TimezoneConverterLocalCardLayoutBinding bind(View view) {
        // Lookups run in the fixed order ampm, clock, name, list item, image and stop at the first
        // null. id always holds the id just searched, and the exception reports it.
        int id = R.id.local_item_city_ampm;
        WorldClockTextClock worldClockTextClock = (WorldClockTextClock) ViewBindings.findChildViewById(view, id);
        if (worldClockTextClock != null) {
            id = R.id.local_item_city_clock;
            WorldClockTextClock worldClockTextClock2 = (WorldClockTextClock) ViewBindings.findChildViewById(view, id);
            if (worldClockTextClock2 != null) {
                id = R.id.local_item_city_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = R.id.local_list_item;
                    CheckableConstraintLayout checkableConstraintLayout = (CheckableConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (checkableConstraintLayout != null) {
                        id = R.id.local_time_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            // Casting the root to CardView fails with a ClassCastException if the
                            // layout root is another type. The same cast value fills both CardView
                            // fields.
                            return new TimezoneConverterLocalCardLayoutBinding((CardView) view, worldClockTextClock, worldClockTextClock2, textView, checkableConstraintLayout, imageView, (CardView) view);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. If, say, all but local_time_image were found,
        // the message carries that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
