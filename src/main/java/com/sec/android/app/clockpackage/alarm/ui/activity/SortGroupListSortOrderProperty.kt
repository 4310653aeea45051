/*
 * Property reference for GroupItemEntity.sortOrder, shared through INSTANCE. The "getSortOrder()I"
 * signature names an int-returning getter.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class SortGroupListSortOrderProperty : MutablePropertyReference1Impl {
    constructor() : super(GroupItemEntity::class.java, "sortOrder", "getSortOrder()I", 0)

    companion object {
        @JvmField
        val INSTANCE = SortGroupListSortOrderProperty()
    }

    /**
     * The receiver must be a GroupItemEntity, or the cast throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as GroupItemEntity).sortOrder
    }

    /**
     * Any Number is accepted and truncated by toInt. For example, 2.7 stores 2, and the Long
     * 4294967298 stores 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GroupItemEntity).sortOrder = (value as Number).toInt()
    }

}
