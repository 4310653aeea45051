// Stand-in for Samsung's SESL progress bar (androidx.appcompat.widget.SeslProgressBar, not served):
// a plain ProgressBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SeslProgressBar extends ProgressBar {
    public SeslProgressBar(Context context) {
        super(context);
    }

    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeslProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Samsung's progress look (bar, circle...); a plain ProgressBar keeps the look its style gives. */
    public void setMode(int mode) {
    }
}
