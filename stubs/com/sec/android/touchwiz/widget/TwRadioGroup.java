// Stand-in for TouchWiz's TwRadioGroup (Samsung UI framework, not served): a plain RadioGroup whose
// listener receives the TwRadioGroup.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class TwRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TwRadioGroup group, int checkedId);
    }

    public TwRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final TwRadioGroup.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((group, checkedId) -> listener.onCheckedChanged(this, checkedId));
    }
}
