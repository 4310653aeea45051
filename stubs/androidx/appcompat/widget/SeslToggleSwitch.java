// Stand-in for Samsung's SESL toggle switch (androidx.appcompat.widget.SeslToggleSwitch, not served):
// a plain SwitchCompat; d and e set the colour of its thumb.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslToggleSwitch extends SwitchCompat {
    public SeslToggleSwitch(Context context) {
        super(context);
    }

    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void d(int color) {
        setThumbTintList(android.content.res.ColorStateList.valueOf(color));
    }

    public void e(int color) {
        d(color);
    }
}
