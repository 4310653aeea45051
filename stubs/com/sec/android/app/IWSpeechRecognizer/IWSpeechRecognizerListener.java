// Stand-in for Samsung's voice-command listener (IWSpeechRecognizer SDK, not served).
package com.sec.android.app.IWSpeechRecognizer;

public interface IWSpeechRecognizerListener {
    void onResults(String[] results);
}
