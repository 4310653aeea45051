/*
 * Runs a six-step on-screen guide over an activity's layout by placing and animating a message
 * box, a picker image and a pointer image for the current step. The constructor finds the views
 * and loads the animations through resetTutorial, so it needs an activity whose content already
 * holds those view ids. runTutorial turns mStep into a TutorialDataClass, sets the message text
 * and passes that data to setTutorialLocation, which computes margins, sets visibilities and
 * starts animations. runTutorial never advances mStep itself: callers change it through setStep,
 * moveBack jumps to the step's recorded previous step, and a two-second timer started while
 * building step 5 moves to step 6 and finishes the activity.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.secutil.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

public class TutorialAlarm {
    private static final boolean DEBUG = true;

    private static final String TAG = "TutorialAlarm";

    /**
     * Step ids run from 1 to 6; mStep holds one of them, and the step 5 timer advances by
     * incrementing it, so the numbering must stay consecutive.
     */
    static final int    step_1_ready_to_hover_for_writingbuddy = 1;
    static final int    step_2_tab_the_area_indicated = 2;
    static final int    step_3_write_hour_and_minute = 3;
    static final int    step_4_tap_done_button = 4;
    static final int    step_5_time_is_set = 5;
    static final int    step_6_finish_writing_buddy = 6;

    /**
     * Current step, read by every branch of runTutorial and setTutorialLocation.
     */
    private int mStep;

    static final int    TOP_CENTER = 3;
    static final int   BOTTOM_CENTER = 0;
    static final int   WATCH_LAYOUT_CHANGE = 200;

    private Activity        mActivity;
    /**
     * Data for the step last built by runTutorial; setTutorialLocation reads the pointer
     * visibility from this field rather than from its argument, so runTutorial must fill it first.
     */
    private TutorialDataClass mTutorialData = null;

    // Tutorial
    private RelativeLayout mTutorialAlarmTarget;
    private LinearLayout mTutorialAlarmLayoutMsg;
    private ImageView mTutorialAlarmPointer;
    private ImageView mTutorialAlarmPicker;
    private TextView mTutorialAlarmMsg;

    // Animation
    private Animation mShowAnimation;
    private Animation mShowAnimationPicker;
    private Animation mFadingAnimation;
    private Animation mFlashingAnimation;
    /**
     * Gates the show and pointer animations in setTutorialLocation; when false the views are laid
     * out and then hidden again.
     */
    private boolean isMsgVisiable = true;

    /**
     * Step that moveBack returns to; -1 means there is none, and it starts that way before the
     * first runTutorial.
     */
    private int backStep = -1;
    /**
     * Counts how many times the flashing listener has restarted the fade; reset to 0 whenever a
     * pointer animation chain starts.
     */
    private int mAniTime = 0;
    /**
     * Countdown created for step 5, kept so moveBack can cancel it.
     */
    private CountDownTimer timerForAni = null;

    /**
     * Starts at step 1 but shows nothing until runTutorial is called.
     */
    public TutorialAlarm(Activity _mActivity) {
        mActivity = _mActivity;
        mStep = step_1_ready_to_hover_for_writingbuddy;
        resetTutorial();
    }

    /**
     * Returns false only when mStep is outside 1 to 6, because getTutorialAndSetting then yields
     * null and the views stay hidden.
     */
    public boolean runTutorial() {
        boolean bRunTutorial = false;
        if (DEBUG) Log.secD(TAG, "runTutorial, step = " + mStep);
        // Hiding everything first means each run starts from invisible views; setTutorialLocation
        // then sets each visibility for the step.
        setLayoutVisiable(View.INVISIBLE);
        mTutorialData = getTutorialAndSetting();
        if (mTutorialData != null) {
            // Steps 1 and 6 record -1 here, so moveBack refuses to move from them.
            backStep = mTutorialData.previousStep;
            // Step 1 has msgRes 0 and instead gets a formatted string with a second string
            // inserted; for other steps a msgRes of 0 leaves the previous text in place.
            if (mStep == step_1_ready_to_hover_for_writingbuddy)
                mTutorialAlarmMsg.setText(mActivity.getString(
                        R.string.alarm_help_wb_popup_hover,
                        mActivity.getString(R.string.alarm_help_wb_direct_peninput)));
            else if (mTutorialData.msgRes != 0)
                setTutorialText(mTutorialAlarmMsg, mTutorialData.msgRes);
            setTutorialLocation(mTutorialData);
            bRunTutorial = true;
        }
        return bRunTutorial;
    }

    /**
     * Looks up the five views, zeroes the message and pointer margins so earlier placements do not
     * carry over, and loads fresh Animation objects.
     */
    public void resetTutorial() {
        if (DEBUG) Log.secD(TAG, "resetTutorial");

        mTutorialAlarmTarget = (RelativeLayout) mActivity.findViewById(R.id.tutorial_alarm_main);
        mTutorialAlarmLayoutMsg = (LinearLayout) mActivity.findViewById(R.id.tutoria_alarm_layout_msg);
        mTutorialAlarmPointer = (ImageView) mActivity.findViewById(R.id.tutorial_alarm_pointer);
        mTutorialAlarmPicker = (ImageView) mActivity.findViewById(R.id.tutorial_alarm_popup_picker);
        mTutorialAlarmMsg = (TextView) mActivity.findViewById(R.id.tutorial_alarm_msg);

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mTutorialAlarmLayoutMsg.getLayoutParams();
        lParams.leftMargin = 0;
        lParams.topMargin = 0;
        mTutorialAlarmLayoutMsg.setLayoutParams(lParams);

        lParams = (RelativeLayout.LayoutParams) mTutorialAlarmPointer.getLayoutParams();
        lParams.leftMargin = 0;
        lParams.topMargin = 0;
        mTutorialAlarmPointer.setLayoutParams(lParams);

        animationInit(mActivity);
    }

    /**
     * Maps mStep to its data, with arguments in the order message visibility, pointer visibility,
     * message resource, previous step, next step; for example step 4 gives a visible message, an
     * invisible pointer and a previous step of 2.
     */
    private TutorialDataClass getTutorialAndSetting(){
        if (DEBUG) Log.secD(TAG, "getTutorialAndSetting");
        TutorialDataClass tutorialData =  null ;
        switch (mStep)
        {
            case step_1_ready_to_hover_for_writingbuddy:
            {
                tutorialData = new TutorialDataClass(View.VISIBLE, View.VISIBLE, 0, -1, step_2_tab_the_area_indicated);
                break ;
            }
            case step_2_tab_the_area_indicated:
            {
                tutorialData = new TutorialDataClass(View.VISIBLE, View.VISIBLE, R.string.alarm_help_wb_popup_tap_penicon,
                                        step_1_ready_to_hover_for_writingbuddy, step_3_write_hour_and_minute);
                break ;
            }
            case step_3_write_hour_and_minute:
            {
                tutorialData = new TutorialDataClass(View.VISIBLE, View.GONE, R.string.alarm_help_wb_write_hour_min,
                                        step_2_tab_the_area_indicated, step_4_tap_done_button);
                break ;
            }
            case step_4_tap_done_button:
            {
                tutorialData = new TutorialDataClass(View.VISIBLE, View.INVISIBLE, R.string.alarm_help_wb_popup_done,
                                        step_2_tab_the_area_indicated, step_5_time_is_set);
                break ;
            }
            case step_5_time_is_set:
            {
                // Side effect: every build of step 5, including a repeated runTutorial at step 5,
                // starts a new two-second timer.
                runTimer(2000);
                tutorialData = new TutorialDataClass(View.VISIBLE, View.INVISIBLE, R.string.alarm_help_wb_time_set,
                                        step_1_ready_to_hover_for_writingbuddy, step_6_finish_writing_buddy);
                break;
            }
            case step_6_finish_writing_buddy:
            {
                // Step 6 hides message, picker and pointer and has no previous step.
                tutorialData = new TutorialDataClass(View.INVISIBLE, View.INVISIBLE, 0,
                                        -1, step_6_finish_writing_buddy);
                break ;
            }
        }
        return tutorialData ;
    }

    /**
     * Positions the three views from the target layout's width and dimension resources, one branch
     * per step; widths come from getWidth, so they are only meaningful once the views have been
     * laid out.
     */
    public void setTutorialLocation(TutorialDataClass tutorialData){
        if (DEBUG) Log.secD(TAG, "setGuideLocation");
        Rect rVisibleFrame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rVisibleFrame);
        RelativeLayout.LayoutParams pointerParams = (RelativeLayout.LayoutParams) mTutorialAlarmPointer.getLayoutParams();
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) mTutorialAlarmLayoutMsg.getLayoutParams();
        RelativeLayout.LayoutParams pickerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (mStep == step_1_ready_to_hover_for_writingbuddy) {
            // Centres the pointer on the target and adds an offset; for example a 720-pixel target
            // and a 100-pixel pointer give 360 - 50 = 310 plus the dimension.
            pointerParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmPointer.getWidth() / 2 + mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_pointer_left_margin);
            pointerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_pointer_top_margin);
            msgParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmLayoutMsg.getWidth() / 2 + mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_msg_left_margin);
            pickerParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmPicker.getWidth() / 2 + mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_picker_left_margin);
            msgParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_msg_top_margin);
            pickerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_picker_top_margin);
        } else if (mStep == step_2_tab_the_area_indicated) {
            // Step 2 uses fixed dimension offsets instead of centring, with the pointer at the
            // top.
            pointerParams.leftMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_pointer_s2_left_margin);
            pointerParams.topMargin = 0;
            msgParams.leftMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S2_msg_left_margin);
            pickerParams.leftMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S2_picker_left_margin);
            msgParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S2_msg_top_margin);
            pickerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S2_picker_top_margin);
        } else if (mStep == step_3_write_hour_and_minute) {
            // Step 3 assigns no pointer margins, so the pointer keeps its previous ones; its data
            // marks it GONE.
            msgParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmLayoutMsg.getWidth() / 2;
            pickerParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmPicker.getWidth() / 2;
            msgParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S3_msg_top_margin);
            pickerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S3_picker_top_margin);
        } else if (mStep == step_4_tap_done_button) {
            // Right-aligns the message: a 720-pixel target and a 300-pixel message give a left
            // margin of 420; the picker sits a fixed dimension in from the right edge.
            msgParams.leftMargin = mTutorialAlarmTarget.getWidth() - mTutorialAlarmLayoutMsg.getWidth();
            pickerParams.leftMargin = mTutorialAlarmTarget.getWidth() - mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_picker_right_margin);
            msgParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S3_msg_top_margin);
            pickerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_S3_picker_top_margin);
        } else if (mStep == step_5_time_is_set) {
            // Step 5 centres message and picker like step 3 but uses the step 1 top margins.
            msgParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmLayoutMsg.getWidth() / 2;
            pickerParams.leftMargin = mTutorialAlarmTarget.getWidth() / 2 - mTutorialAlarmPicker.getWidth() / 2;
            msgParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_msg_top_margin);
            pickerParams.topMargin = mActivity.getResources().getDimensionPixelSize(
                    R.dimen.tutorial_alarm_picker_top_margin);
        }

        // At step 6 no branch runs, so the pointer and message keep their params and the picker
        // gets new wrap-content params with zero margins.
        mTutorialAlarmPointer.setLayoutParams(pointerParams);
        mTutorialAlarmPicker.setLayoutParams(pickerParams);
        mTutorialAlarmLayoutMsg.setLayoutParams(msgParams);
        if (mStep == step_5_time_is_set) {
            mTutorialAlarmLayoutMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        mTutorialAlarmLayoutMsg.setVisibility(tutorialData.isMsg);
        // Steps 4 and 5 always hide the pointer, whatever their data says.
        if (mStep == step_4_tap_done_button || mStep == step_5_time_is_set) {
            mTutorialAlarmPointer.setVisibility(View.INVISIBLE);
        } else {
            mTutorialAlarmPointer.setVisibility(mTutorialData.isPointer);
        }
        // The picker shares the message's visibility.
        mTutorialAlarmPicker.setVisibility(tutorialData.isMsg);

        // Starts the pointer chain fade, flash, fade, flash, driven by the two listeners below;
        // steps 4 and 5 are excluded because their pointer is hidden.
        if (tutorialData.isPointer == View.VISIBLE && isMsgVisiable && !(mStep == step_4_tap_done_button || mStep == step_5_time_is_set)) {
            mAniTime = 0;
            mTutorialAlarmPointer.startAnimation(mFadingAnimation);
        } else {
            // Clearing and cancelling stops any chain left from an earlier step.
            mTutorialAlarmPointer.clearAnimation();
            mFadingAnimation.cancel();
            mFlashingAnimation.cancel();
        }

        if (tutorialData.isMsg == View.VISIBLE && isMsgVisiable) {
            mTutorialAlarmLayoutMsg.startAnimation(mShowAnimation);
            mTutorialAlarmPicker.startAnimation(mShowAnimationPicker);
        } else {
            mTutorialAlarmLayoutMsg.clearAnimation();
            mTutorialAlarmPicker.clearAnimation();
            mShowAnimation.cancel();
            mShowAnimationPicker.cancel();
        }
        if(!isMsgVisiable) {
            setLayoutVisiable(View.INVISIBLE);
        }
    }

    /**
     * Each time the fade ends, the pointer flashes if it is still visible.
     */
    private Animation.AnimationListener mFadingAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mTutorialAlarmPointer != null && mTutorialAlarmPointer.getVisibility() == View.VISIBLE) {
                mTutorialAlarmPointer.startAnimation(mFlashingAnimation);
            }
        }
    };

    /**
     * Restarts the fade only while mAniTime is below 1, so after fade, flash, fade, flash the
     * chain stops.
     */
    private Animation.AnimationListener mFlashingAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fade the pointer back in only once per step
            if (mAniTime < 1 && mTutorialAlarmPointer != null && mTutorialAlarmPointer.getVisibility() == View.VISIBLE) {
                mTutorialAlarmPointer.startAnimation(mFadingAnimation);
                mAniTime++;
            }
        }
    };

    private void setTutorialText(TextView txtMsg, int res){
        String tutorialText = mActivity.getString(res);
        txtMsg.setText(tutorialText);
    }

    /**
     * Only onFinish matters; the one-second tick interval does nothing.
     */
    private void runTimer(int milisec) {
        timerForAni = new CountDownTimer(milisec, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Moves on only if step 5 is still the current step when the timer ends.
                if (mStep != step_5_time_is_set) return;
                // mStep is 5 here, so the increment always yields 6 and the activity finishes.
                mStep++;
                if (mStep == step_6_finish_writing_buddy) {
                    mActivity.finish();
                }
            }
        };
        timerForAni.start();
    }

    /**
     * Per-step settings: visibilities as View constants, a message resource with 0 for none, and
     * the step moveBack returns to, with -1 for none.
     */
    final class TutorialDataClass {
        public Rect rectView = new Rect();
        public int pickerType;
        public int isPointer;
        public int isMsg;
        public int pointerX;
        public int pointerY;
        /**
         * Captured from the outer field when the object is built.
         */
        public View vTarget = mTutorialAlarmTarget;
        public int previousStep;
        public int nextStep;
        public int msgRes;

        public TutorialDataClass(int _isMsg, int _isPointer, int _msgRes, int _previousStep, int _nextStep){
            isMsg = _isMsg;
            isPointer = _isPointer;
            previousStep = _previousStep;
            nextStep = _nextStep;
            msgRes = _msgRes;
        }
    }

    /**
     * Returns false when no previous step was recorded; otherwise jumps there and redraws, for
     * example from step 5 back to step 1.
     */
    public boolean moveBack(){
        if( backStep < 0)
            return false;
        // Cancelling stops the step 5 countdown, which would otherwise still fire after leaving
        // that step.
        if (timerForAni != null) timerForAni.cancel();
        mStep = backStep;
        runTutorial();
        return true;
    }

    public int getStep() {
        return mStep;
    }

    /**
     * Stores any value unchecked; nothing is shown until runTutorial runs, which returns false for
     * values outside 1 to 6.
     */
    public void setStep(int step) {
        mStep = step;
    }

    private void setLayoutVisiable(int isShown){
        mTutorialAlarmLayoutMsg.setVisibility(isShown);
        mTutorialAlarmPicker.setVisibility(isShown);
        mTutorialAlarmPointer.setVisibility(isShown);
    }

    /**
     * Attaches the listeners that chain fading and flashing on the pointer.
     */
    private void animationInit(Context context) {
        mShowAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_show);
        // Loaded a second time from the same resource so the picker gets its own Animation
        // instance apart from the message layout's.
        mShowAnimationPicker = AnimationUtils.loadAnimation(context, R.anim.point_animation_show);
        mFadingAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_fading);
        mFadingAnimation.setAnimationListener(mFadingAnimationListener);
        mFlashingAnimation = AnimationUtils.loadAnimation(context, R.anim.point_animation_flashing);
        mFlashingAnimation.setAnimationListener(mFlashingAnimationListener);
    }
}
