/*
 * Holds delete-mode, selection, layout and alarm-preview state for DeletableItemListAdapter,
 * outliving its views, and empties the selected positions when the ViewModel is cleared.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.util.Size

import androidx.lifecycle.ViewModel

class DeletableItemViewModel : ViewModel() {

    var mIsDeleteActionMode = false

    /**
     * Defaults to 2, the third entry of clockList.
     */
    var mLayoutId = 2

    var mDeleteSelectedPos: HashSet<Int> = HashSet()

    var mSelectedId: Int? = null

    var mSelectedCategory: Int? = null

    var mThumbnailSize: Size = Size(0, 0)

    var mAlarmName : String? = null

    var mAlarmTime : Long? = null

    override fun onCleared() {
        super.onCleared()
        mDeleteSelectedPos.clear()
    }

}
