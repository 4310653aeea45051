/*
 * Reads a device identifier from a bound service on the SubTask thread. bindService() binds with
 * the stored context. onServiceConnected converts the binder through DeviceIdServiceHelper, stores
 * getDeviceId() in result, and calls terminate() after success or a caught failure, which lets
 * run() go on to unbindService().
 */
package com.sec.android.app.clockpackage.aboutpage.update

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException

import com.sec.android.app.clockpackage.common.util.Log

import deviceid.DeviceIdServiceHelper
import deviceid.DeviceIdServiceProxy
import logging.MessageLogHelper

class SubTaskDeviceIdImpl(mAppContext: Context?) : SubTask() {
    private var mAppContext: Context? = null
    var result: String? = null
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            try {
                // result stays null when the remote call throws one of the two caught exceptions.
                result = (DeviceIdServiceHelper.asInterface(binder) as DeviceIdServiceProxy).getDeviceId()
                Log.d(TAG, "onServiceConnected {" + (result != null) + " +" + (System.currentTimeMillis() - mElapsed))
            } catch (e: RemoteException) {
                MessageLogHelper.logWithMessage("onServiceConnected failed e=", e.message, TAG)
            } catch (e: NullPointerException) {
                MessageLogHelper.logWithMessage("onServiceConnected failed e=", e.message, TAG)
            }
            // Placed after the try so that both success and a caught failure release the wait in
            // run().
            terminate()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Does not call terminate(), so a disconnect alone does not end the wait in run().
            Log.d(TAG, "onServiceDisconnected")
        }
    }

    override fun bindService(): Boolean {
        return try {
            val intent = Intent()
            intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService")
            // A null context makes !! throw, and the catch turns that into false, so run() returns
            // without waiting or unbinding.
            mAppContext?.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)!!
        } catch (e: Exception) {
            MessageLogHelper.logWithMessage("bindService failed. e=", e.message, TAG)
            false
        } catch (e: Error) {
            MessageLogHelper.logWithMessage("bindService failed. e=", e.message, TAG)
            false
        }
    }

    override fun unbindService() {
        Log.d(TAG, "unbindService")
        try {
            // Unbind failures are only logged, and the context is cleared regardless.
            mAppContext!!.unbindService(mServiceConnection)
        } catch (e: Exception) {
            MessageLogHelper.logWithMessage("unbindService failed. e=", e.message, TAG)
        } catch (e: Error) {
            MessageLogHelper.logWithMessage("unbindService failed. e=", e.message, TAG)
        }
        mAppContext = null
    }

    init {
        this.mAppContext = mAppContext
    }

    companion object {
        const val DEVICE_ID_SERVICE_PKG_NAME = "com.samsung.android.deviceidservice"
    }
}
