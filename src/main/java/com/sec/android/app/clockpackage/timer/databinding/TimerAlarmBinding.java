/*
 * Defines the typed view holder for the activity_timer_alarm layout. The constructor stores eleven
 * child views as public final fields, and the static inflate and bind overloads hand the work to
 * ViewDataBinding, which creates the concrete binding and fills those fields. The shorter
 * overloads only pass a null binding component or a null parent down to the fuller versions, so
 * every path ends in inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.sec.android.app.clockpackage.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.clockpackage.timer.R;
import com.sec.android.app.clockpackage.timer.ui.view.TimerAlarmTimeView;

public abstract class TimerAlarmBinding extends ViewDataBinding {
  public final ConstraintLayout timerAlarmBg;

  public final ConstraintLayout timerAlarmTopLayout;

  public final Guideline timerAlertBottomGuideline;

  public final ConstraintLayout timerAlertBottomLayout;

  public final Guideline timerAlertTopGuideline;

  public final Button timerDismissTextview;

  public final TimerAlarmTimeView timerDoneTime;

  public final LottieAnimationView timerHourGlass;

  public final LottieAnimationView timerLottieBackground;

  public final Button timerRestartBtn;

  public final TextView timerTimeOut;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; TimerAlarmBindingImpl passes 0 because it
   * observes no fields.
   */
  public TimerAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout timerAlarmBg, ConstraintLayout timerAlarmTopLayout,
      Guideline timerAlertBottomGuideline, ConstraintLayout timerAlertBottomLayout,
      Guideline timerAlertTopGuideline, Button timerDismissTextview,
      TimerAlarmTimeView timerDoneTime, LottieAnimationView timerHourGlass,
      LottieAnimationView timerLottieBackground, Button timerRestartBtn, TextView timerTimeOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timerAlarmBg = timerAlarmBg;
    this.timerAlarmTopLayout = timerAlarmTopLayout;
    this.timerAlertBottomGuideline = timerAlertBottomGuideline;
    this.timerAlertBottomLayout = timerAlertBottomLayout;
    this.timerAlertTopGuideline = timerAlertTopGuideline;
    this.timerDismissTextview = timerDismissTextview;
    this.timerDoneTime = timerDoneTime;
    this.timerHourGlass = timerHourGlass;
    this.timerLottieBackground = timerLottieBackground;
    this.timerRestartBtn = timerRestartBtn;
    this.timerTimeOut = timerTimeOut;
  }

  public static TimerAlarmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Reading the mapper makes sure the binding utility class is initialised.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TimerAlarmBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, following LayoutInflater's rules.
    return ViewDataBinding.<TimerAlarmBinding>inflateInternal(inflater, R.layout.activity_timer_alarm, root, attachToRoot, _bindingComponent);
  }

  public static TimerAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @Deprecated
  public static TimerAlarmBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no parent
    // layout parameters.
    return ViewDataBinding.<TimerAlarmBinding>inflateInternal(inflater, R.layout.activity_timer_alarm, null, false, _bindingComponent);
  }

  public static TimerAlarmBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static TimerAlarmBinding bind(View view, Object _bindingComponent) {
    // The cast assumes view is the root of an activity_timer_alarm layout, and the returned object
    // is the concrete binding for that view.
    return (TimerAlarmBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.activity_timer_alarm);
  }
}
