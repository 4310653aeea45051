/*
 * Holds one ray-trace hit: the hit node, local and world hit points, local and world normals,
 * barycentric coordinates, triangle index, distance and id. An instance either wraps a native
 * result pointer, in which case every field starts unset and each getter fetches it from native
 * once and caches it, or is built from Java values that the getters then return directly. Unset is
 * marked by null for objects, NaN for the distance, Long.MIN_VALUE for the triangle index and
 * Integer.MIN_VALUE for the id. The getters that take an output vector skip the cache and ask
 * native on every call.
 */
package com.samsung.android.sxr;

public class SXRTraceRayResult {
    /**
     * Native address of the wrapped result; 0 once finalized or when built from Java values.
     */
    long swigCPtr;

    /**
     * When true, finalize deletes the native result; when false the native side keeps ownership.
     */
    private boolean swigCMemOwn;

    public SXRTraceRayResult(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public SXRVector3f getBarycentric() {
        // The first call fills mBarycentric from native and later calls return that same cached
        // vector without crossing JNI again.
        return mBarycentric != null ? mBarycentric : (mBarycentric = getBarycentricNative());
    }

    public SXRVector3f getLocal() {
        return mLocal != null ? mLocal : (mLocal = getLocalNative());
    }

    public SXRVector3f getNormal() {
        return mNormal != null ? mNormal : (mNormal = getNormalNative());
    }

    public SXRVector3f getNormalWorld() { return mNormalWorld != null ? mNormalWorld : (mNormalWorld = getNormalWorldNative()); }

    public SXRVector3f getWorld() {
        return mWorld != null ? mWorld : (mWorld = getWorldNative());
    }

    /**
     * Writes into the caller's vector through native on every call, so it neither reads nor fills
     * the cached field.
     */
    public void getBarycentric(SXRVector3f output) { getBarycentricResultNative(output); }

    public void getLocal(SXRVector3f output) { getLocalResultNative(output); }

    public void getNormal(SXRVector3f output) { getNormalResultNative(output); }

    public void getNormalWorld(SXRVector3f output) { getNormalWorldResultNative(output); }

    public void getWorld(SXRVector3f output) { getWorldResultNative(output); }

    /**
     * Builds a result entirely on the Java side: swigCPtr stays 0 and the supplied values are what
     * the getters return.
     */
    public SXRTraceRayResult(SXRNode node, SXRVector3f local, SXRVector3f world, SXRVector3f normal, SXRVector3f normalWorld, SXRVector3f barycentric, long triangleIndex, float distance) {
        mNode = node;
        mLocal = local;
        mWorld = world;
        mNormal = normal;
        mNormalWorld = normalWorld;
        mBarycentric = barycentric;
        mTriangleIndex = triangleIndex;
        mDistance = distance;
    }

    public static long getCPtr(SXRTraceRayResult obj) {
        // Gives 0 for a null result, so callers can pass a missing result to native as a null
        // pointer.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The ownership flag is cleared before the delete and the pointer is zeroed after,
                // so a second finalize does nothing.
                swigCMemOwn = false;
                SXRJNI.delete_SXRTraceRayResult(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    private SXRVector3f getBarycentricNative() {
    return SXRJNI.SXRTraceRayResult_getBarycentricNative(swigCPtr, this);
  }

    private void getBarycentricResultNative(Object output) {
        SXRJNI.SXRTraceRayResult_getBarycentricResultNative(swigCPtr, this, output);
    }

    private float getDistanceNative() {
        return SXRJNI.SXRTraceRayResult_getDistanceNative(swigCPtr, this);
    }

    private int getIdNative() {
        return SXRJNI.SXRTraceRayResult_getIdNative(swigCPtr, this);
    }

    private SXRVector3f getLocalNative() {
        return SXRJNI.SXRTraceRayResult_getLocalNative(swigCPtr, this);
    }

    private void getLocalResultNative(Object output) {
        SXRJNI.SXRTraceRayResult_getLocalResultNative(swigCPtr, this, output);
    }

    private SXRNode getNodeNative() {
        return SXRJNI.SXRTraceRayResult_getNodeNative(swigCPtr, this);
    }

    private SXRVector3f getNormalNative() {
        return SXRJNI.SXRTraceRayResult_getNormalNative(swigCPtr, this);
    }

    private void getNormalResultNative(Object output) {
        SXRJNI.SXRTraceRayResult_getNormalResultNative(swigCPtr, this, output);
    }

    private SXRVector3f getNormalWorldNative() {
        return SXRJNI.SXRTraceRayResult_getNormalWorldNative(swigCPtr, this);
    }

    private void getNormalWorldResultNative(Object output) {
        SXRJNI.SXRTraceRayResult_getNormalWorldResultNative(swigCPtr, this, output);
    }

    private long getTriangleIndexNative() {
        return SXRJNI.SXRTraceRayResult_getTriangleIndexNative(swigCPtr, this);
    }

    private SXRVector3f getWorldNative() {
        return SXRJNI.SXRTraceRayResult_getWorldNative(swigCPtr, this);
    }

    private void getWorldResultNative(Object output) {
        SXRJNI.SXRTraceRayResult_getWorldResultNative(swigCPtr, this, output);
    }

    public float getDistance() {
        // NaN marks an unfetched distance; a native value that is itself NaN is therefore fetched
        // again on every call.
        return Float.isNaN(mDistance) ? (mDistance = getDistanceNative()) : mDistance;
    }

    public int getId() {
        // Integer.MIN_VALUE marks an unfetched id, so a native id equal to that value is
        // re-fetched on each call.
        return  (mId != Integer.MIN_VALUE) ? mId : (mId = getIdNative());
    }

    public SXRNode getNode() {
        return mNode != null ? mNode : (mNode = getNodeNative());
    }

    public long getTriangleIndex() {
        // Long.MIN_VALUE marks an unfetched triangle index, the same way NaN does for the
        // distance.
        return mTriangleIndex != Long.MIN_VALUE ? mTriangleIndex : (mTriangleIndex = getTriangleIndexNative());
    }

    private float mDistance = Float.NaN;
    private long mTriangleIndex = Long.MIN_VALUE;
    private int mId = Integer.MIN_VALUE;
    private SXRNode mNode;
    private SXRVector3f mLocal;
    private SXRVector3f mWorld;
    private SXRVector3f mNormal;
    private SXRVector3f mNormalWorld;
    private SXRVector3f mBarycentric;
}
