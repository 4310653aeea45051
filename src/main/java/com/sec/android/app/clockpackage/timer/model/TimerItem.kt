/*
 * Holds one timer's state, durations, name and list order as a mutable data class, and adds
 * read-only views that the notification service reads. mTimerID is declared in the body, not the
 * constructor, so the generated equals, hashCode and copy never see it; the copy(remainingTime)
 * overload copies it by hand. Two text forms serve logging, one with the name and one without.
 */
package com.sec.android.app.clockpackage.timer.model

import android.content.Context
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * mUUID is a new random value for each construction, and mTimerOriginalInputTime takes the input
 * time passed at construction, so later edits to mTimerInputTime leave it unchanged.
 */
public data class TimerItem(
    public var mTimerState: Int,
    public var mTimerInputTime: Long,
    public var mTimerEndTime: Long,
    public var mTimerRemainingTime: Long,
    public var mTimerName: String?,
    public var mTimerElapsedTime: Long,
    public var mTimerOrder: Int,
    public var mUUID: String = TimerUtils.getRandomUUID(),
    public var mTimerOriginalInputTime: Long = mTimerInputTime
) {
    // Not part of equals/hashCode: assigned after the item is stored
    public var mTimerID: Long = 0

    // The names the notification service reads a timer by; it counts a finished timer (mTimerState 4) as state 3
    val id: Int get() = mTimerID.toInt()
    val state: Int get() = if (mTimerState == 4) 3 else mTimerState
    val remainingTime: Long get() = mTimerRemainingTime
    /** When remainingTime was true: a running or finished timer's remaining time counts from its end time. */
    val lastUpdatedTime: Long get() = mTimerEndTime - mTimerRemainingTime
    fun isRunning(): Boolean = mTimerState == 1
    fun isExpired(): Boolean = mTimerState == 4
    /**
     * A null or blank name falls back to a label built from the original input time, so an unnamed
     * timer keeps its label even if mTimerInputTime is changed later.
     */
    fun getDisplayName(context: Context): String =
        if (!mTimerName.isNullOrBlank()) mTimerName!! else TimerUtils.getTimerName(mTimerOriginalInputTime, context)
    /**
     * The generated copy would leave mTimerID at 0 because it is a body property, so the id is set
     * again on the result; mUUID and the original input time keep their current values, not fresh
     * defaults.
     */
    fun copy(remainingTime: Long): TimerItem = copy(mTimerRemainingTime = remainingTime).also { it.mTimerID = mTimerID }

    /**
     * Same fields as toString but without mTimerName.
     */
    public fun toShortString(): String {
        val timerID = this.mTimerID
        val timerState = this.mTimerState
        val timerInputTime = this.mTimerInputTime
        val timerEndTime = this.mTimerEndTime
        val timerElapsedTime = this.mTimerElapsedTime
        val timerRemainingTime = this.mTimerRemainingTime
        val timerOrder = this.mTimerOrder
        val timerOriginalInputTime = this.mTimerOriginalInputTime
        val sb = StringBuilder("TimerItem{timerID=")
        sb.append(timerID)
        sb.append(", mTimerState=")
        sb.append(timerState)
        sb.append(", mTimerInputTime=")
        sb.append(timerInputTime)
        sb.append(", mTimerEndTime=")
        sb.append(timerEndTime)
        sb.append(", mTimerElapsedTime=")
        sb.append(timerElapsedTime)
        sb.append(", mTimerRemainingTime=")
        sb.append(timerRemainingTime)
        sb.append(", mTimerOrder=")
        sb.append(timerOrder)
        sb.append(", mTimerOriginalInputTime=")
        sb.append(timerOriginalInputTime)
        sb.append('}')
        return sb.toString()
    }

    /**
     * Replaces the generated data-class form: it adds mTimerID, puts the name in quotes, and
     * leaves out mUUID.
     */
    override fun toString(): String {
        val timerID = this.mTimerID
        val timerName = this.mTimerName
        val timerState = this.mTimerState
        val timerInputTime = this.mTimerInputTime
        val timerEndTime = this.mTimerEndTime
        val timerElapsedTime = this.mTimerElapsedTime
        val timerRemainingTime = this.mTimerRemainingTime
        val timerOrder = this.mTimerOrder
        val timerOriginalInputTime = this.mTimerOriginalInputTime
        val sb = StringBuilder("TimerItem{timerID=")
        sb.append(timerID)
        sb.append(", mTimerName='")
        sb.append(timerName)
        sb.append("', mTimerState=")
        sb.append(timerState)
        sb.append(", mTimerInputTime=")
        sb.append(timerInputTime)
        sb.append(", mTimerEndTime=")
        sb.append(timerEndTime)
        sb.append(", mTimerElapsedTime=")
        sb.append(timerElapsedTime)
        sb.append(", mTimerRemainingTime=")
        sb.append(timerRemainingTime)
        sb.append(", mTimerOrder=")
        sb.append(timerOrder)
        sb.append(", mTimerOriginalInputTime=")
        sb.append(timerOriginalInputTime)
        sb.append('}')
        return sb.toString()
    }
}
