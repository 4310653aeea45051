/*
 * Draws one shortcut tile as a TextView with its icon above a single-line label. A click runs the
 * shortcut through ShortCutHelper, or opens the add dialog when the view id is -1. While not in
 * delete mode, a touch tints the icon and any later touch action clears the tint. A class name of
 * the built-in alarm activity replaces the icon and label with the app's own, and is remembered in
 * mClassName so later setResource calls apply the same replacement. Gravity is measured again on
 * each layout, so long labels become left-aligned with a fading edge.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

public class DragLayerChildView extends TextView implements View.OnClickListener,
        View.OnTouchListener {
    private Context mContext;
    private int mId;
    private Drawable mDrawable;
    private int mWidthDrwable;
    private Handler mHandler;
    private ShortCutHelper mShortCutHelper;
    /**
     * Set only when an alarm class name has been seen; while it is null the two-argument and color
     * setResource calls keep the label and icon they are given.
     */
    private String mClassName;

    private int mMode = 0;
    private boolean mIsDelete = false;

    public DragLayerChildView(Context context, ShortCutHelper shortCutHelper) {
        super(context);
        mContext = context;
        setClickable(true);
        setOnClickListener(this);
        setOnTouchListener(this);
        mShortCutHelper = shortCutHelper;
        init();
        this.setSingleLine(true);
        this.setEllipsize(null);
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setShadowLayer(2, 0, 0, getResources().getColor(R.color.black));
        setFocusable(true);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            setBackgroundResource(R.drawable.focused_application_background);
        } else {
            setBackgroundResource(0);
        }
    }

    private void init() {
        setTextColor(0xFFFFFFF);
        mHandler = new Handler();
        mWidthDrwable = (int) getResources().getDimension(
                R.dimen.shortcut_width);
    }

    /**
     * Used for tiles that target a specific activity; className is expected to be non-null, since
     * elseLableName returns null when it is not.
     */
    public void setResource(String label, Drawable drawable, String className) {

        label = elseLableName(className,label);
        drawable = elseDrawable(className,drawable);
        drawable.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        // Icons are forced to a square of the shortcut_width dimension, whatever size the source
        // drawable has.
        drawable.setBounds(0, 0, mWidthDrwable, mWidthDrwable);
        setCompoundDrawables(null, drawable, null, null);
        setTextColor(0xFFFFFFFF);
        setText(label);
        // set drawable
        mDrawable = drawable;
        this.setGravity();
    }
    
    public void setResource(String label, Drawable drawable) {
        if(mClassName != null){
            label = elseLableName(mClassName,label);
            drawable = elseDrawable(mClassName,drawable);
        }
        drawable.setBounds(0, 0, mWidthDrwable, mWidthDrwable);
        setCompoundDrawables(null, drawable, null, null);
        setTextColor(0xFFFFFFFF);
        setText(label);
        // set drawable
        mDrawable = drawable;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.setGravity();
    }

    /**
     * text and alignment to center if text legth is short, to left if text
     * length is long
     */
    public void setGravity() {
        Paint textSize = new Paint();
        textSize.setTextSize(this.getTextSize());
        // The label is measured with a Paint at the view's text size, rounded up. For example, a
        // width of 100 and a text measuring 130 gives left gravity with a 30-pixel fading edge,
        // while a text measuring 90 stays centered.
        float len = (float) Math.ceil(textSize.measureText(this.getText()
                .toString()));

        if (len > this.getWidth()) {
            this.setFadingEdgeLength(30);
            this.setHorizontalFadingEdgeEnabled(true);
            this.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        } else {
            this.setHorizontalFadingEdgeEnabled(false);
            this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
    }

    /**
     * change icon color
     *
     * @param label
     * @param drawable
     * @param colorFilter
     */
    public void setResource(String label, Drawable drawable, int colorFilter) {
        if (mClassName != null) {
            label = elseLableName(mClassName, label);
            drawable = elseDrawable(mClassName, drawable);
        }
        mDrawable = drawable;
        drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        drawable.setBounds(0, 0, mWidthDrwable, mWidthDrwable);
        setCompoundDrawables(null, drawable, null, null);
        setTextColor(0xFFFFFFFF);
        setText(label);
        this.setGravity();
    }

    /**
     * Tints the icon kept from the last setResource; before any setResource call it does nothing.
     */
    protected void setColor(int colorFilter) {

        if (mDrawable != null) {
            mDrawable.setBounds(0, 0, mWidthDrwable, mWidthDrwable);
            mDrawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
            setTextColor(0xFFFFFFFF);
            setCompoundDrawables(null, mDrawable, null, null);
            invalidate();
        }
    }

    public int getViewId() {
        return mId;
    }

    public void setViewId(int position) {
        mId = position;
    }

    @Override
    public void onClick(View v) {
        boolean isAddButton;

        if (mId == -1) {
            isAddButton = true;
        } else {
            isAddButton = false;
        }

        if (isAddButton) {
            // Clicking is then turned off, so further taps on this tile are not delivered as
            // clicks until setClickable(true) is called.
            mShortCutHelper.showShortcutDaialog(this);
            this.setClickable(false);
        } else {
            Log.d("shortcut Execute", "shortcut Execute");
            // Shortcuts run only outside delete mode and while the bar's shared edit mode is 0.
            if (!mIsDelete && CradleBottom.getMode() == 0){
                mShortCutHelper.shortCutExcute(mId);
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setClickable(true);
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean value = false;

        if (!mIsDelete) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // ACTION_DOWN tints the icon; every other action, including move, up and cancel,
                // clears the tint.
                setColor(getResources().getColor(R.color.opacity_color));
            } else {
                setColor(getResources().getColor(R.color.transparent));
            }
            invalidate();
        }

        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return value;
    }

    protected void setDeletemode(boolean value) {
        mIsDelete = value;
    }

    private Drawable elseDrawable(String className, Drawable drawable){

        if(className != null){
            // Only the alarm activity is replaced, and only then is mClassName recorded; any other
            // class name returns the drawable unchanged.
            if ("com.sec.android.app.clockpackage.alarm.Alarm".equals(className)) {
                drawable = getResources().getDrawable(
                        R.drawable.mainmenu_icon_alarm);
                mClassName = className;
                Log.i("mainmenu alarm","main_menu_alarm");
            }
        }

        return drawable;
    }

    private String elseLableName(String className,String label){
        // A null class name yields a null label, which discards the label passed in.
        if(className == null){
            return null;
        }
        if ("com.sec.android.app.clockpackage.alarm.Alarm".equals(className)) {
            label = getResources().getString(R.string.alarm);
        }
        return label;
    }
}
