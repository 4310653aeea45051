/*
 * Declares device-preference queries that each return an ApiResult pairing a PreferredDevice list
 * with a CommonCode, plus a listener registration for model updates. The query methods declare
 * IOException and NoSuchMethodException so Java callers must handle them.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice
import java.io.IOException

interface PreferredDeviceModule : UsingUri {

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevices(): ApiResult<List<PreferredDevice>, CommonCode>

    /**
     * Same query as above, narrowed to a single DeviceType.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevices(deviceType: DeviceType): ApiResult<List<PreferredDevice>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredDevice>, CommonCode>

    /**
     * Takes one Long timestamp rather than a start and end pair.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForTimeRange(timestamp: Long): ApiResult<List<PreferredDevice>, CommonCode>

    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredDevicesForAllConditions(): ApiResult<List<PreferredDevice>, CommonCode>

    /**
     * Returns the BroadcastReceiver inside the ApiResult and, unlike the query methods, declares
     * no checked exceptions.
     */
    fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
