/* Stand-in for the Routines SDK v3 interface of the same name (com.samsung.android.sdk.routines.v3.interfaces). */
package com.samsung.android.sdk.routines.v3.interfaces;

/** The tags of one unified tool, one per operation; an operation the tool lacks is null. */
public final class UnifiedToolTags {
    public final String getTag;
    public final String setTag;
    public final String toggleTag;
    public final String notifyTag;

    public UnifiedToolTags(String getTag, String setTag, String toggleTag, String notifyTag) {
        this.getTag = getTag;
        this.setTag = setTag;
        this.toggleTag = toggleTag;
        this.notifyTag = notifyTag;
    }

    /** The operation a tag stands for here, or null when it is none of this tool's tags. */
    public UnifiedToolOperation operationOf(String tag) {
        if (tag == null) return null;
        if (tag.equals(getTag)) return UnifiedToolOperation.GET;
        if (tag.equals(setTag)) return UnifiedToolOperation.SET;
        if (tag.equals(toggleTag)) return UnifiedToolOperation.TOGGLE;
        if (tag.equals(notifyTag)) return UnifiedToolOperation.NOTIFY;
        return null;
    }
}
