/*
 * Manages one connection to a media browser service in a chosen package and hands the resulting
 * browser and controller to a MediaConnectionListener. getMediaBrowserRemote is the entry point.
 * It can release first, then either reuses a browser whose d() is true or calls connectToMediaApp.
 * That method posts a service lookup to the main looper, and the lookup then calls connect, which
 * builds a MediaBrowserCompat with MediaBrowserConnectionCallback. The browser, controller,
 * offline flags, context and buffering timer are shared state, and most entry points synchronize
 * on the instance. Offline-mode changes go out as a broadcast through a lazily created
 * AlarmReceiverRegistry.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import android.support.v4.media.session.PlaybackStateCompat
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowserConnectionListener as MediaConnectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *  This class processes the Connection of the MediaBrowser and MediaController
 */
class MediaBrowserHelper {
    var browser: MediaBrowserCompat? = null
        private set
    /**
     * Media-Controller instance
     */
    var mediaRemote: MediaControllerCompat? = null
    /**
     * mContext is only read by sendBroadcastForOfflineModeChange. reset sets it to null, which
     * silences that broadcast until it is assigned again.
     */
    var mContext: Context? = null

    /**
     * Spotify Controller play callback interface
     */
    var mPlaybackListener: MediaControllerCompat.Callback? = null

    /**
     * Spotify Connection Listener connection listener interface
     */
    var mConnectionListener: MediaConnectionListener? = null
    /**
     * OfflineMode
     */
    var offlineMode = false
        private set

    val spotifyOfflineMode: Boolean
        get() = offlineMode

    /**
     * spotify OfflineMode is checking.
     */
    var mOfflineValueReceived = false
    /**
     * mIsLogin starts true and changes only through the isLogin setter.
     */
    private var mIsLogin = true

    /**
     * Counts calls to getMediaBrowserRemote, so a pending background release can tell whether a
     * newer connection request has been made since it was scheduled.
     */
    @Volatile
    private var mConnectGeneration = 0

    /**
     * The buffering timer for checking buffering state.
     */
    private var mBufferingTimer: CountDownTimer? = null
    /**
     * Duration of the buffering timer.
     */
    private val BUFFERING_THRESHOLD_MS = 5000L

    /**
     * mCallback is the object that release and resetBrowserAndControllerInstance pass to
     * mediaRemote.d.
     */
    val mCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            if (state == null) return
            // Buffering that lasts BUFFERING_THRESHOLD_MS counts as offline; any other state ends the wait.
            if (state.state == PlaybackStateCompat.STATE_BUFFERING) startBufferingTimer() else resetBufferingTimer()
            mOfflineValueReceived = true
            mPlaybackListener?.onPlaybackStateChanged(state)
            mConnectionListener?.onPlaybackStateChanged(state.state, state.errorCode)
        }
    }
    /**
     * Creates a MediaBrowserCompat for the given component and connects to it,
     * or notifies the listener right away if the browser is already connected.
     *
     * @param connectContext   context used to create the MediaBrowser.
     * @param hostAppComponent host application Name as Component name to connect using MediaBrowser.
     * @param connectListener  connection listener to notify.
     * @param rootHints        root hints passed to the MediaBrowser.
     */
    @Synchronized
    private fun connect(
        connectContext: Context, hostAppComponent: ComponentName?,
        connectListener: MediaConnectionListener?, rootHints: Bundle?
    ) {
        ClockLog.debug(TAG, " starting connect connectToMediaApp")
        // A new MediaBrowserCompat is built only when isBrowserConnected is false. Otherwise the
        // listener is notified at once with the current browser and controller.
        if (!isBrowserConnected) {
            resetBrowserAndControllerInstance()
            try {
                browser = MediaBrowserCompat(
                    connectContext, hostAppComponent, getMediaConnectionCallBack(connectContext, connectListener, rootHints), rootHints)
                this.browser?.connect()
            } catch (exception: AssertionError) {
                connectListener!!.onFailure(Exception("Could not load browser"))
            }
        } else {
            ClockLog.debug(TAG, " Already connected")
            onConnectedSpotifyConnectionListener(connectListener, rootHints)
        }
    }


    /**
     * MediaBrowser Initial Connection call back
     *
     * @return ConnectionCallback
     */
    private fun getMediaConnectionCallBack(
        callbackContext: Context, connectListener: MediaConnectionListener?, rootHints: Bundle?
    ): MediaBrowserCompat.ConnectionCallback {
        // The callback gets this helper together with the caller's context, listener and hints, so
        // the connection result is routed back into the shared state.
        return object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                val connected = browser ?: return
                val controller = MediaControllerCompat(callbackContext, connected.sessionToken)
                controller.registerCallback(mCallback)
                mediaRemote = controller
                mContext = callbackContext
                onConnectedSpotifyConnectionListener(connectListener, rootHints)
            }

            // The pickers and alarm players read this message (SpotifyUtil/YTMusicUtil *_CONNECTION_FAILED).
            override fun onConnectionFailed() {
                connectListener?.onFailure(Exception("onConnectionFailed"))
            }
        }
    }


    /**
     * Hands the MediaBrowser instance and MediaController instance to the listener,
     * along with the playback state once the offline value has been received.
     */
    @Synchronized
    fun onConnectedSpotifyConnectionListener(
        connectionListener: MediaConnectionListener?, rootHints: Bundle?
    ) {
        // With a null listener the method does nothing.
        if (connectionListener != null) {

            // Precondition: both browser and mediaRemote must already be assigned, because !!
            // throws otherwise.
            connectionListener.onConnected(browser!!, mediaRemote!!, rootHints)
            // The playback state is forwarded only once mOfflineValueReceived is true. reset
            // clears that flag, so immediately after a release only onConnected is delivered.
            if (mOfflineValueReceived) {
                val playbackState = mediaRemote?.playbackState
                if (playbackState != null) {
                    connectionListener.onPlaybackStateChanged(playbackState.state, playbackState.errorCode)
                }
            }
        }
    }

    /**
     * reset clears the timer, the context and the received flag. offlineMode and mIsLogin are left
     * as they are.
     */
    private fun reset() {
        resetBufferingTimer()
        mContext = null
        mOfflineValueReceived = false
    }


    /**
     * Unlike release, this leaves browser and mediaRemote assigned and touches no other state.
     */
    fun resetBrowserAndControllerInstance() {
        if (mediaRemote != null) {
            mediaRemote!!.unregisterCallback(mCallback)
        }

        browser?.disconnect()
    }

    internal fun resetBufferingTimer() {
        mBufferingTimer?.cancel()
        mBufferingTimer = null
    }

    private fun sendBroadcastForOfflineModeChange() {
        ClockLog.debug(TAG, "sendBroadcastForOfflineModeChange mOffline : $offlineMode")

        // Without a context no broadcast is sent, but offlineMode has still been updated.
        val context = mContext
        if (context != null) {
            val intent = Intent()
            intent.action = "com.samsung.sec.android.clockpackage.alarm.SPOTIFY_OFFLINE_MODE_CHANGE"
            intent.putExtra("offlineModeExtra", offlineMode)
            val registry: AlarmReceiverRegistry
            // The registry is created under the class lock from the application context, so every
            // caller shares one instance.
            synchronized(AlarmReceiverRegistry::class.java) {
                if (AlarmReceiverRegistry.instance == null) {
                    val applicationContext = context.applicationContext
                    AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
                }
                registry = AlarmReceiverRegistry.instance!!
            }
            registry.sendBroadcast(intent)
        }
    }

    /**
     * The old timer is cancelled first, so at most one 5000 ms buffering timer runs at a time.
     */
    internal fun startBufferingTimer() {
        resetBufferingTimer()
        mBufferingTimer = object : CountDownTimer(BUFFERING_THRESHOLD_MS, BUFFERING_THRESHOLD_MS) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                mBufferingTimer = null
                setSpotifyOfflineMode(true)
            }
        }.start()
    }

    @Synchronized
    fun getMediaBrowserRemote(
        context: Context, connectionListener: MediaConnectionListener?, rootHints: Bundle?,
        reset: Boolean,appPackage: String
    ) {
        ClockLog.debug(TAG, "getMediaBrowserRemote : $reset from $appPackage ")
        // The listener is stored before any reconnect, so a later connection result reaches this
        // listener even when the call only reuses an existing browser.
        mConnectionListener = connectionListener
        mConnectGeneration++
        // With reset true, release nulls browser and mediaRemote, so the condition below always
        // leads to a fresh connection.
        if (reset) {
            release()
            resetBrowserAndControllerInstance()
        }
        // A reconnect is needed when either object is missing or browser.d() is false. For
        // example, a live browser with a null mediaRemote still reconnects.
        if (browser == null || mediaRemote == null || !browser!!.isConnected) {
            ClockLog.debug(TAG, "getMediaBrowserRemote 1: ")
            connectToMediaApp(context, appPackage, connectionListener, rootHints)
        } else {
            ClockLog.debug(TAG, "getMediaBrowserRemote 2: ")
            onConnectedSpotifyConnectionListener(connectionListener, rootHints)
        }
    }

    val isBrowserConnected: Boolean
        get() = browser != null && browser!!.isConnected

    var isLogin: Boolean
        get() {
            // Every read of isLogin is logged with its current value.
            ClockLog.debug(TAG, "isLogin : $mIsLogin")
            return mIsLogin
        }
        set(login) {
            mIsLogin = login
        }

    @Synchronized
    fun release() {
        // The order is: clear the timer and flags, detach mCallback from the controller and drop
        // it, then call b() on the browser and drop it.
        reset()
        if (mediaRemote != null) {
            mediaRemote!!.unregisterCallback(mCallback)
            ClockLog.info(TAG, "controller release")
            mediaRemote = null
        }
        if (browser != null) {
            ClockLog.info(TAG, "browser release")
            browser!!.disconnect()
            browser = null
        }
    }

    fun releaseInstance() {
        // The listener is cleared synchronously. The launched work runs on the IO dispatcher, so
        // it may not have finished when this method returns.
        unregisterSpotifyConnectionListener()
        val generation = mConnectGeneration
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@MediaBrowserHelper) {
                if (generation == mConnectGeneration) release()
            }
        }
    }

    fun setPlayBackListener(playbackStateChangeListener: MediaControllerCompat.Callback?) {
        mPlaybackListener = playbackStateChangeListener
    }

    /**
     * The broadcast is sent on every call, even when the value is unchanged.
     */
    fun setSpotifyOfflineMode(offline: Boolean) {
        offlineMode = offline
        ClockLog.debug(TAG, "setSpotifyOfflineMode : $offline")
        sendBroadcastForOfflineModeChange()
    }


    fun unregisterSpotifyConnectionListener() {
        mConnectionListener = null
    }

    fun unsubscribe(parentId: String?, subscriptionCallback: MediaBrowserCompat.SubscriptionCallback?) {
        // This does nothing when browser is null. Otherwise both arguments must be non-null,
        // because !! throws on null.
        if (browser != null) {
            browser!!.unsubscribe(parentId!!, subscriptionCallback!!)
        }
    }

    fun connectToMediaApp(context: Context, packageName: String, connectionListener: MediaConnectionListener?, rootHints: Bundle?) {
        synchronized(this) {
            // The delay is 10 ms when rootHints are supplied and 0 otherwise, so a call with hints
            // runs its lookup at least 10 ms later on the main thread.
            val handlerDelay = if (rootHints != null) 10 else 0
            // The try covers only creating the handler and posting. The lookup itself runs later
            // on the main thread, outside this synchronized block.
            try {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    ClockLog.debug(TAG, " connectToMediaApp")
                    val resolveInfoList = context.packageManager.queryIntentServices(
                        Intent("android.media.browse.MediaBrowserService"), PackageManager.GET_RESOLVED_FILTER)
                    // The first service whose package matches is chosen. If none matches, connect
                    // is never called and the listener hears nothing.
                    val info: ResolveInfo? = resolveInfoList.find { it.serviceInfo.packageName == packageName }

                    if (info != null) {
                        val serviceInfo: ServiceInfo = info.serviceInfo
                        connect(
                            context,
                            ComponentName(serviceInfo.packageName, serviceInfo.name),
                            connectionListener,
                            rootHints
                        )
                    }
                }, handlerDelay.toLong())
            } catch (connectionError: Exception) {
                ClockLog.error(TAG, " ***** Connection error *****  " + connectionError.message)
                connectionListener?.onFailure(connectionError)
                resetBrowserAndControllerInstance()
            }
        }
    }

    companion object {
        const val TAG = "MediaBrowserHelper"
        private val sInstance by lazy { MediaBrowserHelper() }

        /** The one helper the edit screen and the music players share. */
        @JvmStatic
        fun getInstance(): MediaBrowserHelper = sInstance
    }
}
