/*
 * Argument-free callbacks for context menu delete, rename and ungroup, plus drag handling and one
 * accessibility callback taking an item position.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface GroupListListener {
    fun onDeleteItemContextMenu()

    fun onRenameItemContextMenu()

    fun onUngroupItemContextMenu()

    fun onSetAccessibilityActions(position: Int)

    fun collapseAppbarOnDragged()

}
