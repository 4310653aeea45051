/*
 * Inflates a selectable background-sound row and keeps references to its container box, icon, tick
 * mark, title and divider line. The static inflate methods create the view and pass it to bind.
 * bind finds five children by ID in a fixed order and builds the binding only when all of them are
 * present, casting the root to LinearLayout last.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmBgSoundLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout alarmBgSoundBox;

    public final ImageView alarmBgSoundIcon;

    public final ImageView alarmBgSoundTickItem;

    public final TextView alarmBgSoundTitle;

    /**
     * Typed as plain View, so any widget carrying the ringtone_subheader_line ID satisfies the
     * binding without a cast.
     */
    public final View ringtoneSubheaderLine;

    public static AlarmBgSoundLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmBgSoundLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the view is added by addView,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.alarm_bg_sound_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AlarmBgSoundLayoutBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, View view) {
        this.rootView = linearLayout;
        this.alarmBgSoundBox = constraintLayout;
        this.alarmBgSoundIcon = imageView;
        this.alarmBgSoundTickItem = imageView2;
        this.alarmBgSoundTitle = textView;
        this.ringtoneSubheaderLine = view;
    }

    public static AlarmBgSoundLayoutBinding bind(View view) {
        // Each step sets i before its lookup, so a failure leaves the missing ID in i for the
        // exception message.
        int i = R.id.alarm_bg_sound_box;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.alarm_bg_sound_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.alarm_bg_sound_tick_item;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = R.id.alarm_bg_sound_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.ringtone_subheader_line;
                        View findViewById = ViewBindings.findChildViewById(view, i);
                        if (findViewById != null) {
                            return new AlarmBgSoundLayoutBinding((LinearLayout) view, constraintLayout, imageView, imageView2, textView, findViewById);
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; a missing tick image, for instance, leaves i at
        // alarm_bg_sound_tick_item and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
