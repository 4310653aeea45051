// Stand-in for TouchWiz's TwSeekBar (Samsung UI framework, not served): a plain SeekBar whose
// listener receives the TwSeekBar.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TwSeekBar extends SeekBar {

    public interface OnTwSeekBarChangeListener {
        void onProgressChanged(TwSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TwSeekBar seekBar);

        void onStopTrackingTouch(TwSeekBar seekBar);
    }

    public TwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTwSeekBarChangeListener(final OnTwSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(TwSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(TwSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(TwSeekBar.this);
            }
        });
    }
}
