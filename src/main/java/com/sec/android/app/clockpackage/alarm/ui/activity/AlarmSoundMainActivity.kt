/*
 * The alarm sound screen that the edit screen's sound row opens (AlarmCommonListDetail
 * .getSoundMainIntent, request 10003). It shows the sound sources with the chosen one ticked and
 * the alarm volume bar. The tone row names the current tone (RingtoneManager
 * .EXTRA_RINGTONE_EXISTING_URI) and opens the ringtone picker to change it; the Spotify row opens
 * the Spotify picker (SpotifyActivity), whose pick (the stored music JSON) it names and ticks, as
 * it does the alarm's own pick when the edit screen passes one; the YouTube Music row (shown while
 * YouTube Music is installed) does the same with YTMusicActivity. The
 * result (RESULT_OK) is kept current so that Up and back return it: the tone in
 * EXTRA_RINGTONE_PICKED_URI, the volume and the gradual increase under the ringtone picker's
 * extras, as the edit screen reads them, and a music pick under its picker's extra.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmSoundMainBinding
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.RingtoneProvider
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.common.view.VolumeBarListener
import com.sec.android.app.clockpackage.ringtonepicker.activity.RingtonePickerActivity

class AlarmSoundMainActivity : Hilt_AlarmSoundMainActivity(), VolumeBarListener {
    /** Plays the song of a music row on preview; injected by the activity component. */
    lateinit var mMusicPlayer: MusicPlayer
    private val result = Intent()
    private var graduallyIncreaseVolume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        val soundBinding = AlarmSoundMainBinding.inflate(layoutInflater)
        binding = soundBinding
        setContentView(soundBinding.root)
        setSupportActionBar(soundBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.alarm_sound)
        ringtoneProvider = RingtoneProvider(this)

        toneUri = savedInstanceState?.let { BundleCompat.getParcelable(it, STATE_TONE_URI, Uri::class.java) }
            ?: IntentCompat.getParcelableExtra(intent, RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri::class.java)
        graduallyIncreaseVolume = savedInstanceState?.getBoolean(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME)
            ?: intent.getBooleanExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, false)
        bgSoundStub = soundBinding.vsAlarmBgSoundBox

        // The Bixby briefing row has no screen in this build and stays hidden; the YouTube Music
        // row shows while the app is installed.
        setBixbyVisibility(View.GONE)
        setYtMusicVisibility(if (YTMusicUtil.isYTMusicInstalled(this)) View.VISIBLE else View.GONE)
        soundBinding.ringtoneRadioBox.setOnClickListener { openRingtonePicker() }
        soundBinding.spotifyBox.setOnClickListener { openSpotifyPicker() }
        soundBinding.ytMusicBox.setOnClickListener { openYtMusicPicker() }
        spotifyTrack = savedInstanceState?.getString(SPOTIFY_DATA) ?: intent.getStringExtra(SPOTIFY_DATA)
        ytMusicTrack = savedInstanceState?.getString(YT_MUSIC_DATA) ?: intent.getStringExtra(YT_MUSIC_DATA)

        soundBinding.volumeBarComponent.setVolumeParam(
            savedInstanceState?.getInt(RingtonePickerActivity.EXTRA_VOLUME)
                ?: intent.getIntExtra(RingtonePickerActivity.EXTRA_VOLUME, DEFAULT_VOLUME)
        )
        soundBinding.volumeBarComponent.setOnVolumeBarListener(this)
        // An alarm that plays a music pick opens on its app's row, naming the pick.
        // A recreated screen keeps the row that was ticked.
        select(savedInstanceState?.getInt(STATE_SELECTION)
            ?: if (!spotifyTrack.isNullOrEmpty()) 4 else if (!ytMusicTrack.isNullOrEmpty()) 6 else 1)
        updateSpotifyText()
        updateYtMusicText()
        applyMargins()
        updateResult()
    }

    private fun openRingtonePicker() {
        val pickerIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .setClass(this, RingtonePickerActivity::class.java)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, toneUri)
            .putExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, graduallyIncreaseVolume)
        startActivityForResult(pickerIntent, REQUEST_RINGTONE)
    }

    /** Opens the Spotify picker on the current pick and volume, or the store while Spotify is missing. */
    private fun openSpotifyPicker() {
        if (!SpotifyUtil.isSpotifyInstalled(this)) {
            SpotifyUtil.openPlayStore(this, SPOTIFY_PACKAGE)
            return
        }
        val pickerIntent = Intent(this, SpotifyActivity::class.java)
            .putExtra(SPOTIFY_DATA, spotifyTrack)
            .putExtra(SPOTIFY_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
        startActivityForResult(pickerIntent, REQUEST_SPOTIFY)
    }

    /** Opens the YouTube Music picker on the current pick and volume. */
    private fun openYtMusicPicker() {
        val pickerIntent = Intent(this, YTMusicActivity::class.java)
            .putExtra(YT_MUSIC_DATA, ytMusicTrack)
            .putExtra(SPOTIFY_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
        startActivityForResult(pickerIntent, REQUEST_YT_MUSIC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_YT_MUSIC && resultCode == Activity.RESULT_OK && data != null) {
            ytMusicTrack = data.getStringExtra(YT_MUSIC_DATA)
            binding!!.volumeBarComponent.setVolumeParam(
                data.getIntExtra(SPOTIFY_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
            )
            select(6)
            updateYtMusicText()
            updateResult()
        }
        if (requestCode == REQUEST_SPOTIFY && resultCode == Activity.RESULT_OK && data != null) {
            spotifyTrack = data.getStringExtra(SPOTIFY_DATA)
            binding!!.volumeBarComponent.setVolumeParam(
                data.getIntExtra(SPOTIFY_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
            )
            select(4)
            updateSpotifyText()
            updateResult()
        }
        if (requestCode == REQUEST_RINGTONE && resultCode == Activity.RESULT_OK && data != null) {
            toneUri = IntentCompat.getParcelableExtra(data, RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
            graduallyIncreaseVolume = data.getBooleanExtra(
                RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, graduallyIncreaseVolume
            )
            toneUsed = true
            select(1)
            updateResult()
        }
    }

    private fun updateResult() {
        result.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, toneUri)
        result.putExtra(RingtonePickerActivity.EXTRA_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
        result.putExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, graduallyIncreaseVolume)
        result.putExtra(SPOTIFY_DATA, if (selection == 4) spotifyTrack else null)
        result.putExtra(YT_MUSIC_DATA, if (selection == 6) ytMusicTrack else null)
        setResult(Activity.RESULT_OK, result)
    }

    override fun onProgressChanged(progress: Int) = updateResult()

    override fun onStartTrackingTouch() {}

    override fun onStopTrackingTouch() {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_TONE_URI, toneUri)
        outState.putBoolean(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, graduallyIncreaseVolume)
        outState.putString(SPOTIFY_DATA, spotifyTrack)
        outState.putString(YT_MUSIC_DATA, ytMusicTrack)
        outState.putInt(STATE_SELECTION, selection)
        outState.putInt(RingtonePickerActivity.EXTRA_VOLUME, binding!!.volumeBarComponent.getVolumeParam())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        mMusicPlayer.pause()
    }

    companion object {
        private const val REQUEST_RINGTONE = 1
        private const val REQUEST_SPOTIFY = 2
        private const val REQUEST_YT_MUSIC = 3
        private const val SPOTIFY_PACKAGE = "com.spotify.music"
        /** SpotifyActivity's extras: the pick as the stored music JSON, and the alarm volume. */
        private const val SPOTIFY_DATA = "com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA"
        private const val SPOTIFY_VOLUME = "alarm_volume_value"
        /** YTMusicActivity's extra: its pick as the stored music JSON (the volume as above). */
        private const val YT_MUSIC_DATA = "com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA"
        private const val STATE_TONE_URI = "tone_uri"
        private const val STATE_SELECTION = "selection"
        private const val DEFAULT_VOLUME = 11
    }
}
