/*
 * Gives typed access to the views of one search result row. inflate builds the row and passes its
 * root to bind, which looks up five children by id in a fixed order. If one is missing, bind
 * throws with that view's resource name. The root must be a LinearLayout.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBindings;

public final class WorldclockSearchBarListItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain View, so bind does no cast for it and any view class with this id is
     * accepted.
     */
    @NonNull
    public final View autoListCityDivider;

    @NonNull
    public final TextView autoListCityGmt;

    @NonNull
    public final TextView autoListCityName;

    @NonNull
    public final LinearLayout autoListLayout;

    @NonNull
    public final TextView itemSubheader;

    /**
     * Called only from bind after all five lookups succeed, so every field is non-null.
     */
    private WorldclockSearchBarListItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull View autoListCityDivider, @NonNull TextView autoListCityGmt,
            @NonNull TextView autoListCityName, @NonNull LinearLayout autoListLayout,
            @NonNull TextView itemSubheader) {
        this.rootView = rootView;
        this.autoListCityDivider = autoListCityDivider;
        this.autoListCityGmt = autoListCityGmt;
        this.autoListCityName = autoListCityName;
        this.autoListLayout = autoListLayout;
        this.itemSubheader = itemSubheader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldclockSearchBarListItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent fails at addView, so a parent is required in
     * that case.
     */
    @NonNull
    public static WorldclockSearchBarListItemLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the row itself, which bind expects as its root.
        View root = inflater.inflate(R.layout.worldclock_search_bar_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldclockSearchBarListItemLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id still set for the error below.
        int id;
        // Ids are checked in the order below; when more than one is missing, only the first is
        // named in the error.
        missingId: {
            id = R.id.auto_list_city_divider;
            // No cast here, so a missing view is the only way this lookup can fail.
            View autoListCityDivider = ViewBindings.findChildViewById(rootView, id);
            if (autoListCityDivider == null) {
                break missingId;
            }

            id = R.id.auto_list_city_gmt;
            TextView autoListCityGmt = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autoListCityGmt == null) {
                break missingId;
            }

            id = R.id.auto_list_city_name;
            TextView autoListCityName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (autoListCityName == null) {
                break missingId;
            }

            id = R.id.auto_list_layout;
            LinearLayout autoListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (autoListLayout == null) {
                break missingId;
            }

            id = R.id.item_subheader;
            TextView itemSubheader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemSubheader == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point, so a root of another type fails
            // after the child lookups have already passed.
            return new WorldclockSearchBarListItemLayoutBinding((LinearLayout) rootView,
                    autoListCityDivider, autoListCityGmt, autoListCityName, autoListLayout,
                    itemSubheader);
        }
        // id still holds the failed lookup's value; a missing item_subheader gives a message
        // ending in id/item_subheader.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
