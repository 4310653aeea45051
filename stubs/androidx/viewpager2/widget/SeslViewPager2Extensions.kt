// Stand-ins for two members of Samsung's (sesl) ViewPager2/RecyclerView build that the alarm background
// preview calls: getRecyclerView() is the pager's inner RecyclerView; U2, under its shrunk name, a flag
// of Samsung's RecyclerView that plain RecyclerView doesn't have, so it reads false and setting it
// changes nothing.
package androidx.viewpager2.widget

import androidx.recyclerview.widget.RecyclerView

fun ViewPager2.getRecyclerView(): RecyclerView = getChildAt(0) as RecyclerView

@Suppress("ObjectPropertyName")
var RecyclerView.U2: Boolean
    get() = false
    set(@Suppress("UNUSED_PARAMETER") value) {}
