/*
 * Wraps the leftampm variant of the local-time card. It inflates its own layout resource but binds
 * the same five ids, field names and types as TimezoneConverterLocalCardLayoutBinding. Fields are
 * final and set once in the private constructor, and the root CardView doubles as
 * localWorldclockCardview.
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

public final class TimezoneConverterLocalCardLayoutLeftampmBinding implements ViewBinding {

    private final CardView rootView;

    public final WorldClockTextClock localItemCityAmpm;

    public final WorldClockTextClock localItemCityClock;

    public final TextView localItemCityName;

    public final CheckableConstraintLayout localListItem;

    public final ImageView localTimeImage;

    /**
     * Holds the root itself, because bind passes view for both rootView and this field.
     */
    public final CardView localWorldclockCardview;

    public static TimezoneConverterLocalCardLayoutLeftampmBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, giving a root that is not attached and has no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    public static TimezoneConverterLocalCardLayoutLeftampmBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is passed as false regardless of z, so attaching happens only through the
        // explicit addView below. z true with a null viewGroup throws there.
        View inflate = inflater.inflate(R.layout.timezone_converter_local_card_layout_leftampm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    private TimezoneConverterLocalCardLayoutLeftampmBinding(CardView cardView, WorldClockTextClock worldClockTextClock, WorldClockTextClock worldClockTextClock2, TextView textView, CheckableConstraintLayout checkableConstraintLayout, ImageView imageView, CardView cardView2) {
        this.rootView = cardView;
        this.localItemCityAmpm = worldClockTextClock;
        this.localItemCityClock = worldClockTextClock2;
        this.localItemCityName = textView;
        this.localListItem = checkableConstraintLayout;
        this.localTimeImage = imageView;
        this.localWorldclockCardview = cardView2;
    }

    public static TimezoneConverterLocalCardLayoutLeftampmBinding bind(View view) {
        // Each id is assigned just before its lookup, so the final throw names the first missing
        // descendant. For example, a null at local_list_item skips the image lookup and reports
        // local_list_item.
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
                            // A root that is not a CardView fails this cast with a
                            // ClassCastException.
                            return new TimezoneConverterLocalCardLayoutLeftampmBinding((CardView) view, worldClockTextClock, worldClockTextClock2, textView, checkableConstraintLayout, imageView, (CardView) view);
                        }
                    }
                }
            }
        }
        // Thrown after any addView in inflate, so the root may already sit in the parent when this
        // fires.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
