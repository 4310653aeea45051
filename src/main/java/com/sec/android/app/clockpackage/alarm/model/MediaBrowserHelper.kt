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
import coroutinescheduler.CoroutineDispatchers
import mediaconnect.MediaConnectionListener
import coroutinecore.CoroutineLauncher
import logging.LogUtil
import logformat.ExceptionLogger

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
    val mCallback: MediaControllerCompat.Callback  = AnalyticsLogger(this,2)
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
            try {
                browser = MediaBrowserCompat(
                    connectContext, hostAppComponent, getMediaConnectionCallBack(connectContext, connectListener, rootHints), rootHints)
                this.browser?.a()
            } catch (exception: AssertionError) {
                connectListener!!.onConnectionFailed(Exception("Could not load browser"))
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
        return MediaBrowserConnectionCallback(this, callbackContext, connectListener, rootHints)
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
            connectionListener.onConnected(browser!!, mediaRemote!!)
            // The playback state is forwarded only once mOfflineValueReceived is true. reset
            // clears that flag, so immediately after a release only onConnected is delivered.
            if (mOfflineValueReceived) {
                val playbackState = mediaRemote?.a()
                if (playbackState != null) {
                    connectionListener.onPlaybackState(playbackState.d(), playbackState.b())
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
            mediaRemote!!.d(mCallback)
        }

        browser?.b()
    }

    internal fun resetBufferingTimer() {
        mBufferingTimer?.cancel()
        mBufferingTimer = null
    }

    private fun sendBroadcastForOfflineModeChange() {
        LogUtil.logWithValue("sendBroadcastForOfflineModeChange mOffline : ", offlineMode, TAG)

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
        mBufferingTimer = AlertCountDownTimer(this, BUFFERING_THRESHOLD_MS).start()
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
        // With reset true, release nulls browser and mediaRemote, so the condition below always
        // leads to a fresh connection.
        if (reset) {
            release()
            resetBrowserAndControllerInstance()
        }
        // A reconnect is needed when either object is missing or browser.d() is false. For
        // example, a live browser with a null mediaRemote still reconnects.
        if (browser == null || mediaRemote == null || !browser!!.d()) {
            ClockLog.debug(TAG, "getMediaBrowserRemote 1: ")
            connectToMediaApp(context, appPackage, connectionListener, rootHints)
        } else {
            ClockLog.debug(TAG, "getMediaBrowserRemote 2: ")
            onConnectedSpotifyConnectionListener(connectionListener, rootHints)
        }
    }

    val isBrowserConnected: Boolean
        get() = browser != null && browser!!.d()

    var isLogin: Boolean
        get() {
            // Every read of isLogin is logged with its current value.
            ExceptionLogger.logWithValue("isLogin : ", mIsLogin, TAG)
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
            mediaRemote!!.d(mCallback)
            ClockLog.info(TAG, "controller release")
            mediaRemote = null
        }
        if (browser != null) {
            ClockLog.info(TAG, "browser release")
            browser!!.b()
            browser = null
        }
    }

    fun releaseInstance() {
        // The listener is cleared synchronously. The launched work runs on the IO dispatcher, so
        // it may not have finished when this method returns.
        unregisterSpotifyConnectionListener()
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(CoroutineDispatchers.io), null, null, androidx.compose.material3.internal.i_2(this, null, 2), 3)
    }

    fun setPlayBackListener(playbackStateChangeListener: MediaControllerCompat.Callback?) {
        mPlaybackListener = playbackStateChangeListener
    }

    /**
     * The broadcast is sent on every call, even when the value is unchanged.
     */
    fun setSpotifyOfflineMode(offline: Boolean) {
        offlineMode = offline
        ExceptionLogger.logWithValue("setSpotifyOfflineMode : ", offline, TAG)
        sendBroadcastForOfflineModeChange()
    }


    fun unregisterSpotifyConnectionListener() {
        mConnectionListener = null
    }

    fun unsubscribe(parentId: String?, subscriptionCallback: MediaBrowserCompat.SubscriptionCallback?) {
        // This does nothing when browser is null. Otherwise both arguments must be non-null,
        // because !! throws on null.
        if (browser != null) {
            browser!!.g(parentId!!, subscriptionCallback!!)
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
                connectionListener?.onConnectionFailed(connectionError)
                resetBrowserAndControllerInstance()
            }
        }
    }

    companion object {
        const val TAG = "MediaBrowserHelper"
    }
}
