/*
 * Drives the draggable left, right and cursor pointer widgets of an SGEditTextBox, keeping them
 * placed under text offsets of its internal EditText. Drag callbacks arrive in the order
 * onPointerDown, onPointerRequestPosition, onPointerUp; a request turns the drag shift into a text
 * offset through the EditText Layout, scrolls left-aligned text near the padded edges, moves the
 * pointer and updates the cursor or selection. positionPointer is the shared step that turns a
 * text index into pointer coordinates and maps them into the container's space. The drag fields
 * are shared by these callbacks, so only one pointer moves at a time, and most methods need the
 * delegate set first.
 */
package com.samsung.android.sdk.sgi.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.util.Log;
import android.view.Gravity;

import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGQuaternion;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.base.SGVector4f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.samsung.android.sdk.sgi.vi.SGSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener of every pointer it creates, so drag and show events from those
 * widgets come back into this object.
 */
class SGEditTextSelectionPolicyImpl implements SGEditTextSelectionPolicy, SGDefaultSelectionPointerListener {
    private static final int AUTOSCROLL_TRESHOLD = 10;
    /**
     * Scale components smaller than this count as zero, so the divisions in
     * scaleContainerShiftToLocal and showSelectionPointers never use a degenerate transform scale.
     */
    public static final float EPSILON_FLOAT = 0.0001F;
    private static final String LOG_TAG = "EditTextBox";
    private boolean mSelectionEnabled;
    private SGEditTextSelectionPointerController mSelectionPointerController = null;
    private boolean mPointerInversionEnabled;
    private SGEditTextBox mEditTextDelegate = null;
    /**
     * When null, pointers are attached to the delegate's surface rather than to a container
     * widget.
     */
    private SGWidget mSelectionPointerContainer = null;
    /**
     * Each instance owns its own list. Lookups use the
     * *_INDEX constants, so any list passed to setSelectionPointerList must hold the left, right
     * and cursor pointers at 0, 1 and 2.
     */
    List<SGDefaultSelectionPointer> mPointerList = null;
    static final int CURSOR_POINTER_INDEX = 2;
    static final int LEFT_SELECTION_INDEX = 0;
    static final int RIGHT_SELECTION_INDEX = 1;

    private static final int INVALID_POINTER = -1;
    /**
     * Index of the pointer currently being dragged, or INVALID_POINTER when none is; callbacks
     * from any other pointer are ignored while it is set.
     */
    int mSelectionPointerIndexChange = INVALID_POINTER;
    private int mCursorPosition = 0;
    private SGVector2f mTouchDownCoordinate;
    private Context mContext;
    /**
     * Text offset the dragged pointer sat on at touch down; drag shifts are measured from its x
     * position, and it sets the scroll-ahead direction. Reset to 0 on pointer up.
     */
    int mPointerDownTextPosition = 0;

    /**
     * Selection and pointer inversion both start enabled; the delegate must still be set before
     * pointers can be shown or moved.
     */
    SGEditTextSelectionPolicyImpl(Context context) {
        mContext = context;
        mSelectionEnabled = true;
        mPointerInversionEnabled = true;

        mSelectionPointerController = new SGEditTextSelectionPointerController();
        initSelectionPointers();
    }

    /**
     * Builds three 80x80 pointers in the order that matches the *_INDEX constants, each tagged
     * with its own index so callbacks report which one fired.
     */
    private void initSelectionPointers() {
        mPointerList = new ArrayList<SGDefaultSelectionPointer>();
        SGVector2f size = new SGVector2f(80, 80);
        SGDefaultSelectionPointer left = new SGDefaultSelectionPointer(size, mContext, this);
        left.setIndex(LEFT_SELECTION_INDEX);
        mPointerList.add(left);

        SGDefaultSelectionPointer right = new SGDefaultSelectionPointer(size, mContext, this);
        right.setIndex(RIGHT_SELECTION_INDEX);
        mPointerList.add(right);

        SGDefaultSelectionPointer cursor = new SGDefaultSelectionPointer(size, mContext, this);
        cursor.setIndex(CURSOR_POINTER_INDEX);
        mPointerList.add(cursor);
    }

    public void setSelectionPointerController(SGEditTextSelectionPointerController controller) {
        mSelectionPointerController = controller;
    }

    @Override
    public void setSelectionPointerList(List<SGDefaultSelectionPointer> list) {
        mPointerList = list;
    }

    @Override
    public void showSelectionPointers(boolean visible) {
        if (this.mSelectionPointerController == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy: no EdtiText delegate available, use setEditTextDelegate");
        }

        if (visible) {
            if (isSelectionEnabled()) {
                this.mSelectionPointerController.showSelectionPointers(visible, mPointerList);
            }
        } else {
            this.mSelectionPointerController.showSelectionPointers(visible, mPointerList);
        }

    }

    @Override
    public boolean isSelectionEnabled() {
        return mSelectionEnabled;
    }

    /**
     * Example: going from false to true shows the pointers and going from true to false hides
     * them; calling with false while already false hides them again.
     */
    @Override
    public void setSelectionEnabled(boolean enabled) {
        // Visibility changes here unless selection stays enabled.
        boolean wasEnabled = mSelectionEnabled;
        mSelectionEnabled = enabled;
        if (!wasEnabled || !enabled) {
            showSelectionPointers(enabled);
        }
    }
    
    @Override
    public void setPointersContainer(SGWidget parent) {
        mSelectionPointerContainer = parent;
    }

    @Override
    public SGWidget getSelectionPointerContainer() {
        return mSelectionPointerContainer;
    }

    @Override
    public SGEditTextBox getEditTextDelegate() {
        return mEditTextDelegate;
    }
    
    @Override
    public void setEditTextDelegate(SGEditTextBox delegate) {
        mEditTextDelegate = delegate;
    }

    float getLetterLeftOffset(int fromIndex) {
        if (mEditTextDelegate == null || mEditTextDelegate.getInternalEditText() == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy: no EdtiText delegate available, use setEditTextDelegate");
        }
        Layout txtLayout = mEditTextDelegate.getInternalEditText().getLayout();
        if (txtLayout == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy: null layout");
        }
        float lineLeft = txtLayout.getLineStart(0);
        float offset = lineLeft + mEditTextDelegate.getInternalEditText().getPaddingLeft();
        if (fromIndex > 0) {
        	Editable text = mEditTextDelegate.getInternalEditText().getText();
        	
        	String substr = text.toString();
            int len = substr.length();
            if (fromIndex > len) {
            	fromIndex = len;
            }
            
            offset += Layout.getDesiredWidth(text, 0, fromIndex, txtLayout.getPaint());
        }

        return offset;
    }

    /**
     * Computes the height of all laid-out lines (top of the line after the last one minus the
     * layout's top and bottom padding), which for a single-line field is one line height;
     * positionPointer uses it as the pointer's y.
     */
    float getLineHeight() {
        if (mEditTextDelegate == null || mEditTextDelegate.getInternalEditText() == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy: no EdtiText delegate available, use setEditTextDelegate");
        }
        Layout txtLayout = mEditTextDelegate.getInternalEditText().getLayout();
        int numLines = mEditTextDelegate.getInternalEditText().getLineCount();
        return txtLayout.getLineTop(numLines) - txtLayout.getBottomPadding() - txtLayout.getTopPadding();
    }

    @Override
    public void onPointerRequestPosition(float globalX, float x, float y, int pointerIndex) {
    	Log.v(LOG_TAG, "onPointerRequestPosition idx = " + pointerIndex + " finalX " + globalX);

		// DO NOT MOVE OTHER POINTERS WHEN DRAG
		if (mSelectionPointerIndexChange != INVALID_POINTER && mSelectionPointerIndexChange != pointerIndex) {
			return;
		}
    	
		if (mEditTextDelegate == null || mEditTextDelegate.getInternalEditText() == null) {
			throw new IllegalStateException(
					"SGEditTextSelectionPolicy::onPointerRequestPosition: no EdtiText delegate available, use setEditTextDelegate");
		}

		SGDefaultSelectionPointer ptr = mPointerList.get(pointerIndex);
		if (mTouchDownCoordinate == null) {
			// Records the pointer's coordinates when no touch-down coordinates were stored, as
			// when a request arrives without a prior onPointerDown.
			mTouchDownCoordinate = new SGVector2f(ptr.getLocalCoordinates());
		}

		SGVector3f delta = scaleContainerShiftToLocal(x, y, ptr);
		float fx = delta.getX();

		Layout txtLayout = mEditTextDelegate.getInternalEditText().getLayout();
		// Example: a shift of 30 local units from an offset drawn at x 100, with 16 of total left
		// padding and 0 scroll, gives fx 146.
		fx += txtLayout.getPrimaryHorizontal(mPointerDownTextPosition)
				+ mEditTextDelegate.getInternalEditText().getTotalPaddingLeft()
				- mEditTextDelegate.getInternalEditText().getScrollX();

		{
			int prevscrollX = mEditTextDelegate.getInternalEditText().getScrollX();

			// Scrolling before asking for the offset lets getOffsetForPosition resolve against
			// text that has just scrolled into view.
			performHorizontalScrollIfNecessary(fx);
			int position = mEditTextDelegate.getInternalEditText().getOffsetForPosition(fx, 0.0f);
			
			// scroll ahead of the pointer in the drag direction
			performScrollingInAdvance(position);
			
			int currentscrollX = mEditTextDelegate.getInternalEditText().getScrollX();
			
			if (currentscrollX != prevscrollX) {
				Log.v(LOG_TAG, "SCROLL:: fScrollNewX = " + currentscrollX + " fScrollOldX " + prevscrollX);

				// Moves the stored touch-start position by the scroll change so later drag math
				// keeps matching the text; start 300 with scroll going from 0 to 40 becomes 260.
				int offset = ptr.getOnTouchStartPosition() - currentscrollX;
				ptr.setOnTouchStartPosition(offset + prevscrollX);
			}

			Log.i(LOG_TAG, "New pointer position: " + position + " start "
					+ mEditTextDelegate.getInternalEditText().getSelectionStart() + " end "
					+ mEditTextDelegate.getInternalEditText().getSelectionEnd());

			// The pointer is moved before the cursor or selection changes, and
			// updateSelectionByNewPointerPosition then re-places the opposite pointer as well.
			positionPointer(position, pointerIndex);

			if (pointerIndex == CURSOR_POINTER_INDEX) {
				mEditTextDelegate.setCursorPosition(position);
			} else {
				updateSelectionByNewPointerPosition(position, pointerIndex);
			}
		}
	}

    /**
     * Example: dragging right from offset 5 to 8 in a 20-character text looks at offset 9;
     * dragging left from 5 to 0 stays at 0, and a rightward drag onto the last offset stays put.
     */
    private void performScrollingInAdvance(int position) {
        Layout txtLayout = mEditTextDelegate.getInternalEditText().getLayout();
        
        // look one character ahead in the drag direction
        int index = position;
        if (mPointerDownTextPosition > position) {
            if (position > 0) {
                index = position - 1;
            }
        } else if (mPointerDownTextPosition < position && (position + 1 < (mEditTextDelegate.getInternalEditText().getText().length()))) {
            index = position + 1;
        }

        float fx = txtLayout.getPrimaryHorizontal(index)
                + mEditTextDelegate.getInternalEditText().getTotalPaddingLeft()
                - mEditTextDelegate.getInternalEditText().getScrollX();

        performHorizontalScrollIfNecessary(fx);
    }

    /**
     * Keeps the opposite end of the selection fixed and re-places its pointer there; no ordering
     * of start and end is applied here, since crossing pointers are swapped later by
     * inversePointerSelection on pointer up.
     */
    private void updateSelectionByNewPointerPosition(int position, int pointerIndex) {
        if (pointerIndex == LEFT_SELECTION_INDEX) {
            int end = mEditTextDelegate.getInternalEditText().getSelectionEnd();
            positionPointer(end, RIGHT_SELECTION_INDEX);
            mEditTextDelegate.getInternalEditText().setSelection(position, end);
        } else {
            int start = mEditTextDelegate.getInternalEditText().getSelectionStart();
            positionPointer(start, LEFT_SELECTION_INDEX);
            mEditTextDelegate.getInternalEditText().setSelection(start, position);
        }

        mEditTextDelegate.invalidate();
    }

    /**
     * Scrolls the EditText horizontally when fx has reached the right border (widget width minus
     * right padding) or the left padding. computeScroll runs first so the view can update its
     * scroll before getScrollX is read.
     */
    void performHorizontalScrollIfNecessary(float fx) {
        Log.v(LOG_TAG, "performHorizontalScrollIfNecessary : " + fx);

        if ((mEditTextDelegate.getInternalEditText().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.LEFT) {
            Log.v(LOG_TAG, "performHorizontalScrollIfNecessary - no scroll");
            return; // scroll only left aligned text
        }

        float rightBorder = mEditTextDelegate.getSize().getX() - mEditTextDelegate.getPaddingRight();

        mEditTextDelegate.getInternalEditText().computeScroll();
        float fScrollX = mEditTextDelegate.getInternalEditText().getScrollX();

        if (rightBorder <= fx) {
            int border = mEditTextDelegate.getInternalEditText().getOffsetForPosition(rightBorder, 0);
            float dx = fx - rightBorder;
            // Example: fx 520 with border 500 and scroll 100 gives scroll 120.
            fScrollX += dx;

            Layout layout = mEditTextDelegate.getInternalEditText().getLayout();
            Log.v(LOG_TAG, "performHorizontalScrollIfNecessary  border " + border + " real " + layout.getLineEnd(0));
            if (border != layout.getLineEnd(0)) {
                mEditTextDelegate.getInternalEditText().scrollTo((int) fScrollX, 0);
            } else if (!mEditTextDelegate.isTextFitsControlHorizontally()) {
                fScrollX = layout.getLineWidth(0) - rightBorder + mEditTextDelegate.getPaddingLeft();
                mEditTextDelegate.getInternalEditText().scrollTo((int) fScrollX, 0);
            }

        } else if (fx <= mEditTextDelegate.getPaddingLeft()) {
            // Example: left padding 10, fx -5 and scroll 12 give dx 15, which exceeds the scroll,
            // so the scroll is clamped to 0.
            float dx = mEditTextDelegate.getPaddingLeft() - fx;
            if (fScrollX >= dx) {
                fScrollX -= dx;
            } else {
                fScrollX = 0.0f;
            }
            if (mEditTextDelegate.getInternalEditText().canScrollHorizontally(-1)) {
                mEditTextDelegate.getInternalEditText().scrollTo((int) fScrollX, 0);
            }
        }
    }

    /**
     * Divides the shift by the delegate's world-space scale (its transform relative to null), so
     * scale 2 turns a shift of 40 into 20; a near-zero scale yields 0 on that axis. z is always 0.
     */
    private SGVector3f scaleContainerShiftToLocal(float x, float y, SGDefaultSelectionPointer ptr) {
        SGVector3f scale = getScale(mEditTextDelegate.getRelativeTransform(null));
        float fx = Math.abs(scale.getX()) < EPSILON_FLOAT ? 0.0f : x / scale.getX();
        float fy = Math.abs(scale.getY()) < EPSILON_FLOAT ? 0.0f : y / scale.getY();

        return new SGVector3f(fx, fy, 0.0f);
    }

    @Override
    public void onPointerDown(float x, float y, int pointerIndex) {
        // A touch on a second pointer is rejected while another is being dragged, leaving the
        // first drag's state untouched.
        if (mSelectionPointerIndexChange != INVALID_POINTER && mSelectionPointerIndexChange != pointerIndex) {
            //only one can be dragged
            Log.i(LOG_TAG, "onPointerDown: dismiss " + pointerIndex);
            return;
        }

        mSelectionPointerIndexChange = pointerIndex;
        SGDefaultSelectionPointer ptr = mPointerList.get(pointerIndex);
        Log.i(LOG_TAG, "onPointerDown: " + pointerIndex + " at position: "  + ptr.getTextPosition());
        // Copies the coordinates, so later moves of the pointer do not change the stored
        // touch-down point.
        mTouchDownCoordinate = new SGVector2f(ptr.getLocalCoordinates());
        mPointerDownTextPosition = ptr.getTextPosition();
    }

    @Override
    public void onPointerUp(float x, float y, int pointerIndex) {
        Log.i(LOG_TAG, "onPointerUp: " + pointerIndex);
        // Clears all drag state so the next onPointerDown from any pointer is accepted and a later
        // request starts fresh.
        mSelectionPointerIndexChange = INVALID_POINTER;
        mTouchDownCoordinate = null;
        mPointerDownTextPosition = 0;
        if (pointerIndex != CURSOR_POINTER_INDEX && mPointerInversionEnabled) {
            inversePointerSelection();
        }
    }

    /**
     * Compares the stored local x of the two selection pointers; example: left on offset 8 at x
     * 200 and right on offset 3 at x 60 are swapped in coordinates, positions and text offsets,
     * and the selection becomes 3 to 8.
     */
    void inversePointerSelection() {
        if (mPointerList == null || mPointerList.size() < 2) {
            return;
        }

        SGDefaultSelectionPointer left = mPointerList.get(LEFT_SELECTION_INDEX);
        SGDefaultSelectionPointer rigth = mPointerList.get(RIGHT_SELECTION_INDEX);
        if (left.getLocalCoordinates().getX() > rigth.getLocalCoordinates().getX()) {
            Log.i(LOG_TAG, "inversePointerSelection: need to apply");
            // we have to do inversion

            {
                SGVector2f scratch = new SGVector2f(left.getLocalCoordinates());
                left.setLocalCoordinates(rigth.getLocalCoordinates());
                rigth.setLocalCoordinates(scratch);

                scratch = new SGVector2f(left.getPosition());
                left.setPosition(rigth.getPosition());
                rigth.setPosition(scratch);

            }

            {
                int pos = left.getTextPosition();
                left.setTextPosition(rigth.getTextPosition());
                rigth.setTextPosition(pos);
                mEditTextDelegate.setSelection(left.getTextPosition(), rigth.getTextPosition());
            }
        } else {
            Log.i(LOG_TAG, "inversePointerSelection: NO need to apply");
        }
    }

    @Override
    public void onPointerShow(boolean visible, int pointerIndex) {
        Log.i(LOG_TAG, "onPointerShow: " + pointerIndex + (visible ? " SHOW" : " HIDE"));
        mSelectionPointerIndexChange = INVALID_POINTER;
        if (mEditTextDelegate == null || mEditTextDelegate.getInternalEditText() == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy::onPointerShow: no EdtiText delegate available, use setEditTextDelegate");
        }

        SGDefaultSelectionPointer ptr = mPointerList.get(pointerIndex);

        attachDetachWidgetToContainer(visible, ptr);
        if (!visible) {
            return;
        }

        int sel = 0;
        if (pointerIndex == LEFT_SELECTION_INDEX) {
            sel = Selection.getSelectionStart(mEditTextDelegate.getInternalEditText().getText());
        } else {
            sel = Selection.getSelectionEnd(mEditTextDelegate.getInternalEditText().getText());
        }
        positionPointer(sel, pointerIndex);
    }

    /**
     * Maps ptr's position, which positionPointer sets in the delegate's local coordinates, into
     * the container's space (or world space when container is null), shifts it left by half the
     * pointer width along the rotated x axis so the pointer is centred on the point, and gives the
     * pointer the same rotation.
     */
    void showSelectionPointers(SGWidget rootBox, SGWidget container, SGWidget ptr) {
        SGMatrix4f m = null;
        if (container == null) {
            m = rootBox.getRelativeTransform(null);
        } else {
            m = rootBox.getRelativeTransform(container);
        }

        SGMatrix4f relativeM = new SGMatrix4f(m);
        relativeM.translate(new SGVector3f(0, 0, 0));
        SGVector3f scale = getScale(m);

        // Reciprocals of the axis scales divide the scale out of the copy before its rotation is
        // read; a near-zero axis uses 1 so no division by zero occurs. Example: scale 2 becomes
        // 0.5.
        scale.setX(Math.abs(scale.getX()) < EPSILON_FLOAT ? 1.0f : 1.0f / (scale.getX()));
        scale.setY(Math.abs(scale.getY()) < EPSILON_FLOAT ? 1.0f : 1.0f / scale.getY());
        scale.setZ(Math.abs(scale.getZ()) < EPSILON_FLOAT ? 1.0f : 1.0f / scale.getZ());

        relativeM.scale(new SGVector3f(scale.getX(), scale.getY(), scale.getZ()));
        SGVector2f size = ptr.getSize();

        SGMatrix4f m1 = new SGMatrix4f();
        // Setting the four diagonal elements of a 4x4 matrix makes m1 the identity, which the
        // rotation is then applied to alone.
        m1.setElement(0, 1);
        m1.setElement(5, 1);
        m1.setElement(10, 1);
        m1.setElement(15, 1);

        SGQuaternion inverseTransform = new SGQuaternion(relativeM.getQuaternion());
        m1.rotate(inverseTransform);
        SGVector4f vShiftRotated = m1.transformVector(new SGVector4f(-size.getX() / 2, 0, 0, 1.0f));
        SGVector2f vShiftRotation = new SGVector2f(vShiftRotated.getX(), vShiftRotated.getY());

        SGVector4f pRootShiftInWorld = m.transformVector(new SGVector4f(ptr.getPosition().getX(), ptr.getPosition()
                .getY(), 0.0f, 1.0f));
        SGVector2f finalPosition = new SGVector2f(pRootShiftInWorld.getX(), pRootShiftInWorld.getY());

        finalPosition.set(finalPosition.getX() + vShiftRotation.getX(), vShiftRotation.getY() + finalPosition.getY());
        ptr.setPosition(finalPosition);
        ptr.setRotation(inverseTransform);
    }

    /**
     * Transforms the unit axes with w set to 0, so translation is ignored, and takes each result's
     * length; a rotation combined with uniform scale 2 yields (2, 2, 2).
     */
    SGVector3f getScale(SGMatrix4f m) {
        SGVector3f scaleVector = new SGVector3f();

        SGVector4f vX = new SGVector4f(1, 0, 0, 0);
        SGVector4f vY = new SGVector4f(0, 1, 0, 0);
        SGVector4f vZ = new SGVector4f(0, 0, 1, 0);

        vX = m.transformVector(vX);
        vY = m.transformVector(vY);
        vZ = m.transformVector(vZ);

        scaleVector.set(vX.getLength(), vY.getLength(), vZ.getLength());

        return scaleVector;
    }

    void positionPointer(int textIndex, int pointerIndex) {
        SGDefaultSelectionPointer ptr = mPointerList.get(pointerIndex);

        float fx = getLetterLeftOffset(textIndex);

        Layout txtLayout = mEditTextDelegate.getInternalEditText().getLayout();
        float fLineLeft = 0;
        if (txtLayout != null) {
            fLineLeft = txtLayout.getLineLeft(0);
        }

        fx = fx + fLineLeft - mEditTextDelegate.getInternalEditText().getScrollX();

        Log.v(LOG_TAG, "positionPointer [" + pointerIndex +"]: scroll = " + mEditTextDelegate.getInternalEditText().getScrollX());
        float fy = getLineHeight() + mEditTextDelegate.getInternalEditText().getTotalPaddingTop();

        ptr.setPosition(fx, fy);
        ptr.setLocalCoordinates(new SGVector2f(fx, fy));

        Log.v(LOG_TAG, "positionPointer [" + pointerIndex +"]: fx = " + fx + " size " + mEditTextDelegate.getSize().getX() + " pointer "
                + ptr.getSize().getX());
        // Example: width 500 with 20 padding on each side keeps the pointer visible only for fx
        // from 20 to 480, so pointers of text scrolled out of view are hidden.
        if (fx > (mEditTextDelegate.getSize().getX() - mEditTextDelegate.getPaddingRight())
                || (fx < mEditTextDelegate.getPaddingLeft())) {
            ptr.setVisibility(SGWidgetVisibility.INVISIBLE);
        } else {
            ptr.setVisibility(SGWidgetVisibility.VISIBLE);
        }

        showSelectionPointers(mEditTextDelegate, mSelectionPointerContainer, ptr);

        ptr.setTextPosition(textIndex);
        ptr.invalidate();
    }

    /**
     * Hides the pointer while it is moved between parents. Without a container it uses the
     * delegate's surface, where a null surface only fails when showing and is added to only once
     * the pointer reports itself initialised. Otherwise it is removed and re-added to the
     * container, then made visible or invisible and brought to the front.
     */
    void attachDetachWidgetToContainer(boolean visible, SGDefaultSelectionPointer ptr) {
        ptr.setVisibility(SGWidgetVisibility.INVISIBLE);
        if (mSelectionPointerContainer == null) {
            SGSurface surface = mEditTextDelegate.getSurface();
            if (surface == null) {
                if (visible) {
                    throw new IllegalStateException("onPointerShow: null surface!");
                }
                return;
            }
            if (visible && ptr.isInitialized()) {
                surface.removeWidget(ptr);
                surface.addWidget(ptr);
            } else {
                surface.removeWidget(ptr);
            }
        } else {
            if (visible) {
                mSelectionPointerContainer.removeWidget(ptr);
                mSelectionPointerContainer.addWidget(ptr);
            } else {
                mSelectionPointerContainer.removeWidget(ptr);
            }
        }
        ptr.setVisibility(visible ? SGWidgetVisibility.VISIBLE : SGWidgetVisibility.INVISIBLE);
        ptr.bringToFront();
    }


    /**
     * index must be one of the *_INDEX constants, as it is used straight as a position in
     * mPointerList.
     */
    void setPointerResourceID(int index, int resourceID) {
        SGDefaultSelectionPointer ptr = mPointerList.get(index);
        ptr.setDrawableID(resourceID);
    }

    void setPointerDrawable(int index, Drawable drawable) {
        SGDefaultSelectionPointer ptr = mPointerList.get(index);
        ptr.setDrawable(drawable);
    }

    @Override
    public void setLeftSelectionPointerDrawable(int resourceID) {
        setPointerResourceID(LEFT_SELECTION_INDEX, resourceID);
    }

    @Override
    public void setRightSelectionPointerDrawable(int resourceID) {
        setPointerResourceID(RIGHT_SELECTION_INDEX, resourceID);
    }

    @Override
    public void setLeftSelectionPointerDrawable(Drawable drawable) {
        setPointerDrawable(LEFT_SELECTION_INDEX, drawable);
    }

    @Override
    public void setRightSelectionPointerDrawable(Drawable drawable) {
        setPointerDrawable(RIGHT_SELECTION_INDEX, drawable);
    }

    @Override
    public void setCursorPointerDrawable(int resourceID) {
        setPointerResourceID(CURSOR_POINTER_INDEX, resourceID);
    }

    @Override
    public void setCursorPointerDrawable(Drawable drawable) {
        setPointerDrawable(CURSOR_POINTER_INDEX, drawable);
    }

    @Override
    public void setPointersSize(float x, float y) {
        mSelectionPointerController.setPointersSize(x, y, mPointerList);
    }

    @Override
    public void setPointersInversionEnabled(boolean enabled) {
        mPointerInversionEnabled = enabled;
    }

    private int mSelectionStart;
    private int mSelectionEnd;

    private boolean mHadSelection;

    /**
     * Stores cursor and selection bounds either when the delegate has a real selection or when
     * both selection pointers show an empty one; otherwise mHadSelection stays false and restore
     * does nothing.
     */
    @Override
    public void saveSelectionState() {
        mHadSelection = false;
        if (mEditTextDelegate.hasSelection() || isSelectionPointersEmptySelection()) {
            mHadSelection = true;
            mCursorPosition = mEditTextDelegate.getCursorPosition();
            mSelectionStart = mEditTextDelegate.getInternalEditText().getSelectionStart();
            mSelectionEnd = mEditTextDelegate.getInternalEditText().getSelectionEnd();
        }
    }

    @Override
    public void restoreSelectionState() {
        // Cursor is set before the selection so the selection is applied last and prevails.
        if (mHadSelection) {
            mEditTextDelegate.setCursorPosition(mCursorPosition);
            mEditTextDelegate.setSelection(mSelectionStart, mSelectionEnd);

            // only cursor case
            if (mSelectionStart == mSelectionEnd) {
                // With equal bounds no visible selection would re-show the pointers, so they are
                // forced visible to bring the empty-selection pointers back.
                mEditTextDelegate.showSelectionPointersForced();
            }
        }
    }

    @Override
    public boolean isSelectionPointersEmptySelection() {
        if (mEditTextDelegate == null || mEditTextDelegate.getInternalEditText() == null) {
            throw new IllegalStateException("SGEditTextSelectionPolicy::onPointerShow: no EdtiText delegate available, use setEditTextDelegate");
        }
        
        boolean isHaveSelection = false;
        SGDefaultSelectionPointer left = mPointerList.get(LEFT_SELECTION_INDEX);
        SGDefaultSelectionPointer right = mPointerList.get(RIGHT_SELECTION_INDEX);
        if (left.getVisibility() == SGWidgetVisibility.VISIBLE) {       
            if (right.getVisibility() == SGWidgetVisibility.VISIBLE) {
                int position = mEditTextDelegate.getCursorPosition();
                int leftPos = left.getTextPosition();
                int rightPos  = right.getTextPosition();
                if (leftPos == position && leftPos == rightPos) {
                    isHaveSelection = true;
                }
            }
        }
        
        return isHaveSelection;
    }

    @Override
    public void showCursorGlyph(boolean show) {
        // Does nothing when no controller is set, unlike showSelectionPointers, which throws in
        // that case.
        if (mSelectionPointerController != null) {
            mSelectionPointerController.showCursorGlyph(show, mPointerList);
        }
    }
    
}
