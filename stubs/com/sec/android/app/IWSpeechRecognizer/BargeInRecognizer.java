// Stand-in for Samsung's BargeInRecognizer (IWSpeechRecognizer SDK with its native voice engine,
// not served): the "stop"/"snooze" voice commands of a ringing alarm. Plain Android has no such
// engine, so barge-in is not available (isEnableBargeIn false) and the alarm screens leave it off.
package com.sec.android.app.IWSpeechRecognizer;

public class BargeInRecognizer {
    public boolean isEnableBargeIn = false;

    private IWSpeechRecognizerListener mListener;
    private boolean mListening;

    public void InitBargeInRecognizer(IWSpeechRecognizerListener listener) {
        mListener = listener;
    }

    public boolean isBargeInEnabled() {
        return isEnableBargeIn && mListening;
    }

    public void startBargeIn(int commandSet) {
        mListening = isEnableBargeIn && mListener != null;
    }

    public void stopBargeIn() {
        mListening = false;
    }

    /** The command last recognised: 1 stop, 2 snooze; -1 when none was. */
    public int getIntBargeInResult() {
        return -1;
    }
}
