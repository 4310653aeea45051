/*
 * Stand-in for the Samsung home launcher's settings contract (the launcher app is a host, not
 * served): the address of its settings provider, which answers "get_full_sync_state" with the
 * home and cover screens' sync state in "state".
 */
package com.sec.android.app.launcher

import android.net.Uri

object LauncherSyncContract {
    @JvmField val CONTENT_URI: Uri = Uri.parse("content://com.sec.android.app.launcher.settings")
}
