/*
 * Shows one digit as a background drawable taken from Timer's digit arrays, using the selected
 * array while pressed; the stored digit lets setPressed redraw the same digit in the other style.
 */
package com.sec.android.app.clockpackage.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NumberImageView extends ImageView {
    private boolean isPressed;
    private int number;

    public NumberImageView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * num indexes both Timer arrays, so it must be a valid index in each; setPressed later reuses
     * it.
     */
    public void setNumber(int num) {
        number = num;
        setBackgroundDrawable(isPressed ? Timer.selectedTimeNumber[num] : Timer.timeNumber[num]);
    }

    public void setPressed(boolean pressed) {
        isPressed = pressed;
        setBackgroundDrawable(isPressed ? Timer.selectedTimeNumber[number] : Timer.timeNumber[number]);
    }
}
