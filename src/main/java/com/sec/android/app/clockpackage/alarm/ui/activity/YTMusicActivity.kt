/*
 * Lets the user pick a YouTube Music item as an alarm sound, preview it at the alarm volume, and
 * return the choice to the caller. onStart calls releaseSearch, which connects to the media
 * browser of the com.google.android.apps.youtube.music package. onConnected then starts a
 * browse-tree snapshot, and the first playback-state callback after that runs initData. initData
 * flattens the loaded result groups into the view model's item list. It shows at most five entries
 * per group, adds a "more" row for the rest, and puts the current selection first. Key events, the
 * volume bar, list clicks and the Compose screen all act on the shared selected index and on the
 * MusicPlayer that onResume recreates. The choice is returned through sendResultAndFinish.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewModelScope
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.sec.android.app.clockpackage.alarm.callback.ListenerFactory
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener
import com.sec.android.app.clockpackage.alarm.databinding.ActivityYtmusicBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowseTreeSnapshot
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem.listItemType
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType.PLAYER_TYPE
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent
import com.sec.android.app.clockpackage.common.view.VolumeBarListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

/**
 * Serves as its own media-connection (with playback state) and volume-bar listener, so all of
 * these callbacks arrive on this one instance.
 */
class YTMusicActivity : Hilt_YTMusicActivity(), MediaBrowserConnectionListener, VolumeBarListener {
    /**
     * Injected by the activity component, replaced by a new player in every onResume and after a
     * destroyed session, so playback calls always check it for null first.
     */
    @JvmField var mYouTubePlayer: MusicPlayer? = null
    /**
     * Set in onCreate and cleared in onDestroy. onConnected does nothing while it is null, so a
     * connection that completes after destroy starts no snapshot.
     */
    var activityRef: YTMusicActivity? = null
    var volumeBar: VolumeBarComponent? = null
    /**
     * Held so that onDestroy can detach its listener and drop it.
     */
    var browserSnapshot: MediaBrowseTreeSnapshot? = null
    /**
     * Raw selection string from the launching intent. onPlaybackStateChanged clears the selection
     * on logout only when this is empty.
     */
    var pendingData: String? = null
    /**
     * Alarm volume chosen on the volume bar. It defaults to 11 and is replaced in onCreate by the
     * intent's alarm_volume_value, then returned with the result.
     */
    var volumeLevel = 11
    /**
     * System volume read once in onCreate. It is used instead of volumeLevel in system-volume mode
     * and restored in onPause.
     */
    var altVolume = 1
    /**
     * Set by releaseSearch and consumed by the next onPlaybackStateChanged, so the list is rebuilt
     * exactly once per reconnect.
     */
    var pendingInit = false
    var isSilent = false
    /**
     * While true, initData returns without touching the list. releaseSearch sets it to true.
     */
    var dataReady = false
    /**
     * Reset to 0 by releaseSearch. initData builds the list only once this reaches at least 1.
     */
    var resultCount = 0
    /**
     * Counts login attempts, so the login page is opened at most once before the screen gives up
     * and closes.
     */
    var loginTryCount = 0
    /**
     * Registered in onCreate and unregistered in onDestroy, both through backDispatcher.
     */
    var backCallback: BackCallback? = null
    var backDispatcher: OnBackInvokedDispatcher? = null
    var binding: ActivityYtmusicBinding? = null

    lateinit var musicActivityViewModel: MusicActivityViewModel
    /**
     * Single-thread executor, so the player releases from onPause and onDestroy run one after
     * another. onDestroy shuts it down after submitting its last task.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // Shared by all instances and replaced in every onCreate. onProgressChanged uses it
        // without a null check, so onCreate must run first.
        var audioManager: AudioManager? = null
    }

    /**
     * Used by the search action to start YTMusicSearchActivity.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSearchResult(it) }

    /**
     * The list in a constraint layout: one clickable text row per entry, a tap handled by
     * onItemClick.
     */
    @Composable
    fun ContentLayout() {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            val list = createRef()
            LazyColumn(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
            ) {
                itemsIndexed(musicActivityViewModel.musicListData) { index, item ->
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

    /** App bar with the close, search and settings actions. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TopBar() {
        val search = stringResource(R.string.search)
        val settingsTitle = stringResource(R.string.yt_music_settings)
        TopAppBar(
            title = { Text("YouTube Music") },
            navigationIcon = {
                IconButton(onClick = { sendResultAndFinish() }) { Icon(Icons.Filled.Close, contentDescription = null) }
            },
            actions = {
                IconButton(onClick = { openSearch() }) { Icon(Icons.Filled.Search, contentDescription = search) }
                IconButton(onClick = { activityRef?.let { YTMusicUtil.openYTMusicSettings(it) } }) {
                    Icon(Icons.Filled.Settings, contentDescription = settingsTitle)
                }
            },
            windowInsets = WindowInsets(0, 0, 0, 0),
        )
    }

    /** The search action: the search screen's pick comes back to onSearchResult. */
    fun openSearch() {
        val intent = Intent(this, YTMusicSearchActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_USER_ACTION or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        resultLauncher.launch(intent)
        ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3028")
        ClockUtils.insertSaLog("311", "3028", AnalyticsSessionProvider.getSessionDetail())
    }

    /**
     * The search screen returns its pick as Parcel bytes (SpotifyItem.writeTo). It becomes the
     * selection, which the list rebuilt on this screen's restart shows under its header at row 1,
     * and that row is what sendResultAndFinish returns.
     */
    fun onSearchResult(result: ActivityResult) {
        val bytes = result.data?.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA")
        if (result.resultCode != RESULT_OK || bytes == null) return
        val item = SpotifyItem.readFrom(bytes)
        applyQuery(item.toSpotifyData())
        musicActivityViewModel.setSelectedIndex(1)
    }

    /**
     * Puts the current selection under its own category header at the top of the list,
     * unless it is already the first entry of the list.
     */
    fun addCurrentSelection() {

        val items = musicActivityViewModel.musicListData

        // Nothing happens when the list is empty or there is no selected item.
        if (!items.isEmpty()) {
            if (musicActivityViewModel.mSelectedItem.value != null) {
                // With only one entry in the list, the id checks are skipped and the selection is
                // always inserted.
                if (musicActivityViewModel.getMusicDataSize() != 1) {
                    val spotifyListItem = musicActivityViewModel.mSelectedItem.value

                    if (spotifyListItem?.mediaId == null) {
                        return
                    }

                    val firstItem = musicActivityViewModel.musicListData[1]
                    // The entry at index 1 is where a previously inserted selection sits, after
                    // its header at 0. A matching id means the selection is already shown, so it
                    // is not added twice.
                    if ((spotifyListItem.mediaId).equals(firstItem.mediaId, ignoreCase = false)) {
                        return
                    }
                }

                // The header gets item type TYPE_CATEGORY and -1 as its third argument. The
                // selection then goes directly under it at index 1.
                musicActivityViewModel.addMusicDataItem(
                    0,
                    SpotifyItem(
                        activityRef!!.resources.getString(R.string.spotify_current_selection),
                        null, null, null, null,
                        listItemType.TYPE_CATEGORY,
                        -1
                    )
                )

                musicActivityViewModel.addMusicDataItem(
                    1,
                    musicActivityViewModel.mSelectedItem.value!!
                )

                return
            }
        }
    }

    /** Reconnects to the YouTube Music media browser and reloads its content. */
    fun releaseSearch() {
        // Shows loading, clears the old results and arms both flags before connecting, so
        // callbacks from the new connection start from an empty state.
        dataLoading(true)
        resultCount = 0

        musicActivityViewModel.clearMusicList()
        pendingInit = true
        dataReady = true

        // Asks for the remote browser of the YouTube Music package with the root hints. This
        // activity receives onConnected or onFailure.
        MediaBrowserHelper.getInstance().getMediaBrowserRemote(
            activityRef!!,
            this,
            YTMusicUtil.rootHints,
            false,
            "com.google.android.apps.youtube.music"
        )
    }

    /**
     * Rebuilds the visible list from the loaded result groups.
     */
    @Synchronized
    fun initData() {

        // Synchronized on the activity, so two rebuilds cannot interleave on the shared item list.
        if (dataReady) {

        } else {
            ClockLog.debug("YTMusicActivity", "init data : ")

            // The list is cleared before the checks, so if there are no results the screen ends
            // with an empty list and loading turned off.
            musicActivityViewModel.clearMusicDataList()

            if (resultCount >= 1) {

                if (musicActivityViewModel.musicListItems.isEmpty()) {
                    ClockLog.debug("YTMusicActivity", "hasData" + false)
                } else {

                    ClockLog.debug("YTMusicActivity", "hasData" + true)
                    val size = musicActivityViewModel.musicListItems.size
                    for (i in 0 until size) {
                        addGroup(i, musicActivityViewModel.musicListItems[i])
                    }

                    // The order matters: groups are appended first, then the selection is inserted
                    // at the top, then index 1 is flagged. That index is the selection after its
                    // header, or the second entry when no selection was inserted.
                    addCurrentSelection()

                    markFirstItem()

                    dataLoading(false)

                    return
                }
            }

            ClockLog.debug("YTMusicActivity", "init data mResultList : $resultCount")
            dataLoading(false)
        }
    }

    /** Shows at most five entries of a group, followed by a "more" entry for the rest. */
    fun addGroup(groupIndex: Int, list: ArrayList<SpotifyItem>) {
        val size = list.size

        // An empty group adds nothing, and no entry is marked last.
        if (size > 0) {

            var index = 0

            // At most five entries, indices 0 to 4, are appended. The rest stay in musicListItems
            // for the "more" row to expand.
            while (index < size && index <= 4) {

                // Only for groups after the first is the entry at index 1 flagged as first in its
                // group.
                if (index != 1 || groupIndex == 0) {

                } else {
                    list[index].isMarked = true
                }

                musicActivityViewModel.addMusicDataItem(list[index])

                index++
            }

            // Example: with group 2 and 8 entries, the loop ends with index = 5. Since 5 < 8, a
            // "more" row is added with the count 8 - 5 = 3, the category of entry 5, and 2 as its
            // group index. A group of 6 gets a "1 more" row, so its last entry stays reachable.
            if (index < size) {
                musicActivityViewModel.addMusicDataItem(
                    SpotifyItem(
                        getString(
                            R.string.spotify_more_item_title,
                            list.size - index
                        ),
                        list[index].category(),
                        groupIndex
                    )
                )
            }

            // The flag goes on the group's real last entry, even when that entry sits behind the
            // "more" row.
            list[size - 1].isLastItem = true
        }
    }

    fun markFirstItem() {
        // Needs at least two entries. Index 1, not 0, receives both flags.
        if (musicActivityViewModel.getMusicDataSize() > 1) {
            val firstItem = musicActivityViewModel.musicListData[1]
            firstItem.isChecked = true
            firstItem.isMarked = true
        }
    }

    override fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?) {
        ClockLog.debug("YTMusicActivity", "MediaBrowserCompat")
        // Old result groups are dropped as soon as a connection arrives, before the new snapshot
        // fills them.
        musicActivityViewModel.clearMusicList()
        // The snapshot coroutine is launched only while the activity is alive.
        // ListenerFactory(this, 18) receives its output.
        if (activityRef != null) {

            val browserSnapshot = MediaBrowseTreeSnapshot(browser)
            this.browserSnapshot = browserSnapshot

            browserSnapshot.listener = ListenerFactory(this, 18)
            Log.d("MediaBrowseTreeSnapshot", "takeBrowserSnapshot")
            browserSnapshot.viewModelScope.launch { browserSnapshot.takeBrowserSnapshot() }
        }
    }

    override fun onFailure(e: Exception) {
        e.printStackTrace()
        // A destroyed session is released, followed by a full reconnect through releaseSearch and
        // a new BrowserSession. This branch does not count as a login attempt.
        if (e.message == "onSessionDestroyed") {
            ClockLog.info("YTMusicActivity", "onSessionDestroyed")
            mYouTubePlayer?.release()
            releaseSearch()
            mYouTubePlayer = MusicPlayer()
            return
        }
        // Messages other than the two handled strings are only logged.
        if (e.message != "onConnectionFailed") {
            AlarmLogger.logValue("onFailure = ", e.message, "YTMusicActivity")
            return
        }
        ClockLog.info("YTMusicActivity", "onConnectionFailed = " + e.message)
        dataLoading(false)
        // A connection failure ends the loading state and goes to the login flow.
        connectBrowser()
    }

    /** Opens the login page once; closes the screen on a further attempt. */
    fun connectBrowser() {
        AlarmLogger.logValue(loginTryCount, "mTryCountLogin = ", "YTMusicActivity")
        // Example: the first failure raises the count from 0 to 1 and may open the login page. Any
        // later call finds a count of 1 and finishes the activity.
        if (loginTryCount > 0) {
            finish()
            return
        }
        loginTryCount++
        if (ActivityUtils.getTopActivityName(applicationContext) == "com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity") {
            // The login page opens only when this activity is the top activity, but the attempt is
            // counted in either case.
            YTMusicUtil.login(this)
        }
    }

    fun sendResultAndFinish() {
        val intent = Intent()

        // The selected index from the view model is -1 when nothing is selected.
        val selectedIndex = musicActivityViewModel.mSelectedIndex.intValue

        // No selection, or an index beyond the current list, gives result code 0
        // (RESULT_CANCELED).
        if (selectedIndex == -1) {
            setResult(RESULT_CANCELED)
        } else {

            if (selectedIndex < musicActivityViewModel.getMusicDataSize()) {
                val playlist = musicActivityViewModel.musicListData[selectedIndex]

                intent.putExtra(
                    "com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA",
                    playlist.toSpotifyData()
                )

                intent.putExtra("alarm_volume_value", volumeLevel)

                // Result code -1 (RESULT_OK) carries the selected item's serialized data and the
                // chosen volume under the keys the caller reads.
                setResult(RESULT_OK, intent)
            } else {
                setResult(RESULT_CANCELED)
            }
        }

        intent.putExtra("alarm_spotify_voice_active", true)

        finish()
    }

    fun dataLoading(loading: Boolean) {
        musicActivityViewModel.setProgressBar(loading)
    }

    fun applyQuery(data: String?) {
        // A null or empty string leaves any existing selection unchanged.
        if (data == null) {
        } else {
            if (data.length == 0) {
            } else {
                // A new empty item replaces the selection first and is then filled by parseData,
                // so no fields from the previous selection carry over.
                musicActivityViewModel.setSelectedItem(SpotifyItem())

                val spotifyListItem = musicActivityViewModel.mSelectedItem.value

                spotifyListItem?.parseData(data)

                if (spotifyListItem != null) {
                    // Marked first in group so that it is drawn as the head of its section when
                    // addCurrentSelection inserts it.
                    spotifyListItem.isMarked = true
                }
            }
        }
    }

    fun playSelected() {
        // Nothing plays during a call, without a session, without a selection, or when the index
        // is outside the list.
        if (DeviceUtils.isPlaybackRestricted(activityRef!!)) {
        } else {

            val selectedIndex = musicActivityViewModel.mSelectedIndex.intValue

            if (mYouTubePlayer == null) {
            } else if (selectedIndex == -1) {
            } else {
                if (selectedIndex >= musicActivityViewModel.getMusicDataSize()) {
                } else {
                    val playlist = musicActivityViewModel.musicListData[selectedIndex]

                    playlist.isPlaying = true

                    // The volume applied is the system volume captured in onCreate when
                    // system-volume mode is on, and the alarm volume otherwise.
                    YTMusicUtil.setStreamVolume(
                        activityRef, AudioManager.STREAM_ALARM, (if (CommonUtil.isSystemVolumeMode(activityRef!!))
                            altVolume
                        else
                            volumeLevel)
                    )

                    // The playing index is recorded before play is requested, so the UI can mark
                    // the row even if the session reports back later.
                    musicActivityViewModel.setSelectedIndex(selectedIndex)

                    val session = mYouTubePlayer

                    if (session != null) {
                        val spotifyListItem = musicActivityViewModel.musicListData[selectedIndex]

                        session.play(spotifyListItem.mediaId!!, AudioManager.STREAM_ALARM, PLAYER_TYPE.YOUTUBE_PLAYER)
                    }
                }
            }
        }
    }

    /** The volume bar's speaker icon stops the preview. */
    fun onStopRequested() {
        stopPlayback()
    }

    fun stopPlayback() {
        // The row flag is cleared only for a valid index, but the session is stopped in every
        // case.
        val selectedIndex = musicActivityViewModel.mSelectedIndex.intValue

        if (selectedIndex == -1) {
        } else {

            if (selectedIndex >= musicActivityViewModel.getMusicDataSize()) {
            } else {

                val playlist = musicActivityViewModel.musicListData[selectedIndex]

                playlist.isPlaying = false
            }
        }

        mYouTubePlayer?.stop()
    }

    override fun onStopTrackingTouch() {
        ClockLog.verbose("YTMusicActivity", "onStopTrackingTouch")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // keyCode is a local copy, so remapped keys go through the checks below, while super still
        // receives the original event.
        var keyCode = event.keyCode
        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", "YTMusicActivity")

        // Map these keys to volume up and volume down for the matching scan codes
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && event.scanCode == 546) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP
        } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.scanCode == 545) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN
        }

        // The other branch handles every other action, in practice key-up.
        if (event.action == KeyEvent.ACTION_DOWN) {
            // BACK returns the current selection instead of simply closing.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                sendResultAndFinish()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                volumeBar?.toggleMute()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // When the system handles volume keys, returning false lets the event fall through
                // to the platform.
                if (DeviceUtils.isVolumeKeyBlocked(applicationContext)) {
                    return false
                }

                // In silent mode, volume keys are consumed and do nothing.
                if (isSilent) {
                    return true
                }
                // In app volume mode the bar moves up for keycode 24 and down for 25. In
                // system-volume mode the key falls through to super.
                if (!CommonUtil.isSystemVolumeMode(this)) {
                    volumeBar?.adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                    return true
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume key-up events are always consumed after their key-up handling, and mute
            // key-up is consumed with no action.
            CommonUtil.onVolumeKeyReleased(this)
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return true
        }

        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", "YTMusicActivity")
        return super.dispatchKeyEvent(event)
    }

    override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
        ClockLog.debug("YTMusicActivity", "onPlaybackStateChanged State $state ErrorCode $errorCode")

        // Only state 7 with an error code is handled here. Code 3 is treated as logged out, and
        // code 4 as a premium account required.
        if (state == PlaybackStateCompat.STATE_ERROR) {
            if (errorCode == PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED) {
                ClockLog.debug("YTMusicActivity", "onPlaybackStateChanged logged out")
                // A selection that came from the intent survives a logout; otherwise the selection
                // is cleared before the login flow.
                if (TextUtils.isEmpty(pendingData)) {
                    musicActivityViewModel.setSelectedItem(null)
                }
                connectBrowser()
            } else if (errorCode == PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED) {
                ClockLog.warn("YTMusicActivity", "onPlaybackStateChanged PREMIUM_ACCOUNT_REQUIRED")
                YTMusicUtil.openYTMusicPremium(this)
            } else {
                AlarmLogger.logValue(errorCode, "onPlaybackStateChanged Error ", "YTMusicActivity")
            }

        }
        // This runs for any state after releaseSearch armed the flag, so the first callback from a
        // new connection starts the list build.
        if (pendingInit) {
            pendingInit = false
            initData()
        }
    }

    override fun onStartTrackingTouch() {

        ClockLog.verbose("YTMusicActivity", "onStartTrackingTouch start")

        // The bar starts playback of the selected item when touched while nothing is playing.
        if (mYouTubePlayer?.isPlaying != true) {
            playSelected()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.debug("YTMusicActivity", "onCreate")

        // A missing compose_view or volume_bar_container throws with the missing ID's name.
        binding = ActivityYtmusicBinding.inflate(layoutInflater)

        setContentView(binding!!.root)

        // Stored under the class name in the activity's store, so the same instance is returned
        // when the activity is recreated.
        val viewModel: MusicActivityViewModel by viewModels()
        this.musicActivityViewModel = viewModel

        // Captured before any preview changes the volume, so onPause can put the original
        // value back.
        altVolume = CommonUtil.getSystemVolume(this)

        activityRef = this

        // Defaults to 11 when the caller sends no volume.
        volumeLevel = this.intent.getIntExtra("alarm_volume_value", 11)

        pendingData = this.intent.getStringExtra("com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA")

        // Any selection passed in by the caller becomes the selected item before the list
        // loads.
        applyQuery(pendingData)

        audioManager = activityRef!!.getSystemService(AUDIO_SERVICE) as AudioManager

        backCallback = BackCallback(this, 26)

        val onBackInvokedDispatcher = this.onBackInvokedDispatcher

        backDispatcher = onBackInvokedDispatcher

        // The callback is kept in fields, so onDestroy can unregister the same instance.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(-2, backCallback!!)

        binding?.let {
            it.composeView.setContent {
                Scaffold(topBar = { TopBar() }) { padding ->
                    Box(modifier = Modifier.padding(padding)) { ContentLayout() }
                }
            }
        }

        val defaultVolumeBar = VolumeBarComponent(this, null)
        defaultVolumeBar.setVolumeParam(volumeLevel)
        defaultVolumeBar.setOnVolumeBarListener(this)
        defaultVolumeBar.setVolumeIconPressListener { onStopRequested() }

        if (isSilent) {
            defaultVolumeBar.setMuted()
        }

        defaultVolumeBar.updateIcon()
        defaultVolumeBar.setIsSilentRingtone(true)
        defaultVolumeBar.setEnableVolumeAndVolumeBarOption(0)
        volumeBar = defaultVolumeBar

        binding?.let { it.volumeBarContainer.addView(defaultVolumeBar) }

        val systemService = activityRef!!.applicationContext.getSystemService(
            CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        val networkInfo: NetworkInfo? = systemService.activeNetworkInfo

        // Without an active connection, the volume bar container is hidden.
        if (networkInfo == null || !networkInfo.isConnected) {
            binding?.let { it.volumeBarContainer.visibility = View.GONE }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.alarm_spotify_menu, menu)

        val menuItemSearch = menu.findItem(R.id.menu_search_song)

        // Search shows in the bar when there is space.
        menuItemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        val spotifyConfig = menu.findItem(R.id.menu_spotify_settings)

        spotifyConfig.setTitle(R.string.yt_music_settings)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        val vbar = volumeBar

        // The bar is released before stopPlayback, which then only updates the row and the
        // session.
        vbar?.release()

        volumeBar = null

        stopPlayback()

        val session = mYouTubePlayer

        // The task is submitted before executor.shutdown below, and shutdown still lets already
        // submitted tasks run.
        if (session != null) {
            executor.submit(Runnable { session.release() })
        }

        MediaBrowserHelper.getInstance().unregisterSpotifyConnectionListener()

        activityRef = null

        // Requires that onCreate ran, since backCallback is force-unwrapped here.
        backDispatcher?.unregisterOnBackInvokedCallback(backCallback!!)
        backDispatcher = null
        backCallback = null

        musicActivityViewModel.onClear()

        browserSnapshot?.listener = null

        browserSnapshot = null
        binding = null

        executor.shutdown()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        val itemId = menuItem.itemId

        // Home acts like BACK and returns the selection.
        if (itemId == android.R.id.home) {
            sendResultAndFinish()
            return true
        }

        if (itemId == R.id.menu_search_song) {
            openSearch()
            return true
        }

        if (itemId == R.id.menu_spotify_settings) {

            YTMusicUtil.openYTMusicSettings(activityRef!!)

            return true
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen always stops the preview and restores the system volume when in
        // system-volume mode.
        stopPlayback()

        val session = mYouTubePlayer

        if (session == null) {

        } else {
            // Queued only when a session exists, on the same single thread that onDestroy uses:
            // the session lets go of the app's media connection, which onStart makes again.
            executor.submit(Runnable { session.release() })
        }
        volumeBar?.dismissPopup()

        volumeBar?.cancelTimer()

        if (CommonUtil.isSystemVolumeMode(this)) {
            CommonUtil.setSystemVolume(this, altVolume)
        }
    }

    override fun onProgressChanged(progress: Int) {

        // The chosen level is stored first, so sendResultAndFinish returns the last value the bar
        // reported.
        volumeLevel = progress

        val session = mYouTubePlayer

        session?.let {
            ClockLog.verbose(
                "YTMusicActivity",
                "onProgressChanged start" + session.isPlaying
            )
            if (session.isPlaying) {

                // While playing, the level is applied directly to stream 4, STREAM_ALARM.
                // Otherwise playSelected starts the preview, which sets the volume itself.
                audioManager!!.setStreamVolume(AudioManager.STREAM_ALARM, volumeLevel, 0)
            } else {
                playSelected()
            }
        }

        AnalyticsLogger.insertEventLog("311", "3026", Integer.toString(volumeLevel))
    }

    override fun onResume() {
        ClockLog.debug("YTMusicActivity", "onResume")

        super.onResume()

        // A new session on every resume. onPause stops the old one, so each visit starts without
        // previous playback state.
        mYouTubePlayer = MusicPlayer()

        // Silent mode is read again on each resume, because the user may have changed it while
        // away. dispatchKeyEvent depends on this flag.
        isSilent = DeviceUtils.isSilentMode(applicationContext)

        val vbar = volumeBar

        if (isSilent) {
            vbar?.setMuted()
        }
        vbar?.updateIcon()
        vbar?.setIsSilentRingtone(true)

        val volumeBar = volumeBar

        if (volumeBar != null) {
            volumeBar.setEnableVolumeAndVolumeBarOption(0)
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start reconnects and reloads the list, and that also resets the loading flags.
        releaseSearch()
    }

    override fun onTouchOutsidePopOver() {
        // A touch outside the pop-over behaves like BACK and returns the current selection.
        sendResultAndFinish()
    }

    fun onItemClick(position: Int, item: SpotifyItem) {

        ClockLog.debug(
            "YTMusicActivity",
            "Clicked item" + item.title + " type: " + item.itemType()
        )

        if (item.itemType() == listItemType.TYPE_DATA) {
            // The tapped row becomes the selection that sendResultAndFinish returns, and each tap
            // turns its preview on or off.
            musicActivityViewModel.setSelectedIndex(position)
            item.isPlaying = !item.isPlaying

            // The clicked row's isPlaying flag decides the action: when true, the item is played
            // at the chosen volume; otherwise the session is stopped.
            if (item.isPlaying) {
                AlarmLogger.logValue("play clicked item ID: ", item.mediaId, "YTMusicActivity")
                YTMusicUtil.setStreamVolume(
                    activityRef, AudioManager.STREAM_ALARM, (if (CommonUtil.isSystemVolumeMode(this))
                        altVolume
                    else
                        volumeLevel)
                )

                mYouTubePlayer?.play(item.mediaId!!, AudioManager.STREAM_ALARM, PLAYER_TYPE.YOUTUBE_PLAYER)
            } else {
                mYouTubePlayer?.stop()
            }

            // The clicked item becomes the selection through its serialized form, so it is a copy,
            // not the list row itself.
            applyQuery(item.toSpotifyData())
            ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3029")
            ClockUtils.insertSaLog("311", "3029", AnalyticsSessionProvider.getSessionDetail())
            return
        }

        if (item.itemType() == listItemType.TYPE_MORE) {

            AlarmLogger.logValue(item.moreIndex, " item.getMoreIndex()", "YTMusicActivity")

            // moreIndex is the group index that addGroup stored in the "more" row.
            val arrayList = musicActivityViewModel.musicListItems[item.moreIndex]

            // The "more" row is removed first, so the hidden entries take its place at position.
            musicActivityViewModel.removeMusicData(position)

            val size = arrayList.size

            var insertIndex = position

            // Starts at 5 because addGroup already showed entries 0 to 4. Example: a group of 8
            // inserts entries 5, 6 and 7 at position, position+1 and position+2.
            for (hiddenIndex in 5 until size) {

                val hiddenItem = arrayList[hiddenIndex]

                musicActivityViewModel.addMusicDataItem(insertIndex, hiddenItem)

                insertIndex++
            }

            // A selection below the "more" row moves down by the rows that replaced it.
            val selectedIndex = musicActivityViewModel.mSelectedIndex.intValue
            if (selectedIndex > position) {
                musicActivityViewModel.setSelectedIndex(selectedIndex + insertIndex - position - 1)
            }

            ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3030")

            ClockUtils.insertSaLog("311", "3030", AnalyticsSessionProvider.getSessionDetail())
        }
    }

    fun onPauseRequested() {

        // Pausing stops the session but leaves the row's playing flag as it is.
        mYouTubePlayer?.stop()
    }
}
