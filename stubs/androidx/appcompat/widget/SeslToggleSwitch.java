// Stand-in for Samsung's SESL toggle switch (androidx.appcompat.widget.SeslToggleSwitch, not served):
// a plain SwitchCompat.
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
}
