package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the International Fixed calendar system.
 * <p>
 * This is an implementation of an era in the International Fixed calendar with one era.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code InternationalFixedEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum InternationalFixedEra implements Era {

    /**
     * The singleton instance for the Common Era, CE.
     */
    CE;

    InternationalFixedEra() { }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The CE era has the value zero.
     *
     * @return the era value, 0 (CE)
     */
    @Override
    public final int getValue() {
        // CE is the only constant, so this always returns 0; the value rests on declaration
        // position, so any constant placed before CE would change it.
        return ordinal();
    }

}
