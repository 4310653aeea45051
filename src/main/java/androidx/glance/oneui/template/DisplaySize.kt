package androidx.glance.oneui.template

import dimension.Dimension
import dimension.DimensionSize

enum class DisplaySize {
    Small,
    Medium,
    Large;

    companion object {
        // The size is packed into a long; width and height are read from it.
        public fun fromSize(size: Long): DisplaySize {
            // First match wins, and both sides must be under the bounds: 200×100 fails Small on
            // width, so it is Medium.
            return when {
                Dimension.compare(DimensionSize.width(size), Dimension.of(180f)) < 0 && Dimension.compare(DimensionSize.height(size), Dimension.of(120f)) < 0 -> Small
                Dimension.compare(DimensionSize.width(size), Dimension.of(280f)) < 0 && Dimension.compare(DimensionSize.height(size), Dimension.of(180f)) < 0 -> Medium
                else -> Large
            }
        }
    }
}
