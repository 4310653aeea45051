/*
 * Property reference for GroupItemEntity.id, shared through INSTANCE. The "getId()I" signature
 * names an int-returning getter.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal class SortGroupListIdProperty : MutablePropertyReference1Impl {
    constructor() : super(GroupItemEntity::class.java, "id", "getId()I", 0)

    companion object {
        @JvmField
        val INSTANCE = SortGroupListIdProperty()
    }

    /**
     * The receiver must be a GroupItemEntity, or the cast throws.
     */
    override fun get(receiver: Any?): Any? {
        return (receiver as GroupItemEntity).id
    }

    /**
     * Any Number is accepted and truncated by toInt. For example, 3.9 stores 3, and the Long
     * 4294967297 stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as GroupItemEntity).id = (value as Number).toInt()
    }

}
