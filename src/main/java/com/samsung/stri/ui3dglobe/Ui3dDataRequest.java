/*
 * Data holder for one request; a new one has id 0, is unprocessed and has priority eLast.
 */
package com.samsung.stri.ui3dglobe;

public class Ui3dDataRequest {
    public int requestId;
    public int row;
    public int field;
    public int format;
    public int width;
    public int height;
    public int cityX2d;
    public int cityY2d;
    public int alignY;
    public int cityLableX2d;
    public int cityLableY2d;

    /**
     * Declaration order sets the ordinals, eSelectedCity 0 through eLast 3.
     */
    public enum ERequestPriority {
        eSelectedCity, eSelectedTZ, eUnselected, eLast
    };

    public boolean isProceed;

    ERequestPriority priority;

    public Ui3dDataRequest() {
        requestId = 0;
        isProceed = false;
        priority = ERequestPriority.eLast;
    }

}
