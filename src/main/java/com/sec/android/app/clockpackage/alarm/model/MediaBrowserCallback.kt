/*
 * Callback the alarm sound screens hand to their players, volume bars, media browser connections
 * and tone title loads. One class serves several screens; kind tells which screen owns it and so
 * what an event changes there: 1 the sound screen's Spotify row, 2 its YouTube Music row, 4 the
 * alarm volume screen, 5 the Spotify picker's browse, 11 the sound screen's tone row.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmSoundMainActivityBase
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity
import com.sec.android.app.clockpackage.common.view.VolumeBarListener

class MediaBrowserCallback(private val owner: Any, private val kind: Int) : VolumeBarListener,
    MediaBrowserConnectionListener, RingtoneProvider.TitleListener {
    override fun onProgressChanged(progress: Int) {
        when (kind) {
            // The alarm volume screen: the bar sets the alarm stream and the preview plays at it.
            4 -> (owner as AlarmVolumeActivity).run {
                alarmVolume = progress
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_ALARM, progress, 0)
                AlarmVolumeActivity.startPlayer2(this)
            }
        }
    }

    override fun onStartTrackingTouch() {}

    override fun onStopTrackingTouch() {}

    /** The stored song's app answered: its row shows no error. */
    override fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?) {
        if (kind == 5) {
            browseRoot(browser)
            return
        }
        showMusicError(false)
    }

    /** The Spotify picker lists the root's children, grouped as the music app hints them. */
    private fun browseRoot(browser: MediaBrowserCompat) {
        val root = browser.root
        browser.subscribe(root, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                browser.unsubscribe(root)
                val picker = owner as SpotifyActivity
                if (picker.activity == null) return
                val groups = SpotifyListParser.parseList("", children, null)
                picker.musicActivityViewModel!!.clearMusicList()
                picker.musicActivityViewModel!!.setMusicList(groups)
                picker.mCountResult = groups.size
                showBrowseResult()
            }

            override fun onError(parentId: String) = showBrowseResult()
        })
    }

    /** The picker's browse is over: its list (or the no-network notice) is shown. */
    private fun showBrowseResult() {
        val picker = owner as SpotifyActivity
        if (picker.activity == null) return
        picker.isInitSpotifyAppRemote = false
        picker.initData()
    }

    /** The stored song's app can't be reached: its row shows the error icon while chosen. */
    override fun onFailure(throwable: Exception) {
        if (kind == 5) return showBrowseResult()
        showMusicError(true)
    }

    override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
        if (state == PlaybackStateCompat.STATE_ERROR) showMusicError(true)
    }

    private fun showMusicError(on: Boolean) {
        val screen = owner as? AlarmSoundMainActivityBase ?: return
        when (kind) {
            1 -> if (screen.selection == 4) {
                screen.binding?.spotifyErrorIcon?.visibility = if (on) View.VISIBLE else View.GONE
                screen.setSpotifyError(on)
            }
            2 -> if (screen.selection == 6) {
                screen.binding?.ytMusicErrorIcon?.visibility = if (on) View.VISIBLE else View.GONE
                screen.setYtMusicError(on)
            }
        }
    }

    /** The sound screen's tone row shows the title of the chosen tone. */
    override fun onTitleLoaded(title: String) {
        if (kind == 11) (owner as AlarmSoundMainActivityBase).binding?.alarmToneText?.text = title
    }
}
