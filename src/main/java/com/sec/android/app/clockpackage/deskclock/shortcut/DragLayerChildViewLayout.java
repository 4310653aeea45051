/*
 * Wraps one DragLayerChildView in a FrameLayout with a square delete icon over its top edge, and
 * passes the title, icon, color, id, gravity and single-line setters straight through to that
 * child. setDelVisible shows or hides the icon and switches the child in or out of delete mode.
 * Tapping the icon opens a confirmation dialog, and confirming asks the parent ChildViewContainer
 * to remove this layout. mIsClick blocks further dialogs from the moment one opens until it is
 * confirmed, cancelled or dismissed.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.R;

public class DragLayerChildViewLayout extends FrameLayout implements View.OnClickListener{

    private DragLayerChildView mDragLayerChildView;
    private Context mContext;
    private ShortCutHelper mShortCutHelper;
    private ImageView mDelImageView;
    /**
     * Set once the delete dialog is shown and cleared by the positive, negative, cancel and
     * dismiss handlers, so at most one dialog is opened per layout at a time.
     */
    private boolean mIsClick;
    private AlertDialog mAlert;

    public DragLayerChildViewLayout(Context context, ShortCutHelper shortCutHelper) {
        super(context);
        mContext = context;
        mShortCutHelper = shortCutHelper;
        init();
    }

    private void init(){

        mDragLayerChildView = new DragLayerChildView(mContext, mShortCutHelper);

        // getDimension returns pixels as a float; the cast drops the fraction.
        final int dragLayerChildViewHeight = (int)getResources().getDimension(R.dimen.draglayer_shortcut_childview_height);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dragLayerChildViewHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        layoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.draglayer_shortcut_childview_bottommargin);
        // The child fills the width at the top. The icon below reuses this top margin so both top
        // edges line up.
        layoutParams.topMargin = (int)getResources().getDimension(R.dimen.draglayer_shortcut_childview_topmargin);

        addView(mDragLayerChildView, layoutParams);

        // The delete icon is square
        final int dragLayerChildViewDelWidth = (int)getResources().getDimension(R.dimen.dragLayer_shortcut_childView_del_width_height);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dragLayerChildViewDelWidth, dragLayerChildViewDelWidth);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        // With CENTER_HORIZONTAL, FrameLayout adds leftMargin to the centred position, so the icon
        // sits this far right of centre rather than at the left edge.
        layoutParams2.leftMargin = (int)getResources().getDimension(R.dimen.dragLayer_shortcut_childView_del_leftMargin);
        layoutParams2.topMargin = (int)getResources().getDimension(R.dimen.draglayer_shortcut_childview_topmargin);

        mDelImageView = new ImageView(mContext);
        mDelImageView.setImageResource(R.drawable.cradle_mainmenu_delete);
        mDelImageView.setOnClickListener(this);
        mDelImageView.setFocusable(true);
        mDelImageView.setContentDescription("Delete shortcut");

        addView(mDelImageView, layoutParams2);
        // INVISIBLE keeps the icon's space in the layout but hides it, and it gets no taps until
        // setDelVisible shows it.
        mDelImageView.setVisibility(View.INVISIBLE);
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength(500);
        // A ViewGroup skips its own draw pass by default. Turning this off lets that pass run,
        // which is where the horizontal fading edges set above are painted.
        setWillNotDraw(false);

        setHorizontalScrollBarEnabled(true);

        mIsClick = false;
    }

    public void setResource(String title, Drawable d){
        mDragLayerChildView.setResource(title, d);
    }

    public void setResource(String title, Drawable d, String className) {
        mDragLayerChildView.setResource(title, d, className);
    }

    public void setResource(String title, Drawable d, int color){
        mDragLayerChildView.setResource(title, d, color);
    }

    protected void setColor(int color){
        mDragLayerChildView.setColor(color);
    }

    public int getViewId(){
        return mDragLayerChildView.getViewId();
    }


    public void setViewId(int viewId){
        mDragLayerChildView.setViewId(viewId);
    }

    public void setGravity(int gravity) {
        mDragLayerChildView.setGravity(gravity);
    }

    public void setSingleLine(){
        mDragLayerChildView.setSingleLine();
    }

    /**
     * Shows or hides the delete icon; while it is visible the child view is in delete mode and not clickable.
     */
    public void setDelVisible(int visible){
        mDelImageView.setVisibility(visible);

        // Any value other than VISIBLE, such as INVISIBLE or GONE, takes the child out of delete
        // mode and makes it clickable again.
        if(visible == View.VISIBLE){
            mDragLayerChildView.setDeletemode(true);
            mDragLayerChildView.setClickable(false);
        }
        else{
            mDragLayerChildView.setDeletemode(false);
            mDragLayerChildView.setClickable(true);
        }
    }

    public DragLayerChildView getDragLayerChildView(){
        return mDragLayerChildView;
    }

    @Override
    public void onClick(View v) {

        // Ignores taps while a dialog from an earlier tap is still open. show() returns at once,
        // so the flag is set right after the dialog appears.
        if(!mIsClick)
        {
            createShorcutDeleteAlert();
            mIsClick = true;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    /**
     * Builds a new confirm dialog on each accepted tap and keeps it in mAlert. The positive button
     * is the only path that removes this layout.
     */
    private void createShorcutDeleteAlert(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);

        builder.setTitle(R.string.cradle_edit_delete)
        .setMessage(R.string.cradle_edit_delete_application)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setCancelable(true)
        .setPositiveButton(R.string.setting_ok,
                new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The parent is cast to ChildViewContainer, so a parent of another type throws
                // ClassCastException. A detached layout has a null parent and is left alone.
                ChildViewContainer childViewContainer = (ChildViewContainer)getParent();
                if(childViewContainer != null)
                {
                    childViewContainer.delView(DragLayerChildViewLayout.this);
                }
                mIsClick = false;
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.setting_cancel,
                new DialogInterface.OnClickListener()
        {
             public void onClick(DialogInterface dialog, int id)
             {
                 // cancel() runs the OnCancelListener and dismisses the dialog, so the later
                 // dismiss() finds nothing left to close.
                 dialog.cancel();
                 mIsClick = false;
                 dialog.dismiss();
             }
        });
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mIsClick = false;
            }
        });

        mAlert = builder.create();
        // The dismiss listener is attached after create(). It also fires when the dialog closes
        // without a button, for example through the back key, which setCancelable(true) allows.
        mAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mIsClick = false;
            }
        });

        mAlert.show();
    }
}
