// Stand-in for Samsung's SESL linear layout (androidx.appcompat.widget.SeslLinearLayoutCompat, not
// served): a plain LinearLayoutCompat.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslLinearLayoutCompat extends LinearLayoutCompat {
    public SeslLinearLayoutCompat(Context context) {
        super(context);
    }

    public SeslLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
