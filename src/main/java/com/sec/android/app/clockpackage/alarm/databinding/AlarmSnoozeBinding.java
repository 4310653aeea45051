package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;

import o8.a_2;

import util.CursorCloser;

/**
 * Holds typed references to the required child views of the alarm_snooze layout and to its
 * CoordinatorLayout root. All of them are resolved once in bind and none may be null.
 */
public final class AlarmSnoozeBinding implements a_2 {
    @NonNull
    public final ConstraintLayout clSnoozeLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final View dummy;
    @NonNull
    public final CheckedTextView durationLayout0;
    @NonNull
    public final CheckedTextView durationLayout1;
    @NonNull
    public final CheckedTextView durationLayout2;
    @NonNull
    public final CheckedTextView durationLayout3;
    @NonNull
    public final CheckedTextView durationLayout4;
    @NonNull
    public final CheckedTextView durationLayout5;
    @NonNull
    public final NestedScrollView nestedscrollview;
    @NonNull
    public final CheckedTextView repeatLayout;
    @NonNull
    public final CheckedTextView repeatLayout0;
    @NonNull
    public final CheckedTextView repeatLayout1;
    @NonNull
    public final CheckedTextView repeatLayout2;
    @NonNull
    public final CheckedTextView repeatLayout3;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;
    @NonNull
    public final AppBarLayout snoozeAppBar;
    @NonNull
    public final LinearLayout snoozeDurationItems;
    @NonNull
    public final TextView snoozeLayout1;
    @NonNull
    public final TextView snoozeLayout2;
    @NonNull
    public final LinearLayout snoozeRepeat;
    @NonNull
    public final ClockSubAppBar subAppbarLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Private so that only bind builds instances. Eleven CheckedTextView parameters sit close
     * together: six duration views, then nestedScrollView, then repeatLayout followed by
     * repeatLayout0 to repeatLayout3. A mis-slotted argument compiles without error, so the order
     * must track bind's call exactly.
     */
    private AlarmSnoozeBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout constraintLayout, 
            @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull View view, @NonNull CheckedTextView checkedTextView, 
            @NonNull CheckedTextView checkedTextView2, @NonNull CheckedTextView checkedTextView3, @NonNull CheckedTextView checkedTextView4, 
            @NonNull CheckedTextView checkedTextView5, @NonNull CheckedTextView checkedTextView6, @NonNull NestedScrollView nestedScrollView, 
            @NonNull CheckedTextView checkedTextView7, @NonNull CheckedTextView checkedTextView8, @NonNull CheckedTextView checkedTextView9, 
            @NonNull CheckedTextView checkedTextView10, @NonNull CheckedTextView checkedTextView11, @NonNull ScrollView scrollView, 
            @NonNull FloatingToolbarLayout floatingToolbarLayout, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout linearLayout, 
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull ClockSubAppBar clockSubAppBar, 
            @NonNull Toolbar toolbar2) {
        // The root is held only privately and is exposed through getRoot. No public field refers
        // to it.
        this.rootView = coordinatorLayout;
        this.clSnoozeLayout = constraintLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.dummy = view;
        this.durationLayout0 = checkedTextView;
        this.durationLayout1 = checkedTextView2;
        this.durationLayout2 = checkedTextView3;
        this.durationLayout3 = checkedTextView4;
        this.durationLayout4 = checkedTextView5;
        this.durationLayout5 = checkedTextView6;
        this.nestedscrollview = nestedScrollView;
        this.repeatLayout = checkedTextView7;
        this.repeatLayout0 = checkedTextView8;
        this.repeatLayout1 = checkedTextView9;
        this.repeatLayout2 = checkedTextView10;
        this.repeatLayout3 = checkedTextView11;
        this.scrollView = scrollView;
        this.seslFloatingToolbarLayout = floatingToolbarLayout;
        this.snoozeAppBar = appBarLayout;
        this.snoozeDurationItems = linearLayout;
        this.snoozeLayout1 = textView;
        this.snoozeLayout2 = textView2;
        this.snoozeRepeat = linearLayout2;
        this.subAppbarLayout = clockSubAppBar;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static AlarmSnoozeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's XML layout params are not resolved against any
        // container here.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlarmSnoozeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is given only for layout params, and attachToRoot is false. Attaching happens
        // manually when z is true, which requires a non-null viewGroup or addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.alarm_snooze, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the view is added, so a missing child throws while the inflated view is
        // already attached to viewGroup.
        return bind(inflate);
    }

    @NonNull
    public static AlarmSnoozeBinding bind(@NonNull View view) {
        // Declared ahead of the chain because it is assigned inside the condition below. It stays
        // a plain View since dummy is never cast to a subtype.
        View dummyView;
        // i always holds the id currently being searched, so the final exception names the first
        // view that came back null.
        int i = R.id.cl_snooze_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) CursorCloser.findChildViewById(i, view);
        if (constraintLayout != null) {
            i = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) CursorCloser.findChildViewById(i, view);
            // Short-circuit order matters here. If collapsingToolbarLayout is null, the dummy
            // lookup never runs and i still holds collapsing_toolbar. Otherwise i is set to
            // R.id.dummy inside the argument before the search, so either failure reports its own
            // id.
            if (collapsingToolbarLayout != null && (dummyView = CursorCloser.findChildViewById(i = R.id.dummy, view)) != null) {
                i = R.id.duration_layout0;
                CheckedTextView checkedTextView = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                if (checkedTextView != null) {
                    i = R.id.duration_layout1;
                    CheckedTextView checkedTextView2 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                    if (checkedTextView2 != null) {
                        i = R.id.duration_layout2;
                        CheckedTextView checkedTextView3 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                        if (checkedTextView3 != null) {
                            i = R.id.duration_layout3;
                            CheckedTextView checkedTextView4 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                            if (checkedTextView4 != null) {
                                i = R.id.duration_layout4;
                                CheckedTextView checkedTextView5 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                if (checkedTextView5 != null) {
                                    i = R.id.duration_layout5;
                                    CheckedTextView checkedTextView6 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                    if (checkedTextView6 != null) {
                                        // Both a NestedScrollView and a ScrollView are required.
                                        // Missing either one aborts the whole binding.
                                        i = R.id.nestedscrollview;
                                        NestedScrollView nestedScrollView = (NestedScrollView) CursorCloser.findChildViewById(i, view);
                                        if (nestedScrollView != null) {
                                            // repeat_layout is looked up separately from
                                            // repeat_layout0 to repeat_layout3, and all five must
                                            // exist.
                                            i = R.id.repeat_layout;
                                            CheckedTextView checkedTextView7 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                            if (checkedTextView7 != null) {
                                                i = R.id.repeat_layout0;
                                                CheckedTextView checkedTextView8 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                                if (checkedTextView8 != null) {
                                                    i = R.id.repeat_layout1;
                                                    CheckedTextView checkedTextView9 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                                    if (checkedTextView9 != null) {
                                                        i = R.id.repeat_layout2;
                                                        CheckedTextView checkedTextView10 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                                        if (checkedTextView10 != null) {
                                                            i = R.id.repeat_layout3;
                                                            CheckedTextView checkedTextView11 = (CheckedTextView) CursorCloser.findChildViewById(i, view);
                                                            if (checkedTextView11 != null) {
                                                                i = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) CursorCloser.findChildViewById(i, view);
                                                                if (scrollView != null) {
                                                                    i = R.id.sesl_floating_toolbar_layout;
                                                                    FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) CursorCloser.findChildViewById(i, view);
                                                                    if (floatingToolbarLayout != null) {
                                                                        i = R.id.snooze_app_bar;
                                                                        AppBarLayout appBarLayout = (AppBarLayout) CursorCloser.findChildViewById(i, view);
                                                                        if (appBarLayout != null) {
                                                                            i = R.id.snooze_duration_items;
                                                                            LinearLayout linearLayout = (LinearLayout) CursorCloser.findChildViewById(i, view);
                                                                            if (linearLayout != null) {
                                                                                i = R.id.snooze_layout1;
                                                                                TextView textView = (TextView) CursorCloser.findChildViewById(i, view);
                                                                                if (textView != null) {
                                                                                    i = R.id.snooze_layout2;
                                                                                    TextView textView2 = (TextView) CursorCloser.findChildViewById(i, view);
                                                                                    if (textView2 != null) {
                                                                                        i = R.id.snooze_repeat;
                                                                                        LinearLayout linearLayout2 = (LinearLayout) CursorCloser.findChildViewById(i, view);
                                                                                        if (linearLayout2 != null) {
                                                                                            i = R.id.sub_appbar_layout;
                                                                                            ClockSubAppBar clockSubAppBar = (ClockSubAppBar) CursorCloser.findChildViewById(i, view);
                                                                                            if (clockSubAppBar != null) {
                                                                                                i = R.id.toolbar;
                                                                                                Toolbar toolbar2 = (Toolbar) CursorCloser.findChildViewById(i, view);
                                                                                                if (toolbar2 != null) {
                                                                                                    // view is cast directly to CoordinatorLayout. A root
                                                                                                    // of any other type throws ClassCastException here,
                                                                                                    // not the missing-view exception.
                                                                                                    return new AlarmSnoozeBinding((CoordinatorLayout) view, constraintLayout, collapsingToolbarLayout, dummyView, checkedTextView, checkedTextView2, checkedTextView3, checkedTextView4, checkedTextView5, checkedTextView6, nestedScrollView, checkedTextView7, checkedTextView8, checkedTextView9, checkedTextView10, checkedTextView11, scrollView, floatingToolbarLayout, appBarLayout, linearLayout, textView, textView2, linearLayout2, clockSubAppBar, toolbar2);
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
        // Reached only after a null lookup. The resource name of the id left in i goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
