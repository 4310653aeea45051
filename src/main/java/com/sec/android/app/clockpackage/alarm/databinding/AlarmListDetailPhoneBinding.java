/*
 * Builds a typed handle over the alarm detail layout, so callers can reach its widgets through
 * fields instead of looking each one up by id. A caller either inflates the layout through one of
 * the two inflate methods, which then hand the new root to bind, or calls bind directly on a view
 * tree that already exists. bind searches the tree for every required child id in a fixed order
 * and wraps two included sub-layouts in their own binding classes. It then passes everything to
 * the private constructor, which only stores the references. If any required child is absent, no
 * binding is created and bind throws an exception naming the first id that was not found.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarmbackground.databinding.AlertMiniDismissSnoozePreviewLayoutBinding;
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockItemLayoutBinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding instance describes exactly
 * one inflated view tree. If that tree is inflated again, a new binding must be created with bind;
 * an old instance keeps pointing at views from the earlier tree.
 */
public final class AlarmListDetailPhoneBinding implements ViewBinding {
    public final LinearLayout alarmAlertBgBoz;
    public final TextView alarmAlertBgSubject;
    /**
     * Included sub-layouts are held as their own binding objects rather than as raw views. Their
     * children are therefore reached one level down, through alarmEditClockItemLayout or
     * alarmEditSnoozeLayout, and not through fields of this class.
     */
    public final ClockItemLayoutBinding alarmEditClockItemLayout;
    public final AlertMiniDismissSnoozePreviewLayoutBinding alarmEditSnoozeLayout;
    public final ConstraintLayout alarmGroupBoz;
    public final TextView alarmGroupSubject;
    public final TextView alarmGroupValue;
    /**
     * Holds the same object as rootView, because bind passes the cast root to the constructor
     * twice. Code that changes this view is changing the root returned by getRoot.
     */
    public final SeslLinearLayoutCompat alarmListDetail;
    public final EditText alarmName;
    public final TextInputLayout alarmNameInputLayout;
    public final ConstraintLayout alarmPatternBoz;
    public final TextView alarmPatternSubject;
    public final TextView alarmPatternValue;
    public final TextView alarmSelectedRingtonePattern;
    public final ConstraintLayout alarmSnoozeBoz;
    public final TextView alarmSnoozeSubject;
    public final SeslToggleSwitch alarmSnoozeSwitch;
    public final TextView alarmSnoozeValue;
    public final TextView alarmSound;
    public final ConstraintLayout alarmSoundBox;
    public final TextView alarmSoundOption;
    public final SeslToggleSwitch alarmSoundSwitch;
    public final SeslToggleSwitch alarmVibrateSwitch;
    /**
     * The fields of type ViewStub point at the stubs themselves, not at the content they inflate.
     * A ViewStub takes itself out of the hierarchy when it is inflated, so once that happens these
     * fields no longer refer to an attached view. The inflated content has to be taken from the
     * value that ViewStub.inflate() returns.
     */
    public final ViewStub alertBgImageStub;
    public final ViewStub dividerLine3Stub;
    public final LinearLayout dummyViewToTakeFocusFromEditText;
    public final LinearLayout layoutPreviewBg;
    /**
     * The fields line5 to line8 are typed as plain View, and bind looks them up without a cast.
     * They therefore accept any view class the layout declares under those ids.
     */
    public final View line5;
    public final View line6;
    public final View line7;
    public final View line8;
    public final FrameLayout listDetailFrameLayout;
    public final ImageView spotifyErrorIcon;
    public final ViewStub stubWorkingdayHoliday;
    public final ViewStub viewStubBgPreview;
    /**
     * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract. The
     * public alarmListDetail field holds this same object.
     */
    private final SeslLinearLayoutCompat rootView;

    /**
     * Inflates with no parent and without attaching. Because no parent is given, the inflater has
     * no ViewGroup from which to generate LayoutParams for the root, so any layout_width or
     * layout_height set on the root element is not turned into params here. The caller has to
     * supply params when it adds the view somewhere.
     */
    public static AlarmListDetailPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToParent set to false, and attaching is done
     * separately afterwards. When attachToParent is true, parent must not be null, because
     * parent.addView is then called on it directly.
     */
    public static AlarmListDetailPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while still saying false lets the inflater build LayoutParams that suit
        // that parent's type, without adding the view to the parent yet. This way the root keeps
        // its declared size, and the attach step below decides separately whether it becomes a
        // child.
        View root = inflater.inflate(R.layout.alarm_list_detail_phone, parent, false);
        if (attachToParent) {
            // The root is added to the parent before bind runs. bind searches only inside root, so
            // attaching first or last does not change which children it finds. However, if bind
            // then throws, the view stays attached to parent even though no binding object is
            // returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The return type is narrowed from View to SeslLinearLayoutCompat. bind has already cast the
     * root to that type, so callers get the concrete type without casting it themselves.
     */
    @Override
    public SeslLinearLayoutCompat getRoot() {
        return this.rootView;
    }

    /**
     * The constructor is private, so bind is the only way to create an instance. It performs no
     * checks of its own, because bind only calls it after every lookup has returned a non-null
     * view. In that call, rootView2 and alarmListDetail2 receive the same object.
     */
    private AlarmListDetailPhoneBinding(SeslLinearLayoutCompat rootView2, LinearLayout alarmAlertBgBoz2, TextView alarmAlertBgSubject2, ClockItemLayoutBinding alarmEditClockItemLayout2, AlertMiniDismissSnoozePreviewLayoutBinding alarmEditSnoozeLayout2, ConstraintLayout alarmGroupBoz2, TextView alarmGroupSubject2, TextView alarmGroupValue2, SeslLinearLayoutCompat alarmListDetail2, EditText alarmName2, TextInputLayout alarmNameInputLayout2, ConstraintLayout alarmPatternBoz2, TextView alarmPatternSubject2, TextView alarmPatternValue2, TextView alarmSelectedRingtonePattern2, ConstraintLayout alarmSnoozeBoz2, TextView alarmSnoozeSubject2, SeslToggleSwitch alarmSnoozeSwitch2, TextView alarmSnoozeValue2, TextView alarmSound2, ConstraintLayout alarmSoundBox2, TextView alarmSoundOption2, SeslToggleSwitch alarmSoundSwitch2, SeslToggleSwitch alarmVibrateSwitch2, ViewStub alertBgImageStub2, ViewStub dividerLine3Stub2, LinearLayout dummyViewToTakeFocusFromEditText2, LinearLayout layoutPreviewBg2, View line52, View line62, View line72, View line82, FrameLayout listDetailFrameLayout2, ImageView spotifyErrorIcon2, ViewStub stubWorkingdayHoliday2, ViewStub viewStubBgPreview2) {
        this.rootView = rootView2;
        this.alarmAlertBgBoz = alarmAlertBgBoz2;
        this.alarmAlertBgSubject = alarmAlertBgSubject2;
        this.alarmEditClockItemLayout = alarmEditClockItemLayout2;
        this.alarmEditSnoozeLayout = alarmEditSnoozeLayout2;
        this.alarmGroupBoz = alarmGroupBoz2;
        this.alarmGroupSubject = alarmGroupSubject2;
        this.alarmGroupValue = alarmGroupValue2;
        this.alarmListDetail = alarmListDetail2;
        this.alarmName = alarmName2;
        this.alarmNameInputLayout = alarmNameInputLayout2;
        this.alarmPatternBoz = alarmPatternBoz2;
        this.alarmPatternSubject = alarmPatternSubject2;
        this.alarmPatternValue = alarmPatternValue2;
        this.alarmSelectedRingtonePattern = alarmSelectedRingtonePattern2;
        this.alarmSnoozeBoz = alarmSnoozeBoz2;
        this.alarmSnoozeSubject = alarmSnoozeSubject2;
        this.alarmSnoozeSwitch = alarmSnoozeSwitch2;
        this.alarmSnoozeValue = alarmSnoozeValue2;
        this.alarmSound = alarmSound2;
        this.alarmSoundBox = alarmSoundBox2;
        this.alarmSoundOption = alarmSoundOption2;
        this.alarmSoundSwitch = alarmSoundSwitch2;
        this.alarmVibrateSwitch = alarmVibrateSwitch2;
        this.alertBgImageStub = alertBgImageStub2;
        this.dividerLine3Stub = dividerLine3Stub2;
        this.dummyViewToTakeFocusFromEditText = dummyViewToTakeFocusFromEditText2;
        this.layoutPreviewBg = layoutPreviewBg2;
        this.line5 = line52;
        this.line6 = line62;
        this.line7 = line72;
        this.line8 = line82;
        this.listDetailFrameLayout = listDetailFrameLayout2;
        this.spotifyErrorIcon = spotifyErrorIcon2;
        this.stubWorkingdayHoliday = stubWorkingdayHoliday2;
        this.viewStubBgPreview = viewStubBgPreview2;
    }

    /**
     * Each required id is looked up with ViewBindings.findChildViewById, which searches among the
     * descendants of rootView2. Every later lookup is nested inside the null check of the one
     * before it, so the first child found missing skips all the remaining lookups and control
     * drops to the final throw. A child that exists but is of a different class causes a
     * ClassCastException at its cast, not the NullPointerException below.
     */
    public static AlarmListDetailPhoneBinding bind(View rootView2) {
        // The id variable is reassigned before each lookup and is not changed after a failure.
        // When a lookup fails, it therefore still holds the id that failed. For example, if
        // alarm_group_value is absent, id equals R.id.alarm_group_value when control reaches the
        // throw, and the message shows that resource's name.
        int id = R.id.alarm_alert_bg_boz;
        LinearLayout alarmAlertBgBoz2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
        if (alarmAlertBgBoz2 != null) {
            id = R.id.alarm_alert_bg_subject;
            TextView alarmAlertBgSubject2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
            if (alarmAlertBgSubject2 != null) {
                id = R.id.alarm_edit_clock_item_layout;
                // The included clock item layout is first found as an untyped View, using the id
                // of the include. It is then passed to ClockItemLayoutBinding.bind, which resolves
                // the views inside it.
                View alarmEditClockItemLayoutView = ViewBindings.findChildViewById(rootView2, id);
                if (alarmEditClockItemLayoutView != null) {
                    ClockItemLayoutBinding alarmEditClockItemLayout2 = ClockItemLayoutBinding.bind(alarmEditClockItemLayoutView);
                    id = R.id.alarm_edit_snooze_layout;
                    // The snooze preview include is handled in the same way as the clock item
                    // include. It is found as a plain View and wrapped by the binding class for
                    // its own layout.
                    View alarmEditSnoozeLayoutView = ViewBindings.findChildViewById(rootView2, id);
                    if (alarmEditSnoozeLayoutView != null) {
                        AlertMiniDismissSnoozePreviewLayoutBinding alarmEditSnoozeLayout2 = AlertMiniDismissSnoozePreviewLayoutBinding.bind(alarmEditSnoozeLayoutView);
                        id = R.id.alarm_group_boz;
                        ConstraintLayout alarmGroupBoz2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (alarmGroupBoz2 != null) {
                            id = R.id.alarm_group_subject;
                            TextView alarmGroupSubject2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (alarmGroupSubject2 != null) {
                                id = R.id.alarm_group_value;
                                TextView alarmGroupValue2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (alarmGroupValue2 != null) {
                                    // The root is not looked up by id; it is taken as the
                                    // alarmListDetail view itself. The root element of the layout
                                    // must be a SeslLinearLayoutCompat. If it is not, this cast
                                    // throws a ClassCastException, and because id is not updated
                                    // here, the missing-view message below would not describe that
                                    // failure.
                                    SeslLinearLayoutCompat alarmListDetail2 = (SeslLinearLayoutCompat) rootView2;
                                    id = R.id.alarm_name;
                                    // The name field and the layout that wraps it are both
                                    // required. They are found separately, so callers get the
                                    // EditText directly and do not have to go through the input
                                    // layout's getEditText.
                                    EditText alarmName2 = (EditText) ViewBindings.findChildViewById(rootView2, id);
                                    if (alarmName2 != null) {
                                        id = R.id.alarm_name_input_layout;
                                        TextInputLayout alarmNameInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(rootView2, id);
                                        if (alarmNameInputLayout2 != null) {
                                            id = R.id.alarm_pattern_boz;
                                            ConstraintLayout alarmPatternBoz2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (alarmPatternBoz2 != null) {
                                                id = R.id.alarm_pattern_subject;
                                                TextView alarmPatternSubject2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                if (alarmPatternSubject2 != null) {
                                                    id = R.id.alarm_pattern_value;
                                                    TextView alarmPatternValue2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                    if (alarmPatternValue2 != null) {
                                                        id = R.id.alarm_selected_ringtone_pattern;
                                                        TextView alarmSelectedRingtonePattern2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                        if (alarmSelectedRingtonePattern2 != null) {
                                                            id = R.id.alarm_snooze_boz;
                                                            ConstraintLayout alarmSnoozeBoz2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                                                            if (alarmSnoozeBoz2 != null) {
                                                                id = R.id.alarm_snooze_subject;
                                                                TextView alarmSnoozeSubject2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                if (alarmSnoozeSubject2 != null) {
                                                                    id = R.id.alarm_snooze_switch;
                                                                    // The switches are cast to SeslToggleSwitch. The
                                                                    // layout therefore has to declare that exact widget
                                                                    // class, or a subclass of it, under these ids, or
                                                                    // the cast fails with a ClassCastException.
                                                                    SeslToggleSwitch alarmSnoozeSwitch2 = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView2, id);
                                                                    if (alarmSnoozeSwitch2 != null) {
                                                                        id = R.id.alarm_snooze_value;
                                                                        TextView alarmSnoozeValue2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                        if (alarmSnoozeValue2 != null) {
                                                                            id = R.id.alarm_sound;
                                                                            TextView alarmSound2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                            if (alarmSound2 != null) {
                                                                                id = R.id.alarm_sound_box;
                                                                                ConstraintLayout alarmSoundBox2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                if (alarmSoundBox2 != null) {
                                                                                    id = R.id.alarm_sound_option;
                                                                                    TextView alarmSoundOption2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                                                                    if (alarmSoundOption2 != null) {
                                                                                        id = R.id.alarm_sound_switch;
                                                                                        SeslToggleSwitch alarmSoundSwitch2 = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView2, id);
                                                                                        if (alarmSoundSwitch2 != null) {
                                                                                            id = R.id.alarm_vibrate_switch;
                                                                                            SeslToggleSwitch alarmVibrateSwitch2 = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView2, id);
                                                                                            if (alarmVibrateSwitch2 != null) {
                                                                                                // Stubs can be found only while they are still in
                                                                                                // the tree. If a stub has already been inflated by
                                                                                                // the time bind runs on an existing hierarchy, the
                                                                                                // stub has removed itself, this lookup returns null,
                                                                                                // and bind throws for that stub's id.
                                                                                                id = R.id.alert_bg_image_stub;
                                                                                                ViewStub alertBgImageStub2 = (ViewStub) ViewBindings.findChildViewById(rootView2, id);
                                                                                                if (alertBgImageStub2 != null) {
                                                                                                    id = R.id.divider_line3_stub;
                                                                                                    ViewStub dividerLine3Stub2 = (ViewStub) ViewBindings.findChildViewById(rootView2, id);
                                                                                                    if (dividerLine3Stub2 != null) {
                                                                                                        id = R.id.dummy_view_to_take_focus_from_edit_text;
                                                                                                        // This LinearLayout is required like every other
                                                                                                        // child. Removing it from the layout makes bind
                                                                                                        // throw, even if no calling code uses the field.
                                                                                                        LinearLayout dummyViewToTakeFocusFromEditText2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                                        if (dummyViewToTakeFocusFromEditText2 != null) {
                                                                                                            id = R.id.layout_preview_bg;
                                                                                                            LinearLayout layoutPreviewBg2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                                            if (layoutPreviewBg2 != null) {
                                                                                                                id = R.id.line5;
                                                                                                                // No cast is applied to line5 through line8, so any
                                                                                                                // view class declared under these ids is accepted.
                                                                                                                // Only their absence fails the chain.
                                                                                                                View line52 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                if (line52 != null) {
                                                                                                                    id = R.id.line6;
                                                                                                                    View line62 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                    if (line62 != null) {
                                                                                                                        id = R.id.line7;
                                                                                                                        View line72 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                        if (line72 != null) {
                                                                                                                            id = R.id.line8;
                                                                                                                            View line82 = ViewBindings.findChildViewById(rootView2, id);
                                                                                                                            if (line82 != null) {
                                                                                                                                id = R.id.list_detail_frame_layout;
                                                                                                                                FrameLayout listDetailFrameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                                if (listDetailFrameLayout2 != null) {
                                                                                                                                    id = R.id.spotify_error_icon;
                                                                                                                                    // The icon is required. Its lookup is part of the
                                                                                                                                    // same nested chain, so it has to exist in this
                                                                                                                                    // layout for bind to succeed.
                                                                                                                                    ImageView spotifyErrorIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                                    if (spotifyErrorIcon2 != null) {
                                                                                                                                        id = R.id.stub_workingday_holiday;
                                                                                                                                        // The working day stub is looked up in the same way
                                                                                                                                        // as the other stubs. It has to be present and not
                                                                                                                                        // yet inflated when bind runs.
                                                                                                                                        ViewStub stubWorkingdayHoliday2 = (ViewStub) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                                        if (stubWorkingdayHoliday2 != null) {
                                                                                                                                            id = R.id.view_stub_bg_preview;
                                                                                                                                            ViewStub viewStubBgPreview2 = (ViewStub) ViewBindings.findChildViewById(rootView2, id);
                                                                                                                                            if (viewStubBgPreview2 != null) {
                                                                                                                                                // This point is reached only when all lookups have
                                                                                                                                                // succeeded. The cast root is passed twice, first as
                                                                                                                                                // the private root and again as the public
                                                                                                                                                // alarmListDetail field. The argument order has to
                                                                                                                                                // match the constructor's parameter list exactly,
                                                                                                                                                // because many neighbouring parameters share the
                                                                                                                                                // same type and would still compile if they were
                                                                                                                                                // swapped.
                                                                                                                                                return new AlarmListDetailPhoneBinding(alarmListDetail2, alarmAlertBgBoz2, alarmAlertBgSubject2, alarmEditClockItemLayout2, alarmEditSnoozeLayout2, alarmGroupBoz2, alarmGroupSubject2, alarmGroupValue2, alarmListDetail2, alarmName2, alarmNameInputLayout2, alarmPatternBoz2, alarmPatternSubject2, alarmPatternValue2, alarmSelectedRingtonePattern2, alarmSnoozeBoz2, alarmSnoozeSubject2, alarmSnoozeSwitch2, alarmSnoozeValue2, alarmSound2, alarmSoundBox2, alarmSoundOption2, alarmSoundSwitch2, alarmVibrateSwitch2, alertBgImageStub2, dividerLine3Stub2, dummyViewToTakeFocusFromEditText2, layoutPreviewBg2, line52, line62, line72, line82, listDetailFrameLayout2, spotifyErrorIcon2, stubWorkingdayHoliday2, viewStubBgPreview2);
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when some lookup returned null, since every success path
        // returns earlier. getResourceName turns the numeric id into its full resource name,
        // resolved through the root's own Resources, so the message names the missing view rather
        // than showing a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
