/*
 * Binds the views of the alarm_sort_popup layout to typed final fields. The layout is a
 * TableLayout with two TableRows plus an ImageView and a TextView for each of the sort_alarm_time
 * and sort_custom ids. inflate creates the layout and passes it to bind, which looks up the six
 * required children in order and throws a NullPointerException naming the first missing id;
 * otherwise it builds the binding, and getRoot returns the TableLayout.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmSortPopupBinding implements ViewBinding {
    @NonNull
    public final TableRow rowSortAlarmTimeWrapper;
    @NonNull
    public final TableRow rowSortCustomWrapper;
    @NonNull
    public final ImageView sortAlarmTimeIcon;
    @NonNull
    public final TextView sortAlarmTimeTextview;
    @NonNull
    public final ImageView sortCustomIcon;
    @NonNull
    public final TextView sortCustomTextview;
    @NonNull
    private final TableLayout rootView;

    /**
     * ImageView and TextView parameters alternate, so bind must keep the time icon, time text,
     * custom icon, custom text order, or the fields would silently swap.
     */
    private AlarmSortPopupBinding(@NonNull TableLayout tableLayout, @NonNull TableRow tableRow, @NonNull TableRow tableRow2, 
            @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull TextView textView2) {
        this.rootView = tableLayout;
        this.rowSortAlarmTimeWrapper = tableRow;
        this.rowSortCustomWrapper = tableRow2;
        this.sortAlarmTimeIcon = imageView;
        this.sortAlarmTimeTextview = textView;
        this.sortCustomIcon = imageView2;
        this.sortCustomTextview = textView2;
    }

    @NonNull
    public static AlarmSortPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlarmSortPopupBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the returned view is always the layout root bind expects; z
        // only triggers the separate addView, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.alarm_sort_popup, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmSortPopupBinding bind(@NonNull View view) {
        // i follows the current lookup; if only sort_custom_icon is absent, the first four lookups
        // succeed, the fifth returns null, and the message names sort_custom_icon.
        int i = R.id.row_sort_alarm_time_wrapper;
        TableRow tableRow = (TableRow) ViewBindings.findChildViewById(view, i);
        if (tableRow != null) {
            i = R.id.row_sort_custom_wrapper;
            TableRow tableRow2 = (TableRow) ViewBindings.findChildViewById(view, i);
            if (tableRow2 != null) {
                i = R.id.sort_alarm_time_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.sort_alarm_time_textview;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.sort_custom_icon;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            i = R.id.sort_custom_textview;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                // The root is cast to TableLayout only after every child was
                                // found, so a root of another type fails here with
                                // ClassCastException.
                                return new AlarmSortPopupBinding((TableLayout) view, tableRow, tableRow2, imageView, textView, imageView2, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return this.rootView;
    }
}
