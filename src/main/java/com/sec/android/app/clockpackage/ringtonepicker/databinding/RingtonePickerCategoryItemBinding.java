/*
 * Binds one category header row: a LinearLayout root holding a subtitle TextView. Both inflate
 * methods end in bind, which requires the subtitle child and exposes the root both through getRoot
 * and as subtitleLayout.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ringtonepicker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RingtonePickerCategoryItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout subtitleLayout;

    public final TextView subtitleTextview;

    private RingtonePickerCategoryItemBinding(LinearLayout rootView, LinearLayout subtitleLayout, TextView subtitleTextview) {
        this.rootView = rootView;
        this.subtitleLayout = subtitleLayout;
        this.subtitleTextview = subtitleTextview;
    }

    public static RingtonePickerCategoryItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static RingtonePickerCategoryItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches. The flag only decides whether addView runs, so a non-null
        // parent is needed when it is true.
        View inflate = layoutInflater.inflate(R.layout.ringtone_picker_category_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RingtonePickerCategoryItemBinding bind(View view) {
        // The cast runs first, so a root of another type throws ClassCastException before the
        // subtitle is searched for.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.subtitle_textview;
        TextView subtitleTextview = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleTextview != null) {
            return new RingtonePickerCategoryItemBinding(linearLayout, linearLayout, subtitleTextview);
        }
        // Only the subtitle can be missing here, so the message always names the subtitle_textview
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
