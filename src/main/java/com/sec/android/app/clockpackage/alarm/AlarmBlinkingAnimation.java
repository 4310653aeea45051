/*
 * Fades alpha from the start value to the end value over the first half of the animation and back
 * over the second half, so one run is a single blink.
 */
package com.sec.android.app.clockpackage.alarm;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AlarmBlinkingAnimation extends Animation {

    float mFromAlpha;
    float mToAlpha;

    public AlarmBlinkingAnimation (float from, float to){
        super();
        mFromAlpha=from;
        mToAlpha=to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        float alpha = mFromAlpha;

        // With 1 to 0, time 0.25 gives 0.5, time 0.5 gives 0, and time 1 gives 1 again.
        if(interpolatedTime<0.5){
            alpha+=(mToAlpha-mFromAlpha)*interpolatedTime*2;
        }else{
            alpha+=(mToAlpha-mFromAlpha)*(1.0f-interpolatedTime)*2;
        }

        t.setAlpha(alpha);
    }

}
