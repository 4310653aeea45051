/*
 * Declares the contract for adding learning-record logs one at a time, flushing the queued ones,
 * or sending a given list in bulk, each returning an ApiResult with a GeneralPreferenceResultCode.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog

interface GeneralLRInsertion : UsingUri {
    fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode>
    fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode>
    fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode>
}

/**
 * Lists the implementation classes by Class object; V30GeneralLRInsertion is the only entry.
 */
val insertionModules: List<Class<out GeneralLRInsertion>> = listOf(V30GeneralLRInsertion::class.java)
