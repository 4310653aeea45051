/*
 * Bit masks, meant to be combined with OR, that select which camera data (eye offsets,
 * projections, viewport, rig) a call applies to.
 */
package com.samsung.android.sxr;

public final class SXRXRCameraFlags {
    public final static int NONE                    = 0;
    public final static int LEFT_EYE_OFFSET         = 1 << 0;
    public final static int LEFT_EYE_PROJECTION     = 1 << 1;
    public final static int RIGHT_EYE_OFFSET        = 1 << 2;
    public final static int RIGHT_EYE_PROJECTION    = 1 << 3;
    public final static int VIEWPORT                = 1 << 4;
    public final static int RIG                     = 1 << 5;
    /**
     * Combined masks: LEFT_EYE is 1|2|16 = 19, RIGHT_EYE is 4|8|16 = 28, and ALL is 19|28|32 = 63,
     * every single bit set.
     */
    public final static int LEFT_EYE                = (LEFT_EYE_OFFSET | LEFT_EYE_PROJECTION | VIEWPORT);
    public final static int RIGHT_EYE               = (RIGHT_EYE_OFFSET | RIGHT_EYE_PROJECTION | VIEWPORT);
    public final static int ALL                     = (LEFT_EYE | RIGHT_EYE | RIG);
}
