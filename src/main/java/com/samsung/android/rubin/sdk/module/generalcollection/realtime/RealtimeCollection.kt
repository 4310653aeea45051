/*
 * Declares how callers queue single collection logs and trigger their sending, with the URIs used
 * inherited from UsingUri.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.realtime

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog

/**
 * addLog reports back through an ApiResult carrying a CollectionResultCode, while submitLog
 * returns nothing to its caller.
 */
interface RealtimeCollection : UsingUri {
    /**
     * 데이터 추가해주는 api
     */
    fun addLog(log: SingleCollectionLog): ApiResult<Unit, CollectionResultCode>

    /**
     * Data 전송하는 api
     */
    fun submitLog()
}
