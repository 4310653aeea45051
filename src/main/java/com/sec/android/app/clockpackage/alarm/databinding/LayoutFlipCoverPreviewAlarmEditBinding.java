/*
 * Binds the flip-cover alarm edit preview: a CardView root with a background image and two
 * included sub-layouts, each wrapped in its own nested binding. inflate builds the tree and passes
 * its root to bind. bind looks up the image and the two include roots, hands each include to its
 * nested binding's bind, and only then builds the holder. The card view field and the root are the
 * same object.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlertDismissSnoozePreviewLayoutB5Binding;
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockItemLayoutBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutFlipCoverPreviewAlarmEditBinding implements ViewBinding {
    @NonNull
    public final ImageView alertBgCoverImage;
    @NonNull
    public final CardView alertCoverCardView;
    /**
     * Holds nested bindings rather than views; the included layouts' children are reached through
     * these, and each one's getRoot() is the include view found by id.
     */
    @NonNull
    public final ClockItemLayoutBinding clockItemLayoutFlip;
    @NonNull
    public final AlertDismissSnoozePreviewLayoutB5Binding dismissSnoozeLayoutFlip;
    @NonNull
    private final CardView rootView;

    private LayoutFlipCoverPreviewAlarmEditBinding(@NonNull CardView rootView, @NonNull ImageView alertBgCoverImage, @NonNull CardView alertCoverCardView, @NonNull ClockItemLayoutBinding clockItemLayoutFlip, @NonNull AlertDismissSnoozePreviewLayoutB5Binding dismissSnoozeLayoutFlip) {
        this.rootView = rootView;
        this.alertBgCoverImage = alertBgCoverImage;
        this.alertCoverCardView = alertCoverCardView;
        this.clockItemLayoutFlip = clockItemLayoutFlip;
        this.dismissSnoozeLayoutFlip = dismissSnoozeLayoutFlip;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFlipCoverPreviewAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFlipCoverPreviewAlarmEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind always receives the layout root, then attaches
        // separately only when asked.
        View root = inflater.inflate(R.layout.layout_flip_cover_preview_alarm_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFlipCoverPreviewAlarmEditBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.alert_bg_cover_image;
            ImageView alertBgCoverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (alertBgCoverImage == null) {
                break missingId;
            }

            // Taken from the root itself instead of being looked up, because findChildViewById
            // searches only below the root; the cast fails if the layout root is not a CardView,
            // and since id is not changed here it can never be the reported missing id.
            CardView alertCoverCardView = (CardView) rootView;

            id = R.id.clock_item_layout_flip;
            View clockItemLayoutFlip = ViewBindings.findChildViewById(rootView, id);
            if (clockItemLayoutFlip == null) {
                break missingId;
            }
            // Binds the include right after finding it, so if the nested bind throws, it does so
            // before dismiss_snooze_layout_flip is even looked up.
            ClockItemLayoutBinding binding_clockItemLayoutFlip = ClockItemLayoutBinding.bind(clockItemLayoutFlip);

            id = R.id.dismiss_snooze_layout_flip;
            View dismissSnoozeLayoutFlip = ViewBindings.findChildViewById(rootView, id);
            if (dismissSnoozeLayoutFlip == null) {
                break missingId;
            }
            AlertDismissSnoozePreviewLayoutB5Binding binding_dismissSnoozeLayoutFlip = AlertDismissSnoozePreviewLayoutB5Binding.bind(dismissSnoozeLayoutFlip);

            // rootView and alertCoverCardView are passed as the same object, so getRoot() and
            // alertCoverCardView are interchangeable.
            return new LayoutFlipCoverPreviewAlarmEditBinding((CardView) rootView, alertBgCoverImage,
                    alertCoverCardView, binding_clockItemLayoutFlip, binding_dismissSnoozeLayoutFlip);
        }
        // id still holds the last id assigned before the break, such as dismiss_snooze_layout_flip
        // when only that include is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
