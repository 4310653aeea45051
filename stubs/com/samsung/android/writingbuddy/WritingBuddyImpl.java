// Stand-in for Samsung's WritingBuddy (pen handwriting board, not served): plain Android has no
// handwriting board, so none opens over the view and no written text comes back.
package com.samsung.android.writingbuddy;

import android.view.View;

public class WritingBuddyImpl {
    private final View mView;
    private OnTextUpdateListener mUpdateListener;
    private OnTextWritingListener mWritingListener;
    private boolean mFinished;

    public interface OnTextUpdateListener {
        CharSequence onTextUpdated(CharSequence text);
    }

    public interface OnTextWritingListener {
        void onTextReceived(CharSequence text);
    }

    public WritingBuddyImpl(View view) {
        mView = view;
    }

    public void setPrivateCommnad(String command) {
    }

    public void setBoardTemplate(int template) {
    }

    public void setOnTextUpdateListener(OnTextUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void setOnTextWritingListener(OnTextWritingListener listener) {
        mWritingListener = listener;
    }

    public void finish() {
        mFinished = true;
        mUpdateListener = null;
        mWritingListener = null;
    }
}
