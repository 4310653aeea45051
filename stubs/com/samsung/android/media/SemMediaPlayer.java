// Stand-in for Samsung's com.samsung.android.media.SemMediaPlayer (framework media player, not on
// plain Android): a platform MediaPlayer that also tells an OnPlaybackCompleteListener when a play
// range ends (the player's owner calls notifyPlaybackComplete) or the file ends.
package com.samsung.android.media;

import android.media.MediaPlayer;

public class SemMediaPlayer extends MediaPlayer {
    private OnPlaybackCompleteListener mPlaybackCompleteListener;

    public interface OnPlaybackCompleteListener {
        void onPlaybackComplete(SemMediaPlayer mp);
    }

    public SemMediaPlayer() {
        super();
        setOnCompletionListener(mp -> notifyPlaybackComplete());
    }

    public void setOnPlaybackCompleteListener(OnPlaybackCompleteListener listener) {
        mPlaybackCompleteListener = listener;
    }

    /** Called when the played range is over. */
    public void notifyPlaybackComplete() {
        OnPlaybackCompleteListener listener = mPlaybackCompleteListener;
        if (listener != null) {
            listener.onPlaybackComplete(this);
        }
    }
}
