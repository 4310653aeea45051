/*
 * Binds one world clock list item from the worldclock_list_item_layout_converter layout. Its
 * fields, their types and the lookup order in bind match WorldclockListItemLayoutBinding exactly,
 * so this layout must carry the same fourteen child IDs with compatible view types. Both inflate
 * overloads end in bind, which builds the binding only when every ID resolves. The CardView root
 * is stored both as rootView and as worldclockCardview.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.view.WorldClockTextClock;
import com.sec.android.app.clockpackage.worldclock.weather.WeatherInfoView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockListItemLayoutConverterBinding implements ViewBinding {
    /**
     * Guidelines count as required views too; bind throws if checkbox_guideline is absent before
     * looking at anything else.
     */
    public final Guideline checkboxGuideline;
    public final Guideline cityInfoGuideline;
    public final TextView cityTimeDiff;
    public final WorldClockTextClock itemCityAmpm;
    public final WorldClockTextClock itemCityAmpmLeft;
    public final WorldClockTextClock itemCityClock;
    public final TextView itemCityName;
    /**
     * Typed as Button, so the view under iv_reorder_icon has to be a Button or subclass, or the
     * cast in bind throws ClassCastException.
     */
    public final Button ivReorderIcon;
    public final FrameLayout listReorderLayout;
    public final Guideline timeInfoGuideline;
    public final ImageView utcIcon;
    /**
     * Same object as rootView; bind fills it from the root cast rather than by an ID lookup.
     */
    public final CardView worldclockCardview;
    public final CheckBox worldclockCheckbox;
    public final CheckableConstraintLayout worldclockListItem;
    /**
     * Checked last in bind, so if only this view is missing, every earlier lookup and the root
     * cast have already run.
     */
    public final WeatherInfoView worldclockListItemWeatherView;
    private final CardView rootView;

    public static WorldclockListItemLayoutConverterBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller must place getRoot() in a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static WorldclockListItemLayoutConverterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout params here; the view is added
        // below only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.worldclock_list_item_layout_converter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * The same CardView arrives as both rootView and worldclockCardview, since bind passes the
     * cast root into both slots.
     */
    private WorldclockListItemLayoutConverterBinding(CardView rootView, Guideline checkboxGuideline, Guideline cityInfoGuideline, TextView cityTimeDiff, WorldClockTextClock itemCityAmpm, WorldClockTextClock itemCityAmpmLeft, WorldClockTextClock itemCityClock, TextView itemCityName, Button ivReorderIcon, FrameLayout listReorderLayout, Guideline timeInfoGuideline, ImageView utcIcon, CardView worldclockCardview, CheckBox worldclockCheckbox, CheckableConstraintLayout worldclockListItem, WeatherInfoView worldclockListItemWeatherView) {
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
     * Resolves the fourteen IDs one by one, updating id before each lookup; any null result drops
     * out of the nest to the error path, and any view of the wrong type fails its cast.
     */
    public static WorldclockListItemLayoutConverterBinding bind(View rootView) {
        int id = R.id.checkbox_guideline;
        Guideline checkboxGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (checkboxGuideline != null) {
            id = R.id.city_info_guideline;
            Guideline cityInfoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (cityInfoGuideline != null) {
                id = R.id.city_time_diff;
                TextView cityTimeDiff = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (cityTimeDiff != null) {
                    id = R.id.item_city_ampm;
                    WorldClockTextClock itemCityAmpm = (WorldClockTextClock) ViewBindings.findChildViewById(rootView, id);
                    if (itemCityAmpm != null) {
                        id = R.id.item_city_ampm_left;
                        WorldClockTextClock itemCityAmpmLeft = (WorldClockTextClock) ViewBindings.findChildViewById(rootView, id);
                        if (itemCityAmpmLeft != null) {
                            id = R.id.item_city_clock;
                            WorldClockTextClock itemCityClock = (WorldClockTextClock) ViewBindings.findChildViewById(rootView, id);
                            if (itemCityClock != null) {
                                id = R.id.item_city_name;
                                TextView itemCityName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (itemCityName != null) {
                                    id = R.id.iv_reorder_icon;
                                    Button ivReorderIcon = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (ivReorderIcon != null) {
                                        id = R.id.list_reorder_layout;
                                        FrameLayout listReorderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (listReorderLayout != null) {
                                            id = R.id.time_info_guideline;
                                            Guideline timeInfoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (timeInfoGuideline != null) {
                                                id = R.id.utc_icon;
                                                ImageView utcIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (utcIcon != null) {
                                                    // The root is cast after eleven successful lookups,
                                                    // so a root that is not a CardView fails here with
                                                    // ClassCastException rather than a missing-view
                                                    // error.
                                                    CardView worldclockCardview = (CardView) rootView;
                                                    id = R.id.worldclock_checkbox;
                                                    CheckBox worldclockCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                                                    if (worldclockCheckbox != null) {
                                                        id = R.id.worldclock_list_item;
                                                        CheckableConstraintLayout worldclockListItem = (CheckableConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (worldclockListItem != null) {
                                                            id = R.id.worldclock_list_item_weather_view;
                                                            WeatherInfoView worldclockListItemWeatherView = (WeatherInfoView) ViewBindings.findChildViewById(rootView, id);
                                                            if (worldclockListItemWeatherView != null) {
                                                                return new WorldclockListItemLayoutConverterBinding(worldclockCardview, checkboxGuideline, cityInfoGuideline, cityTimeDiff, itemCityAmpm, itemCityAmpmLeft, itemCityClock, itemCityName, ivReorderIcon, listReorderLayout, timeInfoGuideline, utcIcon, worldclockCardview, worldclockCheckbox, worldclockListItem, worldclockListItemWeatherView);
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
        // id still holds the ID whose lookup returned null. Example: if checkbox_guideline and
        // city_info_guideline are found but city_time_diff is not, id is R.id.city_time_diff and
        // the NullPointerException message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
