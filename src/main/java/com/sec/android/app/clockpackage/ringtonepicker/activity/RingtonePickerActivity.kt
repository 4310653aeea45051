/*
 * onCreate reads the launching intent once: the tone to check, which bars to show and their
 * starting values. It hands the list the current uri and fills the one result Intent before any
 * change. Each later change (a tapped tone, volume progress, a switch) writes its extra into that
 * Intent and calls updateResult, which sets the picked uri and calls setResult again. Only the
 * picked uri is kept in the saved instance state; the result is rebuilt from the intent's extras
 * each time onCreate runs. Playback stops in onPause; the bars and the mute component give up
 * their resources in onDestroy.
 */
package com.sec.android.app.clockpackage.ringtonepicker.activity

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.view.MuteAllSoundsComponent
import com.sec.android.app.clockpackage.common.view.VolumeBarListener
import com.sec.android.app.clockpackage.ringtonepicker.R
import com.sec.android.app.clockpackage.ringtonepicker.databinding.RingtonePickerMainBinding
import com.sec.android.app.clockpackage.ringtonepicker.util.RingtonePlayer
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.GraduallyIncreaseVolumeBar
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.RingtoneReadTimeAloudBar

/**
 * The alarm and timer sound picker, opened with RingtoneManager.ACTION_RINGTONE_PICKER. It lists the
 * device's sounds with the current one (EXTRA_RINGTONE_EXISTING_URI) checked and plays each tone
 * tapped. The bars below the list show only when the caller passes their starting value: the alarm
 * volume (EXTRA_VOLUME), gradual volume increase (EXTRA_GRADUALLY_INCREASE_VOLUME, alarms) and
 * read time aloud (EXTRA_READ_TIME_ALOUD, timers). The result (RESULT_OK) holds the chosen tone in
 * EXTRA_RINGTONE_PICKED_URI and the bars' values under the same extras, and is kept up to date
 * on every change, so going back returns it.
 */
class RingtonePickerActivity : ClockActivity(), VolumeBarListener {
    private lateinit var binding: RingtonePickerMainBinding
    /**
     * Null when the caller passed no existing uri and nothing was tapped; updateResult then puts a
     * null picked uri into the result.
     */
    private var pickedUri: Uri? = null
    /**
     * One Intent for the activity's life: extras accumulate in it, and each setResult hands the
     * caller the latest values.
     */
    private val result = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RingtonePickerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE) ?: getString(R.string.alarm_sounds)

        // The saved uri comes first so recreation keeps the user's tap; only a fresh start falls
        // back to the caller's existing uri.
        pickedUri = savedInstanceState?.let { BundleCompat.getParcelable(it, STATE_PICKED_URI, Uri::class.java) }
            ?: IntentCompat.getParcelableExtra(intent, RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri::class.java)
        // A tap keeps the uri, plays it in place of any tone already playing, and updates the
        // result at once.
        binding.ringtoneList.onRingtoneSelectedListener = { uri ->
            pickedUri = uri
            RingtonePlayer.play(this, uri)
            updateResult()
        }
        // The listener is set first, but loadRingtones does not call it, so no tone plays on
        // opening; a uri not in the list checks no row yet is still returned.
        binding.ringtoneList.loadRingtones(pickedUri)
        binding.muteAllSoundsComponent.initialize(MuteAllSoundsComponent.DEFAULT_MODE)

        // The presence of the extra, not its value, decides whether the volume bar shows.
        if (intent.hasExtra(EXTRA_VOLUME)) {
            binding.ringtoneVolumeBar.setVolumeParam(intent.getIntExtra(EXTRA_VOLUME, 0))
            binding.ringtoneVolumeBar.setOnVolumeBarListener(this)
        } else {
            // With no volume extra, neither the bar nor its divider shows and no listener is set,
            // so EXTRA_VOLUME never enters the result.
            binding.ringtoneVolumeBar.visibility = View.GONE
            binding.dividerVolumeForAlarms.visibility = View.GONE
        }
        if (intent.hasExtra(EXTRA_GRADUALLY_INCREASE_VOLUME)) {
            binding.increaseVolumeBar.visibility = View.VISIBLE
            binding.increaseVolumeBar.init(intent.getBooleanExtra(EXTRA_GRADUALLY_INCREASE_VOLUME, false))
            binding.increaseVolumeBar.setIncreaseVolumeSwitchListener(object : GraduallyIncreaseVolumeBar.IncreaseVolumeSwitchListener {
                override fun onChanged(isChecked: Boolean) = putResult(EXTRA_GRADUALLY_INCREASE_VOLUME, isChecked)
            })
            // The starting value goes into the result now, so a caller whose user never touches
            // the switch still gets it back.
            result.putExtra(EXTRA_GRADUALLY_INCREASE_VOLUME, intent.getBooleanExtra(EXTRA_GRADUALLY_INCREASE_VOLUME, false))
        }
        if (intent.hasExtra(EXTRA_READ_TIME_ALOUD)) {
            binding.ringtoneReadTimeAlaoudBar.visibility = View.VISIBLE
            binding.ringtoneReadTimeAlaoudBar.init(intent.getBooleanExtra(EXTRA_READ_TIME_ALOUD, false))
            binding.ringtoneReadTimeAlaoudBar.setReadTimeAloudSwitchListener(object : RingtoneReadTimeAloudBar.ReadTimeAloudSwitchListener {
                override fun onChanged(isChecked: Boolean) = putResult(EXTRA_READ_TIME_ALOUD, isChecked)
            })
            // Same as for gradual increase: the starting value is returned even if untouched.
            result.putExtra(EXTRA_READ_TIME_ALOUD, intent.getBooleanExtra(EXTRA_READ_TIME_ALOUD, false))
        }
        // The value is read back from the bar after setVolumeParam rather than copied from the
        // extra.
        if (intent.hasExtra(EXTRA_VOLUME)) result.putExtra(EXTRA_VOLUME, binding.ringtoneVolumeBar.getVolumeParam())
        // Sets RESULT_OK before any change, so leaving at once returns the existing uri and the
        // starting values.
        updateResult()
    }

    private fun updateResult() {
        result.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, pickedUri)
        setResult(RESULT_OK, result)
    }

    /**
     * Called by the volume bar as it moves; each step rewrites EXTRA_VOLUME in the result.
     */
    override fun onProgressChanged(progress: Int) {
        result.putExtra(EXTRA_VOLUME, progress)
        updateResult()
    }

    /**
     * Touch start and end do nothing; only progress changes reach the result.
     */
    override fun onStartTrackingTouch() {}

    override fun onStopTrackingTouch() {}

    /**
     * Shared by both switch listeners; extra names which switch changed.
     */
    private fun putResult(extra: String, isChecked: Boolean) {
        result.putExtra(extra, isChecked)
        updateResult()
    }

    /**
     * Only the picked uri is saved; the result Intent is rebuilt in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PICKED_URI, pickedUri)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow just finishes; the result is already set, so it returns the same as back.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The player loops, so without this stop the tone would keep sounding after the screen is
     * left.
     */
    override fun onPause() {
        super.onPause()
        RingtonePlayer.stop()
    }

    /**
     * Both bars are cleared even when they stayed hidden.
     */
    override fun onDestroy() {
        binding.muteAllSoundsComponent.unregisterObserver()
        binding.increaseVolumeBar.clearResource()
        binding.ringtoneReadTimeAlaoudBar.clearResource()
        super.onDestroy()
    }

    /**
     * Extra keys the caller and this screen share for the bar values, in and out.
     */
    companion object {
        const val EXTRA_VOLUME = "alarm_volume"
        const val EXTRA_GRADUALLY_INCREASE_VOLUME = "gradually_increase_volume"
        const val EXTRA_READ_TIME_ALOUD = "read_time_aloud"
        private const val STATE_PICKED_URI = "picked_uri"
    }
}
