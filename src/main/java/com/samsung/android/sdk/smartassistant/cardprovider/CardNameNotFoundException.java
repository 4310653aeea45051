package com.samsung.android.sdk.smartassistant.cardprovider;

/**
 * CardNameNotFoundException is the exception for a card name that is not found.
 */
public class CardNameNotFoundException extends RuntimeException {
    /**
     * The exception is unchecked because it extends RuntimeException, so methods may throw it
     * without declaring it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * It creates a new CardNameNotFoundException instance
     *
     * @param   message Message to explain the exception
     */
    public CardNameNotFoundException(String message) {
        super(message);
    }
}
