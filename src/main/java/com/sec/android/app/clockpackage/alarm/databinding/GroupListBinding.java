/*
 * Keeps direct references to the views of the group_list layout so callers can reach them without
 * repeated id lookups. A caller either uses one of the inflate methods, which inflate the layout
 * and hand its root to bind, or calls bind on a view tree it already has. bind resolves thirteen
 * required children by id beneath a CoordinatorLayout root. Only when every one is found does it
 * build the holder, whose final fields then keep those references. The first child that cannot be
 * found ends binding with an exception that names its id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GroupListBinding implements ViewBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final View dummy;
    @NonNull
    public final View dummyMiddle;
    @NonNull
    public final FloatingBottomLayout floatingBottomContainer;
    @NonNull
    public final RecyclerView groupList;
    @NonNull
    public final AppBarLayout groupListAppBar;
    @NonNull
    public final TextView groupListMaxDescription;
    @NonNull
    public final LinearLayout llGroupAlarmListContent;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;
    @NonNull
    public final ClockSubAppBar subAppbarLayout;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Exposed only through getRoot, typed as the CoordinatorLayout that bind casts the incoming
     * view to.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor stores references and checks nothing itself.
     */
    private GroupListBinding(@NonNull CoordinatorLayout rootView, @NonNull BottomNavigationView bottomNavigation, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View dummy, @NonNull View dummyMiddle, @NonNull FloatingBottomLayout floatingBottomContainer, @NonNull RecyclerView groupList, @NonNull AppBarLayout groupListAppBar, @NonNull TextView groupListMaxDescription, @NonNull LinearLayout llGroupAlarmListContent, @NonNull NestedScrollView nestedScrollView, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull ClockSubAppBar subAppbarLayout, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.collapsingToolbar = collapsingToolbar;
        this.dummy = dummy;
        this.dummyMiddle = dummyMiddle;
        this.floatingBottomContainer = floatingBottomContainer;
        this.groupList = groupList;
        this.groupListAppBar = groupListAppBar;
        this.groupListMaxDescription = groupListMaxDescription;
        this.llGroupAlarmListContent = llGroupAlarmListContent;
        this.nestedScrollView = nestedScrollView;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.subAppbarLayout = subAppbarLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to the inflater, so parent is still used to build the root's
        // layout params, but the inflated root, not the parent, is returned and handed to bind;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.group_list, parent, false);
        // Callers that pass true must also pass a non-null parent, since parent is used here
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Reuses one id variable for every lookup, so when a lookup returns null and control leaves
     * the block, id still holds the id that failed.
     */
    @NonNull
    public static GroupListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The checks run in field order, so the order decides which id is reported: if both dummy
        // and toolbar are absent, only dummy is named because it is checked first.
        missingId: {
            id = R.id.bottom_navigation;
            // findChildViewById searches only below rootView, not rootView itself; if a view with
            // this id exists but is not a BottomNavigationView, the cast throws ClassCastException
            // instead of the missing-view error.
            BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.dummy;
            // Kept as a plain View with no cast, so a view of any type with this id satisfies the
            // check; the same holds for dummy_middle.
            View dummy = ViewBindings.findChildViewById(rootView, id);
            if (dummy == null) {
                break missingId;
            }

            id = R.id.dummy_middle;
            View dummyMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dummyMiddle == null) {
                break missingId;
            }

            id = R.id.floating_bottom_container;
            FloatingBottomLayout floatingBottomContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
            if (floatingBottomContainer == null) {
                break missingId;
            }

            id = R.id.group_list;
            RecyclerView groupList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (groupList == null) {
                break missingId;
            }

            id = R.id.group_list_app_bar;
            AppBarLayout groupListAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (groupListAppBar == null) {
                break missingId;
            }

            id = R.id.group_list_max_description;
            TextView groupListMaxDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupListMaxDescription == null) {
                break missingId;
            }

            id = R.id.ll_group_alarm_list_content;
            LinearLayout llGroupAlarmListContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGroupAlarmListContent == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.sesl_floating_toolbar_layout;
            FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (seslFloatingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.sub_appbar_layout;
            ClockSubAppBar subAppbarLayout = (ClockSubAppBar) ViewBindings.findChildViewById(rootView, id);
            if (subAppbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; the root cast fails with
            // ClassCastException if the tree passed in is not rooted in a CoordinatorLayout.
            return new GroupListBinding((CoordinatorLayout) rootView, bottomNavigation,
                    collapsingToolbar, dummy, dummyMiddle, floatingBottomContainer, groupList,
                    groupListAppBar, groupListMaxDescription, llGroupAlarmListContent, nestedScrollView,
                    seslFloatingToolbarLayout, subAppbarLayout, toolbar);
        }
        // getResourceName gives the full "package:type/entry" form, so a missing toolbar yields
        // "Missing required view with ID: <package>:id/toolbar"; an id unknown to the resources
        // would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by throwing, so bind never returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
