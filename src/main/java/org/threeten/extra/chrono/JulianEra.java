package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the Julian calendar system.
 * <p>
 * This is an implementation of an era in the Julian calendar system.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code JulianEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum JulianEra implements Era {

    /**
     * The singleton instance for the era BC.
     */
    BC,

    /**
     * The singleton instance for the era AD.
     */
    AD;

    JulianEra() { }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The BC era has the value 0, while the AD era has the value 1.
     *
     * @return the era value, 0 (BC) or 1 (AD)
     */
    @Override
    public final int getValue() {
        // BC is 0 and AD is 1 only because of declaration order; swapping them or inserting a
        // constant between them changes the numbers callers see.
        return ordinal();
    }

}
