// Stand-in for the One UI platform version that Samsung's framework adds to android.os.Build
// (Build.VERSION.SEM_PLATFORM_INT). A plain Android device has no One UI version: 0.
package com.samsung.android.os

object Build {
    object VERSION {
        const val SEM_PLATFORM_INT = 0
    }
}
