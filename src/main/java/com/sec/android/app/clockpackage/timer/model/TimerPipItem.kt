package com.sec.android.app.clockpackage.timer.model

/**
 * Two kinds of item: the single MoreButtonType object, or a TimerType wrapping one TimerItem.
 */
public interface TimerPipItem {

    public object MoreButtonType : TimerPipItem

    public data class TimerType(public val item: TimerItem) : TimerPipItem
}
