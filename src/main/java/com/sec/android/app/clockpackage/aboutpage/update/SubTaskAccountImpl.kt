/*
 * Binds to an account service on the SubTask thread to fetch a country code. onServiceConnected
 * resolves the service interface. When an account of the given type exists, it registers a
 * callback, keeps the returned code in mRegCode, and sends a request that asks for the "cc" field.
 * The callback stores the code, or "FAIL" on error, in mCountryCode and calls terminate(), which
 * wakes run() so that unbindService() unregisters the callback and releases the connection.
 * Finding no account and hitting an exception in onServiceConnected also call terminate(), as does
 * a disconnect.
 */
package com.sec.android.app.clockpackage.aboutpage.update

import android.accounts.AccountManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel

import com.msc.sa.aidl.ISAService
import com.msc.sa.aidl.b_2
import com.msc.sa.aidl.d_2
import com.msc.sa.aidl.e_2
import com.sec.android.app.clockpackage.common.util.Log
import logging.BooleanLogHelper
import logging.MessageLogHelper

class SubTaskAccountImpl(mAppContext: Context?) : SubTask() {
    private var mService: ISAService? = null
    /**
     * Null until the callback runs, and it stays null when no account is found or when an
     * exception is thrown before the callback arrives.
     */
    var mCountryCode: String? = null
    private var mAppContext: Context? = null
    private var mRegCode: String? = null
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val flag: Boolean
            try {
                // touches the stub class before the service interface is resolved
                val stubState = e_2.h
                val queryLocalInterface = service.queryLocalInterface("com.msc.sa.aidl.ISAService")
                // A binder in the same process yields the local interface directly. Otherwise d_2
                // wraps the remote binder in its h field, which unbindService() later uses for a
                // raw transaction.
                mService = if (queryLocalInterface != null && queryLocalInterface is ISAService) {
                    queryLocalInterface
                } else {
                    d_2().also { it.h = service }
                }
                val accounts = AccountManager.get(this@SubTaskAccountImpl.mAppContext).getAccountsByType("com.osp.app.signin")
                // With no matching account there is nothing to request, so the task ends at once
                // with flag false.
                flag = if (accounts.isNotEmpty()) {
                    val callback: b_2 = object : b_2() {
                        override fun onReceiveAccessToken(requestID: Int, result: Boolean, bundle: Bundle) {
                            if (result) {
                                mCountryCode = bundle.getString("cc")
                            } else {
                                Log.e(this@SubTaskAccountImpl.TAG, "onReceiveAccessToken errorCode=" + bundle.getString("error_code") + ", errorMessage=" + bundle.getString("error_message"))
                                mCountryCode = "FAIL"
                            }
                            Log.d(this@SubTaskAccountImpl.TAG, "onReceiveAccessToken {" + result + ",true} +" + (System.currentTimeMillis() - mElapsed))
                            terminate()
                        }

                        init {
                            attachInterface(this, "com.msc.sa.aidl.ISACallback")
                        }
                    }
                    // The registration code is kept because both the request below and the
                    // unregistration in unbindService() pass it back to the service.
                    mRegCode = if (mService != null) (mService as d_2?)!!.c0(callback) else null
                    val bundle = Bundle()
                    // Asks for "cc" as an additional value, which the callback then reads from its
                    // result bundle under the same key.
                    bundle.putStringArray("additional", arrayOf("cc"))
                    (if (mService != null) (mService as d_2?)!!.d0(bundle, mRegCode, hashCode()) else null)!!
                } else {
                    terminate()
                    false
                }
                // The log fields are the request result, whether a registration code exists, the
                // account count and the milliseconds since construction.
                val sb = StringBuilder()
                sb.append("onServiceConnected {")
                sb.append(flag)
                sb.append(",")
                sb.append(if (mRegCode != null) "true" else "false")
                sb.append(",")
                sb.append(accounts.size)
                sb.append("} +")
                sb.append(System.currentTimeMillis() - mElapsed)
                Log.d(TAG, sb.toString())
            } catch (e: Exception) {
                Log.e(TAG, "onServiceConnected failed")
                terminate()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            BooleanLogHelper.logWithFlag("onServiceDisconnected ", TAG, mService != null)
            // mService is kept so that unbindService() still releases the connection.
            terminate()
        }
    }

    override fun bindService(): Boolean {
        val intent = Intent()
        intent.action = "com.msc.action.samsungaccount.REQUEST_SERVICE"
        intent.setClassName("com.osp.app.signin", "com.msc.sa.service.RequestService")
        // With a null context the !! throws NullPointerException instead of returning false. The
        // returned flag decides whether run() waits at all.
        return mAppContext?.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)!!.also {
            BooleanLogHelper.logWithFlag("bindService ", TAG, it)
        }
    }

    fun getResult(): String? {
        return mCountryCode
    }

    override fun unbindService() {
        Log.d(TAG, "unbindService " + (mService != null) + " " + (mRegCode != null))
        if (mService != null) {
            if (mRegCode != null) {
                try {
                    val proxy = (mService as d_2?)!!
                    val regCode = mRegCode
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    // unregisters the callback through a direct binder transaction
                    try {
                        data.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                        data.writeString(regCode)
                        proxy.h.transact(2, data, reply, 0)
                        // readException() rethrows an error reported by the remote side, which the
                        // catch below logs. The finally block recycles both parcels either way.
                        reply.readException()
                        reply.readInt()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } catch (e: Exception) {
                    MessageLogHelper.logWithMessage("releaseService unregisterCallback failed. e=", e.message, TAG)
                }
            }
            // mService is non-null only after onServiceConnected assigned it, so only an
            // established connection is unbound here. The context is dropped in every case.
            mAppContext!!.unbindService(mServiceConnection)
            mService = null
        }
        mAppContext = null
    }

    init {
        this.mAppContext = mAppContext
    }

    companion object {
        const val CC_VALUE_FAIL = "FAIL"
        const val CC_VALUE_NONE = "NONE"
        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        private const val KEY_CC = "cc"
        private const val SAMSUNG_ACCOUNT_PKG_NAME = "com.osp.app.signin"
    }
}
