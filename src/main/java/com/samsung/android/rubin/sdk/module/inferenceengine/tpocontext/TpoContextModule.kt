/*
 * Declares the TPO context operations: registering an OrchestratorAction listener, turning a
 * broadcast Intent into TpoContextEvent values, and querying history or snapshot lists with
 * optional category filters. Every operation wraps its outcome in an ApiResult paired with a
 * CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext

import android.content.BroadcastReceiver
import android.content.Intent

import com.samsung.android.rubin.sdk.common.TpoCategory
import com.samsung.android.rubin.sdk.common.TpoSubCategory
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.tpocontext.model.TpoContextEvent

import dt.OrchestratorAction

import java.io.IOException
import java.lang.reflect.InvocationTargetException

interface TpoContextModule : UsingUri {
    fun registerListener(onListen: OrchestratorAction): ApiResult<BroadcastReceiver, CommonCode>

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun parseTpoSnapshot(intent: Intent): ApiResult<List<TpoContextEvent>, CommonCode>
    /**
     * Both filters default to null, so Kotlin callers may omit them; Java callers must pass both,
     * since no overloads are generated.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getTpoContextHistory(
        category: TpoCategory? = null,
        subCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode>
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getTpoContextSnapshots(
        category: TpoCategory? = null,
        subCategory: TpoSubCategory? = null
    ): ApiResult<List<TpoContextEvent>, CommonCode>
}
