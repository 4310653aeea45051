/*
 * Binds the alarm_main_list layout, whose root is an AlarmListView, to typed fields for its app
 * bar, toolbar, list, text and stub views. inflate creates the layout and hands the root to bind,
 * or bind is called on a root inflated elsewhere. bind looks up 14 child ids in a fixed order and
 * builds the binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing id. The root itself is stored twice, as rootView and as alarmMainLayout.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmMainListBinding implements ViewBinding {
    public final AppBarLayout alarmAppBar;
    public final TextView alarmAppBarSubtitle;
    public final LinearLayout alarmAppBarText;
    public final TextView alarmAppBarTitle;
    public final RecyclerView alarmList;
    /**
     * Never looked up by id. bind fills it with the cast root, so it is the same object getRoot
     * returns.
     */
    public final AlarmListView alarmMainLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final View dummyCornerView;
    /**
     * Like the other two stub fields, this points at the stub itself. Once inflated, a stub leaves
     * the hierarchy, so the inflated view must come from inflate's return value rather than from
     * this field.
     */
    public final ViewStub groupAlarmAppbarButtonProgressViewStub;
    public final ViewStub groupAlarmAppbarButtonViewStub;
    public final TextView noAlarmText;
    public final FrameLayout recyclerViewContainer;
    public final FloatingToolbarLayout seslFloatingToolbarLayout;
    public final ViewStub subappbarTurnOnOffViewstub;
    public final Toolbar toolbar;
    /**
     * Exposed through getRoot with the return type narrowed to AlarmListView, so callers can use
     * that class's methods without casting.
     */
    private final AlarmListView rootView;

    private AlarmMainListBinding(AlarmListView rootView, AppBarLayout alarmAppBar, TextView alarmAppBarSubtitle, LinearLayout alarmAppBarText, TextView alarmAppBarTitle, RecyclerView alarmList, AlarmListView alarmMainLayout, CollapsingToolbarLayout collapsingToolbar, View dummyCornerView, ViewStub groupAlarmAppbarButtonProgressViewStub, ViewStub groupAlarmAppbarButtonViewStub, TextView noAlarmText, FrameLayout recyclerViewContainer, FloatingToolbarLayout seslFloatingToolbarLayout, ViewStub subappbarTurnOnOffViewstub, Toolbar toolbar) {
        this.rootView = rootView;
        this.alarmAppBar = alarmAppBar;
        this.alarmAppBarSubtitle = alarmAppBarSubtitle;
        this.alarmAppBarText = alarmAppBarText;
        this.alarmAppBarTitle = alarmAppBarTitle;
        this.alarmList = alarmList;
        this.alarmMainLayout = alarmMainLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.dummyCornerView = dummyCornerView;
        this.groupAlarmAppbarButtonProgressViewStub = groupAlarmAppbarButtonProgressViewStub;
        this.groupAlarmAppbarButtonViewStub = groupAlarmAppbarButtonViewStub;
        this.noAlarmText = noAlarmText;
        this.recyclerViewContainer = recyclerViewContainer;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.subappbarTurnOnOffViewstub = subappbarTurnOnOffViewstub;
        this.toolbar = toolbar;
    }

    @Override
    public AlarmListView getRoot() {
        return this.rootView;
    }

    public static AlarmMainListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies LayoutParams to the inflater, and the attach, when asked for, is
     * done here with addView. That means a true attachToParent needs a non-null parent, and bind
     * always receives the layout root.
     */
    public static AlarmMainListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alarm_main_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches only below the root and is cast to its field's type. A view of the
     * wrong class with a matching id therefore fails with ClassCastException, not the missing-view
     * error.
     */
    public static AlarmMainListBinding bind(View rootView) {
        // holds the id being looked up so the error can name the missing view
        int id = R.id.alarm_app_bar;
        AppBarLayout alarmAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (alarmAppBar != null) {
            id = R.id.alarm_app_bar_subtitle;
            TextView alarmAppBarSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarmAppBarSubtitle != null) {
                id = R.id.alarm_app_bar_text;
                LinearLayout alarmAppBarText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (alarmAppBarText != null) {
                    id = R.id.alarm_app_bar_title;
                    TextView alarmAppBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (alarmAppBarTitle != null) {
                        id = R.id.alarm_list;
                        RecyclerView alarmList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (alarmList != null) {
                            // The root is cast partway through the chain, only after alarm_list is
                            // found. A root of another type throws ClassCastException here, before
                            // the later ids are checked, while a missing earlier id raises the
                            // NullPointerException first.
                            AlarmListView alarmListView = (AlarmListView) rootView;
                            id = R.id.collapsing_toolbar;
                            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                            if (collapsingToolbar != null) {
                                id = R.id.dummy_corner_view;
                                // Taken as a plain View with no cast, so any view class with this
                                // id is accepted.
                                View dummyCornerView = ViewBindings.findChildViewById(rootView, id);
                                if (dummyCornerView != null) {
                                    id = R.id.group_alarm_appbar_button_progress_view_stub;
                                    ViewStub groupAlarmAppbarButtonProgressViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                    if (groupAlarmAppbarButtonProgressViewStub != null) {
                                        id = R.id.group_alarm_appbar_button_view_stub;
                                        ViewStub groupAlarmAppbarButtonViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                        if (groupAlarmAppbarButtonViewStub != null) {
                                            id = R.id.no_alarm_text;
                                            TextView noAlarmText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (noAlarmText != null) {
                                                id = R.id.recycler_view_container;
                                                FrameLayout recyclerViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerViewContainer != null) {
                                                    id = R.id.sesl_floating_toolbar_layout;
                                                    FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (seslFloatingToolbarLayout != null) {
                                                        id = R.id.subappbar_turn_on_off_viewstub;
                                                        ViewStub subappbarTurnOnOffViewstub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                        if (subappbarTurnOnOffViewstub != null) {
                                                            id = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                // Reached only when all 14 lookups succeeded. The
                                                                // same alarmListView is passed as both rootView and
                                                                // alarmMainLayout.
                                                                return new AlarmMainListBinding(alarmListView, alarmAppBar, alarmAppBarSubtitle, alarmAppBarText, alarmAppBarTitle, alarmList, alarmListView, collapsingToolbar, dummyCornerView, groupAlarmAppbarButtonProgressViewStub, groupAlarmAppbarButtonViewStub, noAlarmText, recyclerViewContainer, seslFloatingToolbarLayout, subappbarTurnOnOffViewstub, toolbar);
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
        // id still holds the id that failed. For example, if toolbar were absent, every other
        // check would have passed, and the message would name the toolbar id in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
