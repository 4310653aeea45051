package androidx.glance.text

/**
 * Supported complex units.
 */
internal enum class ComplexUnit(val code: Int) {
    /**
     * Each unit is identified by its code, not its position. SP is 2 and DP is 1.
     */
    SP(2),
    DP(1),
}
