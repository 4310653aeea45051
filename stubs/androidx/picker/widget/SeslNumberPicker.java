// Stand-in for Samsung's SESL picker library's SeslNumberPicker (not served): a plain NumberPicker.
// The number's typeface is the picker's own; the sub text (the unit under it) has none here.
package androidx.picker.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class SeslNumberPicker extends NumberPicker {
    public SeslNumberPicker(Context context) {
        super(context);
    }

    public SeslNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                ((android.widget.TextView) getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    public void setSubTextTypeface(Typeface typeface) {
    }
}
