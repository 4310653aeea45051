package com.samsung.android.sdk.smartassistant;

/**
 * These strings are the contract between the Smart Assistant and each Card Provider. Android
 * matches broadcast actions and looks up intent extras by exact string comparison. Changing any
 * value stops broadcasts or extras from being recognised by code built with the old value. The
 * action and extra names share the package prefix and differ only in their last segment.
 */
public interface NotificationDescriptor {
    /**
     * Broadcast Action: This intent is broadcast when The Smart Assistant Service is ready.
     */
    public static final String ACTION_SMART_ASSISTANT_READY = "com.samsung.android.sdk.smartassistant.intent.action.SMART_ASSISTANT_READY";

    /**
     * Broadcast Action: This intent is broadcast when a card refresh is requested.
     */
    public static final String ACTION_CARD_REFRESH = "com.samsung.android.sdk.smartassistant.intent.action.CARD_REFRESH";

    /**
     * Broadcast Action: This intent is broadcast for initializing a Card Provider service.
     */
    public static final String ACTION_INITIALIZE_CARD_PROVIDER = "com.samsung.android.sdk.smartassistant.intent.action.INITIALIZE_CARD_PROVIDER";

    /**
     * Broadcast Action: This intent is broadcast when a card is dismissed.
     */
    public static final String ACTION_CARD_DISMISSED = "com.samsung.android.sdk.smartassistant.intent.action.CARD_DISMISSED";

    /**
     * Broadcast Action: This intent is broadcast when a running state of a card channel is changed.
     */
    public static final String ACTION_CHANNEL_RUNNING_STATE_CHANGED = "com.samsung.android.sdk.smartassistant.intent.action.CHANNEL_RUNNING_STATE_CHANGED";

    /**
     * Broadcast Action: This intent is broadcast when a status of a card name subscription is changed.
     */
    public static final String ACTION_CARD_NAME_SUBSCRIPTION_STATE_CHANGED = "com.samsung.android.sdk.smartassistant.intent.action.CARD_NAME_SUBSCRIPTION_STATE_CHANGED";


    /**
     * Broadcast Action Extra: A id of dismissed card.
     */
    public static final String EXTRA_CARD_ID = "com.samsung.android.sdk.smartassistant.intent.extra.CARD_ID";

    /**
     * Broadcast Action Extra: A name of card.
     */
    public static final String EXTRA_CARD_NAME = "com.samsung.android.sdk.smartassistant.intent.extra.CARD_NAME";

    /**
     * Broadcast Action Extra: The card name subscriptions.
     */
    public static final String EXTRA_CARD_NAME_SUBSCRIBED = "com.samsung.android.sdk.smartassistant.intent.extra.CARD_NAME_SUBSCRIBED";

    /**
     * Broadcast Action Extra: A name of card channel.
     */
    public static final String EXTRA_CHANNEL_NAME = "com.samsung.android.sdk.smartassistant.intent.extra.CHANNEL_NAME";

    /**
     * Broadcast Action Extra: The running state of a card channel.
     */
    public static final String EXTRA_CHANNEL_ACTIVE = "com.samsung.android.sdk.smartassistant.intent.extra.CHANNEL_ACTIVE";
}
