package org.threeten.extra.chrono;

import java.time.chrono.Era;

/**
 * An era in the Discordian calendar system.
 * <p>
 * This is an implementation of an era in the Discordian calendar system.
 * <p>
 * This is in line with the specification of the java.time.chrono API.
 * <p>
 * Do not use {@link #ordinal()} to obtain the numeric representation of {@code DiscordianEra}.
 * Use {@link #getValue()} instead.
 *
 */
public enum DiscordianEra implements Era {

    /**
     * The singleton instance for Year Of Our Discord (YOLD).
     */
    YOLD;

    DiscordianEra() { }

    /**
     * Gets the numeric era {@code int} value.
     * <p>
     * The YOLD era has the value 0.
     *
     * @return the era value, 0 (YOLD)
     */
    @Override
    public final int getValue() {
        // With a single constant this always returns 0; adding a constant before YOLD would
        // renumber it, since the value is the declaration position.
        return ordinal();
    }

}
