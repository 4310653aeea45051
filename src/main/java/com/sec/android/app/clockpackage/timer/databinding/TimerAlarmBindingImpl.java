/*
 * Fills TimerAlarmBinding from an existing view tree. mapBindings walks root and places each view
 * listed in sViewsWithIds into a slot of a twelve-entry array, and the private constructor casts
 * those slots into the base-class fields. The layout declares no variables or expressions, so the
 * dirty-flag methods only track whether a rebind is pending, and executeBindings just clears that
 * flag.
 */
package com.sec.android.app.clockpackage.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.clockpackage.timer.R;

public class TimerAlarmBindingImpl extends TimerAlarmBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private final android.widget.FrameLayout mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its array slot, with slot 0 kept for the tagged root; for example,
    // R.id.timer_done_time goes to slot 7, which becomes timerDoneTime.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.timerLottieBackground, 1);
    sViewsWithIds.put(R.id.timer_alarm_bg, 2);
    sViewsWithIds.put(R.id.timer_alert_top_guideline, 3);
    sViewsWithIds.put(R.id.timer_alert_bottom_guideline, 4);
    sViewsWithIds.put(R.id.timer_alarm_top_layout, 5);
    sViewsWithIds.put(R.id.timer_hour_glass, 6);
    sViewsWithIds.put(R.id.timer_done_time, 7);
    sViewsWithIds.put(R.id.timer_time_out, 8);
    sViewsWithIds.put(R.id.timer_alert_bottom_layout, 9);
    sViewsWithIds.put(R.id.timer_dismiss_textview, 10);
    sViewsWithIds.put(R.id.timer_restart_btn, 11);
  }

  public TimerAlarmBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Twelve slots: the root in slot 0 plus the eleven ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private TimerAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.Button) bindings[10]
        , (com.sec.android.app.clockpackage.timer.ui.view.TimerAlarmTimeView) bindings[7]
        , (com.airbnb.lottie.LottieAnimationView) bindings[6]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.Button) bindings[11]
        , (android.widget.TextView) bindings[8]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings read from the root, and setRootTag then attaches this
    // binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets one dirty bit, so hasPendingBindings returns true until executeBindings runs after
        // requestRebind.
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
    // No layout variables exist, so every id is accepted and nothing is stored.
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
      return false;
  }

}
