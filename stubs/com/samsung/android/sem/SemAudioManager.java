// Stand-ins for the Sem* methods Samsung adds to android.media.AudioManager, as static helpers for
// Java callers (Kotlin callers use the extensions in SemPlatformExtensions.kt).
package com.samsung.android.sem;

import android.media.AudioManager;

public final class SemAudioManager {
    private SemAudioManager() {
    }

    public static boolean isVoiceCallActive(AudioManager audioManager) {
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public static boolean isRecordActive(AudioManager audioManager) {
        return !audioManager.getActiveRecordingConfigurations().isEmpty();
    }

    /** Plain Android does not tell which app holds audio focus. */
    public static String getCurrentAudioFocusPackageName(AudioManager audioManager) {
        return null;
    }
}
