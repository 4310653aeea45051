/*
 * Frames the cradle's bottom shortcut bar with two edge-light images, and adds a FlingView once
 * setActivity supplies an activity. The FlingView reports its scroll position through
 * leftRightEdge, which shows each light only while there is more content on that side. Edit mode
 * is held in the static mMode, shared by every instance, which DragLayerChildView reads through
 * getMode to block shortcut launches during editing. reset, getShortcuCutHelper,
 * getDragLayerChildView and setShortcutHelperView use mFlingView directly, so they need
 * setActivity to have run first.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.R;

public class CradleBottom extends FrameLayout implements
        FlingView.FlingViewListener {
    private Context mContext;
    private Activity mActivity;
    private static int mMode = 0; // for check shortcut edit mode
    private FlingView mFlingView;
    private ImageView mBarLeftImageView;
    private ImageView mBarRightImageView;
    SharedPreferences mPrefs;

    public CradleBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        init();
    }

    public void setActivity(Activity a) {
        // Only the first call takes effect, so the FlingView is created and added once.
        if (mActivity == null) {
            mActivity = a;
            setFlingView(); // must be started after set activity
        }
    }

    private void init() {
        cradeLight();
    }

    private void cradeLight() {
        mBarLeftImageView = new ImageView(mContext);
        mBarRightImageView = new ImageView(mContext);

        mBarLeftImageView.setImageResource(R.drawable.cradle_light_left);
        mBarRightImageView.setImageResource(R.drawable.cradle_light_right);

        LayoutParams lightLLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lightLLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        LayoutParams lightRLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lightRLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;

        addView(mBarLeftImageView, lightLLayoutParams);
        addView(mBarRightImageView, lightRLayoutParams);
    }

    private void setFlingView() {
        mFlingView = new FlingView(mContext, mActivity, this);
        addView(mFlingView);
    }

    /**
     * setMode does nothing but log until the FlingView exists, and then mMode is not changed
     * either.
     */
    public void setMode(int mode) {
        if (mFlingView != null) {
            mMode = mode;
            mFlingView.getChildViewContainer().setDeleteMode(mode);
        } else {
            Log.i("not del...", "flingview null");
        }
    }

    public static int getMode() {
        return mMode;
    }

    public void reset() {
        mFlingView.getChildViewContainer().reset();
    }

    @Override
    public void leftRightEdge(float currentX, float maxWidth) {
        int range;
        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
        // range is how far the content can scroll past the screen. For example, with maxWidth 1500
        // and a display width of 1080 it is 420. At currentX 0 the left light is hidden and the
        // right one shown; at 420 the reverse.
        range = (int) (maxWidth - display.getWidth());

        Log.i("currentX", "currentx = " + currentX + " range = " + range);
        if (currentX > 0.5)
            mBarLeftImageView.setVisibility(View.VISIBLE);
        else
            mBarLeftImageView.setVisibility(View.INVISIBLE);

        // Content that overflows the screen by 10 or less never shows the right light.
        if (currentX < range && range > 10)
            mBarRightImageView.setVisibility(View.VISIBLE);
        else
            mBarRightImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * check whether it is edit mode
     */
    public boolean isEditMode() {
        return mMode != 0;
    }

    public ShortCutHelper getShortcuCutHelper() {
        return mFlingView.getChildViewContainer().getShortCutHelper();
    }

    /**
     * delete mode cancel
     */
    public boolean backPressed() {
        boolean finshActivity = false;
        boolean isHideShortcut = mPrefs.getBoolean("isHideShortcut", false);

        if (mMode == 1 && !isHideShortcut) {
            finshActivity = false;
            mMode = 0;
            mFlingView.getChildViewContainer().checkLastChildView();
            setMode(0);
            invalidate();
        } else if (mMode == 1 && isHideShortcut) {
            finshActivity = false;
            mMode = 0;
            mFlingView.getChildViewContainer().checkLastChildView();
            setMode(0);
            invalidate();
            setVisibility(View.INVISIBLE);
        } else {
            finshActivity = true;
        }

        return finshActivity;
    }

    public View getDragLayerChildView() {
        return mFlingView.getChildViewContainer().getDragLayerChildView();
    }

    public void setShortcutHelperView(View v) {
        DragLayerChildViewLayout d = (DragLayerChildViewLayout) v;
        mFlingView.getChildViewContainer().getShortCutHelper().setView(d);
    }
}
