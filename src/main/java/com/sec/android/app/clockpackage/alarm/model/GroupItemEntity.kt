/*
 * A row of the groupsItem table; the two-argument constructor passes id 0, so autoGenerate assigns
 * a new key on insert.
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "groupsItem")
data class GroupItemEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var groupName: String,
    var sortOrder: Int
) {
    @Ignore
    constructor(groupName: String, sortOrder: Int) : this(0, groupName, sortOrder)
}
