// Stand-in for Samsung's PackageManager.semGetApplicationIconForIconTray: plain Android has no
// icon-tray variant of an app icon, so the app's own icon is given.
package com.samsung.android.sem

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

@Suppress("UNUSED_PARAMETER")
fun PackageManager.semGetApplicationIconForIconTray(packageName: String, mode: Int): Drawable =
    getApplicationIcon(packageName)
