package com.samsung.android.sxr;

public class SXRSkin implements Cloneable {
    private long swigCPtr;
    private boolean swigCMemOwn;
    private SXRNodeMesh mNode;
    private boolean mUseGPU = true;

    public SXRSkin(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    @Override
    public SXRSkin clone() {
        // A new wrapper starts with mUseGPU true, so the flag is copied; mNode stays null, leaving
        // the clone unattached.
        SXRSkin s = cloneNative();
        s.mUseGPU = mUseGPU;
        return s;
    }

    public SXRSkin(SXRNode[] skeleton, SXRMatrix4f[] bindPoses) {
        this(SXRJNI.new_SXRSkin(skeleton, bindPoses), true);
    }

    private SXRSkin cloneNative() {
        return new SXRSkin(SXRJNI.SXRSkin_cloneNative(swigCPtr, this), true);
    }

    public static long getCPtr(SXRSkin obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Only records the node for setUseGPU notifications; no native state changes.
     */
    public void attachToNode(SXRNodeMesh meshNode)
    {
        mNode = meshNode;
    }

    public void detachFromNode()
    {
        mNode = null;
    }

    @Override
    public void finalize() {
        // Only an owning wrapper deletes the native skin; clearing swigCMemOwn and swigCPtr makes
        // a later call a no-op.
        if(swigCPtr != 0) {
            if(swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRSkin(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SXRMatrix4f[] getBindPoses() {
        return SXRJNI.SXRSkin_getBindPoses(swigCPtr, this);
    }


    public SXRNode[] getSkeleton() {
        return SXRJNI.SXRSkin_getSkeleton(swigCPtr, this);
    }

    /**
     * Returns whether this skin will use the GPU for transforming the mesh to pose.
     *
     * @return if true we are using the GPU, if false we are using the CPU.
     */
    public boolean isUseGPU() {
        return mUseGPU;
    }

    public void setBindPoses(SXRMatrix4f[] bindPoses) {
        SXRJNI.SXRSkin_setBindPoses(swigCPtr, this, bindPoses);
    }


    public void setSkeleton(SXRNode[] skeleton) {
        SXRJNI.SXRSkin_setSkeleton(swigCPtr, this, skeleton);
    }

    /**
     * Determine whether to use the GPU or the CPU for transforming the mesh to pose.
     * The attached mesh node, if any, is notified of a change.
     * 
     * @param useGpu iff true we will use the GPU for mesh transform, otherwise we will use the CPU.
     */
    public void setUseGPU(boolean useGpu) {
    	// The node is notified only when the value actually changes.
    	if ( mUseGPU != useGpu ) {
            mUseGPU = useGpu ;
            if ( null != mNode )
                mNode.skinUsageUpdate();
    	}
    }


}
