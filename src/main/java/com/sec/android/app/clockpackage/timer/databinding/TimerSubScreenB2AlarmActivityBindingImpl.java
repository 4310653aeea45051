/*
 * Builds TimerSubScreenB2AlarmActivityBinding from an inflated tree. mapBindings fills a
 * twenty-slot array from the id table, and the private constructor casts each slot into the
 * matching base-class field. Slot 0, the root, is itself exposed as timerB2SubScreenRootLayout. No
 * variables or expressions are bound, so the remaining overrides only manage one dirty bit.
 */
package com.sec.android.app.clockpackage.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.clockpackage.timer.R;

public class TimerSubScreenB2AlarmActivityBindingImpl extends TimerSubScreenB2AlarmActivityBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so hasPendingBindings is true from construction until
   * executeBindings clears the flags.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // The ids map to slots 1 to 19, and slot 0 holds the root; for example,
    // R.id.timer_b2_sub_screen_alert_dismiss maps to slot 19, which is passed as the eighth view
    // argument and becomes timerB2SubScreenAlertDismiss.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timerLottieBackground, 1);
    sViewsWithIds.put(R.id.b2_sub_screen_top_area, 2);
    sViewsWithIds.put(R.id.timer_hour_glass, 3);
    sViewsWithIds.put(R.id.b2_sub_screen_timer_name, 4);
    sViewsWithIds.put(R.id.b2_sub_screen_time_view, 5);
    sViewsWithIds.put(R.id.timer_alert_minus, 6);
    sViewsWithIds.put(R.id.timer_hour_prefix, 7);
    sViewsWithIds.put(R.id.timer_hour_postfix, 8);
    sViewsWithIds.put(R.id.timer_hms_colon, 9);
    sViewsWithIds.put(R.id.timer_minute_prefix, 10);
    sViewsWithIds.put(R.id.timer_minute_postfix, 11);
    sViewsWithIds.put(R.id.timer_ms_colon, 12);
    sViewsWithIds.put(R.id.timer_second_prefix, 13);
    sViewsWithIds.put(R.id.timer_second_postfix, 14);
    sViewsWithIds.put(R.id.b2_sub_screen_timer_dismiss_textview, 15);
    sViewsWithIds.put(R.id.b2_sub_screen_timer_restart_textview, 16);
    sViewsWithIds.put(R.id.b2_bottom_layout, 17);
    sViewsWithIds.put(R.id.timer_b2_sub_screen_alert_restart, 18);
    sViewsWithIds.put(R.id.timer_b2_sub_screen_alert_dismiss, 19);
  }

  public TimerSubScreenB2AlarmActivityBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Twenty slots: the root plus the nineteen ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private TimerSubScreenB2AlarmActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab) bindings[19]
        , (com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[9]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        );
    // Clears the tag that mapBindings read from the root, and setRootTag then stores this binding
    // on root.
    this.timerB2SubScreenRootLayout.setTag(null);
    setRootTag(root);
    // Requests a first rebind; with no expressions, that rebind only clears the dirty bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Reports any variableId as set and keeps nothing, since the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No fields are observed, so a field change never triggers a rebind.
      return false;
  }

}
