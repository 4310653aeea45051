package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslToggleSwitch
import androidx.core.content.IntentCompat
import com.sec.android.app.clockpackage.alarm.AlarmSnooze
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListDetailPhoneBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmCommonEditActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmSoundMainActivity
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants.LaunchFrom
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.ringtonepicker.activity.RingtonePickerActivity
import com.sec.android.app.clockpackage.ringtonepicker.util.RingtonePlayer

/**
 * The option rows of the alarm edit screens (sound, vibration, snooze, background, name) over one
 * AlarmItem, mItem. Each row tap goes to the screen's optionClicked, which opens the row's screen
 * with the intent built here; the result comes back through setListDetailOnActivityResult.
 * initList inflates the rows; initData (create) or setAlarmItem (edit) fills them.
 */
open class AlarmCommonListDetail(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @JvmField protected val mContext: Context = context
    @JvmField var mItem = AlarmItem()
    lateinit var mListDetailBinding: AlarmListDetailPhoneBinding
    private var mClockViewModel: ClockViewModel? = null

    // Rows that a screen restyles (set by initCommonViews); the holiday / working-day row is not
    // built in this layout, so its switch and label stay null.
    protected lateinit var mAlarmSoundSwitch: SeslToggleSwitch
    protected lateinit var mVibrationBtn: SeslToggleSwitch
    protected lateinit var mSnoozeBtn: SeslToggleSwitch
    protected lateinit var mAlarmSoundText: TextView
    protected lateinit var mVibPatternText: TextView
    protected lateinit var mSnoozeText: TextView
    protected var mHolidayWorkingDayBtn: SeslToggleSwitch? = null
    protected var mHolidayWorkingText: TextView? = null
    protected var mDividerLine3Stub: ViewStub? = null
    protected val mIsWorkingDayFeature = Feature.isSupportAlarmOptionMenuForWorkingDay()
    protected val mIsSupportHolidayAlarm = Feature.isSupportHolidayAlarm()
    protected val mIsSupportSubstituteHoliday = Feature.isSupportSubstituteHolidayMenu()

    val alarmItem: AlarmItem
        get() = mItem

    val alarmToneStr: String? get() = mItem.mSoundUri
    /** The alarm's Spotify track, "" for none. */
    val spotifyMusicPath: String get() = mItem.mSpotifyMusicPath ?: ""
    val alarmToneIndex: Int get() = mItem.mAlarmSoundTone

    // The rows' texts, as the usage log of a save writes them.
    val vibrationTitle: String get() = if (mItem.isVibrationAlarm()) "on" else "off"
    val alarmSoundTitle: String get() = getRingtoneTitle()
    val snoozeDetails: String get() = if (mItem.mSnoozeActivate) "${mItem.getSnoozeDurationMinutes()}/${mItem.getSnoozeRepeatTimes()}" else "off"

    /** Told of taps on the rows of the holiday / working-day option (not built in this layout). */
    interface AlarmListClickListener {
        fun onAlarmClickEvent()
        fun setWorkingDayAlarm(isWorkingDayAlarmOn: Boolean)
    }

    private var mAlarmListClickListener: AlarmListClickListener? = null

    fun setOnAlarmListClickListener(listener: AlarmListClickListener?) {
        mAlarmListClickListener = listener
    }

    /** Inflates the rows once and joins their taps, switches and the name field to mItem. */
    fun initList(screenWidthFragment: Int) {
        if (::mListDetailBinding.isInitialized) return
        orientation = VERTICAL
        mListDetailBinding = AlarmListDetailPhoneBinding.inflate(LayoutInflater.from(context), this, true)
        initViews()
    }

    open fun initViews() {
        val binding = mListDetailBinding
        val activity = context as? AlarmCommonEditActivity
        for (row in listOf<View>(binding.alarmSoundBox, binding.alarmPatternBoz, binding.alarmSnoozeBoz, binding.alarmAlertBgBoz)) {
            row.setOnClickListener { activity?.optionClicked(it) }
        }
        binding.alarmSoundSwitch.setOnCheckedChangeListener { _, isChecked -> setMasterSoundOn(isChecked) }
        binding.alarmVibrateSwitch.setOnCheckedChangeListener { _, isChecked -> setAlarmType(if (isChecked) 2 else 0) }
        binding.alarmSnoozeSwitch.setOnCheckedChangeListener { _, isChecked -> setSnoozeActiveValue(isChecked) }
        binding.alarmName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mItem.mAlarmName = s?.toString()?.takeIf { it.isNotEmpty() }
            }
        })
    }

    protected fun initCommonViews() {
        val binding = mListDetailBinding
        mAlarmSoundSwitch = binding.alarmSoundSwitch
        mVibrationBtn = binding.alarmVibrateSwitch
        mSnoozeBtn = binding.alarmSnoozeSwitch
        mAlarmSoundText = binding.alarmSound
        mVibPatternText = binding.alarmPatternSubject
        mSnoozeText = binding.alarmSnoozeSubject
    }

    fun setClockViewModel(clockViewModel: ClockViewModel) {
        mClockViewModel = clockViewModel
    }

    /** A new alarm: tone from the stored preference, sound and vibration on, snooze on. */
    open fun initAlarmItem() {
        mItem = AlarmItem()
        mItem.mSoundUri = AlarmPreferenceManager.getAlarmTonePreference(mContext)
        mItem.setSoundModeAlarmTone()
        mItem.mAlarmSoundType = 2
        mItem.mSnoozeActivate = true
        mItem.mSnoozeDuration = 1
        mItem.mSnoozeRepeat = 2
    }

    fun initData() {
        initAlarmItem()
        refreshLayout()
    }

    fun initData(item: AlarmItem) = setAlarmItem(item)

    /** The alarm's HHMM time (the bedtime screen's wake-up time). */
    fun setAlarmTime(time: Int) {
        mItem.mAlarmTime = time
    }

    /** Back on screen: the rows show the alarm again (a tone may have been removed meanwhile). */
    fun resumeViewState() = refreshLayout()

    /** Edit: the rows show a copy of the stored alarm. */
    fun setAlarmItem(item: AlarmItem) {
        mItem = item.clone()
        refreshLayout()
    }

    open fun updateItem(position: Int) {
        refreshLayout()
    }

    open fun getScreenId(): String = "102"

    fun refreshLayout() {
        if (!::mListDetailBinding.isInitialized) return
        val binding = mListDetailBinding
        if (binding.alarmName.text.toString() != (mItem.mAlarmName ?: "")) {
            binding.alarmName.setText(mItem.mAlarmName ?: "")
        }
        binding.alarmSound.text = getRingtoneTitle()
        binding.alarmSoundSwitch.isChecked = mItem.isMasterSoundOn()
        binding.alarmVibrateSwitch.isChecked = mItem.isVibrationAlarm()
        binding.alarmSnoozeSwitch.isChecked = mItem.mSnoozeActivate
        binding.alarmSnoozeValue.text = context.getString(
            R.string.alarm_edit_snooze_value, mItem.getSnoozeDurationMinutes(), mItem.getSnoozeRepeatTimes()
        )
    }

    private fun getSoundUri(): Uri? = mItem.mSoundUri?.let { Uri.parse(Uri.decode(it)) }

    private fun getRingtoneTitle(): String {
        val uri = getSoundUri() ?: return context.getString(R.string.alarm_edit_silent)
        return RingtoneManager.getRingtone(context, uri)?.getTitle(context) ?: (uri.lastPathSegment ?: uri.toString())
    }

    fun setRingtoneString(soundUri: String) {
        mItem.mSoundUri = soundUri
        refreshLayout()
    }

    fun setAlarmToneOn(on: Boolean) {
        if (on) mItem.setSoundModeAlarmTone()
    }

    fun setNewBixbyOn(on: Boolean) {
        if (on) mItem.setSoundModeNewBixby() else if (mItem.isNewBixbyOn) mItem.setSoundModeAlarmTone()
    }

    /** No substitute-holiday calendar screen is in this build; the row shows only with that feature. */
    fun getSubstituteHolidayIntent(): Intent? = null

    /** The snooze screen, on the alarm's duration and repeat indexes; it answers with a packed result code. */
    fun getAlarmSnoozeIntent(): Intent = Intent(context, AlarmSnooze::class.java)
        .putExtra("snooze_duration", mItem.mSnoozeDuration)
        .putExtra("snooze_repeat", mItem.mSnoozeRepeat)
        .putExtra("volume_level", mItem.mAlarmVolume)
        .putExtra("tone_type", mItem.mAlarmSoundTone)

    /** The alarm sound screen: current tone named, alarm volume bar, gradual increase passed on to its tone picker. */
    fun getSoundMainIntent(): Intent = Intent(context, AlarmSoundMainActivity::class.java)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
        .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, getSoundUri())
        .putExtra(RingtonePickerActivity.EXTRA_VOLUME, mItem.mAlarmVolume)
        .putExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, mItem.mSubdueTone != 0)
        .putExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA", if (mItem.isSpotifyOn()) mItem.mSpotifyMusicPath else null)
        .putExtra("com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA", if (mItem.isYTMusicOn()) mItem.mSpotifyMusicPath else null)

    /** No vibration-pattern screen is in this build: the row's switch turns vibration on and off. */
    fun getVibrationIntent(): Intent? = null

    fun getAlarmBackgroundIntent(launchFrom: LaunchFrom): Intent {
        mItem.calculateFirstAlertTime(context)
        return AlarmBgCommonUtils.getAlarmBackgroundIntent(
            context, launchFrom, mItem.mAlarmBgCategory, mItem.mAlarmBgId, mItem.mAlarmBgLayoutId,
            mItem.mAlarmAlertTime, mItem.mAlarmName, mItem.mSnoozeActivate,
            mItem.getSnoozeDurationMinutes(), mItem.mAlarmVolume
        )
    }

    /** 10008 snooze (packed: bit 0 changed, duration bits 8-11, repeat bits 4-7), 10003 sound. */
    fun setListDetailOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10008 -> if (resultCode and 0xF != 0) {
                mItem.mSnoozeDuration = (resultCode shr 8) and 0xF
                mItem.mSnoozeRepeat = (resultCode shr 4) and 0xF
                mItem.mSnoozeActivate = true
            }
            10003 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val picked = IntentCompat.getParcelableExtra(data, RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java)
                mItem.mSoundUri = picked?.let { Uri.encode(it.toString()) }
                // A Spotify or YouTube Music pick on the sound screen (its stored music JSON) becomes the alarm's sound.
                val spotify = data.getStringExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA")
                val music = spotify ?: data.getStringExtra("com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA")
                if (music != null) {
                    mItem.mSpotifyMusicPath = music
                    if (spotify != null) mItem.setSoundModeSpotify() else mItem.setSoundModeYTMusic()
                } else {
                    mItem.setSoundModeAlarmTone()
                }
                setMasterSoundOn(picked != null || music != null)
                if (data.hasExtra(RingtonePickerActivity.EXTRA_VOLUME)) {
                    mItem.mAlarmVolume = data.getIntExtra(RingtonePickerActivity.EXTRA_VOLUME, mItem.mAlarmVolume)
                }
                if (data.hasExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME)) {
                    mItem.mSubdueTone = if (data.getBooleanExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, false)) 1 else 0
                }
            }
        }
        refreshLayout()
    }

    /** The background picked on the preview screen (is_preload, _id, layout_id). */
    fun setAlarmBgValues(intent: Intent) {
        mItem.mAlarmBgCategory = intent.getIntExtra("is_preload", mItem.mAlarmBgCategory)
        mItem.mAlarmBgId = intent.getIntExtra("_id", mItem.mAlarmBgId)
        mItem.mAlarmBgLayoutId = intent.getIntExtra("layout_id", mItem.mAlarmBgLayoutId)
    }

    /** Back to the default background (category 1, id 1). */
    fun loadSelectedAlarmBg() {
        mItem.mAlarmBgCategory = 1
        mItem.mAlarmBgId = 1
        mItem.mAlarmBgLayoutId = 0
    }

    fun setErrorIconVisibility(visible: Boolean) {
        mListDetailBinding.spotifyErrorIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun onConfigChange() = refreshLayout()

    fun onRingerModeChanged() = refreshLayout()

    /** A volume key steps the alarm's volume (0..15) and plays the tone at it. */
    fun showVolumePopup(volumeUp: Boolean): Boolean {
        setAlarmVolume((mItem.mAlarmVolume + if (volumeUp) 1 else -1).coerceIn(0, 15))
        val uri = getSoundUri()
        if (uri != null && isAlarmSoundOn()) {
            RingtonePlayer.play(context, uri)
        }
        return true
    }

    fun getAlarmVolume(): Int = mItem.mAlarmVolume

    fun setAlarmVolume(volume: Int) {
        mItem.mAlarmVolume = volume
    }

    fun isAlarmSoundOn(): Boolean = mItem.isMasterSoundOn()

    val isWorkingDayEnable: Boolean get() = mItem.isWorkingDay

    fun setHolidayWorkingDayValue(on: Boolean) {
        mItem.mDailyBriefing = if (on) mItem.mDailyBriefing or AlarmItem.WORKING_DAY_FLAG
        else mItem.mDailyBriefing and AlarmItem.WORKING_DAY_FLAG.inv()
    }

    fun setSnoozeActiveValue(on: Boolean) {
        mItem.mSnoozeActivate = on
        if (::mListDetailBinding.isInitialized && mListDetailBinding.alarmSnoozeSwitch.isChecked != on) {
            mListDetailBinding.alarmSnoozeSwitch.isChecked = on
        }
    }

    fun setMasterSoundOn(on: Boolean) {
        mItem.mDailyBriefing = if (on) mItem.mDailyBriefing and AlarmItem.MUTED_FLAG.inv()
        else mItem.mDailyBriefing or AlarmItem.MUTED_FLAG
        if (::mListDetailBinding.isInitialized && mListDetailBinding.alarmSoundSwitch.isChecked != on) {
            mListDetailBinding.alarmSoundSwitch.isChecked = on
        }
    }

    /** 0 sound only, 2 sound and vibration. */
    fun setAlarmType(type: Int) {
        mItem.mAlarmSoundType = type
        if (::mListDetailBinding.isInitialized && mListDetailBinding.alarmVibrateSwitch.isChecked != (type != 0)) {
            mListDetailBinding.alarmVibrateSwitch.isChecked = type != 0
        }
    }

    fun stopPlayer() {
        if (RingtonePlayer.isPlaying()) RingtonePlayer.stop()
    }

    fun pauseViewState() = stopPlayer()

    fun removeInstance(removeViews: Boolean) {
        stopPlayer()
        mClockViewModel = null
        if (removeViews) removeAllViews()
    }
}
