/*
 * Keeps one analysed commuting record per week-type key in a SparseArray.
 * CommutingPatternDataBroker clears it, fills it and reads it back by key, and a key with no
 * record gives null.
 */
package com.sec.android.app.clockpackage.common.util

import android.util.SparseArray

class CommutingPatternData {
    private val mCommutingPatternRecords = SparseArray<Record>()

    class Record(
        val weekType: Int, val homeOutTime: Long, val workInTime: Long, val workOutTime: Long, val homeInTime: Long,
        val confidence: Float, val isConfident: Boolean, val analyzedAt: Long
    ) {
        override fun toString(): String {
            return "CommutingPatternData{" +
                    "weekType=" + weekType +
                    ", homeOutTime=" + homeOutTime +
                    ", workInTime=" + workInTime +
                    ", workOutTime=" + workOutTime +
                    ", homeInTime=" + homeInTime +
                    ", confidence=" + confidence +
                    ", isConfident=" + isConfident +
                    ", analyzedAt=" + analyzedAt +
                    '}'
        }
    }

    fun getData(@CommutingPatternDataBroker.Type type: Int): Record? {
        return mCommutingPatternRecords.get(type)
    }
    /**
     * A second put with the same type replaces the earlier record.
     */
    fun putData(@CommutingPatternDataBroker.Type type: Int, record: Record) {
        mCommutingPatternRecords.put(type, record)
    }
    fun clearData() {
        // Empties the array so that the broker can refill it with the results of a new query.
        mCommutingPatternRecords.clear()
    }
}
