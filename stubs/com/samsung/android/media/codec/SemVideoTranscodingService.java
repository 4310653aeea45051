// Stand-in for Samsung's com.samsung.android.media.codec.SemVideoTranscodingService (framework
// transcoding service, not on plain Android): only its progress callback type, which
// SemVideoTranscoder reports to.
package com.samsung.android.media.codec;

public class SemVideoTranscodingService {
    public static class ProgressCallback {
        public void onStarted() {
        }

        public void onProgressChanged(int progress) {
        }

        public void onCompleted() {
        }

        public void onError() {
        }
    }
}
