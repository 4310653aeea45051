/*
 * Lets the user pick a YouTube Music item as an alarm sound, preview it at the alarm volume, and
 * return the choice to the caller. onStart calls releaseSearch, which connects to the media
 * browser of the com.google.android.apps.youtube.music package. onConnected then starts a
 * browse-tree snapshot, and the first playback-state callback after that runs initData. initData
 * flattens the loaded result groups into the view model's item list. It shows at most five entries
 * per group, adds a "more" row for the rest, and puts the current selection first. Key events, the
 * volume bar, list clicks and the Compose screen all act on the shared selected index and on the
 * BrowserSession that onResume recreates. The choice is returned through sendResultAndFinish.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import callbacks.BackCallback
import callbacks.NavItemSelectedListener

import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.support.v4.media.g_2
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.window.OnBackInvokedDispatcher

import androidx.compose.runtime.m0_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.v
import androidx.compose.ui.layout.q0_2
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.f1_2
import androidx.viewbinding.ViewBindings

import volume.VolumeBarListener

import b3.p_2

import b4.d_2

import appbar.AppBarActions

import com.google.android.material.datepicker.i_2
import com.samsung.sesl.compose.component.p0_2
import com.sec.android.app.clockpackage.alarm.model.BrowserSession
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelperProvider
import com.sec.android.app.clockpackage.alarm.model.SpotifyListItem
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem.itemType
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem.listItemType
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType.PLAYER_TYPE
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.view.VolumeBar

import snapshot.TakeSnapshotCoroutine

import analytics.AnalyticsSessionProvider

import resources.R

import media.MediaConnectionListener
import media.PlaybackStateListener

import layout.ContentStateFactory
import layout.FloatingCallbackFactory
import layout.HeaderStateFactory

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import listener.ListenerFactory

import screen.ComposableLambdas
import screen.ConstraintContentFactory
import screen.DelayedFinishRunnable
import screen.ScreenContentFactory

import helper.ActivityHelper
import helper.ActivityLayoutUtil
import helper.BrowserSnapshot

import viewmodel.MusicActivityViewModel

import v2.y0_2

import databinding.ActivityYtmusicBinding

import x0.a0_2
import x0.l1_2

import popover.PopOverTouchListener

/**
 * Serves as its own media-connection, playback-state, volume-bar and pop-over listener, so all of
 * these callbacks arrive on this one instance.
 */
class YTMusicActivity : ClockActivity(), MediaConnectionListener, PlaybackStateListener, VolumeBarListener, PopOverTouchListener {
    /**
     * Replaced by a new session in every onResume and after a destroyed session, so playback calls
     * always check it for null first.
     */
    var browserSession: BrowserSession? = null
    /**
     * Set in onCreate and cleared in onDestroy. onConnected does nothing while it is null, so a
     * connection that completes after destroy starts no snapshot.
     */
    var activityRef: YTMusicActivity? = null
    var volumeBar: VolumeBar? = null
    /**
     * Held so that onDestroy can detach its listener and drop it.
     */
    var browserSnapshot: BrowserSnapshot? = null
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
     * Single-thread executor, so DelayedFinishRunnable tasks from onPause and onDestroy run one
     * after another. onDestroy shuts it down after submitting its last task.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        // Shared by all instances and replaced in every onCreate. onProgressChanged uses it
        // without a null check, so onCreate must run first.
        var audioManager: AudioManager? = null
    }

    /**
     * Used by the search menu action to start YTMusicSearchActivity.
     */
    val resultLauncher = registerForActivityResult(androidx.fragment.app.t0_2(2), NavItemSelectedListener(this, 26))

    /** Screen content placed in a constraint layout. */
    fun ContentLayout(i: Int, composer: m0_2) {

        composer.b0(85019728)

        // Example: if composer.h(this) is false and i is 0, dirty is 2, so (dirty and 3) != 2 is
        // false. That value is the second argument to P.
        val dirty = (if (composer.h(this)) 4 else 2) or i

        // When P returns false, the else branch calls S and the layout block is skipped.
        if (composer.P(dirty and 1, (dirty and 3) != 2)) {
            val modifier: a0_2 = l1_2.c

            composer.Z(-1003410150)

            composer.Z(212064437)

            composer.p(false)

            val density = composer.j(y0_2.h) as m3.c_2

            val empty = o_2.a

            var rememberedMeasurer = composer.M()

            // Each of the five values below follows the same pattern. It is created and passed to
            // k0 only when the value read back is the same object as empty; otherwise the stored
            // object is cast and used again.
            if (rememberedMeasurer == empty) {
                rememberedMeasurer = n_2(density)

                composer.k0(rememberedMeasurer)
            }

            val measurer = rememberedMeasurer as n_2

            var rememberedScope = composer.M()

            if (rememberedScope == empty) {
                rememberedScope = androidx.constraintlayout.compose.h_2()

                composer.k0(rememberedScope)
            }

            val layoutScope = rememberedScope as androidx.constraintlayout.compose.h_2

            var rememberedRemeasure = composer.M()

            if (rememberedRemeasure == empty) {
                rememberedRemeasure = v.z(false)

                composer.k0(rememberedRemeasure)
            }

            val remeasureRequester = rememberedRemeasure as androidx.compose.runtime.f1_2

            var rememberedConstraintSet = composer.M()

            if (rememberedConstraintSet == empty) {
                rememberedConstraintSet = androidx.constraintlayout.compose.l(layoutScope)

                composer.k0(rememberedConstraintSet)
            }

            val constraintSet = rememberedConstraintSet as androidx.constraintlayout.compose.l

            var rememberedTracker = composer.M()

            if (rememberedTracker == empty) {
                rememberedTracker = v.y(Unit, androidx.compose.runtime.h_2.d)

                composer.k0(rememberedTracker)
            }

            val contentTracker = rememberedTracker as androidx.compose.runtime.f1_2

            val changed = composer.h(measurer)

            val changed1 = composer.d(257)

            var rememberedHeaderState = composer.M()

            // Unlike the other slots, the header state is also rebuilt when the measurer or the
            // 257 check reports a change, not only when the slot is empty.
            if (changed or changed1 || rememberedHeaderState == empty) {
                rememberedHeaderState = HeaderStateFactory(contentTracker, measurer, constraintSet, remeasureRequester, 5)

                composer.k0(rememberedHeaderState)
            }

            val headerStateFactory = rememberedHeaderState as q0_2

            var rememberedContentState = composer.M()

            if (rememberedContentState == empty) {
                rememberedContentState = ContentStateFactory(remeasureRequester, constraintSet, 5)

                composer.k0(rememberedContentState)
            }

            val contentStateFactory = rememberedContentState as dt.a_2

            val measurerChanged = composer.h(measurer)

            var rememberedFloatingCallback = composer.M()

            // The floating callback is rebuilt whenever the measurer changes, because it captures
            // that measurer.
            if (measurerChanged || rememberedFloatingCallback == empty) {
                rememberedFloatingCallback = FloatingCallbackFactory(measurer, 5)

                composer.k0(rememberedFloatingCallback)
            }

            // The modifier chain, the content lambda built from the tracker, the layout scope and
            // the content state, and the header state are passed together. 48 is forwarded
            // unchanged.
            androidx.compose.ui.layout.v.a(
                p_2.b(
                    modifier,
                    rememberedFloatingCallback as dt.k_2
                ),
                s1.f_2.e(
                    1200550679,
                    ConstraintContentFactory(contentTracker, layoutScope, contentStateFactory, this, 1),
                    composer
                ),
                headerStateFactory, composer, 48
            )

            composer.p(false)
        } else {
            composer.S()
        }

        composer.r()?.let { scopeUpdateScope ->
            ScreenContentFactory(this, i, 2).also {
                scopeUpdateScope.d = it
            }
        }
    }

    /** App bar with the search and settings actions. */
    fun TopBar(i: Int, composer: m0_2) {

        composer.b0(1617113764)

        // Same dirty computation and P check as in ContentLayout. Here a false result skips
        // building the app bar.
        val dirty = (if (composer.h(this)) 4 else 2) or i

        if (composer.P(dirty and 1, (dirty and 3) != 2)) {
            // Both strings are resolved on each pass and handed to AppBarActions, which uses them
            // for the search and settings actions.
            val search = ud.c_2.m(R.string.search, composer)

            val settingsTitle = ud.c_2.m(
                R.string.yt_music_settings,
                composer
            )

            com.samsung.sesl.compose.component.s_2.F(
                ComposableLambdas.appBarTitle, null, s1.f_2.e(
                    -1071223033, p0_2(
                        this, 9
                    ), composer
                ), s1.f_2.e(
                    -1255337866,
                    AppBarActions(search, this, settingsTitle, 9),
                    composer
                ), 0.0f, null, null, null, composer, 3462, 242
            )
        } else {
            composer.S()
        }

        composer.r()?.let { scopeUpdateScope ->
            ScreenContentFactory(this, i, 3).also {
                scopeUpdateScope.d = it
            }
        }
    }

    /**
     * Puts the current selection under its own category header at the top of the list,
     * unless it is already the first entry of the list.
     */
    fun addCurrentSelection() {

        val items = musicActivityViewModel.items

        // Nothing happens when the list is empty or there is no selected item.
        if (!items.isEmpty()) {
            if (musicActivityViewModel.selectedItem.d() != null) {
                // With only one entry in the list, the id checks are skipped and the selection is
                // always inserted.
                if (musicActivityViewModel.items.size != 1) {
                    val spotifyListItem = musicActivityViewModel.selectedItem.d() as SpotifyListItem?

                    if (spotifyListItem?.id == null) {
                        return
                    }

                    val spotifyListItem1 =
                        musicActivityViewModel.selectedItem.d() as SpotifyListItem?

                    val firstItem = musicActivityViewModel.items[1] as SpotifyListItem
                    // The entry at index 1 is where a previously inserted selection sits, after
                    // its header at 0. A matching id means the selection is already shown, so it
                    // is not added twice.
                    if ((spotifyListItem1?.id).equals(firstItem.id, ignoreCase = false)) {
                        return
                    }
                }

                // The header gets item type TYPE_CATEGORY and -1 as its third argument. The
                // selection then goes directly under it at index 1.
                musicActivityViewModel.items.add(
                    0,
                    SpotifyListItem(
                        activityRef!!.resources.getString(R.string.spotify_current_selection),
                        itemType.TYPE_CATEGORY,
                        -1
                    )
                )

                musicActivityViewModel.items.add(
                    1,
                    musicActivityViewModel.selectedItem.d()!!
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

        musicActivityViewModel.resultGroups.clear()
        pendingInit = true
        dataReady = true

        // Asks for the remote browser of the YouTube Music package with the root hints. This
        // activity receives onConnected or onFailure.
        val helper: MediaBrowserHelper = MediaBrowserHelperProvider.getInstance()
        helper.getMediaBrowserRemote(
            activityRef!!,
            this,
            ActivityLayoutUtil.getBrowserRootHints(),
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
            musicActivityViewModel.items.clear()

            if (resultCount >= 1) {

                if (musicActivityViewModel.resultGroups.isEmpty()) {
                    ClockLog.debug("YTMusicActivity", "hasData" + false)
                } else {

                    ClockLog.debug("YTMusicActivity", "hasData" + true)
                    val size = musicActivityViewModel.resultGroups.size
                    for (i in 0 until size) {
                        addGroup(i, musicActivityViewModel.resultGroups[i] as ArrayList<SpotifyListItem>)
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
    fun addGroup(i: Int, list: ArrayList<SpotifyListItem>) {
        val size = list.size

        // An empty group adds nothing, and no entry is marked last.
        if (size > 0) {

            var i3 = 0

            // At most five entries, indices 0 to 4, are appended. The rest stay in resultGroups
            // for the "more" row to expand.
            while (i3 < size && i3 <= 4) {

                // Only for groups after the first is the entry at index 1 flagged as first in its
                // group.
                if (i3 != 1 || i == 0) {

                } else {
                    list[i3].isFirstInGroup = true
                }

                val arrayList = musicActivityViewModel.items

                arrayList.add(list[i3])

                i3++
            }

            // Example: with group i = 2 and 8 entries, the loop ends with i3 = 5. Since 5 < 7, a
            // "more" row is added with the count 8 - 5 = 3, the item type of entry 5, and 2 as its
            // group index.
            if (i3 >= size - 1) {

            } else {
                musicActivityViewModel.items.add(
                    SpotifyListItem(
                        getString(
                            R.string.spotify_more_item_title,
                            list.size - i3
                        ),
                        list[i3].getItemType(),
                        i
                    )
                )
            }

            // The flag goes on the group's real last entry, even when that entry sits behind the
            // "more" row.
            list[size - 1].isLastInGroup = true
        }
    }

    fun markFirstItem() {
        // Needs at least two entries. Index 1, not 0, receives both flags.
        if (musicActivityViewModel.items.size > 1) {
            val firstItem = musicActivityViewModel.items[1] as SpotifyListItem
            firstItem.isFirstInList = true
            val firstItem2 = musicActivityViewModel.items[1] as SpotifyListItem
            firstItem2.isFirstInGroup = true
        }
    }

    override fun onConnected(browser: g_2, mediaRemote: android.support.v4.media.session.m_2) {
        ClockLog.debug("YTMusicActivity", "MediaBrowserCompat")
        // Old result groups are dropped as soon as a connection arrives, before the new snapshot
        // fills them.
        musicActivityViewModel.resultGroups.clear()
        // The snapshot coroutine is launched only while the activity is alive.
        // ListenerFactory(this, 18) receives its output.
        if (activityRef != null) {

            val browserSnapshot = BrowserSnapshot(browser)
            this.browserSnapshot = browserSnapshot

            val listener = ListenerFactory(this, 18)
            Log.d("MediaBrowseTreeSnapshot", "takeBrowserSnapshot")
            uv.c0_2.y(
                f1_2.b(browserSnapshot),
                null,
                null,
                TakeSnapshotCoroutine(browserSnapshot, listener, null, 9),
                3
            )
        }
    }

    override fun onFailure(e: Exception) {
        e.printStackTrace()
        // A destroyed session is released, followed by a full reconnect through releaseSearch and
        // a new BrowserSession. This branch does not count as a login attempt.
        if (e.message == "onSessionDestroyed") {
            ClockLog.info("YTMusicActivity", "onSessionDestroyed")
            browserSession?.release()
            releaseSearch()
            browserSession = BrowserSession()
            return
        }
        // Messages other than the two handled strings are only logged.
        if (e.message != "onConnectionFailed") {
            a0.b_2.y("onFailure = ", e.message, "YTMusicActivity")
            return
        }
        ClockLog.info("YTMusicActivity", "onConnectionFailed = " + e.message)
        dataLoading(false)
        // A connection failure ends the loading state and goes to the login flow.
        connectBrowser()
    }

    /** Opens the login page once; closes the screen on a further attempt. */
    fun connectBrowser() {
        i_2.x(loginTryCount, "mTryCountLogin = ", "YTMusicActivity")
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
            ActivityLayoutUtil.openUrl(this, "https://music.youtube.com/auth")
        }
    }

    fun sendResultAndFinish() {
        val intent = Intent()

        // The selected index from the view model is -1 when nothing is selected.
        val k = musicActivityViewModel.selectedIndex.k()

        // No selection, or an index beyond the current list, gives result code 0
        // (RESULT_CANCELED).
        if (k == -1) {
            setResult(0)
        } else {

            if (k < musicActivityViewModel.items.size) {
                val playlist = musicActivityViewModel.items[k] as SpotifyListItem

                intent.putExtra(
                    "com.samsung.sec.android.clockpackage.alarm.YT_MUSIC_DATA",
                    playlist.toData()
                )

                intent.putExtra("alarm_volume_value", volumeLevel)

                // Result code -1 (RESULT_OK) carries the selected item's serialized data and the
                // chosen volume under the keys the caller reads.
                setResult(-1, intent)
            } else {
                setResult(0)
            }
        }

        intent.putExtra("alarm_spotify_voice_active", true)

        finish()
    }

    fun dataLoading(z: Boolean) {
        musicActivityViewModel.setLoading(z)
    }

    fun applyQuery(s: String?) {
        // A null or empty string leaves any existing selection unchanged.
        if (s == null) {
        } else {
            if (s.length == 0) {
            } else {
                // A new empty item replaces the selection first and is then filled by parseData,
                // so no fields from the previous selection carry over.
                musicActivityViewModel.setSelectedItem(SpotifyListItem())

                val spotifyListItem = musicActivityViewModel.selectedItem.d() as SpotifyListItem?

                spotifyListItem?.parseData(s)

                val spotifyListItem1 = musicActivityViewModel.selectedItem.d() as SpotifyListItem?

                if (spotifyListItem1 != null) {
                    // Marked first in group so that it is drawn as the head of its section when
                    // addCurrentSelection inserts it.
                    spotifyListItem1.isFirstInGroup = true
                }
            }
        }
    }

    fun playSelected() {
        // Nothing plays during a call, without a session, without a selection, or when the index
        // is outside the list.
        if (DeviceUtils2.isInCall(activityRef!!)) {
        } else {

            val k = musicActivityViewModel.selectedIndex.k()

            if (browserSession == null) {
            } else if (k == -1) {
            } else {
                if (k >= musicActivityViewModel.items.size) {
                } else {
                    val playlist = musicActivityViewModel.items[k] as SpotifyListItem

                    playlist.isPlaying = true

                    // The volume applied is the system volume captured in onCreate when
                    // system-volume mode is on, and the alarm volume otherwise.
                    ActivityLayoutUtil.setMediaVolume(
                        activityRef, (if (CommonUtil.isSystemVolumeMode(activityRef))
                            altVolume
                        else
                            volumeLevel)
                    )

                    // The playing index is recorded before play is requested, so the UI can mark
                    // the row even if the session reports back later.
                    musicActivityViewModel.setPlayingIndex(k)

                    val session = browserSession

                    if (session != null) {
                        val arrayList = musicActivityViewModel.items

                        val spotifyListItem = arrayList[k] as SpotifyListItem

                        session.play(spotifyListItem.id!!, 4, PLAYER_TYPE.YOUTUBE_PLAYER)
                    }
                }
            }
        }
    }

    override fun onStopRequested() {
        stopPlayback()
    }

    fun stopPlayback() {
        // The row flag is cleared only for a valid index, but the session is stopped in every
        // case.
        val k = musicActivityViewModel.selectedIndex.k()

        if (k == -1) {
        } else {

            if (k >= musicActivityViewModel.items.size) {
            } else {

                val playlist = musicActivityViewModel.items[k] as SpotifyListItem

                playlist.isPlaying = false
            }
        }

        val session = browserSession

        session?.stop()
    }

    override fun onStopTrackingTouch() {
        ClockLog.verbose("YTMusicActivity", "onStopTrackingTouch")
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // keyCode is a local copy, so remapped keys go through the checks below, while super still
        // receives the original event.
        var keyCode = event.keyCode
        zl.k_2.b(keyCode, "dispatchKeyEvent () keyCode = ", "YTMusicActivity")

        // Map these keys to volume up and volume down for the matching scan codes
        if (keyCode == 168 && event.scanCode == 546) {
            keyCode = 24
        } else if (keyCode == 169 && event.scanCode == 545) {
            keyCode = 25
        }

        // Action 0 is ACTION_DOWN. The other branch handles every other action, in practice
        // key-up.
        if (event.action == 0) {
            // Keycode 4 is BACK. It returns the current selection instead of simply closing.
            if (keyCode == 4) {
                sendResultAndFinish()
                return true
            } else if (keyCode == 164) {
                val volumeBar = volumeBar
                if (volumeBar != null) {
                    volumeBar.toggleMute()
                    return true
                } else {
                    return true
                }
            } else if (keyCode == 24 || keyCode == 25) {
                // When the system handles volume keys, returning false lets the event fall through
                // to the platform.
                if (DeviceUtils2.isVolumeKeyHandledBySystem(applicationContext)) {
                    return false
                }

                // In silent mode, volume keys are consumed and do nothing.
                if (isSilent) {
                    return true
                }
                // In app volume mode the bar moves up for keycode 24 and down for 25. In
                // system-volume mode the key falls through to super.
                if (!CommonUtil.isSystemVolumeMode(this)) {
                    val volumeBar2 = volumeBar
                    if (volumeBar2 != null) {
                        volumeBar2.changeVolume(keyCode == 24)
                        return true
                    } else {
                        return true
                    }
                }
            }
        } else if (keyCode == 24 || keyCode == 25) {
            // Volume key-up events are always consumed after their key-up handling, and mute
            // key-up is consumed with no action.
            CommonUtil.handleVolumeKeyUp(this)
            return true
        } else if (keyCode == 164) {
            return true
        }

        zl.k_2.b(keyCode, "dispatchKeyEvent () keyCode = ", "YTMusicActivity")
        return super.dispatchKeyEvent(event)
    }

    override fun onPlaybackStateChanged(i: Int, i2: Int) {
        p0.d0_2.v(i, "onPlaybackStateChanged State ", i2, " ErrorCode ", "YTMusicActivity")

        // Only state 7 with an error code is handled here. Code 3 is treated as logged out, and
        // code 4 as a premium account required.
        if (i == 7) {
            if (i2 == 3) {
                ClockLog.debug("YTMusicActivity", "onPlaybackStateChanged logged out")
                // A selection that came from the intent survives a logout; otherwise the selection
                // is cleared before the login flow.
                if (TextUtils.isEmpty(pendingData)) {
                    musicActivityViewModel.setSelectedItem(null)
                }
                connectBrowser()
            } else if (i2 == 4) {
                ClockLog.warn("YTMusicActivity", "onPlaybackStateChanged PREMIUM_ACCOUNT_REQUIRED")
                ActivityHelper.showErrorPopup(1, this)
            } else {
                i_2.x(i2, "onPlaybackStateChanged Error ", "YTMusicActivity")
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

        val session = browserSession

        // The bar starts playback of the selected item when touched while nothing is playing.
        val playing: Boolean? = session?.isPlaying

        if (!playing!!) {
            playSelected()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.debug("YTMusicActivity", "onCreate")

        // The layout is inflated and bound by hand. A missing compose_view or volume_bar_container
        // throws with the missing ID's resource name.
        val inflate: View = layoutInflater.inflate(R.layout.activity_ytmusic, null, false)

        val compose_view: ComposeView? = ViewBindings.findChildViewById(inflate, R.id.compose_view)

        if (compose_view == null) {

            val missingId = inflate.resources.getResourceName(R.id.compose_view)

            throw NullPointerException("Missing required view with ID: ".concat(missingId))
        } else {
            val frameLayout: FrameLayout? = ViewBindings.findChildViewById(inflate, R.id.volume_bar_container)

            if (frameLayout == null) {
                val missingId2 = inflate.resources.getResourceName(R.id.volume_bar_container)

                throw NullPointerException("Missing required view with ID: ".concat(missingId2))
            }

            binding = ActivityYtmusicBinding(
                inflate as ConstraintLayout,
                compose_view,
                frameLayout,
                9
            )

            setContentView(inflate)

            val viewModelStore = viewModelStore

            val defaultViewModelProviderFactory = defaultViewModelProviderFactory

            val defaultViewModelCreationExtras = defaultViewModelCreationExtras

            val provider = d_2(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            )

            // The view model is stored under the DefaultKey prefix plus the class name value, so
            // the same instance is returned when the activity is recreated with the same store.
            val modelClass = lm.y_2.X(MusicActivityViewModel::class.java)

            val s = modelClass.h() ?: throw IllegalArgumentException(
                "Local and anonymous classes can not be ViewModels"
            )

            this.musicActivityViewModel = provider.s(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$s",
                modelClass
            ) as MusicActivityViewModel

            val scope = androidx.lifecycle.y0_2.f(this)

            val coroutine =
                androidx.compose.material3.e1_2(this, null, 18)

            uv.c0_2.y(scope, cw.c_2.c, null, coroutine, 2)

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

            val audioService = activityRef!!.getSystemService(
                "audio"
            ) as AudioManager

            audioManager = audioService

            backCallback = BackCallback(this, 26)

            val onBackInvokedDispatcher = this.onBackInvokedDispatcher

            backDispatcher = onBackInvokedDispatcher

            // The callback is kept in fields, so onDestroy can unregister the same instance.
            onBackInvokedDispatcher?.registerOnBackInvokedCallback(
                -2,
                backCallback!!
            )

            if (binding != null) {
                val viewBinding = binding!!.composeView as ComposeView
                val screenContentFactory = ScreenContentFactory(this, 0)
                val composableLambda =
                    s1.e_2(-122329633, true, screenContentFactory)

                viewBinding.setContent(composableLambda)
            }

            // isSilent still holds its initial false here. onResume refreshes the mute state and
            // the icon after reading silent mode.
            val defaultVolumeBar = VolumeBar(this, null)
            defaultVolumeBar.setVolume(volumeLevel)
            defaultVolumeBar.setOnVolumeBarListener(this)
            defaultVolumeBar.setVolumeIconPressListener(this)

            if (isSilent) {
                defaultVolumeBar.setMuted()
            }

            defaultVolumeBar.updateIcon()
            defaultVolumeBar.setIsSilentRingtone(true)
            defaultVolumeBar.setEnableVolumeAndVolumeBarOption(0)
            volumeBar = defaultVolumeBar

            if (binding != null) {
                val viewBinding2 = binding!!.volumeBarContainer as FrameLayout
                viewBinding2.addView(defaultVolumeBar)
            }

            val activity = activityRef!!

            val systemService = activity.applicationContext.getSystemService(
                "connectivity"
            ) as ConnectivityManager

            val networkInfo: NetworkInfo? = systemService.activeNetworkInfo

            // Without an active connection, the volume bar container is set to visibility 8
            // (View.GONE).
            if (networkInfo == null || !networkInfo.isConnected) {
                if (binding != null) {
                    val viewBinding4 = binding!!.volumeBarContainer as FrameLayout
                    viewBinding4.visibility = 8
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val menuInflater = menuInflater

        menuInflater.inflate(R.menu.alarm_spotify_menu, menu)

        val menuItemSearch = menu.findItem(R.id.menu_search_song)

        // The value 1 is SHOW_AS_ACTION_IF_ROOM, so search shows in the bar when there is space.
        menuItemSearch.setShowAsAction(1)

        val spotifyConfig = menu.findItem(R.id.menu_spotify_settings)

        spotifyConfig.setTitle(R.string.yt_music_settings)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        val vbar = volumeBar

        // The bar is destroyed before stopPlayback, which then only updates the row and the
        // session.
        vbar?.destroy()

        volumeBar = null

        stopPlayback()

        val session = browserSession

        val executor = executor

        // The task is submitted before executor.shutdown below, and shutdown still lets already
        // submitted tasks run.
        if (session != null) {
            executor.submit(
                DelayedFinishRunnable(
                    this, 5
                )
            )
        }

        MediaBrowserHelperProvider.getInstance().unregisterSpotifyConnectionListener()

        activityRef = null

        // Requires that onCreate ran, since backCallback is force-unwrapped here.
        backDispatcher?.unregisterOnBackInvokedCallback(backCallback!!)
        backDispatcher = null
        backCallback = null

        musicActivityViewModel.release()

        val bSnapshot = browserSnapshot

        bSnapshot?.listener = null

        browserSnapshot = null
        binding = null

        executor.shutdown()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        val i = menuItem.itemId

        // Home acts like BACK and returns the selection.
        if (i == android.R.id.home) {
            sendResultAndFinish()
            return true
        }

        if (i == R.id.menu_search_song) {
            val intent = Intent(
                this,
                YTMusicSearchActivity::class.java
            )

            intent.flags = 393216

            resultLauncher.launch(intent)

            ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3028")

            // Each menu action, volume change and item click logs an analytics event under screen
            // ID 311 with its own event code.
            p0.d0_2.y("311", "3028", AnalyticsSessionProvider.getSession())

            return true
        }

        if (i == R.id.menu_spotify_settings) {

            ActivityLayoutUtil.openUrl(
                activityRef!!,
                "https://music.youtube.com/settings"
            )

            return true
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()

        // Leaving the screen always stops the preview and restores the system volume when in
        // system-volume mode.
        stopPlayback()

        val session = browserSession

        val executor = executor

        if (session == null) {

        } else {
            // Queued only when a session exists, on the same single thread that onDestroy uses.
            executor.submit(
                DelayedFinishRunnable(
                    this,
                    5
                )
            )
        }
        val vbar = volumeBar

        if (vbar != null) {
            vbar.dismissPopup()
        }

        volumeBar?.cancelTimer()

        if (!CommonUtil.isSystemVolumeMode(this)) {

        } else {
            CommonUtil.restoreSystemVolume(this, altVolume)
        }
    }

    override fun onProgressChanged(z: Int) {

        // The chosen level is stored first, so sendResultAndFinish returns the last value the bar
        // reported.
        volumeLevel = z

        val session = browserSession

        session?.let {
            ClockLog.verbose(
                "YTMusicActivity",
                "onProgressChanged start" + session.isPlaying
            )
            if (session.isPlaying) {

                // While playing, the level is applied directly to stream 4, STREAM_ALARM.
                // Otherwise playSelected starts the preview, which sets the volume itself.
                audioManager!!.setStreamVolume(4, volumeLevel, 0)
            } else {
                playSelected()
            }
        }

        AnalyticsLogger.insertLog("311", "3026", Integer.toString(volumeLevel))
    }

    override fun onResume() {
        ClockLog.debug("YTMusicActivity", "onResume")

        super.onResume()

        // A new session on every resume. onPause stops the old one, so each visit starts without
        // previous playback state.
        browserSession = BrowserSession()

        // Silent mode is read again on each resume, because the user may have changed it while
        // away. dispatchKeyEvent depends on this flag.
        isSilent = DeviceUtils2.isSilentMode(applicationContext)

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

    override fun onItemClick(i: Int, item: SpotifyListItem) {

        ClockLog.debug(
            "YTMusicActivity",
            "Clicked item" + item.title + " type: " + item.getListItemType()
        )

        if (item.getListItemType() == listItemType.TYPE_DATA) {

            // The clicked row's isPlaying flag decides the action: when true, the item is played
            // at the chosen volume; otherwise the session is stopped.
            if (item.isPlaying) {
                i_2.A("play clicked item ID: ", item.id, "YTMusicActivity")
                ActivityLayoutUtil.setMediaVolume(
                    activityRef, (if (CommonUtil.isSystemVolumeMode(
                            activityRef
                        ))
                        altVolume
                    else
                        volumeLevel)
                )

                val session = browserSession

                session?.play(item.id!!, 4, PLAYER_TYPE.YOUTUBE_PLAYER)
            } else {
                val session = browserSession

                session?.stop()
            }

            // The clicked item becomes the selection through its serialized form, so it is a copy,
            // not the list row itself.
            applyQuery(item.toData())
            ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3029")
            p0.d0_2.y("311", "3029", AnalyticsSessionProvider.getSession())
            return
        }

        if (item.getListItemType() == listItemType.TYPE_MORE) {

            i_2.x(item.moreIndex, " item.getMoreIndex()", "YTMusicActivity")

            // moreIndex is the group index that addGroup stored in the "more" row.
            val arrayList = musicActivityViewModel.resultGroups[item.moreIndex] as ArrayList<SpotifyListItem>

            // The "more" row is removed first, so the hidden entries take its place at index i.
            musicActivityViewModel.removeItemAt(i)

            val size = arrayList.size

            var mIndex = i

            // Starts at 5 because addGroup already showed entries 0 to 4. Example: a group of 8
            // inserts entries 5, 6 and 7 at i, i+1 and i+2.
            for (index5 in 5 until size) {

                val por = arrayList[index5]

                musicActivityViewModel.items.add(mIndex, por)

                mIndex++
            }

            ClockLog.verbose("Clock_SA", "screenID = 311 / event = 3030")

            p0.d0_2.y("311", "3030", AnalyticsSessionProvider.getSession())
        }
    }

    override fun onPauseRequested() {

        // Pausing stops the session but leaves the row's playing flag as it is.
        val session = browserSession

        session?.stop()
    }
}
