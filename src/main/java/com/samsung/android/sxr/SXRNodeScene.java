/*
 * Scene node that exposes its rendering order by passing itself to the static SXRNode getter and
 * setter.
 */
package com.samsung.android.sxr;

public class SXRNodeScene extends SXRNode {
    public SXRNodeScene() {
        super(true);
    }

    public void setRenderingOrder(int renderingOrder) {
        SXRNode.setRenderingOrder(this, renderingOrder);
    }

    public int getRenderingOrder() {
        return SXRNode.getRenderingOrder(this);
    }
}
