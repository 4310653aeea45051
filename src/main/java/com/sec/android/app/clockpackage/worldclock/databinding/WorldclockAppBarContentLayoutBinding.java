/*
 * Binds app-bar content whose layout is inflated straight into a caller-supplied parent, so the
 * binding's root is that parent, not a view from the layout. inflate attaches the layout under the
 * parent and then calls bind on the parent. bind requires six descendants by id and throws naming
 * the first one missing. Unlike the other bindings here, there is no inflate overload that returns
 * a detached view.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockAppBarContentLayoutBinding implements ViewBinding {

    /**
     * Typed as View rather than a layout class, because it is whatever parent inflate or bind
     * received.
     */
    private final View rootView;

    public final ConstraintLayout worldclockAppBarTitle;

    public final TextClock worldclockCurrentLocalAmpm;

    public final TextClock worldclockCurrentLocalAmpmLeft;

    public final TextClock worldclockCurrentLocalTime;

    public final TextView worldclockCurrentLocalTimezoneInfo;

    public final TextView worldclockSelectedCityText;

    private WorldclockAppBarContentLayoutBinding(View view, ConstraintLayout constraintLayout, TextClock textClock, TextClock textClock2, TextClock textClock3, TextView textView, TextView textView2) {
        this.rootView = view;
        this.worldclockAppBarTitle = constraintLayout;
        this.worldclockCurrentLocalAmpm = textClock;
        this.worldclockCurrentLocalAmpmLeft = textClock2;
        this.worldclockCurrentLocalTime = textClock3;
        this.worldclockCurrentLocalTimezoneInfo = textView;
        this.worldclockSelectedCityText = textView2;
    }

    public static WorldclockAppBarContentLayoutBinding bind(View view) {
        // Lookups stop at the first null, and id then names that view. For example, if the title
        // and ampm are found but worldclock_current_local_ampm_left is missing, that id is
        // reported.
        int id = R.id.worldclock_app_bar_title;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.worldclock_current_local_ampm;
            TextClock textClock = (TextClock) ViewBindings.findChildViewById(view, id);
            if (textClock != null) {
                id = R.id.worldclock_current_local_ampm_left;
                TextClock textClock2 = (TextClock) ViewBindings.findChildViewById(view, id);
                if (textClock2 != null) {
                    id = R.id.worldclock_current_local_time;
                    TextClock textClock3 = (TextClock) ViewBindings.findChildViewById(view, id);
                    if (textClock3 != null) {
                        id = R.id.worldclock_current_local_timezone_info;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.worldclock_selected_city_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // There is no cast on view, so any View type is accepted as the
                                // root.
                                return new WorldclockAppBarContentLayoutBinding(view, constraintLayout, textClock, textClock2, textClock3, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WorldclockAppBarContentLayoutBinding inflate(LayoutInflater inflater, ViewGroup viewGroup) {
        // A null parent is rejected up front with "parent" as the message, since there would be
        // nothing to inflate into or bind.
        if (viewGroup != null) {
            // The two-argument inflate attaches the layout to viewGroup because the root argument
            // is non-null; its return value is not needed.
            inflater.inflate(R.layout.worldclock_app_bar_content_layout, viewGroup);
            // Binds viewGroup rather than the inflated layout, so lookups also cover any children
            // viewGroup held before this call.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
