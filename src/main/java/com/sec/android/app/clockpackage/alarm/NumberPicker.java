package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sec.android.app.clockpackage.R;

import java.util.Locale;

/**
 * The hour or minute wheel of the alarm time: a "+" button, the value field (R.id.timepicker_input)
 * and a "-" button. The value wraps around its range.
 */
public class NumberPicker extends LinearLayout {

    public interface Formatter {
        String toString(int value);
    }

    public static final Formatter TWO_DIGIT_FORMATTER = value -> String.format(Locale.US, "%02d", value);
    public static final Formatter DIGIT_FORMATTER = value -> String.valueOf(value);

    private final EditText mText;
    private final Button mIncrement;
    private final Button mDecrement;
    private Formatter mFormatter;
    private int mStart = 0;
    private int mEnd = 59;
    private int mCurrent;
    private boolean mClicking;
    private boolean mTimeShift;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIncrement = new Button(context);
        mIncrement.setId(R.id.increment);
        mIncrement.setText("+");
        mIncrement.setOnClickListener(v -> step(1));
        mText = new EditText(context);
        mText.setId(R.id.timepicker_input);
        mText.setGravity(Gravity.CENTER);
        mText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mDecrement = new Button(context);
        mDecrement.setId(R.id.decrement);
        mDecrement.setText("-");
        mDecrement.setOnClickListener(v -> step(-1));
        addView(mIncrement);
        addView(mText);
        addView(mDecrement);
    }

    public void setContentDescription(String increment, String decrement) {
        mIncrement.setContentDescription(increment);
        mDecrement.setContentDescription(decrement);
    }

    /** Speeding up on a held button needs no work here: each tap is one step. */
    public void setSpeedVariable(boolean variable) {
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        updateView();
    }

    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
        mCurrent = Math.max(start, Math.min(end, mCurrent));
        updateView();
    }

    public void setCurrent(int current) {
        mCurrent = current;
        updateView();
    }

    /** The value last set or stepped to. */
    public int getCurrent() {
        return mCurrent;
    }

    /** The value as it stands in the field, typing included; the last value if the text is not one. */
    public int getCurrentAsTyped() {
        try {
            int typed = Integer.parseInt(mText.getText().toString().trim());
            if (typed >= mStart && typed <= mEnd) {
                return typed;
            }
        } catch (NumberFormatException e) {
            // not a number: the last value stands
        }
        return mCurrent;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mText.removeTextChangedListener(watcher);
    }

    /** A button step; one between 11 and 12 moves an hour across noon or midnight (a time shift). */
    private void step(int delta) {
        int from = getCurrentAsTyped();
        int to = from + delta;
        mTimeShift = Math.min(from, to) == 11 && Math.max(from, to) == 12;
        mClicking = true;
        changeCurrent(to);
        mClicking = false;
    }

    /** True while a button step is changing the value. */
    public boolean isClicking() {
        return mClicking;
    }

    public boolean isTimeShift() {
        return mTimeShift;
    }

    public EditText getNumberEditText() {
        return mText;
    }

    public boolean isFocusedOnEdit() {
        return mText.isFocused();
    }

    public void clearFocusOnEdit() {
        mText.clearFocus();
    }

    public void requestFocusOnEdit() {
        mText.requestFocus();
    }

    public void addImeOptions(int options) {
        mText.setImeOptions(mText.getImeOptions() | options);
    }

    public void removeButtonListener() {
        mIncrement.setOnClickListener(null);
        mDecrement.setOnClickListener(null);
    }

    private void changeCurrent(int current) {
        if (current > mEnd) {
            current = mStart;
        } else if (current < mStart) {
            current = mEnd;
        }
        setCurrent(current);
    }

    private void updateView() {
        mText.setText(mFormatter != null ? mFormatter.toString(mCurrent) : String.valueOf(mCurrent));
    }
}
