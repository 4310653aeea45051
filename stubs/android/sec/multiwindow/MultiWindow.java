// Stand-in for Samsung's android.sec.multiwindow.MultiWindow (framework addition, not served): the
// window of an activity in split or pop-up mode, here read from and applied to the plain window.
package android.sec.multiwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowManager;

public class MultiWindow {
    private final Activity mActivity;

    private MultiWindow(Activity activity) {
        mActivity = activity;
    }

    public static MultiWindow createInstance(Activity activity) {
        return new MultiWindow(activity);
    }

    public boolean isMultiWindow() {
        return mActivity.isInMultiWindowMode();
    }

    public Rect getRect() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r;
    }

    public void setRect(Rect r) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.x = r.left;
        lp.y = r.top;
        lp.width = r.width();
        lp.height = r.height();
        mActivity.getWindow().setAttributes(lp);
    }
}
