/*
 * Function object that forwards a loaded GroupItemEntity list to the activity's onLoadFinished.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity

internal class GroupListOnLoadFinished(private val receiver: GroupListActivity) :
    Function1<List<GroupItemEntity>, Unit> {
    override fun invoke(list: List<GroupItemEntity>) {
        receiver.onLoadFinished(list)
    }

}
