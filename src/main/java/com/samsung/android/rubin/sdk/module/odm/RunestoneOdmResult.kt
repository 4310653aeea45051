package com.samsung.android.rubin.sdk.module.odm

import com.samsung.android.rubin.sdk.common.ContractKey

/**
 * OdmResult class
 * @param dataName data name in String type
 * @param analyzedTimestamp analyzed timestamp
 * @param dataVersion data version in ODM context
 * @param data raw data with JSON representation
 */
data class RunestoneOdmResult(
    @field:ContractKey(key = "data_name") val dataName: String = "UNKNOWN",
    @field:ContractKey(key = "analyzed_timestamp") val analyzedTimestamp: Long = -1L,
    @field:ContractKey(key = "data_version") val dataVersion: Int = -1,
    @field:ContractKey(key = "data") val data: String = "{}",
) {
    /**
     * Two results are equal only when all four properties match; null or any other type is never
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is RunestoneOdmResult) {
            val check =
                (dataName == other.dataName) &&
                    (analyzedTimestamp == other.analyzedTimestamp) &&
                    (dataVersion == other.dataVersion) &&
                    (data == other.data)
            return check
        } else return false
    }

    /**
     * Hashes the same four properties that equals compares, in the same order, so equal results
     * always share a hash code.
     */
    override fun hashCode(): Int {
        var res = dataName.hashCode()
        res = res * 31 + analyzedTimestamp.hashCode()
        res = res * 31 + dataVersion.hashCode()
        res = res * 31 + data.hashCode()
        return res
    }
}
