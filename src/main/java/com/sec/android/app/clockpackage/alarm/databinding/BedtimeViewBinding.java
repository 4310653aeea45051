/*
 * Holds typed references to the children of the bedtime_view layout, so callers reach each widget
 * without their own id lookups. An instance comes only from bind, either called directly on an
 * existing view or reached through inflate, which creates the layout and then hands its new root
 * to bind. bind looks up 33 children by id and builds the object only when every lookup returns a
 * view. Otherwise it throws a NullPointerException naming the first id that was not found. Every
 * field is final and set once in the private constructor, so a binding reflects the hierarchy as
 * it was at bind time and is never refreshed afterwards.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatDayView;
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding and narrows its getRoot result to LinearLayout. The root is kept private
 * and reached only through getRoot, while the child references are public final fields read
 * directly by callers.
 */
public final class BedtimeViewBinding
  implements ViewBinding
{
  /**
   * This guideline, like alarmTimeGuidelineBedtime, guideline and guidelineBedtimeTip, is a
   * required lookup in bind. If the layout drops any one of them, bind throws, even though a
   * ConstraintLayout Guideline draws nothing itself.
   */
  public final Guideline alarmAlertDayGuidelineBedtime;
  /**
   * Refers to the ViewStub itself. After ViewStub.inflate runs, the stub leaves the hierarchy but
   * this field still refers to the detached stub, so the inflated view must be taken from
   * inflate's return value. A second inflate on the same stub throws IllegalStateException.
   */
  public final ViewStub alarmCheckBoxStub;
  public final TextView alarmItemTimeEvening;
  public final TextView alarmItemTimeMorning;
  public final AlarmRepeatDayView alarmListAlertDayBedtime;
  public final TextView alarmListHolidayOrPreDismissAlarmTextViewBedtime;
  public final CheckableConstraintLayout alarmListItemBedtime;
  public final Guideline alarmTimeGuidelineBedtime;
  /**
   * Another stub reference; the same rule as for alarmCheckBoxStub applies once it has been
   * inflated.
   */
  public final ViewStub bedtimeAlarmPreDismissButtonStub;
  public final CardView bedtimeListCardView;
  public final TextView bedtimeOnOffTextRoutine;
  public final SeslToggleSwitch bedtimeOnoffSwitch;
  /**
   * Typed as plain View, so bind applies no cast here and any widget class under this id is
   * accepted. The same holds for divider and dividerLine.
   */
  public final View bedtimeTipGradient;
  public final ImageView bedtimeTipStarImage;
  public final ConstraintLayout bedtimeTipTextLayout;
  public final TextView bedtimeTipTv;
  /**
   * Also a ViewStub; after inflation it keeps pointing at the removed stub, not at the view that
   * replaced it.
   */
  public final ViewStub bedtimeTurnOnOffViewstub;
  public final ImageView cardNoticeClose;
  public final ConstraintLayout constraintSleepTime;
  /**
   * This layout and constraintWakeupTimeNo are separate required lookups next to
   * constraintSleepTime and constraintWakeUpTime. bind needs all four present in the layout at the
   * same time, whichever of them is shown.
   */
  public final ConstraintLayout constraintSleepTimeNo;
  public final ConstraintLayout constraintSleepWakeupTime;
  public final ConstraintLayout constraintWakeUpTime;
  public final ConstraintLayout constraintWakeupTimeNo;
  public final View divider;
  public final View dividerLine;
  public final TextView eveningAMPM;
  public final Guideline guideline;
  public final Guideline guidelineBedtimeTip;
  public final ImageView imgSleepTime;
  public final ImageView imgWakeUp;
  public final Button ivReorderIcon;
  public final FrameLayout listReorderLayout;
  public final TextView morningAMPM;
  /**
   * The view passed to bind. It is cast to LinearLayout only after every child lookup has
   * succeeded.
   */
  private final LinearLayout rootView;
  
  /**
   * Private, so instances come only from bind. It stores each argument unchanged and has no null
   * checks of its own, because bind has already rejected every null child before calling it.
   */
  private BedtimeViewBinding(LinearLayout rootView, Guideline alarmAlertDayGuidelineBedtime, ViewStub alarmCheckBoxStub, TextView alarmItemTimeEvening, TextView alarmItemTimeMorning, AlarmRepeatDayView alarmListAlertDayBedtime, TextView alarmListHolidayOrPreDismissAlarmTextViewBedtime, CheckableConstraintLayout alarmListItemBedtime, Guideline alarmTimeGuidelineBedtime, ViewStub bedtimeAlarmPreDismissButtonStub, CardView bedtimeListCardView, TextView bedtimeOnOffTextRoutine, SeslToggleSwitch bedtimeOnoffSwitch, View bedtimeTipGradient, ImageView bedtimeTipStarImage, ConstraintLayout bedtimeTipTextLayout, TextView bedtimeTipTv, ViewStub bedtimeTurnOnOffViewstub, ImageView cardNoticeClose, ConstraintLayout constraintSleepTime, ConstraintLayout constraintSleepTimeNo, ConstraintLayout constraintSleepWakeupTime, ConstraintLayout constraintWakeUpTime, ConstraintLayout constraintWakeupTimeNo, View divider, View dividerLine, TextView eveningAMPM, Guideline guideline, Guideline guidelineBedtimeTip, ImageView imgSleepTime, ImageView imgWakeUp, Button ivReorderIcon, FrameLayout listReorderLayout, TextView morningAMPM)
  {
    this.rootView = rootView;
    this.alarmAlertDayGuidelineBedtime = alarmAlertDayGuidelineBedtime;
    this.alarmCheckBoxStub = alarmCheckBoxStub;
    this.alarmItemTimeEvening = alarmItemTimeEvening;
    this.alarmItemTimeMorning = alarmItemTimeMorning;
    this.alarmListAlertDayBedtime = alarmListAlertDayBedtime;
    this.alarmListHolidayOrPreDismissAlarmTextViewBedtime = alarmListHolidayOrPreDismissAlarmTextViewBedtime;
    this.alarmListItemBedtime = alarmListItemBedtime;
    this.alarmTimeGuidelineBedtime = alarmTimeGuidelineBedtime;
    this.bedtimeAlarmPreDismissButtonStub = bedtimeAlarmPreDismissButtonStub;
    this.bedtimeListCardView = bedtimeListCardView;
    this.bedtimeOnOffTextRoutine = bedtimeOnOffTextRoutine;
    this.bedtimeOnoffSwitch = bedtimeOnoffSwitch;
    this.bedtimeTipGradient = bedtimeTipGradient;
    this.bedtimeTipStarImage = bedtimeTipStarImage;
    this.bedtimeTipTextLayout = bedtimeTipTextLayout;
    this.bedtimeTipTv = bedtimeTipTv;
    this.bedtimeTurnOnOffViewstub = bedtimeTurnOnOffViewstub;
    this.cardNoticeClose = cardNoticeClose;
    this.constraintSleepTime = constraintSleepTime;
    this.constraintSleepTimeNo = constraintSleepTimeNo;
    this.constraintSleepWakeupTime = constraintSleepWakeupTime;
    this.constraintWakeUpTime = constraintWakeUpTime;
    this.constraintWakeupTimeNo = constraintWakeupTimeNo;
    this.divider = divider;
    this.dividerLine = dividerLine;
    this.eveningAMPM = eveningAMPM;
    this.guideline = guideline;
    this.guidelineBedtimeTip = guidelineBedtimeTip;
    this.imgSleepTime = imgSleepTime;
    this.imgWakeUp = imgWakeUp;
    this.ivReorderIcon = ivReorderIcon;
    this.listReorderLayout = listReorderLayout;
    this.morningAMPM = morningAMPM;
  }
  
  /**
   * Looks up each required child of view by id, in a fixed order, and stops at the first lookup
   * that ViewBindings.findChildViewById answers with null. Each result is cast to its declared type.
   * If a layout change gives an id a different widget class, bind fails with ClassCastException
   * instead of the missing-view error.
   */
  public static BedtimeViewBinding bind(View view)
  {
    // One id variable is overwritten before each lookup, so when a lookup fails it still holds
    // that lookup's id, and the throw after the nested blocks names exactly the missing view. For
    // example, if bedtime_tip_tv is absent, id equals R.id.bedtime_tip_tv when control falls out
    // of the nesting and reaches the throw.
    int id = R.id.alarm_alert_day_guideline_bedtime;
    Guideline alarmAlertDayGuidelineBedtime = (Guideline)ViewBindings.findChildViewById(view, id);
    // Each non-null check opens the next lookup. A null falls straight through every enclosing
    // block to the throw, so the ids after it are never looked up.
    if (alarmAlertDayGuidelineBedtime != null)
    {
      id = R.id.alarm_checkBox_stub;
      // The stub can be found only while it is still in the hierarchy. Calling bind again on a
      // hierarchy where this stub was already inflated no longer finds the stub under this id, so
      // that call fails here.
      ViewStub alarmCheckBoxStub = (ViewStub)ViewBindings.findChildViewById(view, id);
      if (alarmCheckBoxStub != null)
      {
        id = R.id.alarm_item_time_evening;
        TextView alarmItemTimeEvening = (TextView)ViewBindings.findChildViewById(view, id);
        if (alarmItemTimeEvening != null)
        {
          id = R.id.alarm_item_time_morning;
          TextView alarmItemTimeMorning = (TextView)ViewBindings.findChildViewById(view, id);
          if (alarmItemTimeMorning != null)
          {
            id = R.id.alarm_list_alert_day_bedtime;
            AlarmRepeatDayView alarmListAlertDayBedtime = (AlarmRepeatDayView)ViewBindings.findChildViewById(view, id);
            if (alarmListAlertDayBedtime != null)
            {
              id = R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime;
              TextView alarmListHolidayOrPreDismissAlarmTextViewBedtime = (TextView)ViewBindings.findChildViewById(view, id);
              if (alarmListHolidayOrPreDismissAlarmTextViewBedtime != null)
              {
                id = R.id.alarm_list_item_bedtime;
                CheckableConstraintLayout alarmListItemBedtime = (CheckableConstraintLayout)ViewBindings.findChildViewById(view, id);
                if (alarmListItemBedtime != null)
                {
                  id = R.id.alarm_time_guideline_bedtime;
                  Guideline alarmTimeGuidelineBedtime = (Guideline)ViewBindings.findChildViewById(view, id);
                  if (alarmTimeGuidelineBedtime != null)
                  {
                    id = R.id.bedtime_alarm_pre_dismiss_button_stub;
                    ViewStub bedtimeAlarmPreDismissButtonStub = (ViewStub)ViewBindings.findChildViewById(view, id);
                    if (bedtimeAlarmPreDismissButtonStub != null)
                    {
                      id = R.id.bedtime_list_cardView;
                      CardView bedtimeListCardView = (CardView)ViewBindings.findChildViewById(view, id);
                      if (bedtimeListCardView != null)
                      {
                        id = R.id.bedtime_on_off_text_routine;
                        TextView bedtimeOnOffTextRoutine = (TextView)ViewBindings.findChildViewById(view, id);
                        if (bedtimeOnOffTextRoutine != null)
                        {
                          id = R.id.bedtime_onoff_switch;
                          SeslToggleSwitch bedtimeOnoffSwitch = (SeslToggleSwitch)ViewBindings.findChildViewById(view, id);
                          if (bedtimeOnoffSwitch != null)
                          {
                            id = R.id.bedtime_tip_gradient;
                            // No cast is needed because the field type is View.
                            View bedtimeTipGradient = ViewBindings.findChildViewById(view, id);
                            if (bedtimeTipGradient != null)
                            {
                              id = R.id.bedtime_tip_star_image;
                              ImageView bedtimeTipStarImage = (ImageView)ViewBindings.findChildViewById(view, id);
                              if (bedtimeTipStarImage != null)
                              {
                                id = R.id.bedtime_tip_text_layout;
                                ConstraintLayout bedtimeTipTextLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                if (bedtimeTipTextLayout != null)
                                {
                                  id = R.id.bedtime_tip_tv;
                                  TextView bedtimeTipTv = (TextView)ViewBindings.findChildViewById(view, id);
                                  if (bedtimeTipTv != null)
                                  {
                                    id = R.id.bedtime_turn_on_off_viewstub;
                                    ViewStub bedtimeTurnOnOffViewstub = (ViewStub)ViewBindings.findChildViewById(view, id);
                                    if (bedtimeTurnOnOffViewstub != null)
                                    {
                                      id = R.id.card_notice_close;
                                      ImageView cardNoticeClose = (ImageView)ViewBindings.findChildViewById(view, id);
                                      if (cardNoticeClose != null)
                                      {
                                        id = R.id.constraint_sleep_time;
                                        ConstraintLayout constraintSleepTime = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                        if (constraintSleepTime != null)
                                        {
                                          id = R.id.constraint_sleep_time_no;
                                          ConstraintLayout constraintSleepTimeNo = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                          if (constraintSleepTimeNo != null)
                                          {
                                            id = R.id.constraint_sleep_wakeup_time;
                                            ConstraintLayout constraintSleepWakeupTime = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                            if (constraintSleepWakeupTime != null)
                                            {
                                              id = R.id.constraint_wake_up_time;
                                              ConstraintLayout constraintWakeUpTime = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                              if (constraintWakeUpTime != null)
                                              {
                                                id = R.id.constraint_wakeup_time_no;
                                                ConstraintLayout constraintWakeupTimeNo = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                if (constraintWakeupTimeNo != null)
                                                {
                                                  id = R.id.divider;
                                                  View divider = ViewBindings.findChildViewById(view, id);
                                                  if (divider != null)
                                                  {
                                                    id = R.id.divider_line;
                                                    View dividerLine = ViewBindings.findChildViewById(view, id);
                                                    if (dividerLine != null)
                                                    {
                                                      id = R.id.evening_AMPM;
                                                      TextView eveningAMPM = (TextView)ViewBindings.findChildViewById(view, id);
                                                      if (eveningAMPM != null)
                                                      {
                                                        id = R.id.guideline;
                                                        Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, id);
                                                        if (guideline != null)
                                                        {
                                                          id = R.id.guideline_bedtime_tip;
                                                          Guideline guidelineBedtimeTip = (Guideline)ViewBindings.findChildViewById(view, id);
                                                          if (guidelineBedtimeTip != null)
                                                          {
                                                            id = R.id.img_sleep_time;
                                                            ImageView imgSleepTime = (ImageView)ViewBindings.findChildViewById(view, id);
                                                            if (imgSleepTime != null)
                                                            {
                                                              id = R.id.img_wake_up;
                                                              ImageView imgWakeUp = (ImageView)ViewBindings.findChildViewById(view, id);
                                                              if (imgWakeUp != null)
                                                              {
                                                                id = R.id.iv_reorder_icon;
                                                                // The widget under this id must be a Button or a
                                                                // subclass of it. Any other class passes the null
                                                                // check and then fails on this cast.
                                                                Button ivReorderIcon = (Button)ViewBindings.findChildViewById(view, id);
                                                                if (ivReorderIcon != null)
                                                                {
                                                                  id = R.id.list_reorder_layout;
                                                                  FrameLayout listReorderLayout = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                                                  if (listReorderLayout != null)
                                                                  {
                                                                    id = R.id.morning_AMPM;
                                                                    TextView morningAMPM = (TextView)ViewBindings.findChildViewById(view, id);
                                                                    if (morningAMPM != null)
                                                                    {
                                                                      // Reached only when all 33 lookups returned views.
                                                                      // The root is cast to LinearLayout here, after the
                                                                      // lookups, so a root of another class passes every
                                                                      // child check and only then fails with
                                                                      // ClassCastException.
                                                                      return new BedtimeViewBinding((LinearLayout)view, alarmAlertDayGuidelineBedtime, alarmCheckBoxStub, alarmItemTimeEvening, alarmItemTimeMorning, alarmListAlertDayBedtime, alarmListHolidayOrPreDismissAlarmTextViewBedtime, alarmListItemBedtime, alarmTimeGuidelineBedtime, bedtimeAlarmPreDismissButtonStub, bedtimeListCardView, bedtimeOnOffTextRoutine, bedtimeOnoffSwitch, bedtimeTipGradient, bedtimeTipStarImage, bedtimeTipTextLayout, bedtimeTipTv, bedtimeTurnOnOffViewstub, cardNoticeClose, constraintSleepTime, constraintSleepTimeNo, constraintSleepWakeupTime, constraintWakeUpTime, constraintWakeupTimeNo, divider, dividerLine, eveningAMPM, guideline, guidelineBedtimeTip, imgSleepTime, imgWakeUp, ivReorderIcon, listReorderLayout, morningAMPM);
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
    // Reached only from a failed lookup. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the id
    // has no name in the view's resources.
    String resourceName = view.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name. For example, an absent divider gives
    // a message ending in id/divider.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to produce
   * LayoutParams from. The caller must supply params when adding the view somewhere.
   */
  public static BedtimeViewBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws NullPointerException after inflation has already happened.
   */
  public static BedtimeViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and that root is what bind needs. parent is used here only to build the root's LayoutParams.
    View view = inflater.inflate(R.layout.bedtime_view, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the new view is already a child of
      // parent.
      parent.addView(view);
    }
    return bind(view);
  }
  
  /**
   * Covariant override of ViewBinding.getRoot. It returns the LinearLayout given to bind, which is
   * the freshly inflated root when the binding was created through inflate.
   */
  @Override
  public LinearLayout getRoot()
  {
    return this.rootView;
  }
}
