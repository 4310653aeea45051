// Stand-in for Samsung's SESL picker library's SeslSleepTimePicker (not served): the round
// bedtime / wake-up picker, here a plain view holding the two times in minutes of the day.
package androidx.picker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeslSleepTimePicker extends LinearLayout {
    public SeslSleepTimePicker(Context context) {
        this(context, null);
    }

    public SeslSleepTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
