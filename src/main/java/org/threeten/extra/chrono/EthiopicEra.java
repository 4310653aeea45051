package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the Ethiopic calendar system.
 * <p>
 * This is an implementation of an era in the Ethiopic calendar system.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code EthiopicEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum EthiopicEra implements Era {

    /**
     * The singleton instance for the era before the incarnation (BEFORE_INCARNATION).
     */
    BEFORE_INCARNATION,

    /**
     * The singleton instance for the era after the incarnation (INCARNATION).
     */
    INCARNATION;

    EthiopicEra() {
    }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The BEFORE_INCARNATION era has the value 0, while the INCARNATION era has the value 1.
     *
     * @return the era value, 0 (BEFORE_INCARNATION) or 1 (INCARNATION)
     */
    @Override
    public final int getValue() {
        // The value comes from declaration position, so BEFORE_INCARNATION must remain first to
        // stay 0 and INCARNATION second to stay 1; any reorder or insertion renumbers both without
        // a compile error.
        return ordinal();
    }

}
