/*
 * Shows a row of shortcut tiles (DragLayerChildViewLayout) built from the records that
 * ShortCutHelper.readShortCut() returns, each a HashMap keyed by "_id", "packagename" and
 * "shortcut_afford". A tile whose view id is -1 is the "add" placeholder. The container registers
 * itself as the helper's callback, so saveDBresult is where database changes come back and the
 * list and child views are updated. plusChildView and updateChildView hold the row to 16 children,
 * with at most one placeholder, kept last.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChildViewContainer extends LinearLayout implements
        ShortCutHelper.ShortCutHelperCallBack {
    /**
     * Raw list of the HashMap shortcut records, in the order they were read and then added;
     * updateChildView takes its id from the last entry.
     */
    private ArrayList mArrayList;
    private ArrayList<ChildViewContainerListener> mChildView;

    private int mChildWidth = 0;
    private int mChildHeight = 0;
    private int mColor;
    private int mDragLayerChildViewLayoutHeight;

    private Context mContext;
    private Activity mActivity;
    private ShortCutHelper mShortCutHelper;

    public interface ChildViewContainerListener {
        public boolean isClickable();
    };

    public ChildViewContainer(Context context, Activity activity) {
        super(context);
        mContext = context;
        mActivity = activity;
        init();
    }

    private void init() {
        mChildView = new ArrayList<ChildViewContainerListener>();
        // The helper is a shared instance, so the activity and callback are set again on every
        // init, including the rebuild done in saveDBresult.
        mShortCutHelper = ShortCutHelper.getInstance(mContext, mActivity);
        mShortCutHelper.setActivity(mActivity);
        mShortCutHelper.setShortCutHelperCallBack(this);
        mChildWidth = (int) getResources().getDimension(
                R.dimen.draglayer_shortcut_width);
        mChildHeight = (int) getResources().getDimension(
                R.dimen.draglayer_shortcut_Height);
        mDragLayerChildViewLayoutHeight = (int) getResources().getDimension(
                R.dimen.draglayer_shortcut_childviewlayout_height);
        setChildWidth(mChildWidth);
        setChildHeight(mChildHeight);
        ArrayList arrayList = mShortCutHelper.readShortCut();
        setAdapter(arrayList);
    }

    public void setAdapter(ArrayList arrayList) {
        mArrayList = arrayList;
        addView();
    }

    private void addView() {
        // Slots left before the cap of 16; for example, 3 records leave 13.
        int plusViewCount = 16 - mArrayList.size();
        // if data exists
        if (mArrayList.size() != 0) {
            for (int i = 0; i < mArrayList.size(); i++) {
                DragLayerChildViewLayout textView = new DragLayerChildViewLayout(
                        mContext, mShortCutHelper);
                HashMap hashMap = (HashMap) mArrayList.get(i);
                textView.setViewId((Integer) hashMap.get("_id"));

                PackageManager manager = mContext.getPackageManager();
                String packagename = (String) hashMap.get("packagename");
                String className = (String) hashMap.get("shortcut_afford");
                int position = (Integer) hashMap.get("_id");
                String label = null;

                if (className != null) {
                    className = className.trim();
                }

                try {
                    // Any NameNotFoundException from the lookups below (such as an uninstalled
                    // package) skips the rest of the block, so label stays null and the tile is
                    // dropped further down.
                    ApplicationInfo info = manager.getApplicationInfo(packagename, PackageManager.GET_META_DATA);
                    String name;
                    Drawable drawable;

                    // A trimmed class name longer than one character targets a specific activity,
                    // so its own label and icon are used; otherwise the application's label and
                    // icon are used.
                    if (className != null && className.length() > 1) {
                        ComponentName comp = new ComponentName(packagename, className);
                        name = manager.getActivityInfo(comp, PackageManager.GET_META_DATA).loadLabel(manager).toString();
                        drawable = manager.getActivityIcon(comp);
                    } else {
                        name = manager.getApplicationLabel(info).toString();
                        drawable = manager.getApplicationIcon(packagename);
                    }
                    // label is only kept once both name and icon were resolved
                    label = name;

                    drawable.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
                    if (className != null && className.length() > 1) {
                        textView.setResource(label, drawable,className);
                    } else{
                        textView.setResource(label, drawable);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                LayoutParams params = new LayoutParams(mChildWidth,
                        mDragLayerChildViewLayoutHeight);

                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.leftMargin = 5;
                params.rightMargin = 5;

                // Only tiles with a resolved, non-empty label are attached.
                if (label != null && !label.equals("")) {
                    addView(textView, params);
                }

                if (label == null || label.equals("")) {
                    // delView searches the attached children by view id, so the record's database
                    // row is deleted only if a child with the same id is already attached.
                    this.delView(textView);
                }
            }
        }

        // if it is empty..
        for (int i = 0; i < plusViewCount; i++) {
        }
    }

    @Override
    public void saveDBresult(Object item, int len) {
        if (len == 0) {
            // added
            mArrayList.add(item);
            updateChildView();
        } else if (len == 2) {
            mArrayList.remove(item);
            removeAllViews();
            init();
        } else {
            // removed
            mArrayList.remove(item);
            HashMap hashMap = (HashMap) item;
            int exId = (Integer) hashMap.get("_id");
            delView(exId);

            // plusChildView itself returns early when there are 16 children or the last one is
            // already a placeholder, so this cannot add a second one.
            if (getChildCount() <= 16)
                plusChildView();
        }
    }

    public View getDragLayerChildView() {
        // Index of the last child, usually the placeholder; -1 means the row is empty and null is
        // returned.
        int count = getChildCount() - 1;

        if (count >= 0) {
            return (DragLayerChildViewLayout) getChildAt(count);
        }

        return null;
    }

    protected ShortCutHelper getShortCutHelper() {
        return mShortCutHelper;
    }

    /**
     * remove the child view with the same view id and delete its shortcut
     *
     * @param v
     */
    protected void delView(View v) {
        DragLayerChildViewLayout d = (DragLayerChildViewLayout) v;

        for (int i = 0; i < getChildCount(); i++) {
            DragLayerChildViewLayout dragLayerChildView = (DragLayerChildViewLayout) getChildAt(i);

            // Tiles are matched by their shortcut view id, not the Android view id. The loop stops
            // at the first match because removeView shifts the indexes of the children after it.
            if (dragLayerChildView.getViewId() == d.getViewId()) {
                removeView(dragLayerChildView);
                // Removing the tile also deletes its shortcut row, passing the same id.
                mShortCutHelper.delShortCutDB(dragLayerChildView.getViewId());
                break;
            }
        }
    }

    protected void delView(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            DragLayerChildViewLayout dragLayerChildView = (DragLayerChildViewLayout) getChildAt(i);

            if (dragLayerChildView.getViewId() == id) {
                removeView(dragLayerChildView);
                mShortCutHelper.delShortCutDB(dragLayerChildView.getViewId());
                break;
            }
        }
    }

    /**
     * add dummy view to shortcut to add shortcut
     */
    protected void plusChildView() {
        DragLayerChildViewLayout textView;
        int position = getChildCount() - 1;
        String label = null;

        // With no children there is nothing to check, so a placeholder is always added.
        if (position != -1) {
            DragLayerChildViewLayout dragLayerChildView = (DragLayerChildViewLayout) getChildAt(position);

            // Keeps the row at 16 children at most and never stacks two placeholders at the end.
            if (getChildCount() == 16 || dragLayerChildView.getViewId() == -1)
                return;
        }

        textView = new DragLayerChildViewLayout(mContext, mShortCutHelper);
        Drawable drawable = mContext.getResources().getDrawable(
                R.drawable.cradle_mainmenu_add_button);
        label = getResources().getString(R.string.cradle_to_add_shortcut);
        // -1 marks the tile as the add button; DragLayerChildView.onClick opens the shortcut
        // dialog for this id instead of running a shortcut.
        textView.setViewId(-1);

        // A custom color set in mColor tints the icon; reset() clears it back to 0.
        if (mColor != 0) {
            textView.setResource(label, drawable, mColor);
        } else {
            drawable.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            textView.setResource(label, drawable);
        }

        textView.setSingleLine();

        LayoutParams params = new LayoutParams(mChildWidth,
                mDragLayerChildViewLayoutHeight);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = 5;
        params.rightMargin = 5;
        addView(textView, params);
        invalidate();
        int childcount = getChildCount();
    }

    protected void updateChildView() {
        // add view to last position
        int position = getChildCount() - 1;
        // Assumes the last child is the placeholder that was just used to add a shortcut. It is
        // given the newest record's _id, so it becomes a real tile.
        DragLayerChildViewLayout dragLayerChildView = (DragLayerChildViewLayout) getChildAt(position);
        dragLayerChildView.setViewId((Integer) ((HashMap) mArrayList
                .get(mArrayList.size() - 1)).get("_id"));
        dragLayerChildView.setGravity(Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL);
        dragLayerChildView.setSingleLine();

        if (mColor != 0) {
            dragLayerChildView.setColor(mColor);
        }

        LayoutParams params1 = new LayoutParams(mChildWidth,
                mDragLayerChildViewLayoutHeight);
        params1.gravity = Gravity.TOP | Gravity.LEFT;
        // Removing and re-adding moves the tile back to the end of the row with its new settings.
        removeView(dragLayerChildView);
        addView(dragLayerChildView);
        dragLayerChildView.setDelVisible(View.VISIBLE);

        // add dummy view
        if (getChildCount() < 16) {
            plusChildView();
        }
    }

    private void setChildWidth(int width) {
        this.mChildWidth = width;
    }

    private void setChildHeight(int height) {
        this.mChildHeight = height;
    }

    protected void checkLastChildView() {
        int position = getChildCount() - 1;
        DragLayerChildViewLayout last;
        if (position != -1) {
            last = (DragLayerChildViewLayout) getChildAt(position);
            // Only a trailing placeholder is removed. backPressed calls this before leaving edit
            // mode, so the row ends with a real tile.
            if (last.getViewId() == -1) {
                removeView(last);
            }
        }
    }

    /**
     * edit mode
     *
     * @param mode
     */
    protected void setDeleteMode(int mode) {
        Log.i("removeview", "setdeletemode");
        int value = View.INVISIBLE;
        int mChildViewCount = getChildCount();

        // A lone child in edit mode only gets a placeholder after it, and its delete button is
        // left unchanged.
        if (mChildViewCount == 1 && mode == 1) {
            plusChildView();
        } else {
            // mChildViewCount is taken before the loop, so a placeholder added inside it is not
            // visited. Only the first plusChildView call adds one, because later calls find the
            // placeholder already last.
            for (int i = 0; i < mChildViewCount; i++) {
                int id = getChildAt(i).getId();
                DragLayerChildViewLayout dragLayerChildView = (DragLayerChildViewLayout) getChildAt(i);
                dragLayerChildView.setId(id);

                if ((i == 0 || dragLayerChildView.getViewId() == -1)
                        || mode != 1) {
                    value = View.INVISIBLE;
                    dragLayerChildView.setDelVisible(value);
                } else {
                    value = View.VISIBLE;
                    dragLayerChildView.setDelVisible(value);
                    plusChildView();
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void reset() {
        // Clears the stored shortcuts and the tint only; the tiles already shown are not rebuilt
        // here.
        mShortCutHelper.resetShortCutDB();
        mColor = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
