/*
 * Each type check masks mRingtoneType, so one item can be a ringtone, an alarm and a notification
 * at once.
 */
package com.sec.android.app.clockpackage.ringtonepicker.viewmodel

/**
 * Data structure that can contain header values as well as ringtone information
 */
data class SecSoundPickerItem(
    val mType: Int = 0,
    val mId: Int = 0,
    val mTitle: String? = null,
    val mVolumeName: String? = null,
    val mCategory: String? = null,
    val mPosition: Int = 0,
    private val mRingtoneType: Int = 0,
    private val mHighlightOffset: Int = 0,
) {

    fun isRingtone(): Boolean {
        // Either bit is enough: 0x80 and 0x81 gives 0x80, so the result is true.
        return (mRingtoneType and (0x1 or 0x80)) != 0
    }

    fun isAlarm(): Boolean {
        return (mRingtoneType and 0x4) != 0
    }

    fun isNotification(): Boolean {
        return (mRingtoneType and (0x2 or 0x100)) != 0
    }

    override fun toString(): String {
        // Leaves out mRingtoneType and mHighlightOffset, replacing the generated data class text.
        return "id=$mId title=$mTitle type=$mType volume=$mVolumeName category=$mCategory position=$mPosition"
    }

    companion object {
        /**
         * These are the values for mType, one for headers and one for sound entries.
         */
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
    }
}
