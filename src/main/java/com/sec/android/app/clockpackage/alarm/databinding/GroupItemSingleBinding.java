/*
 * Binds one alarm-group row from R.layout.group_item_single, whose root is a LinearLayout, to
 * typed fields for the root and fifteen views inside it. The flow matches
 * GroupItemMultipleBinding. Either inflate overload inflates the layout and calls bind, bind
 * checks each required ID in turn and throws on the first that is absent, and only then calls the
 * private constructor. Unlike that class, this one binds a ConstraintLayout under
 * group_items_constraint_layout and has no count container, so the two layouts must keep those IDs
 * apart or bind will throw.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable once built; each field keeps pointing at the same view for the life of
 * the binding.
 */
public final class GroupItemSingleBinding implements ViewBinding {
    /**
     * Same object as groupAlarmCardViewRoot, kept private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CardView groupAlarmCardView;
    @NonNull
    public final LinearLayout groupAlarmCardViewRoot;
    /**
     * This reference stays on the ViewStub even after the stub is inflated and removed from the
     * layout, so the inflated view has to be reached another way.
     */
    @NonNull
    public final ViewStub groupAlarmCheckBoxStub;
    @NonNull
    public final Guideline groupAlarmItemBottomGuideline;
    @NonNull
    public final Guideline groupAlarmItemEndGuideline;
    /**
     * Bound as CheckableConstraintLayout, so the view with this ID in the layout must be that
     * class or a subclass of it.
     */
    @NonNull
    public final CheckableConstraintLayout groupAlarmListItem;
    @NonNull
    public final TextView groupAlarmName;
    @NonNull
    public final TextView groupAlarmOff;
    @NonNull
    public final ImageView groupAlarmOffImage;
    @NonNull
    public final TextView groupAlarmOn;
    @NonNull
    public final ImageView groupAlarmOnImage;
    @NonNull
    public final ImageButton groupAlarmOnOffSwitch;
    @NonNull
    public final Guideline groupAlarmTimeGuideline;
    /**
     * Only this single variant binds this view; GroupItemMultipleBinding has
     * groupAlarmCountContainer instead.
     */
    @NonNull
    public final ConstraintLayout groupItemsConstraintLayout;
    /**
     * Declared as Button, so the view under iv_reorder_icon must be a Button or a subclass of it,
     * whatever its name suggests.
     */
    @NonNull
    public final Button ivReorderIcon;
    @NonNull
    public final FrameLayout listReorderLayout;

    /**
     * Private, so every instance comes through bind, which has already rejected any absent view
     * before these plain assignments run.
     */
    private GroupItemSingleBinding(@NonNull LinearLayout rootView, @NonNull CardView groupAlarmCardView,
                                   @NonNull LinearLayout groupAlarmCardViewRoot,
                                   @NonNull ViewStub groupAlarmCheckBoxStub,
                                   @NonNull Guideline groupAlarmItemBottomGuideline,
                                   @NonNull Guideline groupAlarmItemEndGuideline,
                                   @NonNull CheckableConstraintLayout groupAlarmListItem,
                                   @NonNull TextView groupAlarmName, @NonNull TextView groupAlarmOff,
                                   @NonNull ImageView groupAlarmOffImage, @NonNull TextView groupAlarmOn,
                                   @NonNull ImageView groupAlarmOnImage,
                                   @NonNull ImageButton groupAlarmOnOffSwitch,
                                   @NonNull Guideline groupAlarmTimeGuideline,
                                   @NonNull ConstraintLayout groupItemsConstraintLayout,
                                   @NonNull Button ivReorderIcon, @NonNull FrameLayout listReorderLayout) {
        this.rootView = rootView;
        this.groupAlarmCardView = groupAlarmCardView;
        this.groupAlarmCardViewRoot = groupAlarmCardViewRoot;
        this.groupAlarmCheckBoxStub = groupAlarmCheckBoxStub;
        this.groupAlarmItemBottomGuideline = groupAlarmItemBottomGuideline;
        this.groupAlarmItemEndGuideline = groupAlarmItemEndGuideline;
        this.groupAlarmListItem = groupAlarmListItem;
        this.groupAlarmName = groupAlarmName;
        this.groupAlarmOff = groupAlarmOff;
        this.groupAlarmOffImage = groupAlarmOffImage;
        this.groupAlarmOn = groupAlarmOn;
        this.groupAlarmOnImage = groupAlarmOnImage;
        this.groupAlarmOnOffSwitch = groupAlarmOnOffSwitch;
        this.groupAlarmTimeGuideline = groupAlarmTimeGuideline;
        this.groupItemsConstraintLayout = groupItemsConstraintLayout;
        this.ivReorderIcon = ivReorderIcon;
        this.listReorderLayout = listReorderLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Gives the LinearLayout row that callers add to a parent or return as an adapter item
        // view.
        return this.rootView;
    }

    @NonNull
    public static GroupItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach false, so the root gets no LayoutParams from its XML
        // layout_ attributes at this point.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GroupItemSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attach is always false here even when attachToParent is true; the parent is passed only
        // so the inflater can build fitting LayoutParams for the root.
        View root = inflater.inflate(R.layout.group_item_single, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException on this call;
            // otherwise the row is added as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any View can be passed, but it must be a LinearLayout root that contains every ID below;
     * rootView.getResources() is used only to name an absent ID in the exception.
     */
    @NonNull
    public static GroupItemSingleBinding bind(@NonNull View rootView) {
        // Lookups go through the descendants of rootView only; the first ID that comes back null
        // stops bind with a NullPointerException.
        CardView groupAlarmCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_card_view);
        if (groupAlarmCardView == null) {
            // The resource name is in package:type/entry form, for example ending in
            // id/group_alarm_card_view, so the message points straight at the absent view.
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_card_view);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Reuses the root instead of searching; if the root is not a LinearLayout this cast throws
        // ClassCastException, but only after the card view lookup above has succeeded.
        LinearLayout groupAlarmCardViewRoot = (LinearLayout) rootView;
        ViewStub groupAlarmCheckBoxStub = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.group_alarm_checkBox_stub);
        if (groupAlarmCheckBoxStub == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_checkBox_stub);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Guideline groupAlarmItemBottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.group_alarm_item_bottom_guideline);
        if (groupAlarmItemBottomGuideline == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_item_bottom_guideline);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Guideline groupAlarmItemEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.group_alarm_item_end_guideline);
        if (groupAlarmItemEndGuideline == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_item_end_guideline);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        CheckableConstraintLayout groupAlarmListItem = (CheckableConstraintLayout)
                ViewBindings.findChildViewById(rootView, R.id.group_alarm_list_item);
        if (groupAlarmListItem == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_list_item);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView groupAlarmName = (TextView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_name);
        if (groupAlarmName == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_name);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView groupAlarmOff = (TextView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_off);
        if (groupAlarmOff == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_off);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ImageView groupAlarmOffImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_off_image);
        if (groupAlarmOffImage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_off_image);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView groupAlarmOn = (TextView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_on);
        if (groupAlarmOn == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_on);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ImageView groupAlarmOnImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_on_image);
        if (groupAlarmOnImage == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_on_image);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ImageButton groupAlarmOnOffSwitch = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.group_alarm_on_off_switch);
        if (groupAlarmOnOffSwitch == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_on_off_switch);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Guideline groupAlarmTimeGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.group_alarm_time_guideline);
        if (groupAlarmTimeGuideline == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_time_guideline);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // A view under this ID that is some other class throws ClassCastException here, while an
        // absent one throws the NullPointerException below.
        ConstraintLayout groupItemsConstraintLayout = (ConstraintLayout)
                ViewBindings.findChildViewById(rootView, R.id.group_items_constraint_layout);
        if (groupItemsConstraintLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_items_constraint_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Button ivReorderIcon = (Button) ViewBindings.findChildViewById(rootView, R.id.iv_reorder_icon);
        if (ivReorderIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_reorder_icon);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        FrameLayout listReorderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.list_reorder_layout);
        if (listReorderLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.list_reorder_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Every argument has passed a null check by now, so the constructor receives a full set of
        // non-null references; rootView is cast to LinearLayout once more for the root field.
        return new GroupItemSingleBinding((LinearLayout) rootView, groupAlarmCardView, groupAlarmCardViewRoot,
                groupAlarmCheckBoxStub, groupAlarmItemBottomGuideline, groupAlarmItemEndGuideline, groupAlarmListItem,
                groupAlarmName, groupAlarmOff, groupAlarmOffImage, groupAlarmOn, groupAlarmOnImage, groupAlarmOnOffSwitch,
                groupAlarmTimeGuideline, groupItemsConstraintLayout, ivReorderIcon, listReorderLayout);
    }
}
