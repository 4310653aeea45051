/*
 * Defines the typed view holder for the timer_sub_screen_b2_alarm_activity layout, which holds
 * hour, minute and second text pairs, colon text views, two LottieAnimationView views and two
 * AlertSlidingTab views. The constructor keeps twenty views as public final fields. All the static
 * inflate and bind overloads funnel into ViewDataBinding with this one layout id, and the shorter
 * ones differ only in passing a null binding component, a null parent or false for attachToRoot.
 */
package com.sec.android.app.clockpackage.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;
import com.sec.android.app.clockpackage.timer.R;

public abstract class TimerSubScreenB2AlarmActivityBinding extends ViewDataBinding {
  public final ConstraintLayout b2BottomLayout;

  public final LinearLayout b2SubScreenTimeView;

  public final TextView b2SubScreenTimerDismissTextview;

  public final TextView b2SubScreenTimerName;

  public final TextView b2SubScreenTimerRestartTextview;

  public final ConstraintLayout b2SubScreenTopArea;

  public final TextView timerAlertMinus;

  public final AlertSlidingTab timerB2SubScreenAlertDismiss;

  public final AlertSlidingTab timerB2SubScreenAlertRestart;

  /**
   * This is also the layout's root view, and the subclass fills it from slot 0.
   */
  public final ConstraintLayout timerB2SubScreenRootLayout;

  public final TextView timerHmsColon;

  public final LottieAnimationView timerHourGlass;

  public final TextView timerHourPostfix;

  public final TextView timerHourPrefix;

  public final LottieAnimationView timerLottieBackground;

  public final TextView timerMinutePostfix;

  public final TextView timerMinutePrefix;

  public final TextView timerMsColon;

  public final TextView timerSecondPostfix;

  public final TextView timerSecondPrefix;

  /**
   * The argument order follows field order, not slot order; the subclass passes each slot's view
   * in this order, so adding a view means changing this list and every caller together.
   */
  public TimerSubScreenB2AlarmActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout b2BottomLayout, LinearLayout b2SubScreenTimeView,
      TextView b2SubScreenTimerDismissTextview, TextView b2SubScreenTimerName,
      TextView b2SubScreenTimerRestartTextview, ConstraintLayout b2SubScreenTopArea,
      TextView timerAlertMinus, AlertSlidingTab timerB2SubScreenAlertDismiss,
      AlertSlidingTab timerB2SubScreenAlertRestart, ConstraintLayout timerB2SubScreenRootLayout,
      TextView timerHmsColon, LottieAnimationView timerHourGlass, TextView timerHourPostfix,
      TextView timerHourPrefix, LottieAnimationView timerLottieBackground,
      TextView timerMinutePostfix, TextView timerMinutePrefix, TextView timerMsColon,
      TextView timerSecondPostfix, TextView timerSecondPrefix) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b2BottomLayout = b2BottomLayout;
    this.b2SubScreenTimeView = b2SubScreenTimeView;
    this.b2SubScreenTimerDismissTextview = b2SubScreenTimerDismissTextview;
    this.b2SubScreenTimerName = b2SubScreenTimerName;
    this.b2SubScreenTimerRestartTextview = b2SubScreenTimerRestartTextview;
    this.b2SubScreenTopArea = b2SubScreenTopArea;
    this.timerAlertMinus = timerAlertMinus;
    this.timerB2SubScreenAlertDismiss = timerB2SubScreenAlertDismiss;
    this.timerB2SubScreenAlertRestart = timerB2SubScreenAlertRestart;
    this.timerB2SubScreenRootLayout = timerB2SubScreenRootLayout;
    this.timerHmsColon = timerHmsColon;
    this.timerHourGlass = timerHourGlass;
    this.timerHourPostfix = timerHourPostfix;
    this.timerHourPrefix = timerHourPrefix;
    this.timerLottieBackground = timerLottieBackground;
    this.timerMinutePostfix = timerMinutePostfix;
    this.timerMinutePrefix = timerMinutePrefix;
    this.timerMsColon = timerMsColon;
    this.timerSecondPostfix = timerSecondPostfix;
    this.timerSecondPrefix = timerSecondPrefix;
  }

  public static TimerSubScreenB2AlarmActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Reading the mapper makes sure the binding utility class is initialised.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TimerSubScreenB2AlarmActivityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root, if non-null, is
    // used only for layout parameters.
    return ViewDataBinding.<TimerSubScreenB2AlarmActivityBinding>inflateInternal(inflater, R.layout.timer_sub_screen_b2_alarm_activity, root, attachToRoot, _bindingComponent);
  }

  public static TimerSubScreenB2AlarmActivityBinding inflate(LayoutInflater inflater) {
    // Delegates with a null component, and that path inflates with no parent, so the view comes
    // back detached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static TimerSubScreenB2AlarmActivityBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // No parent and attachToRoot false, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<TimerSubScreenB2AlarmActivityBinding>inflateInternal(inflater, R.layout.timer_sub_screen_b2_alarm_activity, null, false, _bindingComponent);
  }

  public static TimerSubScreenB2AlarmActivityBinding bind(View view) {
    // Same as the two-argument bind with a null binding component.
    return bind(view, null);
  }

  @Deprecated
  public static TimerSubScreenB2AlarmActivityBinding bind(View view,
      Object _bindingComponent) {
    // view is expected to be the root of a timer_sub_screen_b2_alarm_activity layout, and the
    // result is cast to this type.
    return (TimerSubScreenB2AlarmActivityBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.timer_sub_screen_b2_alarm_activity);
  }
}
