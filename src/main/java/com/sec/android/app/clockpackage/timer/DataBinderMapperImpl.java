/*
 * Maps two timer layouts, activity_timer_alarm and timer_new_b2_sub_screen_alert, to their binding
 * classes. A static SparseIntArray turns a global layout resource id into a local number, 1 or 2.
 * b() then checks the root view's tag against the expected layout string, collects the tagged
 * child views with f_2.I0 and builds the matching binding. a() adds the androidx base adapters
 * mapper as a dependency, c() handles the multi-root case, and d() maps a layout name back to its
 * id.
 */
package com.sec.android.app.clockpackage.timer;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;
import com.sec.android.app.clockpackage.timer.ui.view.TimerAlarmTimeView;

import e5.b_2;
import e5.f_2;

import f5.a_2;

import java.util.ArrayList;
import java.util.List;

import timerbindings.ActivityTimerAlarmBinding;
import timerbindings.TimerNewB2SubScreenAlertBinding;

import com.sec.android.app.clockpackage.R;
import timerlayouts.TimerLayoutIdMap;

import util.PathUtils;

public class DataBinderMapperImpl extends b_2 {
    /**
     * Any id not put here reads back as 0 from SparseIntArray.get, which b and c treat as a layout
     * this mapper does not handle. Local numbers start at 1 so that 0 stays free to mean missing.
     */
    public static final SparseIntArray layoutIdMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(2);
        layoutIdMap = sparseIntArray;
        sparseIntArray.put(R.layout.activity_timer_alarm, 1);
        sparseIntArray.put(R.layout.timer_new_b2_sub_screen_alert, 2);
    }

    @Override
    public final List a() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final f_2 b(View view, int layoutId) {
        // Passing R.layout.activity_timer_alarm gives 1. An unrelated id gives 0, and the
        // method returns null without touching the view.
        int localLayoutId = layoutIdMap.get(layoutId);
        if (localLayoutId <= 0) {
            return null;
        }
        // A known layout with an untagged root is treated as an error rather than a miss, so it
        // throws instead of returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localLayoutId == 1) {
            // The tag must match exactly. Any other value, such as the tag of a different layout,
            // ends in the IllegalArgumentException below, with the received tag in the message.
            if ("layout/activity_timer_alarm_0".equals(tag)) {
                // I0 returns 12 slots for this layout, which are read back by fixed index. Only
                // some of the cast views are passed to the constructor.
                Object[] boundViews = f_2.I0(view, 12, ActivityTimerAlarmBinding.viewsWithIds);
                ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[2];
                ConstraintLayout constraintLayout2 = (ConstraintLayout) boundViews[5];
                Guideline guideline = (Guideline) boundViews[4];
                ConstraintLayout constraintLayout3 = (ConstraintLayout) boundViews[9];
                Guideline guideline2 = (Guideline) boundViews[3];
                Button button = (Button) boundViews[10];
                TimerAlarmTimeView timerAlarmTimeView = (TimerAlarmTimeView) boundViews[7];
                LottieAnimationView lottieAnimationView = (LottieAnimationView) boundViews[6];
                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) boundViews[1];
                Button button2 = (Button) boundViews[11];
                TextView textView = (TextView) boundViews[8];
                ActivityTimerAlarmBinding activityTimerAlarmBinding = new ActivityTimerAlarmBinding(view, constraintLayout2, constraintLayout3, button, timerAlarmTimeView, button2, textView);
                // -1L sets every bit of dirtyFlags, so all bindings are marked changed before G0
                // runs.
                activityTimerAlarmBinding.dirtyFlags = -1L;
                ((FrameLayout) boundViews[0]).setTag(null);
                activityTimerAlarmBinding.K0(view);
                activityTimerAlarmBinding.G0();
                return activityTimerAlarmBinding;
            }
            throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for activity_timer_alarm is invalid. Received: "));
        }
        if (localLayoutId == 2) {
            if ("layout/timer_new_b2_sub_screen_alert_0".equals(tag)) {
                // This layout needs 20 slots, and slot 0 holds a ConstraintLayout.
                Object[] boundViews = f_2.I0(view, 20, TimerNewB2SubScreenAlertBinding.viewsWithIds);
                LottieAnimationView lottieAnimationView3 = (LottieAnimationView) boundViews[1];
                TextView textView2 = (TextView) boundViews[6];
                ConstraintLayout constraintLayout4 = (ConstraintLayout) boundViews[17];
                TextView textView3 = (TextView) boundViews[9];
                LottieAnimationView lottieAnimationView4 = (LottieAnimationView) boundViews[3];
                TextView textView4 = (TextView) boundViews[8];
                TextView textView5 = (TextView) boundViews[7];
                TextView textView6 = (TextView) boundViews[11];
                TextView textView7 = (TextView) boundViews[10];
                TextView textView8 = (TextView) boundViews[12];
                TextView textView9 = (TextView) boundViews[14];
                TextView textView10 = (TextView) boundViews[13];
                AlertSlidingTab alertSlidingTab = (AlertSlidingTab) boundViews[19];
                AlertSlidingTab alertSlidingTab2 = (AlertSlidingTab) boundViews[18];
                ConstraintLayout constraintLayout5 = (ConstraintLayout) boundViews[0];
                LinearLayout linearLayout = (LinearLayout) boundViews[5];
                TextView textView11 = (TextView) boundViews[15];
                TextView textView12 = (TextView) boundViews[4];
                TextView textView13 = (TextView) boundViews[16];
                ConstraintLayout constraintLayout6 = (ConstraintLayout) boundViews[2];
                TimerNewB2SubScreenAlertBinding timerNewB2SubScreenAlertBinding = new TimerNewB2SubScreenAlertBinding(view, textView2, constraintLayout4, textView3, lottieAnimationView4, textView4, textView5, textView6, textView7, textView8, textView9, textView10, alertSlidingTab, alertSlidingTab2, constraintLayout5, linearLayout, textView11, textView12, textView13, constraintLayout6);
                timerNewB2SubScreenAlertBinding.dirtyFlags = -1L;
                timerNewB2SubScreenAlertBinding.rootLayout.setTag(null);
                // Layout 1 calls K0(view), but this branch stores the binding on the view directly
                // under the a_2.dataBinding tag key.
                view.setTag(a_2.dataBinding, timerNewB2SubScreenAlertBinding);
                timerNewB2SubScreenAlertBinding.G0();
                return timerNewB2SubScreenAlertBinding;
            }
            throw new IllegalArgumentException(PathUtils.concat(tag, "The tag for timer_new_b2_sub_screen_alert is invalid. Received: "));
        }
        // Reached only for a positive local number other than 1 or 2, which the static map never
        // holds.
        return null;
    }

    @Override
    public final f_2 c(View[] views, int layoutId) {
        // For a multi-root layout only the first view's tag is checked. This method never builds a
        // binding and returns null for every input that does not throw.
        if (views.length != 0) {
            int localLayoutId = layoutIdMap.get(layoutId);
            if (localLayoutId > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int d(String str) {
        // Unknown names give 0, the same no-layout value the SparseIntArray uses.
        Integer num = (Integer) TimerLayoutIdMap.layoutIds.get(str);
        if (num == null) {
            return 0;
        }
        return num.intValue();
    }
}
