/*
 * Shows seven day-of-week toggle buttons and converts their states to and from an int mask with
 * one 4-bit slot per day: Saturday at bit 0, Friday at bit 4, and so on up to Sunday at bit 24.
 * Only the attribute constructor inflates the layout and finds the buttons. With the one-argument
 * constructor every button field stays null, so setCheckDay does nothing and getCheckDay returns
 * 0. A click on any button notifies the single registered listener, which can read the new state
 * through getCheckDay.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.sec.android.app.clockpackage.R;

public class RepeatBtnGroup extends FrameLayout {
    /**
     * When true, both mask conversions log their value.
     */
    private final boolean DEBUG = true;

    private ToggleButton mSun, mMon, mTue, mWed, mThu, mFri, mSat;

    public interface OnChangedListener {
        void onCheckChanged(RepeatBtnGroup v);
    }

    /**
     * Only one listener is kept; a later setOnChangedListener replaces it, and null stops
     * notification.
     */
    OnChangedListener mChangedListener;

    public void setOnChangedListener(OnChangedListener l) {
        mChangedListener = l;
    }

    public RepeatBtnGroup(Context context) {
        super(context);
    }

    public RepeatBtnGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.repeat_btn_group, this, true);
        mSun = (ToggleButton) findViewById(R.id.repeat_at_sun);
        mMon = (ToggleButton) findViewById(R.id.repeat_at_mon);
        mTue = (ToggleButton) findViewById(R.id.repeat_at_tue);
        mWed = (ToggleButton) findViewById(R.id.repeat_at_wed);
        mThu = (ToggleButton) findViewById(R.id.repeat_at_thu);
        mFri = (ToggleButton) findViewById(R.id.repeat_at_fri);
        mSat = (ToggleButton) findViewById(R.id.repeat_at_sat);
        // One listener is shared by all seven buttons; a toggle flips its checked state before its
        // click listener runs, so the callback sees the updated mask.
        ToggleButton.OnClickListener soundCL = new ToggleButton.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mChangedListener) {
                    mChangedListener.onCheckChanged(RepeatBtnGroup.this);
                }
            }
        };
        mSun.setOnClickListener(soundCL);
        mMon.setOnClickListener(soundCL);
        mTue.setOnClickListener(soundCL);
        mWed.setOnClickListener(soundCL);
        mThu.setOnClickListener(soundCL);
        mFri.setOnClickListener(soundCL);
        mSat.setOnClickListener(soundCL);
    }

    public void setCheckDay(int dayOfWeek) {
        if (DEBUG) {
            Log.d("RepeatBtnGroup", "setCheckDay : " + dayOfWeek);
        }
        if (null != mSun) {
            // A day is checked only when the lowest bit of its slot is set, and all other bits are
            // ignored. For 0x101000 only mMon (bit 20) and mWed (bit 12) end up checked.
            mSun.setChecked(((dayOfWeek & (1 << 6 * 4)) == (1 << 6 * 4)) ? true
                    : false);
        }
        if (null != mMon) {
            mMon.setChecked(((dayOfWeek & (1 << 5 * 4)) == (1 << 5 * 4)) ? true
                    : false);
        }
        if (null != mTue) {
            mTue.setChecked(((dayOfWeek & (1 << 4 * 4)) == (1 << 4 * 4)) ? true
                    : false);
        }
        if (null != mWed) {
            mWed.setChecked(((dayOfWeek & (1 << 3 * 4)) == (1 << 3 * 4)) ? true
                    : false);
        }
        if (null != mThu) {
            mThu.setChecked(((dayOfWeek & (1 << 2 * 4)) == (1 << 2 * 4)) ? true
                    : false);
        }
        if (null != mFri) {
            mFri.setChecked(((dayOfWeek & (1 << 1 * 4)) == (1 << 1 * 4)) ? true
                    : false);
        }
        if (null != mSat) {
            mSat.setChecked(((dayOfWeek & 1) == 1) ? true : false);
        }

    }

    public int getCheckDay() {
        // Starts from 0, so only checked buttons add bits and the clearing branches leave the
        // result unchanged. With Monday and Wednesday checked the result is 1,052,672, which
        // setCheckDay maps back to the same two buttons.
        int day = 0;
        if (null != mSun) {
            if (mSun.isChecked()) {
                day |= (1 << 6 * 4);
            } else {
                day &= ~(1 << 6 * 4);
            }
        }
        if (null != mMon) {
            if (mMon.isChecked()) {
                day |= (1 << 5 * 4);
            } else {
                day &= ~(1 << 5 * 4);
            }
        }
        if (null != mTue) {
            if (mTue.isChecked()) {
                day |= (1 << 4 * 4);
            } else {
                day &= ~(1 << 4 * 4);
            }
        }
        if (null != mWed) {
            if (mWed.isChecked()) {
                day |= (1 << 3 * 4);
            } else {
                day &= ~(1 << 3 * 4);
            }
        }
        if (null != mThu) {
            if (mThu.isChecked()) {
                day |= (1 << 2 * 4);
            } else {
                day &= ~(1 << 2 * 4);
            }
        }
        if (null != mFri) {
            if (mFri.isChecked()) {
                day |= (1 << 1 * 4);
            } else {
                day &= ~(1 << 1 * 4);
            }
        }
        if (null != mSat) {
            if (mSat.isChecked()) {
                day |= 1;
            } else {
                day &= ~1;
            }
        }
        if (DEBUG) {
            Log.d("RepeatBtnGroup", "getCheckDay : " + day);
        }
        return day;

    }
}
