/*
 * Holds references to every view of one world-clock list item inflated from the
 * worldclock_list_item_layout_pop layout, with a CardView as the root. The inflate overloads
 * create the tree and delegate to bind. bind checks each required child in sequence and builds the
 * object only after all fourteen are found, otherwise it throws with the id that failed. The
 * resulting fields are final and public, so they are read directly while the card itself is
 * reached through getRoot.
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

public final class WorldclockListItemLayoutPopBinding implements ViewBinding {
    /**
     * The same card instance as worldclockCardview, since bind hands the cast root to both
     * constructor parameters.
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
     * Obtained by casting the root view rather than by an id lookup, so it is the card that
     * contains all the other fields.
     */
    @NonNull
    public final CardView worldclockCardview;
    @NonNull
    public final CheckBox worldclockCheckbox;
    /**
     * The cast in bind requires this id to be a CheckableConstraintLayout, so any other view type
     * there throws ClassCastException.
     */
    @NonNull
    public final CheckableConstraintLayout worldclockListItem;
    @NonNull
    public final WeatherInfoView worldclockListItemWeatherView;

    /**
     * Returns an unattached item with no parent, so the caller must insert getRoot into a
     * container itself, and layout params come only from the layout file.
     */
    @NonNull
    public static WorldclockListItemLayoutPopBinding inflate(@NonNull final LayoutInflater inflater) {
        return WorldclockListItemLayoutPopBinding.inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is invoked on it without
     * a check. Any failure during inflation or lookup propagates as an exception.
     */
    @NonNull
    public static WorldclockListItemLayoutPopBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Handing parent in while passing false for attachment lets LayoutInflater give the root
        // layout params suited to parent, and still returns the inflated root itself so that bind
        // runs on the card.
        final View view = inflater.inflate(R.layout.worldclock_list_item_layout_pop, parent, false);
        // The manual addView replaces the inflater's own attaching, so the view passed to bind is
        // the same whether or not it was attached.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The card returned here is the unit to attach, detach or recycle, and the child fields all
     * live underneath it.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Only bind calls this, so every argument has already been checked as non-null, and the card
     * arrives twice, as rootView and as worldclockCardview.
     */
    private WorldclockListItemLayoutPopBinding(@NonNull final CardView rootView, @NonNull final Guideline checkboxGuideline, @NonNull final Guideline cityInfoGuideline, @NonNull final TextView cityTimeDiff, @NonNull final WorldClockTextClock itemCityAmpm, @NonNull final WorldClockTextClock itemCityAmpmLeft, @NonNull final WorldClockTextClock itemCityClock, @NonNull final TextView itemCityName, @NonNull final Button ivReorderIcon, @NonNull final FrameLayout listReorderLayout, @NonNull final Guideline timeInfoGuideline, @NonNull final ImageView utcIcon, @NonNull final CardView worldclockCardview, @NonNull final CheckBox worldclockCheckbox, @NonNull final CheckableConstraintLayout worldclockListItem, @NonNull final WeatherInfoView worldclockListItemWeatherView) {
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
     * Walks fourteen id lookups in a fixed order, and each nested check runs only when the
     * previous view was found. The root must be a CardView, or the cast after the utc_icon step
     * throws ClassCastException.
     */
    @NonNull
    public static WorldclockListItemLayoutPopBinding bind(@NonNull final View rootView) {
        // id is overwritten before each lookup, so on failure it still holds the id of the first
        // view that came back null, which is the one the final exception reports.
        int id = R.id.checkbox_guideline;
        // A null result skips straight to the exception, but a view of a different class under
        // this id throws ClassCastException here instead.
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
                                                    // The root cast runs after the first eleven lookups
                                                    // and before the checkbox lookup, so a non-card root
                                                    // goes unnoticed until those views are all found.
                                                    final CardView worldclockCardview = (CardView)rootView;
                                                    id = R.id.worldclock_checkbox;
                                                    final CheckBox worldclockCheckbox = (CheckBox)ViewBindings.findChildViewById(rootView, id);
                                                    if (worldclockCheckbox != null) {
                                                        id = R.id.worldclock_list_item;
                                                        final CheckableConstraintLayout worldclockListItem = (CheckableConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (worldclockListItem != null) {
                                                            id = R.id.worldclock_list_item_weather_view;
                                                            // Last of the checks; only when this also succeeds
                                                            // is the binding constructed.
                                                            final WeatherInfoView worldclockListItemWeatherView = (WeatherInfoView)ViewBindings.findChildViewById(rootView, id);
                                                            if (worldclockListItemWeatherView != null) {
                                                                // The card is passed both as the root and as
                                                                // worldclockCardview, in the constructor's parameter
                                                                // order.
                                                                return new WorldclockListItemLayoutPopBinding(worldclockCardview, checkboxGuideline, cityInfoGuideline, cityTimeDiff, itemCityAmpm, itemCityAmpmLeft, itemCityClock, itemCityName, ivReorderIcon, listReorderLayout, timeInfoGuideline, utcIcon, worldclockCardview, worldclockCheckbox, worldclockListItem, worldclockListItemWeatherView);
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
        // Runs for any null lookup. For example, if every view exists except worldclock_checkbox,
        // id holds R.id.worldclock_checkbox and the message names that resource, even if the two
        // views after it are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
