/*
 * Declares the query and change-notification contract for preferred values. Five lookups each
 * return an ApiResult that pairs a list of PreferredValue with a CommonCode, and a listener
 * registration returns the registered BroadcastReceiver. Through UsingUri, implementers also
 * expose the content URIs they read.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.values

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredValue
import java.io.IOException

interface PreferredValuesModule :
    UsingUri {
    /**
     * The query methods declare IOException and NoSuchMethodException, so Java callers see the
     * checked exceptions an implementation may throw.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredValues() : ApiResult<List<PreferredValue>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredValues(valuesId : Long) : ApiResult<List<PreferredValue>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredValuesForTpoContext(tpoContext : TpoContext) : ApiResult<List<PreferredValue>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredValuesForTimeRange(timestamp : Long) : ApiResult<List<PreferredValue>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredValuesForAllConditions() : ApiResult<List<PreferredValue>, CommonCode>
    fun registerListener(onReceived : () -> Unit) : ApiResult<BroadcastReceiver, CommonCode>
}
