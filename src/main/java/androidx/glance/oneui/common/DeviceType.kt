/*
 * Each device kind carries an integer code, and toString maps that code to a lowercase label.
 */
package androidx.glance.oneui.common

internal enum class DeviceType(val code: Int) {
    Phone(-1),
    FoldMain(0),
    FoldSub(5),
    Flip(100),
    Tablet(101),
    ;

    /**
     * Any code outside 0, 5, 100 and 101, including Phone's -1, prints as "phone".
     */
    override fun toString() = when (code) {
        0 -> "fold-main"
        5 -> "fold-sub"
        100 -> "flip"
        101 -> "tablet"
        else -> "phone"
    }
}
