package androidx.glance.appwidget

/**
 * Predefined content scale types.
 */
internal enum class ContentScale {
    /**
     * Constants run from smallest to largest, so reordering them changes each one's ordinal.
     */
    Tiny,
    Small,
    Medium,
    Large
}
