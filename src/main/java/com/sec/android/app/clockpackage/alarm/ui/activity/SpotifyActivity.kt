/*
 * Lets the user browse a media catalogue, preview a track at the alarm volume and return the
 * chosen track and volume to the caller as an activity result. onStart calls startBrowsing, which
 * clears the list and connects through MediaBrowserHelper with mConnectionCallback. initData then
 * flattens the view model's grouped result lists into one music list through addItems, re-inserts
 * the earlier choice and selects index 1. The Compose list and app bar draw from
 * MusicActivityViewModel, while the VolumeBar view and dispatchKeyEvent change alarmVolume.
 * Previews go through mSpotifyPlayer, which onResume recreates and onPause stops; finishWithResult
 * packs the selected row into the result.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.sec.android.app.clockpackage.alarm.databinding.ActivitySpotifyBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserCallback
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType.PLAYER_TYPE
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent
import com.sec.android.app.clockpackage.common.view.VolumeBarListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The activity is its own volume bar, volume icon and list click listener, so VolumeBar callbacks
 * and row clicks come straight back to the methods below.
 */
class SpotifyActivity : Hilt_SpotifyActivity(), VolumeBarListener {
    /**
     * Set to this in onCreate and cleared in onDestroy, so every activity?.let block does nothing
     * outside that window.
     */
    var activity : SpotifyActivity? = null
    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the activity reaches STARTED. A search screen's pick comes back to onSearchResult.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSearchResult(it) }
    var mSpotifyData : String? = null
    var volumeBar : VolumeBarComponent? = null
    /**
     * The default 11 matches the fallback used when onCreate reads the "alarm_volume_value" extra;
     * onProgressChanged updates it and finishWithResult returns it.
     */
    var alarmVolume = 11
    /**
     * Captured in onCreate. It is the preview volume in system volume mode, and onPause writes it
     * back so preview changes do not last.
     */
    var systemVolume = 1
    /**
     * Re-read in every onResume; while true, volume keys are consumed without changing the volume.
     */
    var isSilent = false
    var mSpotifyState = 0
    /**
     * Reset to zero by startBrowsing; initData fills the list only when this is at least 1.
     */
    var mCountResult = 0
    /**
     * Allows one redirect to the settings URI while offline with no data; the next such initData
     * call finishes the activity.
     */
    var mTryCountSettings = ZERO_VALUE
    @JvmField var isLoading = false
    /**
     * Set by startBrowsing; initData returns at once while it is true.
     */
    var isInitSpotifyAppRemote = false
    /**
     * Null until the first onResume, which assigns a new MusicPlayer on every resume.
     */
    @JvmField var mSpotifyPlayer: MusicPlayer? = null
    val mConnectionCallback = MediaBrowserCallback(this, 5)
    var mAudioManager: AudioManager? = null
    /**
     * A single thread runs the player releases that onPause submits, in order and off the main
     * thread.
     */
    val mBgExecutor:ExecutorService = Executors.newSingleThreadExecutor()
    var mOnBackCallback: BackCallback? = null
    var mBackDispatcher: OnBackInvokedDispatcher? = null
    var binding: ActivitySpotifyBinding?=null
    var musicActivityViewModel:MusicActivityViewModel? = null
    companion object
    {
       const val ZERO_VALUE = 0
       private const val TAG = "SpotifyActivity"
    }

    /**
     * Draws one clickable text row per music list entry and passes the row's index and item to
     * onItemClick; a null title shows as empty text.
     */
    @Composable
    fun SpotifyContent() {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val list = createRef()
            LazyColumn(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // fillToConstraints stretches the list between the parent's top and bottom, so
                    // it takes the whole height the Scaffold leaves.
                    height = Dimension.fillToConstraints
                }
            ) {
                itemsIndexed(musicActivityViewModel!!.musicListData) { index, item ->
                    Text(
                        text = item.title ?: item.category() ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onItemClick(index, item) }
                            .padding(16.dp)
                    )
                }
            }
        }
    }

    /**
     * Close finishes through finishWithResult, so dismissing still returns the selected track.
     * Search and settings open URIs through SpotifyUtils and do nothing while activity is null.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SearchAppBar()
    {
        val searchDescription = stringResource(R.string.search)
        val settingsDescription = stringResource(R.string.spotify_settings)
        TopAppBar(
            title = { Text("Spotify") },
            navigationIcon = {
                IconButton(
                    onClick = {
                        finishWithResult()
                    }
                ) { Icon(Icons.Filled.Close, contentDescription = null) } },

            actions = {
                IconButton(onClick = {
                        activity?.let { SpotifyUtil.openInSpotify(it, "spotify:search", null) }
                    }
                ) { Icon(Icons.Filled.Search, contentDescription = searchDescription) }
                IconButton(onClick = {
                        activity?.let { SpotifyUtil.openInSpotify(it, "spotify:config", null) }
                    }
                ) { Icon(Icons.Filled.Settings, contentDescription = settingsDescription) } },
            windowInsets = WindowInsets(0, 0, 0, 0),
            )
    }

    // Puts the previously chosen item at the top of the list unless it is already there
    fun insertSelectedItem() {
        // Inserting at index 1 needs at least one entry before it, so an empty list is left alone.
        if (musicActivityViewModel!!.musicListData.isEmpty()) {
            return
        }
        // No earlier choice exists unless setSpotifyData was given non-empty data.
        val selected = musicActivityViewModel!!.mSelectedItem.value ?: return
        // With a single entry there is no index 1 to compare, so the item is simply placed after
        // it. Otherwise a selection whose mediaId already sits at index 1 is not inserted twice.
        if (musicActivityViewModel!!.getMusicDataSize() != 1) {
            if (selected.mediaId == musicActivityViewModel!!.musicListData[1].mediaId) {
                return
            }
        }
        // Index 0 stays where it is and the rest shift down by one. markFirstItem then selects
        // position 1, which is this inserted item.
        musicActivityViewModel!!.addMusicDataItem(1, selected)
    }

    /**
     * Runs on every onStart, so returning to the foreground always refetches. The loading flags
     * and counters are set before connecting, and isInitSpotifyAppRemote stays true even when
     * activity is null and no connection is made.
     */
    fun startBrowsing() {
        setLoading(true)
        musicActivityViewModel!!.clearMusicList()
        setLoading(true)
        mCountResult = ZERO_VALUE
        musicActivityViewModel!!.clearMusicDataList()
        isLoading = true
        isInitSpotifyAppRemote = true
        activity?.let {
            MediaBrowserHelper.getInstance().getMediaBrowserRemote(
                it,
                mConnectionCallback,
                SpotifyUtil.rootHints,
                false,
                "com.spotify.music"
            )
        }
    }

    /**
     * Checks only the grouped result lists held by the view model, not the flat music list.
     */
    val hasData: Boolean
        get() {
            if (musicActivityViewModel!!.musicListItems.isEmpty()) {
                AppLog.debug(TAG, "hasData" + false)
                return false
            }
            AppLog.debug(TAG, "hasData" + true)
            return true
        }

    @Synchronized
    fun initData() {
        if (isInitSpotifyAppRemote) {
            return
        }
        AppLog.debug(TAG, "init data : ")
        musicActivityViewModel!!.clearMusicDataList()
        if (MediaBrowserHelper.getInstance().offlineMode && !hasData) {
            AppLog.debug(TAG, "mTryCountSettings = $mTryCountSettings")
            // Offline with no results, the first call opens the settings URI and the second
            // finishes. Being online or having data resets the counter, so a later offline spell
            // gets one more redirect.
            if (mTryCountSettings == 0) {
                mTryCountSettings++
                activity?.let { SpotifyUtil.openInSpotify(it, "spotify:config", null) }
            } else {
                finish()
            }
        } else {
            mTryCountSettings = ZERO_VALUE
        }
        // Example: groups of 3 and 8 items add 3 rows, then 5 rows plus a "more" row. The earlier
        // choice goes in at index 1 and index 1 is selected.
        if (mCountResult >= 1 && hasData) {
            for (i in 0 until musicActivityViewModel!!.musicListItems.size) {
                addItems(i, musicActivityViewModel!!.musicListItems[i])
            }
            insertSelectedItem()
            markFirstItem()
            setLoading(false)
            return
        }
        AppLog.debug(TAG, "init data mResultList : $mCountResult")
        setLoading(false)
        // Reached when there are no results to show; the no-network toast appears only when
        // offline mode is not set.
        if (!MediaBrowserHelper.getInstance().offlineMode) {
            CommonUtil.showToast(
                this,
                getString(R.string.no_network_connection),
                Toast.LENGTH_SHORT,
            )
        }
    }

    // Shows at most five items of a group; the rest is folded into a "more" item
    fun addItems(idx: Int, list:ArrayList<SpotifyItem>) {
        // Trace for a group of 8: the loop adds indices 0 to 4 and leaves i at 5. Since 5 < 8, a
        // "more" row titled with 8 - 5 = 3 is added, using list[5]'s category and the group index
        // idx. A group of 6 gets a "1 more" row, so its last item stays reachable.
        val size = list.size
        var i = 0
        val tryMax = 4
        if (size > 0) {
            while (i < size && i <= tryMax) {
                // In every group except the first, the second row is marked.
                if (i == 1 && idx != 0) {
                    list[i].isMarked = true
                }
                musicActivityViewModel!!.addMusicDataItem(list[i])
                i++
            }
            if (i < size) {
                musicActivityViewModel!!.addMusicDataItem(
                    SpotifyItem(
                        getString(R.string.spotify_more_item_title, list.size - i),
                        list[i].category(),
                        idx
                    )
                )
            }
            // The flag goes on the group's real last element even when it is folded away, so it
            // carries over when onItemClick expands the group.
            list[size - 1].isLastItem = true
        }
    }

    /**
     * Position 1 becomes the default selection, checked and marked, but only when the list has at
     * least two entries.
     */
    fun markFirstItem() {
        if (musicActivityViewModel!!.getMusicDataSize()  > 1) {
            musicActivityViewModel!!.setSelectedIndex(1)
            musicActivityViewModel!!.musicListData[1].isChecked = true
            musicActivityViewModel!!.musicListData[1].isMarked = true
        }
    }

    /**
     * RESULT_OK is returned only when the selected position is a valid index. Example: position 3
     * in a 10-item list returns item 3's data and alarmVolume. Position -1 or a stale index past
     * the end gives result code 0.
     */
    fun finishWithResult() {
        val resultIntent = Intent()
        val musicIndex = musicActivityViewModel!!.mSelectedIndex.intValue
        if (musicIndex != -1) {
            if (musicIndex < musicActivityViewModel!!.getMusicDataSize() ) {
                resultIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA",
                    musicActivityViewModel!!.musicListData[musicIndex].toSpotifyData())
                resultIntent.putExtra("alarm_volume_value", alarmVolume)
                setResult(Activity.RESULT_OK, resultIntent)
            } else {
                setResult(RESULT_CANCELED)
            }
        } else {
            setResult(RESULT_CANCELED)
        }
        resultIntent.putExtra("alarm_spotify_voice_active", true)
        finish()
    }

    fun setLoading(loading: Boolean) {
        musicActivityViewModel!!.setProgressBar(loading)
    }

    /**
     * Null or empty input keeps the current selection. Otherwise a fresh item parsed from data
     * replaces it. onCreate uses this with the caller's extra and onItemClick with the clicked
     * row's data.
     */
    fun setSpotifyData(data: String?) {
        if (data == null || data.isEmpty()) {
            return
        }
        musicActivityViewModel!!.setSelectedItem(SpotifyItem())
        musicActivityViewModel!!.mSelectedItem.value?.parseData(data)
        musicActivityViewModel!!.mSelectedItem.value?.isMarked =true
    }
    /**
     * Does nothing when playback is restricted or nothing is selected. The row is written back
     * through updateItemAt so observers see its playing flag. The stream volume is set before play
     * so the preview starts at the chosen level: systemVolume in system volume mode, otherwise
     * alarmVolume. A null uri is passed as an empty string.
     */
    fun playSelectedItem() {
        if (DeviceUtils.isPlaybackRestricted(activity!!)) {
            return
        }
        val musicIndex = musicActivityViewModel!!.mSelectedIndex.intValue
        if (musicIndex == -1) {
            return
        }
        if (musicIndex < musicActivityViewModel!!.getMusicDataSize()) {
            musicActivityViewModel!!.musicListData[musicIndex].isPlaying = true
            musicActivityViewModel!!.updateSpotifyDataItem(musicIndex, musicActivityViewModel!!.musicListData[musicIndex])
            musicActivityViewModel!!.setSelectedIndex(musicIndex)
            val context = this
            SpotifyUtil.setStreamVolume(
                context, AudioManager.STREAM_ALARM,
                if (CommonUtil.isSystemVolumeMode(context)) systemVolume else alarmVolume
            )
            if (mSpotifyPlayer != null) {
                mSpotifyPlayer!!.play(musicActivityViewModel!!.musicListData[musicIndex].uri ?: "",
                    4,
                    PLAYER_TYPE.SPOTIFY_PLAYER)
            }
        }
    }

    fun onVolumeIconPressed() {
        stopPlayback()
    }

    /**
     * Clears the playing flag only when the selection is still a valid index, and stops the player
     * in every case. Called from the volume icon, onPause and onDestroy.
     */
    fun stopPlayback() {
        val musicIndex = musicActivityViewModel!!.mSelectedIndex.intValue
        if (musicIndex != -1 ) {
            if (musicIndex < musicActivityViewModel!!.getMusicDataSize()) {
                musicActivityViewModel!!.musicListData[musicIndex].isPlaying = false
                musicActivityViewModel!!.updateSpotifyDataItem(musicIndex, musicActivityViewModel!!.musicListData[musicIndex])
            }
        }
        if (mSpotifyPlayer != null) {
            mSpotifyPlayer!!.stop()
        }
    }

    override fun onStopTrackingTouch() {
        AppLog.info(TAG, "onStopTrackingTouch")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var keyCode = event.keyCode
        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", TAG)
        // Keys 168 and 169 with these scan codes are handled as volume keys
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN  && event.scanCode == 546){
            keyCode = KeyEvent.KEYCODE_VOLUME_UP
        }
        else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.scanCode == 545){
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN
        }
        // On key down, a blocked volume key returns false without reaching super. In silent mode
        // the key is consumed. Outside system volume mode the volume bar steps up or down. In
        // system volume mode the key falls through to super so the platform changes the volume.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (DeviceUtils.isVolumeKeyBlocked(applicationContext)) {
                        return false
                    }
                    if (isSilent) {
                        return true
                    }
                    if (!CommonUtil.isSystemVolumeMode(this)) {
                        volumeBar?.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                        return true
                    }
                }

                KeyEvent.KEYCODE_VOLUME_MUTE -> {
                    volumeBar?.toggleMute()
                    return true
                }
            }
        } else {
            // On key up, the release is always reported. Silent mode consumes volume keys, and a
            // mute key up is always consumed to pair with its handled key down.
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    CommonUtil.onVolumeKeyReleased(this@SpotifyActivity)
                    if (isSilent) {
                        return true
                    }
                }
                KeyEvent.KEYCODE_VOLUME_MUTE -> {
                    return true
                }
            }
        }
        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", TAG)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Touching the bar starts a preview of the selection when nothing is playing, so the user
     * hears the level while dragging.
     */
    override fun onStartTrackingTouch() {
        AppLog.info(TAG, "onStartTrackingTouch start")
        if (!mSpotifyPlayer?.isPlaying!!) {
            playSelectedItem()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLog.debug(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        binding = ActivitySpotifyBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // viewModels() is a lazy delegate, so reading it into the field creates the view model
        // here, before setSpotifyData needs it below.
        val viewModel: MusicActivityViewModel by viewModels()
        musicActivityViewModel = viewModel
        systemVolume = CommonUtil.getSystemVolume(this@SpotifyActivity)
        activity = this@SpotifyActivity
        alarmVolume = intent.getIntExtra("alarm_volume_value", 11)
        mSpotifyData = intent.getStringExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA")
        setSpotifyData(mSpotifyData)
        mAudioManager = this.getSystemService(AUDIO_SERVICE) as AudioManager
        mOnBackCallback = BackCallback(this, 23)
        mBackDispatcher = this.onBackInvokedDispatcher
        // -2 registers the callback as a system navigation observer
        mBackDispatcher?.registerOnBackInvokedCallback(
            -2,
            mOnBackCallback!!
        )
        binding?.let {
            it.composeView.setContent {
                Scaffold(
                    topBar = { SearchAppBar() },
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        SpotifyContent()
                    }
                }
            }
        }

        volumeBar = VolumeBarComponent(this, null)
        volumeBar?.setVolumeParam(alarmVolume)
        volumeBar?.setOnVolumeBarListener(this)
        volumeBar?.setVolumeIconPressListener { onVolumeIconPressed() }
        if (isSilent) {
            volumeBar?.setMuted()
        }
        volumeBar?.updateIcon()
        volumeBar?.setIsSilentRingtone(true)
        volumeBar?.let { VolumeBarComponent.applyDefaultStyle(it) }
        binding?.let { it.volumeBarContainer.addView(volumeBar) }
        // With no active or connected network, a toast is shown and the volume container is
        // hidden, so no volume control appears offline.
        val cm = activity!!.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.activeNetworkInfo
        if (ni == null || !ni.isConnected) {
            CommonUtil.showToast(this, getString(R.string.no_network_connection),
                Toast.LENGTH_SHORT)
            binding?.let { it.volumeBarContainer.visibility = View.GONE }
        }
    }

    /**
     * stopPlayback still uses the view model, so it must run before the view model is released
     * below. The back callback is unregistered before its references are nulled. shutdown lets
     * queued tasks finish but accepts no new ones.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (volumeBar != null) {
            volumeBar!!.release()
            volumeBar = null
        }
        stopPlayback()
        MediaBrowserHelper.getInstance().unregisterSpotifyConnectionListener()
        MediaBrowserHelper.getInstance().releaseInstance()
        activity = null
        if (mBackDispatcher != null) {
            mBackDispatcher!!.unregisterOnBackInvokedCallback(mOnBackCallback!!)
        }
        mBackDispatcher = null
        mOnBackCallback = null
        musicActivityViewModel!!.onClear()
        binding = null
        mBgExecutor.shutdown()
    }

    /**
     * A player that exists lets go of the app's media connection on mBgExecutor (onStart connects
     * again). In system volume mode the volume captured in onCreate is restored, undoing any
     * preview changes.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
        mSpotifyPlayer?.let { player -> mBgExecutor.submit(Runnable { player.release() }) }

        volumeBar?.cancelTimer()
        volumeBar?.dismissPopup()

        if (CommonUtil.isSystemVolumeMode(this)) {
            CommonUtil.setSystemVolume(this, systemVolume)
        }
    }

    /**
     * While playing, the new level goes straight to the stream. Otherwise playSelectedItem starts
     * a preview, which sets the volume itself. The analytics event is logged on every change, even
     * without a player.
     */
    override fun onProgressChanged(progress: Int) {
        alarmVolume = progress
        mSpotifyPlayer?.let { player ->
            AppLog.info(TAG, "onProgressChanged start" + player.isPlaying)
            if (player.isPlaying) {
                mAudioManager!!.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, ZERO_VALUE)
            } else {
                playSelectedItem()
            }
        }
        AnalyticsLogger.insertEventLog(
            CommonUtil.getScreenId(this.activity, "302"),
            "3026",
            alarmVolume.toString()
        )
    }

    /**
     * Each resume replaces the player with a new MusicPlayer and re-reads silent mode, so the
     * volume bar reflects changes made while paused.
     */
    override fun onResume() {
        AppLog.debug(TAG, "onResume")
        super.onResume()
        mSpotifyPlayer = MusicPlayer()
        isSilent = DeviceUtils.isSilentMode(applicationContext)
        if (isSilent) {
            volumeBar?.setMuted()
        }
        volumeBar?.updateIcon()
        volumeBar?.setIsSilentRingtone(true)
        volumeBar?.let { VolumeBarComponent.applyDefaultStyle(it) }
    }

    /**
     * Browsing restarts on every start, which clears and rebuilds the list.
     */
    override fun onStart() {
        super.onStart()
        startBrowsing()

    }

    /**
     * Touching outside the pop-over behaves like the close button.
     */
    override fun onTouchOutsidePopOver() {
        finishWithResult()
    }

    /**
     * Item types are enum constants, so the identity check === matches equality.
     */
    fun onItemClick(idx: Int, item: SpotifyItem) {
        AppLog.debug(TAG, "Clicked item" + item.title)
        if (item.itemType() === SpotifyItem.listItemType.TYPE_DATA) {
            // The tapped row becomes the selection that finishWithResult returns, and each tap
            // turns its preview on or off.
            musicActivityViewModel!!.setSelectedIndex(idx)
            item.isPlaying = !item.isPlaying
            // A data row whose isPlaying is false stops the player. Otherwise the preview volume
            // is set and the row's uri is played. Either way the row becomes the stored selection,
            // and the event is sent only when a screen id exists.
            if (!item.isPlaying) {
                mSpotifyPlayer?.stop()
            } else {
                val context = this
                SpotifyUtil.setStreamVolume(
                    context, AudioManager.STREAM_ALARM,
                    if (CommonUtil.isSystemVolumeMode(context)) systemVolume else alarmVolume
                )
                if (mSpotifyPlayer != null) {
                    mSpotifyPlayer!!.play(item.uri ?: "",
                        AudioManager.STREAM_ALARM,
                        PLAYER_TYPE.SPOTIFY_PLAYER)
                }
            }
            setSpotifyData(item.toSpotifyData())
            val screenId = CommonUtil.getScreenId(this.activity, "302")
            AlarmLogger.logValue(screenId, " / event = 3023", "Clock_SA")
            if (screenId != null) {
                ClockUtils.insertSaLog(
                    screenId,
                    "3023",
                    AnalyticsSessionProvider.getSessionDetail()
                )
            }
            return
        }
        if (item.itemType() === SpotifyItem.listItemType.TYPE_MORE) {
            AlarmLogger.logValue(item.moreIndex, " item.getMoreIndex()", TAG)
            // The "more" row is replaced by the rest of its group. Example: for a group of 8 shown
            // as rows 0 to 4, the row at idx is removed and items 5, 6 and 7 are inserted at idx,
            // idx+1 and idx+2.
            val groupItems = musicActivityViewModel!!.musicListItems[item.moreIndex]
            musicActivityViewModel!!.removeMusicData(idx)
            var insertedCount = 0
            for (i in 5 until groupItems.size) {
                musicActivityViewModel!!.addMusicDataItem(idx + insertedCount, groupItems[i])
                insertedCount++
            }
            val selectedIndex = musicActivityViewModel!!.mSelectedIndex.intValue
            if (selectedIndex > idx) {
                musicActivityViewModel!!.setSelectedIndex(selectedIndex + insertedCount - 1)
            }
            val screenId = CommonUtil.getScreenId(this.activity, "302")
            AlarmLogger.logValue(screenId, " / event = 3025", "Clock_SA")
            if (screenId != null) {
                ClockUtils.insertSaLog(
                    screenId,
                    "3025",
                    AnalyticsSessionProvider.getSessionDetail()
                )
            }
        }
    }

    /**
     * A search screen returns its pick as Parcel bytes (SpotifyItem.writeTo); it becomes the
     * selection, which the list rebuilt on this screen's restart puts at row 1.
     */
    fun onSearchResult(result: ActivityResult) {
        val bytes = result.data?.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA")
        if (result.resultCode != RESULT_OK || bytes == null) return
        val item = SpotifyItem.readFrom(bytes)
        setSpotifyData(item.toSpotifyData())
    }

    /**
     * Unlike stopPlayback, this stops only the player and leaves the row's playing flag unchanged.
     */
    fun onStopPreview() {
        mSpotifyPlayer?.stop()
    }
}
