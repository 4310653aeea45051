package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts

import android.content.BroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact
import java.io.IOException

interface PreferredContactsModule : UsingUri {

    /**
     * Gets current Preferred Contact members.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Gets Preferred Contacts usage model for the given context.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Gets Preferred Contacts usage model for the given timestamp.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForTimeRange(timestamp: Long): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Gets Preferred Contacts usage model for all conditions.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Gets Preferred Contacts recommendation for the given contact numbers.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsByRecommendation(contactNumbers: Array<String>): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Gets contact information for the given contact id.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    fun getPreferredContactsByContactId(contactId: Long): ApiResult<List<PreferredContact>, CommonCode>

    /**
     * Registers a callback for updated model.
     */
    fun registerListener(onReceived : () -> Unit): ApiResult<BroadcastReceiver, CommonCode>
}
