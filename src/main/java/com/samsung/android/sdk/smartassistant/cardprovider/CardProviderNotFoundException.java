package com.samsung.android.sdk.smartassistant.cardprovider;

/**
 * This exception is thrown when trying to retrieve a CardProvider instance and no card provider that implements a particular interface is registered.
 */
public class CardProviderNotFoundException extends RuntimeException {

    /**
     * Fixed because RuntimeException is Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new CardProviderNotFoundException instance.
     *
     * @param reason An error reason
     */
    public CardProviderNotFoundException(String reason) {
        super(reason);
    }
}
