/*
 * Gives the hour, minute or second field a pressed highlight chosen by the view's own id, using
 * the left, centre or right press drawable. When not pressed, resource 0 removes the background.
 */
package com.sec.android.app.clockpackage.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.R;

public class TimeImageView extends ImageView {

    public TimeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPressed(boolean isPressed) {
        int resId = 0;
        // Views with any other id keep their current background; each case computes the resource
        // and applies it at once.
        switch (getId()) {
            case R.id.timer_hour_bg:
                resId = isPressed ? R.drawable.timer_number_bg_press_left : 0;
                setBackgroundResource(resId);
                break;

            case R.id.timer_minute_bg:
                resId = isPressed ? R.drawable.timer_number_bg_press_center : 0;
                setBackgroundResource(resId);
                break;

            case R.id.timer_second_bg:
                resId = isPressed ? R.drawable.timer_number_bg_press_right : 0;
                setBackgroundResource(resId);
                break;
        }
    }
}
