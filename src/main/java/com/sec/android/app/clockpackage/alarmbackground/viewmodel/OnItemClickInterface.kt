/*
 * Callback contract for clicks and long clicks on an alarm background item, given its holder,
 * position and possibly null entity.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity

interface OnItemClickInterface {
    fun doClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?)
    fun doLongClick(holder: ItemViewHolder, position: Int, item: AlarmBgItemEntity?)
}
