/*
 * Wraps one inflated alarm-group list row, whose outermost view is a LinearLayout, and gives
 * callers typed references to the root and fifteen views inside it, so they need no lookups of
 * their own. Both inflate overloads inflate R.layout.group_item_multiple and pass the result to
 * bind, which is the only caller of the private constructor. bind looks up each required ID under
 * the root and throws a NullPointerException naming the first ID it cannot find. Otherwise it
 * builds an instance whose final fields never change, so a caller gets either a binding with every
 * reference non-null or an exception, never a partly filled binding.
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
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Final, so the only way to get an instance is through the static factories below.
 */
public final class GroupItemMultipleBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind stores the same object here and in
     * groupAlarmCardViewRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found by ID among the root's descendants, so it is a different view from the root even
     * though groupAlarmCardViewRoot has a similar name.
     */
    @NonNull
    public final CardView groupAlarmCardView;
    @NonNull
    public final LinearLayout groupAlarmCardViewRoot;
    /**
     * Holds the stub as found when bind ran; after ViewStub.inflate() swaps the stub out of the
     * hierarchy, this field still points at the detached stub rather than at the view that
     * replaced it.
     */
    @NonNull
    public final ViewStub groupAlarmCheckBoxStub;
    /**
     * Present in this row variant but not in GroupItemSingleBinding, which has
     * groupItemsConstraintLayout in its place.
     */
    @NonNull
    public final LinearLayout groupAlarmCountContainer;
    /**
     * Guidelines are invisible ConstraintLayout helpers that position other children; they are
     * bound here so code can move them at run time.
     */
    @NonNull
    public final Guideline groupAlarmItemBottomGuideline;
    @NonNull
    public final Guideline groupAlarmItemEndGuideline;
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
     * Typed as Button despite its name; bind casts whatever view carries iv_reorder_icon to
     * Button, so that view must be a Button or a subclass of it.
     */
    @NonNull
    public final Button ivReorderIcon;
    @NonNull
    public final FrameLayout listReorderLayout;

    /**
     * Stores references without checking them; the non-null guarantee rests entirely on bind
     * having tested each one before it calls this constructor.
     */
    private GroupItemMultipleBinding(@NonNull LinearLayout rootView, @NonNull CardView groupAlarmCardView,
                                     @NonNull LinearLayout groupAlarmCardViewRoot,
                                     @NonNull ViewStub groupAlarmCheckBoxStub,
                                     @NonNull LinearLayout groupAlarmCountContainer,
                                     @NonNull Guideline groupAlarmItemBottomGuideline,
                                     @NonNull Guideline groupAlarmItemEndGuideline,
                                     @NonNull CheckableConstraintLayout groupAlarmListItem,
                                     @NonNull TextView groupAlarmName, @NonNull TextView groupAlarmOff,
                                     @NonNull ImageView groupAlarmOffImage, @NonNull TextView groupAlarmOn,
                                     @NonNull ImageView groupAlarmOnImage,
                                     @NonNull ImageButton groupAlarmOnOffSwitch,
                                     @NonNull Guideline groupAlarmTimeGuideline, @NonNull Button ivReorderIcon,
                                     @NonNull FrameLayout listReorderLayout) {
        this.rootView = rootView;
        this.groupAlarmCardView = groupAlarmCardView;
        this.groupAlarmCardViewRoot = groupAlarmCardViewRoot;
        this.groupAlarmCheckBoxStub = groupAlarmCheckBoxStub;
        this.groupAlarmCountContainer = groupAlarmCountContainer;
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
        this.ivReorderIcon = ivReorderIcon;
        this.listReorderLayout = listReorderLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the outermost LinearLayout, which is the view to add to a parent or hand to a
        // list adapter as the row.
        return this.rootView;
    }

    @NonNull
    public static GroupItemMultipleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater cannot build the root's LayoutParams from its layout_
        // attributes, so the returned root has none until it is added somewhere.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GroupItemMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can still build the root's
        // LayoutParams from the parent type; attaching, if wanted, is done separately below.
        View root = inflater.inflate(R.layout.group_item_multiple, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this line throws a
            // NullPointerException; addView appends the row after any existing children.
            parent.addView(root);
        }
        // The view returned by inflate with attach false is the layout root itself, which is what
        // bind expects.
        return bind(root);
    }

    @NonNull
    public static GroupItemMultipleBinding bind(@NonNull View rootView) {
        // findChildViewById searches beneath rootView, not rootView itself; the IDs are checked in
        // this fixed order, so only the first absent one is reported and the rest are never looked
        // up.
        CardView groupAlarmCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.group_alarm_card_view);
        if (groupAlarmCardView == null) {
            // getResourceName gives the package:type/entry form, so for this ID the message ends
            // in id/group_alarm_card_view, which names the exact absent view.
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_card_view);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // No lookup here: the root itself fills this field, and the cast throws a
        // ClassCastException if the root is not a LinearLayout, although that check only runs once
        // the card view lookup has succeeded.
        LinearLayout groupAlarmCardViewRoot = (LinearLayout) rootView;
        ViewStub groupAlarmCheckBoxStub = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.group_alarm_checkBox_stub);
        if (groupAlarmCheckBoxStub == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_checkBox_stub);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        LinearLayout groupAlarmCountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.group_alarm_count_container);
        if (groupAlarmCountContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_alarm_count_container);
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
        // A view with this ID that is not a CheckableConstraintLayout fails with a
        // ClassCastException rather than the NullPointerException used for an absent ID.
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
        // Bound as an ImageButton, so the view under this ID must be an ImageButton or a subclass
        // of it.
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
        // The root is cast to LinearLayout a second time for rootView; by now every lookup has
        // passed its null check, so every constructor argument is non-null.
        return new GroupItemMultipleBinding((LinearLayout) rootView, groupAlarmCardView, groupAlarmCardViewRoot,
                groupAlarmCheckBoxStub, groupAlarmCountContainer, groupAlarmItemBottomGuideline,
                groupAlarmItemEndGuideline, groupAlarmListItem, groupAlarmName, groupAlarmOff, groupAlarmOffImage,
                groupAlarmOn, groupAlarmOnImage, groupAlarmOnOffSwitch, groupAlarmTimeGuideline, ivReorderIcon,
                listReorderLayout);
    }
}
