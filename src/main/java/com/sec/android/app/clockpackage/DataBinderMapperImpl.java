/*
 * Resolves a data-binding object for an inflated layout. At class load, a static table maps each
 * of nine supported layout ids to a case number, and b uses that number to check the root view's
 * tag, cast the collected child views and construct the matching binding class. The method a lists
 * two further mappers of the same base type, and c handles the multi-root form by returning null
 * or throwing. The method d turns a tag string back into a layout id through LayoutIdMap. No
 * instance state exists; the only shared data is the static table, which is filled once before any
 * method can run.
 */
package com.sec.android.app.clockpackage;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.google.android.material.oneui.responsivepane.ResponsiveDrawerLayout;
import com.google.android.material.oneui.responsivepane.ResponsivePaneLayout;
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry;
import com.sec.android.app.clockpackage.common.view.ClockTabLayout;
import com.sec.android.app.clockpackage.worldclock.ui.view.GlobeView;
import com.sec.android.app.clockpackage.worldclock.ui.view.TimezoneConverterSlider;

import e5.b_2;
import e5.f_2;

import f5.a_2;

import java.util.ArrayList;
import java.util.List;

import databinding.AlarmPrePowerLayoutBinding;
import databinding.ClockBottomNavigationDeleteBinding;
import databinding.ClockBottomNavigationEditDeleteBinding;
import databinding.ClockCommonSettingsBinding;
import databinding.ClockMainBinding;
import databinding.ContactUsLayoutBinding;
import databinding.TimezoneConverterSliderBinding;
import databinding.WorldClockBottomNavigationDeleteBinding;
import databinding.WorldClockGlobeLayoutBinding;

import strings.PathUtils;

import resources.LayoutIdMap;

/**
 * Extends b_2 and overrides its four one-letter methods; every override depends only on the static
 * table and its own arguments, so one instance behaves like any other.
 */
public class DataBinderMapperImpl extends b_2 {
    // Maps layout resource ids to the internal index used by the switch below
    public static final SparseIntArray layoutIds = new SparseIntArray(9);

    static {
        layoutIds.put(R.layout.alarm_pre_power_layout, 1);
        layoutIds.put(R.layout.clock_bottom_navigation_delete, 2);
        layoutIds.put(R.layout.clock_bottom_navigation_edit_delete, 3);
        layoutIds.put(R.layout.clock_common_settings, 4);
        layoutIds.put(R.layout.clock_main, 5);
        layoutIds.put(R.layout.contact_us_layout, 6);
        layoutIds.put(R.layout.timezone_converter_slider, 7);
        layoutIds.put(R.layout.world_clock_bottom_navigation_delete, 8);
        layoutIds.put(R.layout.world_clock_globe_layout, 9);
    }

    @Override
    public final List a() {
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.sec.android.app.clockpackage.timer.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final f_2 b(View view, int layoutId) {
        // Example: an id absent from the table yields 0, skips the whole block and reaches return
        // null, while the clock_main id yields 5 and selects case 5.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be checked against its expected string,
            // so this is a hard failure rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Only this exact string is accepted; a tag from another layout or with
                    // another suffix falls through to the IllegalArgumentException below.
                    if ("layout/alarm_pre_power_layout_0".equals(tag)) {
                        // The returned array has 6 slots, read at indexes 0 to 5: slot 0 is the
                        // ConstraintLayout root, whose tag is cleared, and slots 1 to 5 are passed
                        // to the constructor in its parameter order.
                        Object[] tmpBinding = f_2.I0(view, 6, AlarmPrePowerLayoutBinding.viewsWithIds);
                        AlarmPrePowerLayoutBinding alarmPrePowerLayoutBinding = new AlarmPrePowerLayoutBinding(view, (TextView) tmpBinding[3], (SeslToggleSwitch) tmpBinding[4], (TextView) tmpBinding[2], (View) tmpBinding[5], (RelativeLayout) tmpBinding[1]);
                        // -1 has every bit set, so each flag bit held in dirtyFlags starts out
                        // set; every case does this right after construction.
                        alarmPrePowerLayoutBinding.dirtyFlags = -1;
                        ((ConstraintLayout) tmpBinding[0]).setTag(null);
                        // The root's tag is cleared just above, after the string check, so the
                        // layout tag is read only once. This case then calls K0 with the root
                        // instead of the keyed setTag used by cases 2, 3, 4, 7, 8 and 9.
                        alarmPrePowerLayoutBinding.K0(view);
                        // G0 is called last in every case, after tags, flags and any stub
                        // back-references are already in place.
                        alarmPrePowerLayoutBinding.G0();
                        return alarmPrePowerLayoutBinding;
                    }
                    // The exception message is built by PathUtils.concat from the received tag and
                    // this fixed text; the same pattern ends every case.
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for alarm_pre_power_layout is invalid. Received: "));
                case 2:
                    if ("layout/clock_bottom_navigation_delete_0".equals(tag)) {
                        // With a null third argument and a size of 1, the only slot read is index
                        // 0, which is the root view itself, cast here to BottomNavigationView.
                        Object[] tmpBinding2 = f_2.I0(view, 1, null);
                        ClockBottomNavigationDeleteBinding clockBottomNavigationDeleteBinding = new ClockBottomNavigationDeleteBinding(view, (BottomNavigationView) tmpBinding2[0]);
                        clockBottomNavigationDeleteBinding.dirtyFlags = -1;
                        // Clears the root's layout tag once it has matched, so a later pass over
                        // this view will not find the layout string again.
                        clockBottomNavigationDeleteBinding.bottomNavigationView.setTag(null);
                        // Stores the binding on the root under the a_2.dataBinding key, so the
                        // view holds a reference to its own binding object.
                        view.setTag(a_2.dataBinding, clockBottomNavigationDeleteBinding);
                        clockBottomNavigationDeleteBinding.G0();
                        return clockBottomNavigationDeleteBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for clock_bottom_navigation_delete is invalid. Received: "));
                case 3:
                    // Same shape as case 2 with a different binding class and tag string; changes
                    // to one usually need to be mirrored in the other.
                    if ("layout/clock_bottom_navigation_edit_delete_0".equals(tag)) {
                        Object[] tmpBinding3 = f_2.I0(view, 1, null);
                        ClockBottomNavigationEditDeleteBinding clockBottomNavigationEditDeleteBinding = new ClockBottomNavigationEditDeleteBinding(view, (BottomNavigationView) tmpBinding3[0]);
                        clockBottomNavigationEditDeleteBinding.dirtyFlags = -1;
                        clockBottomNavigationEditDeleteBinding.bottomNavigationView.setTag(null);
                        view.setTag(a_2.dataBinding, clockBottomNavigationEditDeleteBinding);
                        clockBottomNavigationEditDeleteBinding.G0();
                        return clockBottomNavigationEditDeleteBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for clock_bottom_navigation_edit_delete is invalid. Received: "));
                case 4:
                    if ("layout/clock_common_settings_0".equals(tag)) {
                        // 62 slots, indexes 0 to 61: slot 0 is the CoordinatorLayout root, slot 60
                        // the FloatingToolbarLayout and slot 61 the Toolbar, and the rest are the
                        // settings rows, labels, switches and dividers.
                        Object[] tmpBinding4 = f_2.I0(view, 62, ClockCommonSettingsBinding.viewsWithIds);
                        // Each local is named after its slot index. The constructor takes them in
                        // its own parameter order, not index order, so two same-typed arguments
                        // swapped would still compile and run but put views in the wrong fields.
                        LinearLayout linearLayout57 = (LinearLayout) tmpBinding4[57];
                        TextView textView58 = (TextView) tmpBinding4[58];
                        TextView textView18 = (TextView) tmpBinding4[18];
                        RelativeLayout relativeLayout6 = (RelativeLayout) tmpBinding4[6];
                        SeslToggleSwitch toggleSwitch8 = (SeslToggleSwitch) tmpBinding4[8];
                        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) tmpBinding4[2];
                        // ViewStub slots 59, 11 and 31 are wrapped in AlarmReceiverRegistry before
                        // the binding exists; the wrappers get their containingBinding only after
                        // the constructor returns.
                        AlarmReceiverRegistry stubProxy59 = new AlarmReceiverRegistry((ViewStub) tmpBinding4[59]);
                        LinearLayout linearLayout53 = (LinearLayout) tmpBinding4[53];
                        TextView textView54 = (TextView) tmpBinding4[54];
                        TextView textView55 = (TextView) tmpBinding4[55];
                        View view19 = (View) tmpBinding4[19];
                        View view23 = (View) tmpBinding4[23];
                        View view52 = (View) tmpBinding4[52];
                        View view44 = (View) tmpBinding4[44];
                        View view40 = (View) tmpBinding4[40];
                        View view16 = (View) tmpBinding4[16];
                        TextView textView7 = (TextView) tmpBinding4[7];
                        SeslToggleSwitch toggleSwitch26 = (SeslToggleSwitch) tmpBinding4[26];
                        TextView textView25 = (TextView) tmpBinding4[25];
                        TextView textView37 = (TextView) tmpBinding4[37];
                        SeslLinearLayoutCompat compat10 = (SeslLinearLayoutCompat) tmpBinding4[10];
                        SeslLinearLayoutCompat compat5 = (SeslLinearLayoutCompat) tmpBinding4[5];
                        LinearLayout linearLayout4 = (LinearLayout) tmpBinding4[4];
                        SeslLinearLayoutCompat compat56 = (SeslLinearLayoutCompat) tmpBinding4[56];
                        SeslLinearLayoutCompat compat49 = (SeslLinearLayoutCompat) tmpBinding4[49];
                        SeslLinearLayoutCompat compat34 = (SeslLinearLayoutCompat) tmpBinding4[34];
                        SeslLinearLayoutCompat compat28 = (SeslLinearLayoutCompat) tmpBinding4[28];
                        TextView textView14 = (TextView) tmpBinding4[14];
                        NestedScrollView nestedScrollView = (NestedScrollView) tmpBinding4[3];
                        TextView textView51 = (TextView) tmpBinding4[51];
                        LinearLayout linearLayout50 = (LinearLayout) tmpBinding4[50];
                        TextView textView48 = (TextView) tmpBinding4[48];
                        RelativeLayout relativeLayout17 = (RelativeLayout) tmpBinding4[17];
                        RelativeLayout relativeLayout24 = (RelativeLayout) tmpBinding4[24];
                        RelativeLayout relativeLayout29 = (RelativeLayout) tmpBinding4[29];
                        RelativeLayout relativeLayout36 = (RelativeLayout) tmpBinding4[36];
                        RelativeLayout relativeLayout20 = (RelativeLayout) tmpBinding4[20];
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) tmpBinding4[0];
                        FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) tmpBinding4[60];
                        AppBarLayout appBarLayout = (AppBarLayout) tmpBinding4[1];
                        TextView textView46 = (TextView) tmpBinding4[46];
                        RelativeLayout relativeLayout45 = (RelativeLayout) tmpBinding4[45];
                        SeslToggleSwitch toggleSwitch47 = (SeslToggleSwitch) tmpBinding4[47];
                        TextView textView33 = (TextView) tmpBinding4[33];
                        RelativeLayout relativeLayout35 = (RelativeLayout) tmpBinding4[35];
                        SeslToggleSwitch toggleSwitch39 = (SeslToggleSwitch) tmpBinding4[39];
                        TextView textView38 = (TextView) tmpBinding4[38];
                        RelativeLayout relativeLayout41 = (RelativeLayout) tmpBinding4[41];
                        SeslToggleSwitch toggleSwitch43 = (SeslToggleSwitch) tmpBinding4[43];
                        TextView textView42 = (TextView) tmpBinding4[42];
                        Toolbar toolbar = (Toolbar) tmpBinding4[61];
                        TextView textView9 = (TextView) tmpBinding4[9];
                        TextView textView27 = (TextView) tmpBinding4[27];
                        TextView textView22 = (TextView) tmpBinding4[22];
                        TextView textView21 = (TextView) tmpBinding4[21];
                        TextView textView15 = (TextView) tmpBinding4[15];
                        RelativeLayout relativeLayout12 = (RelativeLayout) tmpBinding4[12];
                        TextView textView13 = (TextView) tmpBinding4[13];
                        AlarmReceiverRegistry stubProxy11 = new AlarmReceiverRegistry((ViewStub) tmpBinding4[11]);
                        AlarmReceiverRegistry stubProxy31 = new AlarmReceiverRegistry((ViewStub) tmpBinding4[31]);
                        SeslToggleSwitch toggleSwitch32 = (SeslToggleSwitch) tmpBinding4[32];
                        TextView textView30 = (TextView) tmpBinding4[30];
                        // The constructor receives the three wrappers, not the raw ViewStubs,
                        // together with the root view passed to b as its first argument.
                        ClockCommonSettingsBinding clockCommonSettingsBinding = new ClockCommonSettingsBinding(view, linearLayout57, relativeLayout6, toggleSwitch8, stubProxy59, linearLayout53, textView55, view19, view23, view52, view44, view40, view16, textView7, toggleSwitch26, textView25, textView37, compat10, compat5, linearLayout4, compat56, compat49, compat34, compat28, nestedScrollView, linearLayout50, textView48, relativeLayout17, relativeLayout24, relativeLayout29, relativeLayout36, relativeLayout20, coordinatorLayout, floatingToolbarLayout, appBarLayout, textView46, relativeLayout45, toggleSwitch47, textView33, relativeLayout35, toggleSwitch39, textView38, relativeLayout41, toggleSwitch43, textView42, toolbar, textView9, textView27, textView22, textView15, relativeLayout12, stubProxy11, stubProxy31, toggleSwitch32, textView30);
                        clockCommonSettingsBinding.dirtyFlags = -1;
                        // The back-references are assigned after construction because the wrappers
                        // were created before the binding they point to existed.
                        clockCommonSettingsBinding.stubProxy59.containingBinding = clockCommonSettingsBinding;
                        clockCommonSettingsBinding.rootLayout.setTag(null);
                        clockCommonSettingsBinding.stubProxy11.containingBinding = clockCommonSettingsBinding;
                        clockCommonSettingsBinding.stubProxy31.containingBinding = clockCommonSettingsBinding;
                        view.setTag(a_2.dataBinding, clockCommonSettingsBinding);
                        clockCommonSettingsBinding.G0();
                        return clockCommonSettingsBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for clock_common_settings is invalid. Received: "));
                case 5:
                    if ("layout/clock_main_0".equals(tag)) {
                        // 19 slots, indexes 0 to 18. Five of them (4, 15, 16, 17 and 18) are
                        // ViewStubs wrapped in AlarmReceiverRegistry, and slot 1 is a LinearLayout
                        // whose tag is only cleared.
                        Object[] tmpBinding5 = f_2.I0(view, 19, ClockMainBinding.viewsWithIds);
                        FrameLayout frameLayout3 = (FrameLayout) tmpBinding5[3];
                        CoordinatorLayout coordinatorLayout11 = (CoordinatorLayout) tmpBinding5[11];
                        AlarmReceiverRegistry stubProxy16 = new AlarmReceiverRegistry((ViewStub) tmpBinding5[16]);
                        AlarmReceiverRegistry stubProxy18 = new AlarmReceiverRegistry((ViewStub) tmpBinding5[18]);
                        ConstraintLayout constraintLayout9 = (ConstraintLayout) tmpBinding5[9];
                        ConstraintLayout rootLayout = (ConstraintLayout) tmpBinding5[0];
                        View view2 = (View) tmpBinding5[2];
                        FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) tmpBinding5[12];
                        FrameLayout frameLayout13 = (FrameLayout) tmpBinding5[13];
                        LinearLayout linearLayout10 = (LinearLayout) tmpBinding5[10];
                        RecyclerView recyclerView = (RecyclerView) tmpBinding5[7];
                        LinearLayout linearLayout8 = (LinearLayout) tmpBinding5[8];
                        ResponsiveDrawerLayout drawerLayout = (ResponsiveDrawerLayout) tmpBinding5[6];
                        ResponsivePaneLayout paneLayout = (ResponsivePaneLayout) tmpBinding5[5];
                        ClockTabLayout tabLayout = (ClockTabLayout) tmpBinding5[14];
                        AlarmReceiverRegistry stubProxy15 = new AlarmReceiverRegistry((ViewStub) tmpBinding5[15]);
                        AlarmReceiverRegistry stubProxy17 = new AlarmReceiverRegistry((ViewStub) tmpBinding5[17]);
                        AlarmReceiverRegistry stubProxy4 = new AlarmReceiverRegistry((ViewStub) tmpBinding5[4]);
                        // Arguments follow the constructor's parameter order, not slot order; for
                        // example, the ConstraintLayout from slot 0 is the fourth argument.
                        ClockMainBinding clockMainBinding = new ClockMainBinding(view, frameLayout3, stubProxy16, stubProxy18, rootLayout, view2, floatingBottomLayout, recyclerView, linearLayout8, drawerLayout, paneLayout, tabLayout, stubProxy15, stubProxy17, stubProxy4);
                        clockMainBinding.dirtyFlags = -1;
                        // All five stub wrappers receive containingBinding before K0 and G0 are
                        // called, so these assignments sit between construction and those calls.
                        clockMainBinding.stubProxy16.containingBinding = clockMainBinding;
                        clockMainBinding.stubProxy18.containingBinding = clockMainBinding;
                        // Clears the layout tag on rootLayout and, on the next line, on the
                        // LinearLayout in slot 1, so neither view keeps a layout string after
                        // binding.
                        clockMainBinding.rootLayout.setTag(null);
                        ((LinearLayout) tmpBinding5[1]).setTag(null);
                        clockMainBinding.stubProxy15.containingBinding = clockMainBinding;
                        clockMainBinding.stubProxy17.containingBinding = clockMainBinding;
                        clockMainBinding.stubProxy4.containingBinding = clockMainBinding;
                        clockMainBinding.K0(view);
                        clockMainBinding.G0();
                        return clockMainBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for clock_main is invalid. Received: "));
                case 6:
                    if ("layout/contact_us_layout_0".equals(tag)) {
                        // 4 slots: slot 0 is the ConstraintLayout root, slots 2 and 1 are passed
                        // to the constructor in that order, and slot 3 is cast to TextView.
                        Object[] tmpBinding6 = f_2.I0(view, 4, ContactUsLayoutBinding.viewsWithIds);
                        LinearLayout linearLayout2 = (LinearLayout) tmpBinding6[2];
                        TextView textView3 = (TextView) tmpBinding6[3];
                        View view1 = (View) tmpBinding6[1];
                        ContactUsLayoutBinding contactUsLayoutBinding = new ContactUsLayoutBinding(view, linearLayout2, view1);
                        contactUsLayoutBinding.dirtyFlags = -1;
                        ((ConstraintLayout) tmpBinding6[0]).setTag(null);
                        contactUsLayoutBinding.K0(view);
                        contactUsLayoutBinding.G0();
                        return contactUsLayoutBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for contact_us_layout is invalid. Received: "));
                case 7:
                    if ("layout/timezone_converter_slider_0".equals(tag)) {
                        // A single-slot layout: the root itself is the TimezoneConverterSlider, so
                        // slot 0 is both the checked root and the only bound view.
                        Object[] tmpBinding7 = f_2.I0(view, 1, null);
                        TimezoneConverterSliderBinding timezoneConverterSliderBinding = new TimezoneConverterSliderBinding(view, (TimezoneConverterSlider) tmpBinding7[0]);
                        timezoneConverterSliderBinding.dirtyFlags = -1;
                        timezoneConverterSliderBinding.timezoneConverterSlider.setTag(null);
                        view.setTag(a_2.dataBinding, timezoneConverterSliderBinding);
                        timezoneConverterSliderBinding.G0();
                        return timezoneConverterSliderBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for timezone_converter_slider is invalid. Received: "));
                case 8:
                    if ("layout/world_clock_bottom_navigation_delete_0".equals(tag)) {
                        // Same single-root pattern as case 2, with the world clock layout's tag
                        // string and binding class.
                        Object[] tmpBinding8 = f_2.I0(view, 1, null);
                        WorldClockBottomNavigationDeleteBinding worldClockBottomNavigationDeleteBinding = new WorldClockBottomNavigationDeleteBinding(view, (BottomNavigationView) tmpBinding8[0]);
                        worldClockBottomNavigationDeleteBinding.dirtyFlags = -1;
                        worldClockBottomNavigationDeleteBinding.bottomNavigationView.setTag(null);
                        view.setTag(a_2.dataBinding, worldClockBottomNavigationDeleteBinding);
                        worldClockBottomNavigationDeleteBinding.G0();
                        return worldClockBottomNavigationDeleteBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for world_clock_bottom_navigation_delete is invalid. Received: "));
                case 9:
                    if ("layout/world_clock_globe_layout_0".equals(tag)) {
                        // 2 slots: slot 0 is the GlobeView root and slot 1 a LinearLayout; the
                        // constructor takes them as slot 1 first, then slot 0.
                        Object[] tmpBinding9 = f_2.I0(view, 2, WorldClockGlobeLayoutBinding.viewsWithIds);
                        WorldClockGlobeLayoutBinding worldClockGlobeLayoutBinding = new WorldClockGlobeLayoutBinding(view, (LinearLayout) tmpBinding9[1], (GlobeView) tmpBinding9[0]);
                        worldClockGlobeLayoutBinding.dirtyFlags = -1;
                        worldClockGlobeLayoutBinding.globeView.setTag(null);
                        view.setTag(a_2.dataBinding, worldClockGlobeLayoutBinding);
                        worldClockGlobeLayoutBinding.G0();
                        return worldClockGlobeLayoutBinding;
                    }
                    throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for world_clock_globe_layout is invalid. Received: "));
            }
        }
        // Reached only for ids not in the table, because every case in the switch either returns a
        // binding or throws.
        return null;
    }

    @Override
    public final f_2 c(View[] views, int layoutId) {
        // Conditions are checked left to right with short-circuit or, so views[0] is read only
        // when the array is non-empty and the id is known.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int d(String tag) {
        Integer tmpVal = (Integer) LayoutIdMap.byTag.get(tag);
        // A tag missing from the map gives 0, the same value the static table yields for
        // unsupported layouts, so callers can use one check for both.
        if (tmpVal == null) {
            return 0;
        }
        // Auto-unboxing turns the Integer into an int; the null check above keeps this line from
        // throwing a NullPointerException.
        return tmpVal;
    }
}
