/*
 * Singleton helper that connects to the health data store and checks that the sleep goal data type
 * has both read and write permission, reporting the result through a
 * SamsungHealthConnectionListener. requestSHealthConnection first checks the installed package
 * version, then creates a HealthDataStore and starts connecting. The store's connection callback
 * then runs requestPermission, which sets the state to PERMISSION_ACQUIRED or back to
 * DISCONNECTED. The public calls and the callbacks share mCurrentState, mStore and the listener,
 * so getHealthDataStore should only be used after the listener has reported success.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import android.content.pm.PackageManager.NameNotFoundException
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthDataStore.ConnectionListener
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener
import com.sec.android.app.clockpackage.common.util.Log

/* Samsung Health Connection Helper class which helps for Connect, Request Permission and Disconnect the health store data */
class SamsungHealthConnectionHelper private constructor() {

    /**
     * CONNECTING covers the wait between connectService and a callback, and only
     * PERMISSION_ACQUIRED counts as connected for isSHealthConnected.
     */
    enum class ConnectionState {
        CONNECTED,
        CONNECTING,
        DISCONNECTED,
        PERMISSION_ACQUIRED
    }

    var mStore: HealthDataStore? = null
    var mKeys: MutableSet<PermissionKey> = HashSet()
    private var mCurrentState: ConnectionState = ConnectionState.DISCONNECTED
    private var mSHealthConnectionListener: SamsungHealthConnectionListener? = null

    /**
     * These callbacks are registered with each new HealthDataStore and run once connectService has
     * an outcome.
     */
    private val mConnectionListener: ConnectionListener = object : ConnectionListener {
        override fun onConnected() {
            Log.secD(TAG, "Health data service is connected.")
            mCurrentState = ConnectionState.CONNECTED
            // requestPermission handles failures of the permission check itself, so this catch
            // only sees errors from building the permission manager; in that case the listener is
            // not notified.
            try {
                requestPermission()
            } catch (e: Exception) {
                Log.secE(TAG, "${e.javaClass.name} - ${e.message}")
                Log.secE(TAG, "Permission setting fails.")
                mCurrentState = ConnectionState.DISCONNECTED
            }
        }

        override fun onConnectionFailed(error: HealthConnectionErrorResult) {
            Log.d(TAG, "Health data service is not available.")
            mSHealthConnectionListener?.onFailure()
            // Dropping the store means the next request, now in DISCONNECTED, builds a fresh
            // HealthDataStore.
            mStore = null
            mCurrentState = ConnectionState.DISCONNECTED
        }

        override fun onDisconnected() {
            Log.d(TAG, "Health data service is disconnected.")
            // mStore is kept here, but any later request still replaces it because the state is
            // DISCONNECTED.
            mCurrentState = ConnectionState.DISCONNECTED
        }
    }

    private fun disconnectHealthDataStore() {
        mStore?.disconnectService()
        mStore = null
    }

    private fun requestPermission() {
        val pmsManager = HealthPermissionManager(mStore)
        // The same two keys are added again on every successful connection.
        mKeys.add(PermissionKey(SLEEP_GOAL_DATA_TYPE, PermissionType.READ))
        mKeys.add(PermissionKey(SLEEP_GOAL_DATA_TYPE, PermissionType.WRITE))
        try {
            // Check whether the permissions that this application needs are acquired
            val resultMap = pmsManager.isPermissionAcquired(mKeys)
            // A permission that is not granted counts as failure. The caller is notified and the
            // store is released.
            if (resultMap.containsValue(false)) {
                Log.secD(TAG, "No permission need to request the same")
                mSHealthConnectionListener?.onFailure()
                mCurrentState = ConnectionState.DISCONNECTED
                disconnectHealthDataStore()
                return
            } else {
                mCurrentState = ConnectionState.PERMISSION_ACQUIRED
                Log.secD(TAG, "Permission Granted")
                mSHealthConnectionListener?.onSuccessfulConnection()
            }
        } catch (e: Exception) {
            Log.secE(TAG, "requestPermission() fails: $e")
            mSHealthConnectionListener?.onFailure()
            mCurrentState = ConnectionState.DISCONNECTED
            disconnectHealthDataStore()
        }
    }

    fun requestSHealthConnection(
        context: Context,
        sHealthConnectionListener: SamsungHealthConnectionListener?
    ) {
        mSHealthConnectionListener = sHealthConnectionListener
        Log.secD(TAG, "Request Connection CurrentState: $mCurrentState")
        if (!isSHealthPackageSupported(context)) {
            mCurrentState = ConnectionState.DISCONNECTED
            mSHealthConnectionListener?.onFailure()
        } else {
            // In CONNECTING or CONNECTED nothing starts; only the listener is replaced, so the
            // pending callback reports to the latest caller.
            if (mCurrentState == ConnectionState.DISCONNECTED) {
                mStore = HealthDataStore(context, mConnectionListener)
                mStore?.connectService()
                mCurrentState = ConnectionState.CONNECTING
            } else if (mCurrentState == ConnectionState.PERMISSION_ACQUIRED) {
                mSHealthConnectionListener?.onSuccessfulConnection()
            }
        }
    }

    fun disconnectSHealthConnection() {
        Log.secD(TAG, "Disconnect SHealth CurrentState: $mCurrentState")
        // In CONNECTING the pending store is left alone, but because the listener is cleared
        // below, its later callback notifies no one.
        if (mCurrentState != ConnectionState.CONNECTED && mCurrentState != ConnectionState.PERMISSION_ACQUIRED) {
            // do nothing;
        } else {
            mStore?.disconnectService()
            mStore = null
        }
        mCurrentState = ConnectionState.DISCONNECTED
        mSHealthConnectionListener = null
    }

    /**
     * The non-null assertion throws if no store exists, for example before connecting or after a
     * failure or a disconnect.
     */
    fun getHealthDataStore(): HealthDataStore {
        return mStore!!
    }

    /**
     * The JvmName keeps Java callers on getIsSHealthConnected instead of the default getter name.
     */
    @get:JvmName("getIsSHealthConnected")
    val isSHealthConnected: Boolean
        get() = mCurrentState == ConnectionState.PERMISSION_ACQUIRED

    companion object {
        const val SLEEP_GOAL_DATA_TYPE = "com.samsung.shealth.sleep_goal"
        const val SHEALTH_PKG = "com.sec.android.app.shealth"
        const val SHEALTH_SUPPORTED_VERSION_CODE = 6150000
        private const val TAG = "SamsungHealthConnectionHelper"
        @JvmStatic fun isSHealthPackageSupported(context: Context): Boolean {
            var retVal = false
            val pm = context.packageManager
            try {
                val pi = pm.getPackageInfo(SHEALTH_PKG, 0)
                Log.secD(TAG, "SHealth Version: ${pi.versionCode}")
                // For example, versionCode 6150000 is accepted and 6149999 is rejected; a missing
                // package also yields false through the catch below.
                if (pi.versionCode >= SHEALTH_SUPPORTED_VERSION_CODE) {
                    Log.secD(TAG, "Package Version Supported")
                    retVal = true
                }
            } catch (e: NameNotFoundException) {
                Log.secD(TAG, "Package Not found:$e")
            }
            return retVal
        }

        fun getInstance(): SamsungHealthConnectionHelper {
            return InstanceHolder.getInstance()
        }

        /**
         * The single instance is created when InstanceHolder is first used, which happens on the
         * first getInstance call, and every caller shares its connection state.
         */
        object InstanceHolder {
            private val instance: SamsungHealthConnectionHelper = SamsungHealthConnectionHelper()
            fun getInstance(): SamsungHealthConnectionHelper {
                return instance
            }
        }
    }
}
