/*
 * Empty-list placeholder layout that shows an animated SVG line drawing above a title and a
 * subtitle, which slide up and fade in. setContext must run first: it inflates clock_no_item,
 * finds the child views, installs path listeners that read the per-line timing arrays, and resets
 * the texts. setTabInfo must then fill those arrays and choose the SVG and strings for the alarm
 * tab (mode 0) or the world clock tab (any other mode). displayNoItem shows or hides the
 * placeholder, and mIsAnimation decides whether showing animates or jumps straight to the final
 * state.
 */
package com.sec.android.app.clockpackage.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Paint;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altamirasoft.path_animation.PathAnimatorListener;
import com.altamirasoft.path_animation.PathLineAnimationView;
import com.altamirasoft.path_animation.PathListener;
import com.samsung.android.view.animation.SineInOut33;
import com.samsung.android.view.animation.SineInOut90;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;

public class NoItemAnimationView extends RelativeLayout {
    /**
     * Assigned only through setContext and used for inflation, dp conversion and the settings
     * lookup, so it is null until setContext runs.
     */
    private Context mContext;
    TextView mText, mSubText;
    PathLineAnimationView mNoItemView;
    private boolean mIsDisplayed = false;
    /**
     * True plays the entry animation and false shows the final state at once; init sets it back to
     * true.
     */
    private boolean mIsAnimation = true;
    /**
     * Per-line arrays indexed by the path view's line number and filled by setTabInfo; they hold 7
     * entries in alarm mode and 5 in world clock mode.
     */
    private int[] mStartPoint, mDelay, mDuration;
    private int[] mDirection;
    private TimeInterpolator[] mInterpolator;

    /**
     * None of the constructors inflate children; the layout is built only when setContext calls
     * init.
     */
    public NoItemAnimationView(Context context) {
        super(context);
    }

    public NoItemAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoItemAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call inflates clock_no_item into this view again, and the child view fields point at
     * whatever findViewById returns.
     */
    public void setContext(Context context) {
        mContext = context;
        init();
    }

    /**
     * Needs setContext first, because the path and text views are assigned in init; mode 100 with
     * Bixby support shows the no-result title with no subtitle.
     */
    public void setTabInfo(int clockMode) {
        if (clockMode == 0) {// for alarm
            mDuration = new int[] { 333, 333, 333, 500, 500, 500, 500 };
            mDelay = new int[] { 0, 0, 333, 167, 167, 167, 167 };
            mInterpolator = new TimeInterpolator[] { ClockUtils.SINE_IN_OUT_33, ClockUtils.SINE_IN_33,
                    ClockUtils.SINE_IN_OUT_70, ClockUtils.SINE_IN_OUT_70, ClockUtils.SINE_IN_OUT_70, ClockUtils.SINE_IN_OUT_70,
                    ClockUtils.SINE_IN_OUT_70 };
            mDirection = new int[] { 1, 1, -1, 1, -1, -1, 1 };
            mStartPoint = new int[] { 310, 0, 0, 0, 0, 0, 0 };
            mNoItemView.setSVG(R.raw.clock_alarm_nolist_ic);
            mText.setText(getResources().getString(R.string.alarm_no_alarm));
            mSubText.setText(getResources().getString(R.string.alarm_no_alarm_sub_text));
        } else {// for world clock
            mDuration = new int[] { 300, 500, 500, 500, 500 };
            mDelay = new int[] { 300, 100, 50, 150, 0 };
            mInterpolator = new TimeInterpolator[] { ClockUtils.SINE_OUT_70, ClockUtils.SINE_IN_OUT_70,
                    ClockUtils.SINE_IN_OUT_70, ClockUtils.SINE_IN_OUT_70, ClockUtils.SINE_IN_OUT_70 };
            mDirection = new int[] { -1, 1, 1, 1, 1 };
            mStartPoint = new int[] { 0, 0, 0, 0, 0 };
            mNoItemView.setSVG(R.raw.clock_worldclock_nolist_ic);
            if (clockMode == 100 && Feature.isBixbySupported()) {
                mText.setText(getResources().getString(R.string.wc_no_result));
                mSubText.setText(null);
            } else {
                mText.setText(getResources().getString(R.string.No_cities));
                mSubText.setText(getResources().getString(R.string.No_cities_sub_text));
            }
        }
    }

    private void init() {
        Log.secE("NoItemAnimationView", "init()");
        mIsAnimation = true;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.clock_no_item, this, true);

        mText = (TextView) findViewById(R.id.text);
        mSubText = (TextView) findViewById(R.id.subText);

        // The subtitle is capped at 75% of the screen width; for example, 1080 px gives a maximum
        // of 810 px.
        mSubText.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * (0.75)));

        mNoItemView = (PathLineAnimationView) findViewById(R.id.view);
        mNoItemView.setOnPathListener(new PathListener() {

            @Override
            public int getLineWidth(int line_number) {
                return getResources().getDimensionPixelOffset(R.dimen.no_item_line_stroke);
            }

            @Override
            public int getLineColor(int position) {
                return getResources().getColor(R.color.alarm_list_no_item_icon_tint);
            }

            @Override
            public Paint.Cap getLineCapStyle(int position) {
                return Paint.Cap.ROUND;
            }

        });

        mNoItemView.setOnPathAnimatorListener(new PathAnimatorListener() {
            @Override
            public TimeInterpolator getInterpolator(int line_number) {
                // Line numbers past the array length get a null interpolator and -1 for duration
                // and delay, while direction and start point index their arrays directly.
                return line_number >= mInterpolator.length ? null : mInterpolator[line_number];
            }

            @Override
            public long getDuration(int line_number) {
                return line_number >= mDuration.length ? -1 : mDuration[line_number];
            }

            @Override
            public long getDelay(int line_number) {
                return line_number >= mDelay.length ? -1 : mDelay[line_number];
            }

            @Override
            public int getRepeatMode(int line_number) {
                // Zero repeat count and mode, so each line draws once.
                return 0;
            }

            @Override
            public int getRepeatCount(int line_number) {
                return 0;
            }

            @Override
            public int getDirection(int line_number) {
                return mDirection[line_number];
            }

            @Override
            public int getStartPoint(int line_number) {
                return mStartPoint[line_number];
            }
        });

        // Starts the texts hidden and offset downward, so nothing shows before
        // displayNoItem(true).
        reset();

    }

    /**
     * Hiding also sets the icon alpha to 0, and showInitAnimation restores it when the view is
     * shown again.
     */
    public void displayNoItem(boolean display) {
        mIsDisplayed = display;
        if (mIsDisplayed) {
            showInitAnimation();
        } else {
            reset();
            mNoItemView.setAlpha(0.0f);
        }
    }

    /**
     * Only takes effect on the next displayNoItem(true), since showInitAnimation reads the flag.
     */
    public void setAnimataionStartOrNot(boolean isAnimation) {
        mIsAnimation = isAnimation;
    }

    /**
     * Reapplies the 75% width cap from init, using the display width at the time of the call.
     */
    public void setMaxWidth() {
        mSubText.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * (0.75)));
    }

    private void reset() {
        Log.secD("NoItemAnimationView", "reset() ");
        // The texts rest 25 dp below their final place with alpha 0, and the entry animation moves
        // them back to 0.
        mText.setTranslationY(ClockUtils.convertDpToPixel(mContext, 25));
        mText.setAlpha(0.0f);

        mSubText.setTranslationY(ClockUtils.convertDpToPixel(mContext, 25));
        mSubText.setAlpha(0.0f);
    }

    private void showInitAnimation() {
        Log.secD("NoItemAnimationView", "showInitAnimation()");

        // The icon gets alpha 1.0 when the system setting current_sec_active_themepackage holds
        // any value, and 0.4 when it is absent.
        String sPreLoadName = Settings.System.getString(mContext.getContentResolver(), "current_sec_active_themepackage");
        if (sPreLoadName != null) {
            mNoItemView.setAlpha(1.0f);
        } else {
            mNoItemView.setAlpha(0.4f);
        }

        if (!mIsAnimation) {
            Log.secD("NoItemAnimationView", "showInitAnimation() isAnimation = " + mIsAnimation);
            mText.setTranslationY(ClockUtils.convertDpToPixel(mContext, 0));
            mText.setAlpha(1.0f);
            mSubText.setTranslationY(ClockUtils.convertDpToPixel(mContext, 0));
            mSubText.setAlpha(1.0f);
            // Calling start and then end jumps the line drawing straight to its finished state.
            mNoItemView.start();
            mNoItemView.end();
        } else {
            // Resetting first makes every repeated display animate from the hidden, offset state.
            reset();
            mNoItemView.start();

            // With a single target value, each animator runs from the view's current value, here
            // 25 dp and alpha 0, to the target.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mText, "translationY", 0f);
            translateAnimator.setDuration(500);
            translateAnimator.setInterpolator(new SineInOut90());

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mText, "alpha", 1f);
            alphaAnimator.setDuration(333);
            alphaAnimator.setInterpolator(new SineInOut33());

            ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(mSubText, "translationY", 0f);
            translateAnimator2.setDuration(500);
            translateAnimator2.setInterpolator(new SineInOut90());

            ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(mSubText, "alpha", 1f);
            alphaAnimator2.setDuration(333);
            alphaAnimator2.setInterpolator(new SineInOut33());

            // The title animates at once and the subtitle 100 ms later; each moves for 500 ms and
            // fades in for 333 ms, so the whole sequence ends at 600 ms.
            AnimatorSet allset = new AnimatorSet();
            allset.playTogether(alphaAnimator, translateAnimator);
            AnimatorSet delayedset = new AnimatorSet();
            delayedset.setStartDelay(100);
            delayedset.playTogether(alphaAnimator2, translateAnimator2);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(allset, delayedset);

            set.start();
        }
    }

}
