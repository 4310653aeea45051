/*
 * Wraps one inflated world-clock list item whose root is a CardView, and keeps direct references
 * to its clock, city name, time-difference, checkbox, reorder, UTC icon, weather and guideline
 * views. Both inflate overloads build the tree from the worldclock_list_item_layout_min layout and
 * pass it to bind. bind resolves every child by id in a fixed order and reaches the private
 * constructor only when all of them are non-null. Callers then read the public final fields, or
 * call getRoot for the card, and since nothing is reassigned after construction, one instance
 * stays tied to one view tree.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.view.WorldClockTextClock;
import com.sec.android.app.clockpackage.worldclock.weather.WeatherInfoView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockListItemLayoutMinBinding implements ViewBinding {
    /**
     * Holds the same object as worldclockCardview, because bind passes the cast root for both
     * constructor arguments, so getRoot and that field always return the same card.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final Guideline checkboxGuideline;
    @NonNull
    public final Guideline cityInfoGuideline;
    @NonNull
    public final TextView cityTimeDiff;
    @NonNull
    public final WorldClockTextClock itemCityAmpm;
    @NonNull
    public final WorldClockTextClock itemCityAmpmLeft;
    @NonNull
    public final WorldClockTextClock itemCityClock;
    @NonNull
    public final TextView itemCityName;
    @NonNull
    public final Button ivReorderIcon;
    @NonNull
    public final FrameLayout listReorderLayout;
    @NonNull
    public final Guideline timeInfoGuideline;
    @NonNull
    public final ImageView utcIcon;
    /**
     * Never looked up by id: bind takes it from the root view itself, so it is the outer card and
     * not a child inside it.
     */
    @NonNull
    public final CardView worldclockCardview;
    @NonNull
    public final CheckBox worldclockCheckbox;
    /**
     * Typed as CheckableConstraintLayout, so the cast in bind throws ClassCastException if the
     * view under this id is a plain layout.
     */
    @NonNull
    public final CheckableConstraintLayout worldclockListItem;
    @NonNull
    public final WeatherInfoView worldclockListItemWeatherView;

    /**
     * Builds a detached item with no parent, so its layout params come only from the layout file
     * and the caller must add getRoot to a container itself.
     */
    @NonNull
    public static WorldclockListItemLayoutMinBinding inflate(@NonNull final LayoutInflater inflater) {
        return WorldclockListItemLayoutMinBinding.inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
     * called on it directly. Failures during inflation or lookup propagate as exceptions, and null
     * is never returned.
     */
    @NonNull
    public static WorldclockListItemLayoutMinBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Giving parent with attach set to false lets LayoutInflater build layout params that
        // match the parent's type while holding off the attachment, so the returned view is the
        // item's own root and bind runs on it, not on parent.
        final View view = inflater.inflate(R.layout.worldclock_list_item_layout_min, parent, false);
        // Attaching only after inflation keeps a single code path for both cases, and bind sees
        // the same view either way.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the card the whole item hangs from, so add or remove this view, not one of the child
     * fields, when placing the item in a list.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Private, so only bind can create instances, which guarantees every field was checked as
     * non-null before construction.
     */
    private WorldclockListItemLayoutMinBinding(@NonNull final CardView rootView, @NonNull final Guideline checkboxGuideline, @NonNull final Guideline cityInfoGuideline, @NonNull final TextView cityTimeDiff, @NonNull final WorldClockTextClock itemCityAmpm, @NonNull final WorldClockTextClock itemCityAmpmLeft, @NonNull final WorldClockTextClock itemCityClock, @NonNull final TextView itemCityName, @NonNull final Button ivReorderIcon, @NonNull final FrameLayout listReorderLayout, @NonNull final Guideline timeInfoGuideline, @NonNull final ImageView utcIcon, @NonNull final CardView worldclockCardview, @NonNull final CheckBox worldclockCheckbox, @NonNull final CheckableConstraintLayout worldclockListItem, @NonNull final WeatherInfoView worldclockListItemWeatherView) {
        this.rootView = rootView;
        this.checkboxGuideline = checkboxGuideline;
        this.cityInfoGuideline = cityInfoGuideline;
        this.cityTimeDiff = cityTimeDiff;
        this.itemCityAmpm = itemCityAmpm;
        this.itemCityAmpmLeft = itemCityAmpmLeft;
        this.itemCityClock = itemCityClock;
        this.itemCityName = itemCityName;
        this.ivReorderIcon = ivReorderIcon;
        this.listReorderLayout = listReorderLayout;
        this.timeInfoGuideline = timeInfoGuideline;
        this.utcIcon = utcIcon;
        this.worldclockCardview = worldclockCardview;
        this.worldclockCheckbox = worldclockCheckbox;
        this.worldclockListItem = worldclockListItem;
        this.worldclockListItemWeatherView = worldclockListItemWeatherView;
    }

    /**
     * Resolves fourteen child views one after another, and each lookup runs only if the previous
     * one returned non-null, so the first missing view ends the chain. rootView must be a
     * CardView, or the root cast further down throws ClassCastException.
     */
    @NonNull
    public static WorldclockListItemLayoutMinBinding bind(@NonNull final View rootView) {
        // id is reassigned before every lookup and read by the throw at the end, so it always
        // names the view being searched for when the chain stopped.
        int id = R.id.checkbox_guideline;
        // A null result just skips to the exception, but a view of a different class under this id
        // fails the cast with ClassCastException.
        final Guideline checkboxGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
        if (checkboxGuideline != null) {
            id = R.id.city_info_guideline;
            final Guideline cityInfoGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
            if (cityInfoGuideline != null) {
                id = R.id.city_time_diff;
                final TextView cityTimeDiff = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (cityTimeDiff != null) {
                    id = R.id.item_city_ampm;
                    final WorldClockTextClock itemCityAmpm = (WorldClockTextClock)ViewBindings.findChildViewById(rootView, id);
                    if (itemCityAmpm != null) {
                        id = R.id.item_city_ampm_left;
                        final WorldClockTextClock itemCityAmpmLeft = (WorldClockTextClock)ViewBindings.findChildViewById(rootView, id);
                        if (itemCityAmpmLeft != null) {
                            id = R.id.item_city_clock;
                            final WorldClockTextClock itemCityClock = (WorldClockTextClock)ViewBindings.findChildViewById(rootView, id);
                            if (itemCityClock != null) {
                                id = R.id.item_city_name;
                                final TextView itemCityName = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (itemCityName != null) {
                                    id = R.id.iv_reorder_icon;
                                    final Button ivReorderIcon = (Button)ViewBindings.findChildViewById(rootView, id);
                                    if (ivReorderIcon != null) {
                                        id = R.id.list_reorder_layout;
                                        final FrameLayout listReorderLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                        if (listReorderLayout != null) {
                                            id = R.id.time_info_guideline;
                                            final Guideline timeInfoGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                                            if (timeInfoGuideline != null) {
                                                id = R.id.utc_icon;
                                                final ImageView utcIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                if (utcIcon != null) {
                                                    // The root cast sits between the utcIcon and
                                                    // checkbox lookups, so a root of the wrong type
                                                    // fails only after the first eleven lookups have
                                                    // succeeded, and before the last three run.
                                                    final CardView worldclockCardview = (CardView)rootView;
                                                    id = R.id.worldclock_checkbox;
                                                    final CheckBox worldclockCheckbox = (CheckBox)ViewBindings.findChildViewById(rootView, id);
                                                    if (worldclockCheckbox != null) {
                                                        id = R.id.worldclock_list_item;
                                                        final CheckableConstraintLayout worldclockListItem = (CheckableConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (worldclockListItem != null) {
                                                            id = R.id.worldclock_list_item_weather_view;
                                                            final WeatherInfoView worldclockListItemWeatherView = (WeatherInfoView)ViewBindings.findChildViewById(rootView, id);
                                                            if (worldclockListItemWeatherView != null) {
                                                                // Arguments follow the constructor's order, and the
                                                                // card appears twice, first as the root and later as
                                                                // worldclockCardview.
                                                                return new WorldclockListItemLayoutMinBinding(worldclockCardview, checkboxGuideline, cityInfoGuideline, cityTimeDiff, itemCityAmpm, itemCityAmpmLeft, itemCityClock, itemCityName, ivReorderIcon, listReorderLayout, timeInfoGuideline, utcIcon, worldclockCardview, worldclockCheckbox, worldclockListItem, worldclockListItemWeatherView);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. For example, if the first ten views exist but
        // utc_icon does not, id still holds R.id.utc_icon and the message names that resource
        // alone, even when later views are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
