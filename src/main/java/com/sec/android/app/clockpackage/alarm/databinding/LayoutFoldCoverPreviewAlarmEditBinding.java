/*
 * Binds the fold-cover alarm edit preview: a FrameLayout root with a rounded-corner background
 * image and two included sub-layouts wrapped in nested bindings. inflate produces the tree and
 * passes its root to bind. bind resolves the two includes first, then the image, and returns a
 * holder with final fields. listDetailFrameLayoutFold is not a child but the root itself, so it
 * and getRoot() refer to the same view.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlertMiniDismissSnoozePreviewLayoutBinding;
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockItemLayoutBinding;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.RoundedCornerImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class LayoutFoldCoverPreviewAlarmEditBinding implements ViewBinding {
    /**
     * Nested bindings for the included layouts; each one's getRoot() is the include view found by
     * id, and its children are reached through it.
     */
    @NonNull
    public final ClockItemLayoutBinding alarmEditClockItemLayoutFold;
    @NonNull
    public final AlertMiniDismissSnoozePreviewLayoutBinding alarmEditSnoozeLayoutFold;
    /**
     * Typed as RoundedCornerImageView, so the view with this id must be that class or bind fails
     * on the cast.
     */
    @NonNull
    public final RoundedCornerImageView alertBgImageFold;
    @NonNull
    public final FrameLayout listDetailFrameLayoutFold;
    @NonNull
    private final FrameLayout rootView;

    private LayoutFoldCoverPreviewAlarmEditBinding(@NonNull FrameLayout rootView, @NonNull ClockItemLayoutBinding alarmEditClockItemLayoutFold, @NonNull AlertMiniDismissSnoozePreviewLayoutBinding alarmEditSnoozeLayoutFold, @NonNull RoundedCornerImageView alertBgImageFold, @NonNull FrameLayout listDetailFrameLayoutFold) {
        this.rootView = rootView;
        this.alarmEditClockItemLayoutFold = alarmEditClockItemLayoutFold;
        this.alarmEditSnoozeLayoutFold = alarmEditSnoozeLayoutFold;
        this.alertBgImageFold = alertBgImageFold;
        this.listDetailFrameLayoutFold = listDetailFrameLayoutFold;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFoldCoverPreviewAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFoldCoverPreviewAlarmEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; bind always receives the inflated root, whether
        // or not it is attached afterwards.
        View root = inflater.inflate(R.layout.layout_fold_cover_preview_alarm_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFoldCoverPreviewAlarmEditBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The includes are checked before the image, so if both an include and
            // alert_bg_image_fold are absent, the include's id is the one reported.
            id = R.id.alarm_edit_clock_item_layout_fold;
            View alarmEditClockItemLayoutFold = ViewBindings.findChildViewById(rootView, id);
            if (alarmEditClockItemLayoutFold == null) {
                break missingId;
            }
            // The include is bound immediately, so if the nested bind throws, it does so before
            // the snooze include or the image is looked up.
            ClockItemLayoutBinding binding_alarmEditClockItemLayoutFold = ClockItemLayoutBinding.bind(alarmEditClockItemLayoutFold);

            id = R.id.alarm_edit_snooze_layout_fold;
            View alarmEditSnoozeLayoutFold = ViewBindings.findChildViewById(rootView, id);
            if (alarmEditSnoozeLayoutFold == null) {
                break missingId;
            }
            AlertMiniDismissSnoozePreviewLayoutBinding binding_alarmEditSnoozeLayoutFold = AlertMiniDismissSnoozePreviewLayoutBinding.bind(alarmEditSnoozeLayoutFold);

            id = R.id.alert_bg_image_fold;
            RoundedCornerImageView alertBgImageFold = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
            if (alertBgImageFold == null) {
                break missingId;
            }

            // Comes from the root rather than a lookup, because findChildViewById never matches
            // the root itself; id is left unchanged, so this step can never be named as missing.
            FrameLayout listDetailFrameLayoutFold = (FrameLayout) rootView;

            return new LayoutFoldCoverPreviewAlarmEditBinding((FrameLayout) rootView,
                    binding_alarmEditClockItemLayoutFold, binding_alarmEditSnoozeLayoutFold, alertBgImageFold,
                    listDetailFrameLayoutFold);
        }
        // Builds the "package:type/entry" name from the id at the point of the break, for example
        // the snooze include's id when only that include is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
