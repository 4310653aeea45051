package com.samsung.android.rubin.sdk.common

import android.util.Log

// Default Logger for SDK.
// It's can be initialized with servicelocator.
class DefaultSDKLogger : RunestoneLogger {
    override fun d(message: String) {
        Log.d(TAG, message)
    }

    override fun i(message: String) {
        Log.i(TAG, message)
    }

    override fun w(message: String) {
        Log.w(TAG, message)
    }

    override fun e(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        /**
         * Every level logs under this one tag, so filtering by it shows all SDK output.
         */
        const val TAG = "RunestoneSDK"
    }
}
