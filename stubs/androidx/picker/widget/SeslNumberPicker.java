// Stand-in for Samsung's SESL picker library's SeslNumberPicker (not served): a plain NumberPicker.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class SeslNumberPicker extends NumberPicker {
    public SeslNumberPicker(Context context) {
        super(context);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
