/*
 * Adds a DropBoxManager text entry named clockpackage, made of the tag, a space and the text. The
 * write runs in a coroutine on the IO dispatcher, so the caller does not wait for it.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.os.DropBoxManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DropBoxUtils {
    private const val ENTRY_NAME = "clockpackage"

    @JvmStatic
    fun addText(context: Context?, tag: String, text: String) {
        CoroutineScope(Dispatchers.IO).launch {
            (context?.getSystemService(Context.DROPBOX_SERVICE) as DropBoxManager)
                .addText(ENTRY_NAME, tag + " " + text)
        }
    }
}
