/*
 * Package-private media commands for a speaker: play, pause or stop.
 */
package com.samsung.android.sdk.stkit.api.controls;

enum SpeakerControl$MediaControlMode {
    Play,
    Pause,
    Stop
}
