/*
 * Gives typed access to each view in the popup card layout so callers need no lookups of their
 * own. A caller gets an instance from one of the inflate methods, which inflate the layout and
 * pass its root to bind, or calls bind directly on a tree that is already inflated. bind looks up
 * each child id in a fixed order and casts it to its expected widget type. It then either hands
 * them all to the private constructor or throws, naming the first id it could not find. The root
 * must be a CardView, and it is stored twice: as the root and as the card view field.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.weather.PopupWeatherInfoView;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding reflects only the view tree
 * it was built from; a freshly inflated tree needs a new binding.
 */
public final class WorldclockPopupViewLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts it to CardView without any id
     * lookup.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout worldclockCityPopupLayout;

    @NonNull
    public final Button worldclockPopupAddButton;

    @NonNull
    public final TextClock worldclockPopupAmpm;

    @NonNull
    public final TextClock worldclockPopupAmpmLeft;

    /**
     * Holds the same object as rootView, because bind takes it from the cast root rather than from
     * a child lookup.
     */
    @NonNull
    public final CardView worldclockPopupCardview;

    @NonNull
    public final TextView worldclockPopupCityName;

    /**
     * Layout-only views such as this space, the barrier and the guidelines are required just like
     * the visible ones, so removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final Space worldclockPopupCityNameSpace;

    @NonNull
    public final Barrier worldclockPopupColumnsBarrier;

    @NonNull
    public final TextView worldclockPopupDayDiff;

    @NonNull
    public final Guideline worldclockPopupEndGuideline;

    @NonNull
    public final Guideline worldclockPopupMiddleGuideline;

    @NonNull
    public final NestedScrollView worldclockPopupScrollView;

    @NonNull
    public final Guideline worldclockPopupStartGuideline;

    @NonNull
    public final TextClock worldclockPopupTime;

    @NonNull
    public final TextView worldclockPopupTimeDiff;

    @NonNull
    public final Space worldclockPopupTimeSpace;

    @NonNull
    public final ConstraintLayout worldclockPopupTodayColumn;

    @NonNull
    public final ImageView worldclockPopupUtcIcon;

    @NonNull
    public final ConstraintLayout worldclockPopupWeatherColumn;

    @NonNull
    public final TextView worldclockPopupWeatherLabel;

    /**
     * Typed as the app's PopupWeatherInfoView, so the layout entry for this id must be that class
     * or the cast in bind fails.
     */
    @NonNull
    public final PopupWeatherInfoView worldclockPopupWeatherView;

    @NonNull
    public final ImageView worldclockSunriseIcon;

    @NonNull
    public final LinearLayout worldclockSunriseLayout;

    @NonNull
    public final ConstraintLayout worldclockSunriseSunsetRow;

    @NonNull
    public final TextView worldclockSunriseTime;

    @NonNull
    public final Space worldclockSunriseTimeSpace;

    @NonNull
    public final ImageView worldclockSunsetIcon;

    @NonNull
    public final LinearLayout worldclockSunsetLayout;

    @NonNull
    public final TextView worldclockSunsetTime;

    /**
     * Stores the views exactly as bind found them and checks nothing itself, so the non-null
     * guarantee on the fields rests on bind, its only caller here.
     */
    private WorldclockPopupViewLayoutBinding(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout worldclockCityPopupLayout,
            @NonNull Button worldclockPopupAddButton,
            @NonNull TextClock worldclockPopupAmpm,
            @NonNull TextClock worldclockPopupAmpmLeft,
            @NonNull CardView worldclockPopupCardview,
            @NonNull TextView worldclockPopupCityName,
            @NonNull Space worldclockPopupCityNameSpace,
            @NonNull Barrier worldclockPopupColumnsBarrier,
            @NonNull TextView worldclockPopupDayDiff,
            @NonNull Guideline worldclockPopupEndGuideline,
            @NonNull Guideline worldclockPopupMiddleGuideline,
            @NonNull NestedScrollView worldclockPopupScrollView,
            @NonNull Guideline worldclockPopupStartGuideline,
            @NonNull TextClock worldclockPopupTime,
            @NonNull TextView worldclockPopupTimeDiff,
            @NonNull Space worldclockPopupTimeSpace,
            @NonNull ConstraintLayout worldclockPopupTodayColumn,
            @NonNull ImageView worldclockPopupUtcIcon,
            @NonNull ConstraintLayout worldclockPopupWeatherColumn,
            @NonNull TextView worldclockPopupWeatherLabel,
            @NonNull PopupWeatherInfoView worldclockPopupWeatherView,
            @NonNull ImageView worldclockSunriseIcon,
            @NonNull LinearLayout worldclockSunriseLayout,
            @NonNull ConstraintLayout worldclockSunriseSunsetRow,
            @NonNull TextView worldclockSunriseTime,
            @NonNull Space worldclockSunriseTimeSpace,
            @NonNull ImageView worldclockSunsetIcon,
            @NonNull LinearLayout worldclockSunsetLayout,
            @NonNull TextView worldclockSunsetTime) {
        this.rootView = rootView;
        this.worldclockCityPopupLayout = worldclockCityPopupLayout;
        this.worldclockPopupAddButton = worldclockPopupAddButton;
        this.worldclockPopupAmpm = worldclockPopupAmpm;
        this.worldclockPopupAmpmLeft = worldclockPopupAmpmLeft;
        this.worldclockPopupCardview = worldclockPopupCardview;
        this.worldclockPopupCityName = worldclockPopupCityName;
        this.worldclockPopupCityNameSpace = worldclockPopupCityNameSpace;
        this.worldclockPopupColumnsBarrier = worldclockPopupColumnsBarrier;
        this.worldclockPopupDayDiff = worldclockPopupDayDiff;
        this.worldclockPopupEndGuideline = worldclockPopupEndGuideline;
        this.worldclockPopupMiddleGuideline = worldclockPopupMiddleGuideline;
        this.worldclockPopupScrollView = worldclockPopupScrollView;
        this.worldclockPopupStartGuideline = worldclockPopupStartGuideline;
        this.worldclockPopupTime = worldclockPopupTime;
        this.worldclockPopupTimeDiff = worldclockPopupTimeDiff;
        this.worldclockPopupTimeSpace = worldclockPopupTimeSpace;
        this.worldclockPopupTodayColumn = worldclockPopupTodayColumn;
        this.worldclockPopupUtcIcon = worldclockPopupUtcIcon;
        this.worldclockPopupWeatherColumn = worldclockPopupWeatherColumn;
        this.worldclockPopupWeatherLabel = worldclockPopupWeatherLabel;
        this.worldclockPopupWeatherView = worldclockPopupWeatherView;
        this.worldclockSunriseIcon = worldclockSunriseIcon;
        this.worldclockSunriseLayout = worldclockSunriseLayout;
        this.worldclockSunriseSunsetRow = worldclockSunriseSunsetRow;
        this.worldclockSunriseTime = worldclockSunriseTime;
        this.worldclockSunriseTimeSpace = worldclockSunriseTimeSpace;
        this.worldclockSunsetIcon = worldclockSunsetIcon;
        this.worldclockSunsetLayout = worldclockSunsetLayout;
        this.worldclockSunsetTime = worldclockSunsetTime;
    }

    /**
     * Returns the root handed to bind, typed as CardView so callers can use card methods without
     * casting.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes produce no layout params, and the caller must
     * add the returned root to a view group itself.
     */
    @NonNull
    public static WorldclockPopupViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes attachToParent false, so the attach branch is never taken and a null parent is
        // fine.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * directly.
     */
    @NonNull
    public static WorldclockPopupViewLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so a given parent only supplies layout params for the root,
        // and the inflater returns the root itself rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.worldclock_popup_view_layout, parent, false);
        // Attaching after inflation keeps root pointing at the inflated card, so the next line
        // binds the right tree.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree whose root is a CardView containing every listed id. It only reads the
     * tree and never changes it.
     */
    @NonNull
    public static WorldclockPopupViewLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id still set for the error below.
        int id;
        // Each step sets id before its lookup and breaks out of this labeled block on null. The
        // success path therefore returns from inside the block, and the code after it runs only on
        // failure.
        missingId: {
            // Lookups run in this order, so when several ids are missing only the first is
            // reported; a layout lacking both worldclock_popup_add_button and
            // worldclock_sunset_time reports the add button.
            id = R.id.worldclock_city_popup_layout;
            // The cast trusts the declared type: a view found under this id but of another class
            // throws ClassCastException instead of the missing-view error.
            ConstraintLayout worldclockCityPopupLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockCityPopupLayout == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_add_button;
            Button worldclockPopupAddButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupAddButton == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_ampm;
            TextClock worldclockPopupAmpm = (TextClock) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupAmpm == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_ampm_left;
            TextClock worldclockPopupAmpmLeft = (TextClock) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupAmpmLeft == null) {
                break missingId;
            }

            // The root is cast, not looked up, so no id is set for it, and a root of another type
            // fails with ClassCastException rather than the missing-view error.
            CardView worldclockPopupCardview = (CardView) rootView;

            id = R.id.worldclock_popup_city_name;
            TextView worldclockPopupCityName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupCityName == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_city_name_space;
            Space worldclockPopupCityNameSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupCityNameSpace == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_columns_barrier;
            Barrier worldclockPopupColumnsBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupColumnsBarrier == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_day_diff;
            TextView worldclockPopupDayDiff = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupDayDiff == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_end_guideline;
            Guideline worldclockPopupEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupEndGuideline == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_middle_guideline;
            Guideline worldclockPopupMiddleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupMiddleGuideline == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_scrollView;
            NestedScrollView worldclockPopupScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupScrollView == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_start_guideline;
            Guideline worldclockPopupStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupStartGuideline == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_time;
            TextClock worldclockPopupTime = (TextClock) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupTime == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_time_diff;
            TextView worldclockPopupTimeDiff = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupTimeDiff == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_time_space;
            Space worldclockPopupTimeSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupTimeSpace == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_today_column;
            ConstraintLayout worldclockPopupTodayColumn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupTodayColumn == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_utc_icon;
            ImageView worldclockPopupUtcIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupUtcIcon == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_weather_column;
            ConstraintLayout worldclockPopupWeatherColumn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupWeatherColumn == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_weather_label;
            TextView worldclockPopupWeatherLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupWeatherLabel == null) {
                break missingId;
            }

            id = R.id.worldclock_popup_weather_view;
            PopupWeatherInfoView worldclockPopupWeatherView = (PopupWeatherInfoView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockPopupWeatherView == null) {
                break missingId;
            }

            id = R.id.worldclock_sunrise_icon;
            ImageView worldclockSunriseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunriseIcon == null) {
                break missingId;
            }

            id = R.id.worldclock_sunrise_layout;
            LinearLayout worldclockSunriseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunriseLayout == null) {
                break missingId;
            }

            id = R.id.worldclock_sunrise_sunset_row;
            ConstraintLayout worldclockSunriseSunsetRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunriseSunsetRow == null) {
                break missingId;
            }

            id = R.id.worldclock_sunrise_time;
            TextView worldclockSunriseTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunriseTime == null) {
                break missingId;
            }

            id = R.id.worldclock_sunrise_time_space;
            Space worldclockSunriseTimeSpace = (Space) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunriseTimeSpace == null) {
                break missingId;
            }

            id = R.id.worldclock_sunset_icon;
            ImageView worldclockSunsetIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunsetIcon == null) {
                break missingId;
            }

            id = R.id.worldclock_sunset_layout;
            LinearLayout worldclockSunsetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunsetLayout == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every lookup above found its view.
            id = R.id.worldclock_sunset_time;
            TextView worldclockSunsetTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockSunsetTime == null) {
                break missingId;
            }

            // rootView is cast again here, so rootView and worldclockPopupCardview end up
            // referring to the same CardView.
            return new WorldclockPopupViewLayoutBinding((CardView) rootView, worldclockCityPopupLayout,
                    worldclockPopupAddButton, worldclockPopupAmpm, worldclockPopupAmpmLeft,
                    worldclockPopupCardview, worldclockPopupCityName, worldclockPopupCityNameSpace,
                    worldclockPopupColumnsBarrier, worldclockPopupDayDiff, worldclockPopupEndGuideline,
                    worldclockPopupMiddleGuideline, worldclockPopupScrollView, worldclockPopupStartGuideline,
                    worldclockPopupTime, worldclockPopupTimeDiff, worldclockPopupTimeSpace,
                    worldclockPopupTodayColumn, worldclockPopupUtcIcon, worldclockPopupWeatherColumn,
                    worldclockPopupWeatherLabel, worldclockPopupWeatherView, worldclockSunriseIcon,
                    worldclockSunriseLayout, worldclockSunriseSunsetRow, worldclockSunriseTime,
                    worldclockSunriseTimeSpace, worldclockSunsetIcon, worldclockSunsetLayout,
                    worldclockSunsetTime);
        }
        // id still holds the value from the failed lookup, so the name comes from it in
        // package:type/entry form; a missing worldclock_popup_time gives a name ending in
        // id/worldclock_popup_time.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is an unchecked exception, not a null return, so callers of bind and inflate
        // never get a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
