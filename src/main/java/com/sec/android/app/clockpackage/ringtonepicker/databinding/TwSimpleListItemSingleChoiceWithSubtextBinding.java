/*
 * Binds the with-subtext variant of the single-choice ringtone row. It looks up the same three ids
 * as the plain single-choice binding (div1, ringtone_minus_icon and ringtone_title) and has the
 * same fields. Both row kinds can therefore be handled through matching field names; only the
 * layout resource differs.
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

public final class TwSimpleListItemSingleChoiceWithSubtextBinding implements ViewBinding {

    private final CheckableLinearLayout rootView;

    public final CheckableLinearLayout checkableRingtone;

    public final View div1;

    public final ImageView ringtoneMinusIcon;

    public final CheckedTextView ringtoneTitle;

    private TwSimpleListItemSingleChoiceWithSubtextBinding(CheckableLinearLayout rootView, CheckableLinearLayout checkableRingtone, View div1, ImageView ringtoneMinusIcon, CheckedTextView ringtoneTitle) {
        this.rootView = rootView;
        this.checkableRingtone = checkableRingtone;
        this.div1 = div1;
        this.ringtoneMinusIcon = ringtoneMinusIcon;
        this.ringtoneTitle = ringtoneTitle;
    }

    public static TwSimpleListItemSingleChoiceWithSubtextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CheckableLinearLayout getRoot() {
        return this.rootView;
    }

    public static TwSimpleListItemSingleChoiceWithSubtextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Differs from the plain row only in this layout resource. A parent is needed when
        // attachToParent is true because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.tw_simple_list_item_single_choice_with_subtext, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static TwSimpleListItemSingleChoiceWithSubtextBinding bind(View view) {
        // A root that is not a CheckableLinearLayout fails here with ClassCastException before any
        // child is searched for.
        CheckableLinearLayout checkableLinearLayout = (CheckableLinearLayout) view;
        int id = R.id.div1;
        View div1 = ViewBindings.findChildViewById(view, id);
        if (div1 != null) {
            id = R.id.ringtone_minus_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.ringtone_title;
                // A CheckedTextView is required here; a plain TextView under ringtone_title would
                // fail the cast.
                CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, id);
                if (checkedTextView != null) {
                    return new TwSimpleListItemSingleChoiceWithSubtextBinding(checkableLinearLayout, checkableLinearLayout, div1, imageView, checkedTextView);
                }
            }
        }
        // id names the first child that came back null, in the order div1, icon, title. If div1 is
        // missing, the message names div1 even when the others are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
