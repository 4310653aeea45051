/*
 * Binds the main ringtone picker screen: a CoordinatorLayout root holding the app bar and
 * toolbars, the volume and mute controls, the gradual-volume and read-time-aloud bars, the
 * ringtone list and the floating containers. Both inflate methods end in bind. bind looks up
 * seventeen children one after another, stops at the first one that is absent, and only then casts
 * the root and calls the private constructor. Callers therefore get either a holder with every
 * field non-null or an exception naming the first missing id; there is no partly filled holder.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingGroupLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;
import com.sec.android.app.clockpackage.common.view.MuteAllSoundsComponent;
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent;
import com.sec.android.app.clockpackage.ringtonepicker.R;
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.GraduallyIncreaseVolumeBar;
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.RingtoneListView;
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.RingtoneReadTimeAloudBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RingtonePickerMainBinding implements ViewBinding {

    public final FloatingGroupLayout floatingVolumeBarContainer;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Held as a plain View because bind does no cast for it, so the layout may use any view class
     * under this id.
     */
    public final View dividerVolumeForAlarms;

    /**
     * Distinct from floatingVolumeBarContainer: each FloatingGroupLayout has its own id and its
     * own null check.
     */
    public final FloatingGroupLayout floatingVolumeBarSubContainer;

    /**
     * Custom view classes like this one are cast directly in bind. The layout must declare this
     * class, or a subclass of it, under increase_volume_bar, or bind throws ClassCastException.
     */
    public final GraduallyIncreaseVolumeBar increaseVolumeBar;

    public final LinearLayout llContainer;

    /**
     * This view is not looked up. It is the view handed to bind, cast to CoordinatorLayout only
     * after every child is found.
     */
    private final CoordinatorLayout rootView;

    public final MuteAllSoundsComponent muteAllSoundsComponent;

    public final NestedScrollView nestedScrollView;

    public final RingtoneListView ringtoneList;

    public final View ringtoneListviewMarginBottom;

    public final AppBarLayout ringtonePickerAppBar;

    /**
     * Found by the id ringtone_read_time_alaoud_bar; the field keeps that spelling.
     */
    public final RingtoneReadTimeAloudBar ringtoneReadTimeAlaoudBar;

    public final VolumeBarComponent ringtoneVolumeBar;

    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    public final ClockSubAppBar subAppbarLayout;

    public final Toolbar toolbar;

    /**
     * Looked up first in bind by cl_ringtone_picker_content. If it is absent, no other lookup runs
     * and the message names this id.
     */
    public final ConstraintLayout clRingtonePickerContent;

    /**
     * The parameters run in a different order from the field declarations. bind's single call
     * passes its arguments by position, so the two must change together.
     */
    private RingtonePickerMainBinding(CoordinatorLayout rootView, ConstraintLayout clRingtonePickerContent, CollapsingToolbarLayout collapsingToolbar, View dividerVolumeForAlarms, FloatingGroupLayout floatingVolumeBarContainer, FloatingGroupLayout floatingVolumeBarSubContainer, GraduallyIncreaseVolumeBar increaseVolumeBar, LinearLayout llContainer, MuteAllSoundsComponent muteAllSoundsComponent, NestedScrollView nestedScrollView, RingtoneListView ringtoneList, View ringtoneListviewMarginBottom, AppBarLayout ringtonePickerAppBar, RingtoneReadTimeAloudBar ringtoneReadTimeAlaoudBar, VolumeBarComponent ringtoneVolumeBar, FloatingToolbarLayout seslFloatingToolbarLayout, ClockSubAppBar subAppbarLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.clRingtonePickerContent = clRingtonePickerContent;
        this.collapsingToolbar = collapsingToolbar;
        this.dividerVolumeForAlarms = dividerVolumeForAlarms;
        this.floatingVolumeBarContainer = floatingVolumeBarContainer;
        this.floatingVolumeBarSubContainer = floatingVolumeBarSubContainer;
        this.increaseVolumeBar = increaseVolumeBar;
        this.llContainer = llContainer;
        this.muteAllSoundsComponent = muteAllSoundsComponent;
        this.nestedScrollView = nestedScrollView;
        this.ringtoneList = ringtoneList;
        this.ringtoneListviewMarginBottom = ringtoneListviewMarginBottom;
        this.ringtonePickerAppBar = ringtonePickerAppBar;
        this.ringtoneReadTimeAlaoudBar = ringtoneReadTimeAlaoudBar;
        this.ringtoneVolumeBar = ringtoneVolumeBar;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.subAppbarLayout = subAppbarLayout;
        this.toolbar = toolbar;
    }

    /**
     * One-argument form: there is no parent, so the root's layout params are not set from one
     * here.
     */
    public static RingtonePickerMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static RingtonePickerMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // As in the other bindings, inflation never attaches; addView does when asked, which
        // requires a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.ringtone_picker_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static RingtonePickerMainBinding bind(View view) {
        // id is reassigned before every lookup and never after it, so when the nesting falls
        // through, id still holds the id whose lookup returned null.
        int id = R.id.cl_ringtone_picker_content;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
            if (collapsingToolbarLayout != null) {
                id = R.id.divider_volume_for_alarms;
                // No cast here: a null check is the only requirement for the divider.
                View dividerVolumeForAlarms = ViewBindings.findChildViewById(view, id);
                if (dividerVolumeForAlarms != null) {
                    id = R.id.floating_volume_bar_container;
                    FloatingGroupLayout floatingGroupLayout = (FloatingGroupLayout) ViewBindings.findChildViewById(view, id);
                    if (floatingGroupLayout != null) {
                        id = R.id.floating_volume_bar_sub_container;
                        FloatingGroupLayout floatingVolumeBarSubContainer = (FloatingGroupLayout) ViewBindings.findChildViewById(view, id);
                        if (floatingVolumeBarSubContainer != null) {
                            id = R.id.increase_volume_bar;
                            GraduallyIncreaseVolumeBar graduallyIncreaseVolumeBar = (GraduallyIncreaseVolumeBar) ViewBindings.findChildViewById(view, id);
                            if (graduallyIncreaseVolumeBar != null) {
                                id = R.id.ll_container;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout != null) {
                                    id = R.id.mute_all_sounds_component;
                                    MuteAllSoundsComponent muteAllSoundsComponent = (MuteAllSoundsComponent) ViewBindings.findChildViewById(view, id);
                                    if (muteAllSoundsComponent != null) {
                                        id = R.id.nested_scroll_view;
                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                        if (nestedScrollView != null) {
                                            id = R.id.ringtone_list;
                                            // Casting null does not throw in Java. A missing view
                                            // therefore reaches the null check below and is
                                            // reported by its id rather than failing at the cast.
                                            RingtoneListView ringtoneListView = (RingtoneListView) ViewBindings.findChildViewById(view, id);
                                            if (ringtoneListView != null) {
                                                id = R.id.ringtone_listview_margin_bottom;
                                                View ringtoneListviewMarginBottom = ViewBindings.findChildViewById(view, id);
                                                if (ringtoneListviewMarginBottom != null) {
                                                    id = R.id.ringtone_picker_appBar;
                                                    // The id ringtone_picker_appBar has a capital B.
                                                    // Resource ids are case-sensitive, so the layout
                                                    // must match it exactly.
                                                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, id);
                                                    if (appBarLayout != null) {
                                                        id = R.id.ringtone_read_time_alaoud_bar;
                                                        RingtoneReadTimeAloudBar ringtoneReadTimeAloudBar = (RingtoneReadTimeAloudBar) ViewBindings.findChildViewById(view, id);
                                                        if (ringtoneReadTimeAloudBar != null) {
                                                            id = R.id.ringtone_volume_bar;
                                                            VolumeBarComponent volumeBarComponent = (VolumeBarComponent) ViewBindings.findChildViewById(view, id);
                                                            if (volumeBarComponent != null) {
                                                                id = R.id.sesl_floating_toolbar_layout;
                                                                FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(view, id);
                                                                if (floatingToolbarLayout != null) {
                                                                    id = R.id.sub_appbar_layout;
                                                                    ClockSubAppBar clockSubAppBar = (ClockSubAppBar) ViewBindings.findChildViewById(view, id);
                                                                    if (clockSubAppBar != null) {
                                                                        id = R.id.toolbar;
                                                                        // The toolbar is the seventeenth and last lookup;
                                                                        // reaching the constructor means all seventeen
                                                                        // children were found.
                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                        if (toolbar != null) {
                                                                            // The root is cast only here, after every lookup, so
                                                                            // a missing child is reported before a wrong root
                                                                            // type could throw.
                                                                            return new RingtonePickerMainBinding((CoordinatorLayout) view, constraintLayout, collapsingToolbarLayout, dividerVolumeForAlarms, floatingGroupLayout, floatingVolumeBarSubContainer, graduallyIncreaseVolumeBar, linearLayout, muteAllSoundsComponent, nestedScrollView, ringtoneListView, ringtoneListviewMarginBottom, appBarLayout, ringtoneReadTimeAloudBar, volumeBarComponent, floatingToolbarLayout, clockSubAppBar, toolbar);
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
        // Example: if every view up to sub_appbar_layout is found but the toolbar is absent, id
        // equals R.id.toolbar and the message ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
