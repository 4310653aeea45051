package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the Coptic calendar system.
 * <p>
 * This is an implementation of an era in the Coptic calendar system.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code CopticEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum CopticEra implements Era {

    /**
     * The singleton instance for the era prior to Anno Martyrum (BEFORE_AM).
     */
    BEFORE_AM,

    /**
     * The singleton instance for the era Anno Martyrum (AM).
     */
    AM;

    CopticEra() {
    }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The BEFORE_AM era has the value 0, while the AM era has the value 1.
     *
     * @return the era value, 0 (BEFORE_AM) or 1 (AM)
     */
    @Override
    public final int getValue() {
        // Declaration order is the value, so BEFORE_AM must stay first and AM second; moving or
        // inserting a constant silently renumbers every era that callers store or compare.
        return ordinal();
    }
}
