/*
 * Answers app-state requests from the VolumeLog singleton with a JSON string by setting its
 * appStateCallback property. One initializer forwards each request to a BixbyLlmContextListener,
 * the other returns a fixed ringing-state payload, and the reset sets the property to null. All
 * three methods assign the same property, so the latest call decides what is answered. Each does
 * nothing unless Feature.isBixbySupported() returns true.
 */
package com.sec.android.app.clockpackage.common.callback

import appstate.AppStateCallback
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import org.json.JSONArray
import org.json.JSONObject
import volumelog.VolumeLog

object BixbyAppContextCallback {
    private const val TAG = "BixbyAppContextCallback"

    @JvmStatic
    fun initializeLlmContextCallback(listener: BixbyLlmContextListener) {
        Log.secD(TAG, "initializeLlmContextCallback()")
        if (Feature.isBixbySupported()) {
            // The listener is called again at every request, so the answer reflects the listener's
            // state at that moment rather than at registration.
            VolumeLog.getInstance().appStateCallback = object : AppStateCallback {
                override fun onAppStateRequested(): String {
                    Log.secD(TAG, "onAppStateRequested()")
                    return listener.provideLlmContextData()
                }
            }
        }
    }

    @JvmStatic
    fun resetLlmContextCallback() {
        if (Feature.isBixbySupported()) {
            Log.secD(TAG, "resetLlmContextCallback()")
            VolumeLog.getInstance().appStateCallback = null
        }
    }

    @JvmStatic
    fun initializeCallbackForRingingState(type: String) {
        if (Feature.isBixbySupported()) {
            Log.secD(TAG, "initializeCallbackForRingingState()  type: $type")
            VolumeLog.getInstance().appStateCallback = object : AppStateCallback {
                override fun onAppStateRequested(): String {
                    Log.secD(TAG, "onAppStateRequested()")
                    // With a type t, the result has the shape
                    // {"llmContext":[{"type":t,"value":{"isRinging":true}}],"llmCapsuleId":"samsung.clockApp"}.
                    // The isRinging value is constant; only the type differs between
                    // registrations.
                    val jsonObjectValueTimer = JSONObject()
                    jsonObjectValueTimer.put("isRinging", true)
                    val jsonObjectLlmContext = JSONObject()
                    jsonObjectLlmContext.put("type", type)
                    jsonObjectLlmContext.put("value", jsonObjectValueTimer)
                    val jsonArrayLlmContext = JSONArray()
                    jsonArrayLlmContext.put(jsonObjectLlmContext)
                    val jsonObjectLlmAppData = JSONObject()
                    jsonObjectLlmAppData.put("llmContext", jsonArrayLlmContext)
                    jsonObjectLlmAppData.put("llmCapsuleId", "samsung.clockApp")
                    return jsonObjectLlmAppData.toString()
                }
            }
        }
    }
}
