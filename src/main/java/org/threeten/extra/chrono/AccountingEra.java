package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the Accounting calendar system.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code AccountingEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum AccountingEra implements Era {

    /**
     * The singleton instance for the era prior to Common Era (BCE).
     */
    BCE,

    /**
     * The singleton instance for the Common Era and after (CE).
     */
    CE;

    AccountingEra() { }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The BCE era has the value 0, while the CE era has the value 1.
     *
     * @return the era value, 0 (BCE) or 1 (CE)
     */
    @Override
    public final int getValue() {
        // The value is the declaration position, so BCE must stay before CE; reordering or
        // inserting a constant changes every era value callers store or compare.
        return ordinal();
    }

}
