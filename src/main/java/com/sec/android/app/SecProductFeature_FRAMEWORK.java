package com.sec.android.app;

/**
 * Every flag here is a compile-time constant: (1 == 1) ? true : false is always true and (1 == 0)
 * ? true : false is always false. Java inlines static final primitives and Strings into the
 * classes that read them, so changing a value takes effect only once those classes are recompiled.
 */
public class SecProductFeature_FRAMEWORK {
    /** support starting window - 1=available 0=unavailable */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_CUSTOM_STARTING_WINDOW = (1 == 0) ? true : false;
    /** Magazine card - 1=available 0=unavailable */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_MAGAZINE_CARD = (1 == 0) ? true : false;
    /** Home key wakes the device - 1=available 0=unavailable */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_HOME_WAKEKEY = (1 == 1) ? true : false;
    /**
     * Fixed true for this build, like the other (1 == 1) flags.
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_ENABLE_RESOURCE_CACHING = (1 == 1) ? true : false;
    /**
     * String setting rather than a switch; readers get this exact value inlined at compile time.
     */
    public final static String  SEC_PRODUCT_FEATURE_FRAMEWORK_CONFIG_DEVICE_PROPERTY_EXTENSION = "";
    /**
     * Direct pen input feature
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_DIRECT_PEN_INPUT = (1 == 0) ? true : false;
    /**
     * Clipboard feature - available:true, unavailable:false
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_SEC_CLIPBOARD = (1 == 1) ? true : false;
    /**
     * Pen window with air command.
     * available:true, unavailable:false */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_PENWINDOW_WITH_AIRCMD = (1 == 0) ? true : false;
    /**
     * Config variable for Sweep Wave effect
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_SWEEP_WAVE_EFFECT = (1 == 0) ? true : false;
    /**
     * Live icon feature
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_LIVEICON = (1 == 0) ? true : false;
    /* Air command feature */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_AIRCMD = (1 == 0) ? true : false;
    /**
     * SAMP feature
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_SAMP = (1 == 0) ? true : false;
    /**
     * To control the battery over-charge popup.
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_POPUP_BATTERY_OVER_CHARGE = (1 == 0) ? true : false;
    /**
     * Always false here; the name is used as it stands.
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_SMMF_RTCC_V3 = (1 == 0) ? true : false;
    /**
     * To enable or disable the notification view on cover
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_NOTIVIEW_ON_COVER = (1 == 0) ? true : false;
    /**
     * To enable or disable pinup menu
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_PINUP_MENU = (1 == 0) ? true : false;
    /**
     * To enable or disable touchwizDND
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_TOUCHWIZ_DND = (1 == 1) ? true : false;
    /**
     * Long-press menu key setting, held as a String constant rather than a boolean. Callers
     * compare against the text "SFINDER".
     */
    public final static String SEC_PRODUCT_FEATURE_FRAMEWORK_CONFIG_ACTION_MENUKEY_LONG = "SFINDER";

    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_CAMERA_ROTATION = (1 == 1) ? true : false;

    /**
     * To control edge notification
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_EDGE_NOTIFICATION = (1 == 0) ? true : false;
    /**
     * To support smart pause
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_ENABLE_SMART_PAUSE = (1 == 1) ? true : false;
    /**
     * To support smart scroll
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_ENABLE_SMART_SCROLL = (1 == 1) ? true : false;
    /**
     * To support smart rotation
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_ENABLE_SMART_ROTATION = (1 == 1) ? true : false;
    /**
     * To support smart stay
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_ENABLE_SMART_STAY = (1 == 1) ? true : false;

    /**
     * To control clipboard lock
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_CLIPBOARD_LOCK = (1 == 1) ? true : false;
    
    /**
     * Always false, so any branch guarded by it is dead code in callers compiled against this
     * value.
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_MULTI_BACKGROUND_BROADCAST_QUEUE = (1 == 0) ? true : false;
    
    /**
     * To Support Additory Font feature
     */
    public final static String SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_ADDITORY_FONT = "";
    
    /**
     * Always false for this build.
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_MCAFEE = (1 == 0) ? true : false;
    /**
     * To detect cover attach
     */
    public final static boolean SEC_PRODUCT_FEATURE_FRAMEWORK_SUPPORT_DETECT_COVER_ATTACH = (1 == 1) ? true : false;
    
}
