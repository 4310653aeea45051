/*
 * Three callbacks for a media browser connection: success hands over the browser, its controller
 * and optional root hints; failure passes the exception; playback changes pass a state and an
 * error code as integers.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

interface MediaBrowserConnectionListener {
    fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?)
    fun onFailure(throwable: Exception)
    fun onPlaybackStateChanged(state: Int, errorCode: Int)
}
