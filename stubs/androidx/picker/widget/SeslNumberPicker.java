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

    /** The picker's text field. */
    public android.widget.EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.EditText) {
                return (android.widget.EditText) getChildAt(i);
            }
        }
        return null;
    }

    public void setSubTextTypeface(Typeface typeface) {
    }

    /** Told when the picker enters or leaves typing mode. */
    public interface OnEditTextModeChangedListener {
        void onEditTextModeChanged(SeslNumberPicker picker, boolean isEditMode);
    }

    private OnEditTextModeChangedListener mEditTextModeChangedListener;
    private boolean mIsEditTextMode;

    public void setOnEditTextModeChangedListener(OnEditTextModeChangedListener listener) {
        mEditTextModeChangedListener = listener;
    }

    /** Typing mode on or off; the listener hears each change. */
    public void setEditTextMode(boolean isEditTextMode) {
        if (mIsEditTextMode == isEditTextMode) {
            return;
        }
        mIsEditTextMode = isEditTextMode;
        if (mEditTextModeChangedListener != null) {
            mEditTextModeChangedListener.onEditTextModeChanged(this, isEditTextMode);
        }
    }

    /** A plain NumberPicker steps by one on a long press; there are no values to skip. */
    public void setSkipValuesOnLongPressEnabled(boolean enabled) {
    }

    public void setPickerContentDescription(String description) {
        setContentDescription(description);
    }
}
