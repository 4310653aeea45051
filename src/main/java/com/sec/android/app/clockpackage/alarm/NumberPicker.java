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

    private final EditText mText;
    private final Button mIncrement;
    private final Button mDecrement;
    private Formatter mFormatter;
    private int mStart = 0;
    private int mEnd = 59;
    private int mCurrent;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIncrement = new Button(context);
        mIncrement.setText("+");
        mIncrement.setOnClickListener(v -> changeCurrent(getCurrent2() + 1));
        mText = new EditText(context);
        mText.setId(R.id.timepicker_input);
        mText.setGravity(Gravity.CENTER);
        mText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mDecrement = new Button(context);
        mDecrement.setText("-");
        mDecrement.setOnClickListener(v -> changeCurrent(getCurrent2() - 1));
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
    public int getCurrent2() {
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
