/*
 * Binds the views of the alarm_snooze layout, whose root is a CoordinatorLayout holding app bars,
 * toolbars, scroll containers and two groups of CheckedTextView rows, to typed final fields.
 * Either inflate overload creates the layout and passes it to bind. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Otherwise it hands all found views to the private constructor. The binding only holds
 * references; getRoot returns the root, which has no public field of its own.
 */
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

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Only inflate and bind can create instances because the constructor is private, so each field is
 * non-null on every returned binding.
 */
public final class AlarmSnoozeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clSnoozeLayout;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Typed as plain View, so bind stores whatever view carries the dummy id without casting it.
     */
    @NonNull
    public final View dummy;
    /**
     * durationLayout0 through durationLayout5 are filled, in that order, from the duration_layout0
     * to duration_layout5 lookups in bind.
     */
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
    /**
     * A separate CheckedTextView from repeatLayout0 through repeatLayout3; bind fills it from the
     * repeat_layout id just before the numbered repeat rows.
     */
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
    /**
     * Required alongside nestedscrollview; bind fails if either of the two scroll container ids is
     * absent.
     */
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
    /**
     * Root returned by getRoot; unlike the child views it is not exposed as a public field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Parameters are positional and eleven of them are CheckedTextView, so bind must pass them in
     * exactly this order: six duration rows, nestedScrollView, then repeat_layout and the four
     * numbered repeat rows; a swap would compile and bind the wrong rows.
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

    /**
     * Inflates with no parent, so the root is neither attached nor given container layout params;
     * the caller must place it into a hierarchy.
     */
    @NonNull
    public static AlarmSnoozeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlarmSnoozeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent type while still returning the CoordinatorLayout root itself, which bind
        // needs to cast.
        View inflate = layoutInflater.inflate(R.layout.alarm_snooze, viewGroup, false);
        // Attaching is a separate step driven by z; z true with a null viewGroup makes addView
        // throw a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmSnoozeBinding bind(@NonNull View view) {
        // Declared ahead of the checks because the dummy lookup is performed inside the if
        // condition below, where no local can be declared.
        View dummyView;
        // i is reassigned before every lookup so the exception at the end reports the id that was
        // being searched when a check failed.
        int i = R.id.cl_snooze_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, i);
            // The dummy lookup is folded into this condition: if the collapsing toolbar is
            // missing, && short-circuits, i still equals R.id.collapsing_toolbar and the error
            // names that view; only when it is present does i become R.id.dummy and the lookup
            // run, so a missing dummy reports dummy.
            if (collapsingToolbarLayout != null && (dummyView = ViewBindings.findChildViewById(view, i = R.id.dummy)) != null) {
                // The duration rows are checked in ascending order; if duration_layout3 is absent,
                // i holds its id and the rows already found are discarded when the exception is
                // thrown.
                i = R.id.duration_layout0;
                CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                if (checkedTextView != null) {
                    i = R.id.duration_layout1;
                    CheckedTextView checkedTextView2 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                    if (checkedTextView2 != null) {
                        i = R.id.duration_layout2;
                        CheckedTextView checkedTextView3 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                        if (checkedTextView3 != null) {
                            i = R.id.duration_layout3;
                            CheckedTextView checkedTextView4 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                            if (checkedTextView4 != null) {
                                i = R.id.duration_layout4;
                                CheckedTextView checkedTextView5 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                if (checkedTextView5 != null) {
                                    i = R.id.duration_layout5;
                                    CheckedTextView checkedTextView6 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                    if (checkedTextView6 != null) {
                                        i = R.id.nestedscrollview;
                                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                        if (nestedScrollView != null) {
                                            // repeat_layout is checked before repeat_layout0 to
                                            // repeat_layout3, matching its constructor slot right
                                            // after nestedScrollView.
                                            i = R.id.repeat_layout;
                                            CheckedTextView checkedTextView7 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                            if (checkedTextView7 != null) {
                                                i = R.id.repeat_layout0;
                                                CheckedTextView checkedTextView8 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                                if (checkedTextView8 != null) {
                                                    i = R.id.repeat_layout1;
                                                    CheckedTextView checkedTextView9 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                                    if (checkedTextView9 != null) {
                                                        i = R.id.repeat_layout2;
                                                        CheckedTextView checkedTextView10 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                                        if (checkedTextView10 != null) {
                                                            i = R.id.repeat_layout3;
                                                            CheckedTextView checkedTextView11 = (CheckedTextView) ViewBindings.findChildViewById(view, i);
                                                            if (checkedTextView11 != null) {
                                                                i = R.id.scrollView;
                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                                                if (scrollView != null) {
                                                                    // The cast needs the view with this id to be a
                                                                    // FloatingToolbarLayout or subclass; any other type
                                                                    // throws ClassCastException instead of reaching the
                                                                    // null check.
                                                                    i = R.id.sesl_floating_toolbar_layout;
                                                                    FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (floatingToolbarLayout != null) {
                                                                        i = R.id.snooze_app_bar;
                                                                        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (appBarLayout != null) {
                                                                            i = R.id.snooze_duration_items;
                                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (linearLayout != null) {
                                                                                i = R.id.snooze_layout1;
                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView != null) {
                                                                                    i = R.id.snooze_layout2;
                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView2 != null) {
                                                                                        i = R.id.snooze_repeat;
                                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                        if (linearLayout2 != null) {
                                                                                            // ClockSubAppBar comes from the common.view package,
                                                                                            // and the layout must declare that class or a
                                                                                            // subclass for this id for the cast to succeed.
                                                                                            i = R.id.sub_appbar_layout;
                                                                                            ClockSubAppBar clockSubAppBar = (ClockSubAppBar) ViewBindings.findChildViewById(view, i);
                                                                                            if (clockSubAppBar != null) {
                                                                                                i = R.id.toolbar;
                                                                                                Toolbar toolbar2 = (Toolbar) ViewBindings.findChildViewById(view, i);
                                                                                                // Only when all children are found is the root cast
                                                                                                // to CoordinatorLayout; a root of another type fails
                                                                                                // here with ClassCastException rather than with the
                                                                                                // NullPointerException below.
                                                                                                if (toolbar2 != null) {
                                                                                                    // Arguments follow the constructor's parameter list
                                                                                                    // one for one, with the cast root first and toolbar2
                                                                                                    // last.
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
        // Reached whenever any check returned null, including the short-circuited collapsing
        // toolbar and dummy case; getResourceName turns i into its package:type/entry form, so the
        // message names the missing view instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The CoordinatorLayout return type narrows ViewBinding's View return, so callers get the
     * concrete root without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
