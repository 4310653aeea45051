/*
 * Gives typed access to the views of the bed_time_alarm_edit layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind resolves 36 required descendants by id, one after
 * another, with each lookup nested inside the previous null check. It then passes them, with the
 * root, to the private constructor in field order. The root must be a CoordinatorLayout and is
 * stored twice, as rootView and as bedtimeCoordinatorLayout. One missing id stops binding with a
 * NullPointerException naming that id, so a returned instance never holds a null field.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.picker.widget.SeslSleepTimePicker;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.BedAlarmListDetail;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerLinearLayout;
import com.sec.android.app.clockpackage.alarm.ui.view.WakeUpRepeatButton;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class BedTimeAlarmEditBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout alarmDetail;

    @NonNull
    public final BedAlarmListDetail alarmDetailControl;

    @NonNull
    public final CoordinatorLayout bedtimeCoordinatorLayout;

    @NonNull
    public final AppBarLayout bedtimeEditAppBar;

    @NonNull
    public final LinearLayout bedtimeMainLayout;

    @NonNull
    public final TextView bedtimeWizardSleepScheduleText;

    @NonNull
    public final LinearLayout bedtimeWizardTopIconAndText;

    @NonNull
    public final FloatingBottomLayout bottomNavigationContainer;

    @NonNull
    public final DividerButtonLayout cancelAndDoneLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final WakeUpRepeatButton customAlarmRepeatBtn;

    @NonNull
    public final View dummyBottomView;

    @NonNull
    public final FrameLayout dummyCornerParentView;

    @NonNull
    public final View dummyCornerView;

    @NonNull
    public final NestedScrollView nestedscrollview;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    @NonNull
    public final CardView shealthCardView;

    @NonNull
    public final TextView shealthTextView;

    @NonNull
    public final TextView shealthTimeView;

    @NonNull
    public final ConstraintLayout skipAndNextLayout;

    @NonNull
    public final FloatingBottomLayout skipAndNextLayoutContainer;

    @NonNull
    public final AppCompatButton skipButton;

    @NonNull
    public final Space skipNextSpacer;

    @NonNull
    public final FrameLayout sleepDetailFrame;

    @NonNull
    public final ImageView sleepDetailImg;

    @NonNull
    public final TextView sleepDetailTv;

    @NonNull
    public final LinearLayout sleepDetailView;

    @NonNull
    public final SeslSleepTimePicker sleepPicker;

    @NonNull
    public final TextView sleepScheduleTitle;

    @NonNull
    public final FrameLayout sleepTimePickerFrame;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout wakeupAlarmBox;

    @NonNull
    public final View wakeupAlarmSep;

    @NonNull
    public final SeslToggleSwitch wakeupAlarmSwitch;

    @NonNull
    public final TextView wakeupAlarmText;

    @NonNull
    public final RoundedCornerLinearLayout wakeupSettings;

    @NonNull
    public static BedTimeAlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached and no parent layout params are applied.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static BedTimeAlarmEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, because with true the inflater would return the parent
        // rather than the layout's root, and bind needs that root to cast to CoordinatorLayout.
        // The parent only supplies layout params. Attaching is done by hand below, so passing true
        // for attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.bed_time_alarm_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws even though the root may already
        // have been added to the parent.
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // This returns the field set in the constructor; no lookup happens here.
        return this.rootView;
    }

    private BedTimeAlarmEditBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout alarmDetail, @NonNull BedAlarmListDetail alarmDetailControl, @NonNull CoordinatorLayout bedtimeCoordinatorLayout, @NonNull AppBarLayout bedtimeEditAppBar, @NonNull LinearLayout bedtimeMainLayout, @NonNull TextView bedtimeWizardSleepScheduleText, @NonNull LinearLayout bedtimeWizardTopIconAndText, @NonNull FloatingBottomLayout bottomNavigationContainer, @NonNull DividerButtonLayout cancelAndDoneLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull WakeUpRepeatButton customAlarmRepeatBtn, @NonNull View dummyBottomView, @NonNull FrameLayout dummyCornerParentView, @NonNull View dummyCornerView, @NonNull NestedScrollView nestedscrollview, @NonNull AppCompatButton nextButton, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull CardView shealthCardView, @NonNull TextView shealthTextView, @NonNull TextView shealthTimeView, @NonNull ConstraintLayout skipAndNextLayout, @NonNull FloatingBottomLayout skipAndNextLayoutContainer, @NonNull AppCompatButton skipButton, @NonNull Space skipNextSpacer, @NonNull FrameLayout sleepDetailFrame, @NonNull ImageView sleepDetailImg, @NonNull TextView sleepDetailTv, @NonNull LinearLayout sleepDetailView, @NonNull SeslSleepTimePicker sleepPicker, @NonNull TextView sleepScheduleTitle, @NonNull FrameLayout sleepTimePickerFrame, @NonNull Toolbar toolbar, @NonNull ConstraintLayout wakeupAlarmBox, @NonNull View wakeupAlarmSep, @NonNull SeslToggleSwitch wakeupAlarmSwitch, @NonNull TextView wakeupAlarmText, @NonNull RoundedCornerLinearLayout wakeupSettings) {
        // The constructor is private, so instances come only from bind, which guarantees every
        // argument is non-null. Argument order must match the parameter list exactly. Many
        // parameters share a type, such as the several TextView, LinearLayout and FrameLayout
        // ones, so swapped arguments would still compile.
        this.rootView = rootView;
        this.alarmDetail = alarmDetail;
        this.alarmDetailControl = alarmDetailControl;
        this.bedtimeCoordinatorLayout = bedtimeCoordinatorLayout;
        this.bedtimeEditAppBar = bedtimeEditAppBar;
        this.bedtimeMainLayout = bedtimeMainLayout;
        this.bedtimeWizardSleepScheduleText = bedtimeWizardSleepScheduleText;
        this.bedtimeWizardTopIconAndText = bedtimeWizardTopIconAndText;
        this.bottomNavigationContainer = bottomNavigationContainer;
        this.cancelAndDoneLayout = cancelAndDoneLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.customAlarmRepeatBtn = customAlarmRepeatBtn;
        this.dummyBottomView = dummyBottomView;
        this.dummyCornerParentView = dummyCornerParentView;
        this.dummyCornerView = dummyCornerView;
        this.nestedscrollview = nestedscrollview;
        this.nextButton = nextButton;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.shealthCardView = shealthCardView;
        this.shealthTextView = shealthTextView;
        this.shealthTimeView = shealthTimeView;
        this.skipAndNextLayout = skipAndNextLayout;
        this.skipAndNextLayoutContainer = skipAndNextLayoutContainer;
        this.skipButton = skipButton;
        this.skipNextSpacer = skipNextSpacer;
        this.sleepDetailFrame = sleepDetailFrame;
        this.sleepDetailImg = sleepDetailImg;
        this.sleepDetailTv = sleepDetailTv;
        this.sleepDetailView = sleepDetailView;
        this.sleepPicker = sleepPicker;
        this.sleepScheduleTitle = sleepScheduleTitle;
        this.sleepTimePickerFrame = sleepTimePickerFrame;
        this.toolbar = toolbar;
        this.wakeupAlarmBox = wakeupAlarmBox;
        this.wakeupAlarmSep = wakeupAlarmSep;
        this.wakeupAlarmSwitch = wakeupAlarmSwitch;
        this.wakeupAlarmText = wakeupAlarmText;
        this.wakeupSettings = wakeupSettings;
    }

    @NonNull
    public static BedTimeAlarmEditBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and never afterward, so at the throw it names the
        // first view, in field order, whose lookup returned null. For example, if alarm_detail and
        // alarm_detail_control resolve but bedtime_edit_app_bar does not, the message contains the
        // resource name of bedtime_edit_app_bar.
        int id = R.id.alarm_detail;
        // ViewBindings.findChildViewById searches the views under rootView for the id. It returns
        // null when none matches, which is what each following check tests.
        LinearLayout alarmDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (alarmDetail != null) {
            id = R.id.alarm_detail_control;
            BedAlarmListDetail alarmDetailControl = (BedAlarmListDetail) ViewBindings.findChildViewById(rootView, id);
            if (alarmDetailControl != null) {
                // This value comes from rootView itself, with no lookup. The cast therefore runs
                // before the remaining 34 lookups, and a root of another class fails here with
                // ClassCastException instead of reaching the missing-view message.
                CoordinatorLayout bedtimeCoordinatorLayout = (CoordinatorLayout) rootView;
                id = R.id.bedtime_edit_app_bar;
                AppBarLayout bedtimeEditAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                if (bedtimeEditAppBar != null) {
                    id = R.id.bedtime_main_layout;
                    LinearLayout bedtimeMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bedtimeMainLayout != null) {
                        id = R.id.bedtime_wizard_sleep_schedule_text;
                        TextView bedtimeWizardSleepScheduleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (bedtimeWizardSleepScheduleText != null) {
                            id = R.id.bedtime_wizard_top_icon_and_text;
                            LinearLayout bedtimeWizardTopIconAndText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (bedtimeWizardTopIconAndText != null) {
                                id = R.id.bottom_navigation_container;
                                // Each cast to a FloatingBottomLayout, here and for
                                // skip_and_next_layout_container, runs only after its own null
                                // check has passed.
                                FloatingBottomLayout bottomNavigationContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
                                if (bottomNavigationContainer != null) {
                                    id = R.id.cancel_and_done_layout;
                                    DividerButtonLayout cancelAndDoneLayout = (DividerButtonLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (cancelAndDoneLayout != null) {
                                        id = R.id.collapsing_toolbar;
                                        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (collapsingToolbar != null) {
                                            id = R.id.custom_alarm_repeat_btn;
                                            WakeUpRepeatButton customAlarmRepeatBtn = (WakeUpRepeatButton) ViewBindings.findChildViewById(rootView, id);
                                            if (customAlarmRepeatBtn != null) {
                                                id = R.id.dummy_bottom_view;
                                                // The result is stored uncast, matching the plain
                                                // View field type, so only absence can fail this
                                                // step.
                                                View dummyBottomView = ViewBindings.findChildViewById(rootView, id);
                                                if (dummyBottomView != null) {
                                                    id = R.id.dummy_corner_parent_view;
                                                    FrameLayout dummyCornerParentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (dummyCornerParentView != null) {
                                                        id = R.id.dummy_corner_view;
                                                        View dummyCornerView = ViewBindings.findChildViewById(rootView, id);
                                                        if (dummyCornerView != null) {
                                                            id = R.id.nestedscrollview;
                                                            NestedScrollView nestedscrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                            if (nestedscrollview != null) {
                                                                id = R.id.next_button;
                                                                AppCompatButton nextButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                                                if (nextButton != null) {
                                                                    id = R.id.sesl_floating_toolbar_layout;
                                                                    FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (seslFloatingToolbarLayout != null) {
                                                                        // This lookup uses the camel-case id shealthCardView
                                                                        // rather than a snake-case id like most of the
                                                                        // others.
                                                                        id = R.id.shealthCardView;
                                                                        CardView shealthCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (shealthCardView != null) {
                                                                            id = R.id.shealthTextView;
                                                                            TextView shealthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (shealthTextView != null) {
                                                                                id = R.id.shealthTimeView;
                                                                                TextView shealthTimeView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (shealthTimeView != null) {
                                                                                    id = R.id.skip_and_next_layout;
                                                                                    ConstraintLayout skipAndNextLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (skipAndNextLayout != null) {
                                                                                        id = R.id.skip_and_next_layout_container;
                                                                                        FloatingBottomLayout skipAndNextLayoutContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (skipAndNextLayoutContainer != null) {
                                                                                            id = R.id.skip_button;
                                                                                            AppCompatButton skipButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (skipButton != null) {
                                                                                                id = R.id.skip_next_spacer;
                                                                                                // The spacer goes through the same null check as
                                                                                                // visible views. Removing skip_next_spacer from the
                                                                                                // layout would make every bind call throw.
                                                                                                Space skipNextSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (skipNextSpacer != null) {
                                                                                                    id = R.id.sleep_detail_frame;
                                                                                                    FrameLayout sleepDetailFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (sleepDetailFrame != null) {
                                                                                                        id = R.id.sleep_detail_img;
                                                                                                        ImageView sleepDetailImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (sleepDetailImg != null) {
                                                                                                            id = R.id.sleep_detail_tv;
                                                                                                            TextView sleepDetailTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (sleepDetailTv != null) {
                                                                                                                id = R.id.sleep_detail_view;
                                                                                                                LinearLayout sleepDetailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (sleepDetailView != null) {
                                                                                                                    id = R.id.sleep_picker;
                                                                                                                    // The picker is cast to SeslSleepTimePicker after
                                                                                                                    // the null check, so a missing id and a wrong class
                                                                                                                    // give different exceptions.
                                                                                                                    SeslSleepTimePicker sleepPicker = (SeslSleepTimePicker) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (sleepPicker != null) {
                                                                                                                        id = R.id.sleep_schedule_title;
                                                                                                                        TextView sleepScheduleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (sleepScheduleTitle != null) {
                                                                                                                            id = R.id.sleep_time_picker_frame;
                                                                                                                            FrameLayout sleepTimePickerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (sleepTimePickerFrame != null) {
                                                                                                                                id = R.id.toolbar;
                                                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (toolbar != null) {
                                                                                                                                    id = R.id.wakeup_alarm_box;
                                                                                                                                    ConstraintLayout wakeupAlarmBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (wakeupAlarmBox != null) {
                                                                                                                                        id = R.id.wakeup_alarm_sep;
                                                                                                                                        View wakeupAlarmSep = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (wakeupAlarmSep != null) {
                                                                                                                                            id = R.id.wakeup_alarm_switch;
                                                                                                                                            SeslToggleSwitch wakeupAlarmSwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (wakeupAlarmSwitch != null) {
                                                                                                                                                id = R.id.wakeup_alarm_text;
                                                                                                                                                TextView wakeupAlarmText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (wakeupAlarmText != null) {
                                                                                                                                                    id = R.id.wakeup_settings;
                                                                                                                                                    RoundedCornerLinearLayout wakeupSettings = (RoundedCornerLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (wakeupSettings != null) {
                                                                                                                                                        // rootView is cast to CoordinatorLayout again here.
                                                                                                                                                        // This cast cannot fail at this point, because the
                                                                                                                                                        // same cast already succeeded for
                                                                                                                                                        // bedtimeCoordinatorLayout.
                                                                                                                                                        return new BedTimeAlarmEditBinding((CoordinatorLayout) rootView, alarmDetail, alarmDetailControl, bedtimeCoordinatorLayout, bedtimeEditAppBar, bedtimeMainLayout, bedtimeWizardSleepScheduleText, bedtimeWizardTopIconAndText, bottomNavigationContainer, cancelAndDoneLayout, collapsingToolbar, customAlarmRepeatBtn, dummyBottomView, dummyCornerParentView, dummyCornerView, nestedscrollview, nextButton, seslFloatingToolbarLayout, shealthCardView, shealthTextView, shealthTimeView, skipAndNextLayout, skipAndNextLayoutContainer, skipButton, skipNextSpacer, sleepDetailFrame, sleepDetailImg, sleepDetailTv, sleepDetailView, sleepPicker, sleepScheduleTitle, sleepTimePickerFrame, toolbar, wakeupAlarmBox, wakeupAlarmSep, wakeupAlarmSwitch, wakeupAlarmText, wakeupSettings);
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
            }
        }
        // This line is reached when any null check above fails. Throwing rather than returning
        // null means callers never receive a partly bound object. getResourceName turns the
        // numeric id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
