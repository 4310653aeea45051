/*
 * Binds a single-choice ringtone row whose root is a CheckableLinearLayout. bind requires a
 * divider, a minus icon and a CheckedTextView title, and exposes the root both through getRoot and
 * as checkableRingtone.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.ringtonepicker.R;
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.CheckableLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwSimpleListItemSingleChoiceBinding implements ViewBinding {

    private final CheckableLinearLayout rootView;

    public final CheckableLinearLayout checkableRingtone;

    /**
     * Kept as a plain View because bind does no cast on it.
     */
    public final View div1;

    public final ImageView ringtoneMinusIcon;

    public final CheckedTextView ringtoneTitle;

    private TwSimpleListItemSingleChoiceBinding(CheckableLinearLayout rootView, CheckableLinearLayout checkableRingtone, View div1, ImageView ringtoneMinusIcon, CheckedTextView ringtoneTitle) {
        this.rootView = rootView;
        this.checkableRingtone = checkableRingtone;
        this.div1 = div1;
        this.ringtoneMinusIcon = ringtoneMinusIcon;
        this.ringtoneTitle = ringtoneTitle;
    }

    public static TwSimpleListItemSingleChoiceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CheckableLinearLayout getRoot() {
        return this.rootView;
    }

    public static TwSimpleListItemSingleChoiceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is manual: inflation passes false, and addView runs only when attachToParent
        // is true. A null parent therefore works only with false.
        View inflate = layoutInflater.inflate(R.layout.tw_simple_list_item_single_choice, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TwSimpleListItemSingleChoiceBinding bind(View view) {
        // The root cast comes first, so a root that is not a CheckableLinearLayout throws
        // ClassCastException before any child is checked.
        CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) view;
        int id = R.id.div1;
        // Lookups run in the order div1, then the icon, then the title; the first null stops the
        // chain.
        View div1 = ViewBindings.findChildViewById(view, id);
        if (div1 != null) {
            id = R.id.ringtone_minus_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.ringtone_title;
                CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, id);
                if (checkedTextView != null) {
                    return new TwSimpleListItemSingleChoiceBinding(checkableLinearLayout, checkableLinearLayout, div1, imageView, checkedTextView);
                }
            }
        }
        // Example: with div1 and the icon present but ringtone_title absent, id was last set to
        // R.id.ringtone_title and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
