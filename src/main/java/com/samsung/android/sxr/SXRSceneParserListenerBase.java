/*
 * Base for a SWIG director: native scene parsing calls back into the abstract on* methods that a
 * Java subclass implements, reporting assets, nodes, materials, properties, textures, geometry,
 * cameras, skins, pose targets and animation channels. The no-argument constructor creates the
 * native peer and connects the director so those calls reach Java. The pointer constructor only
 * wraps an existing peer. finalize frees the peer only when this object owns it.
 */
package com.samsung.android.sxr;

abstract class SXRSceneParserListenerBase {
    /**
     * Native peer address; it is 0 once freed, or when 0 was given.
     */
    private transient long swigCPtr;
    /**
     * When true, finalize deletes the native peer.
     */
    protected transient boolean swigCMemOwn;

    public SXRSceneParserListenerBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public SXRSceneParserListenerBase() {
        this(SXRJNI.new_SXRSceneParserListenerBase(), true);
        // Must follow creation of the peer: it links the native object to this Java instance so
        // native calls dispatch to the overrides.
        SXRJNI.SXRSceneParserListenerBase_director_connect(this, swigCPtr, true, true);
    }

    public static long getCPtr(SXRSceneParserListenerBase obj) {
        // Returns 0 for null, so callers can pass an absent listener to native code.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() {
        // Both checks guard deletion: a non-owning wrapper never frees the peer, and zeroing the
        // pointer afterwards keeps a second call from freeing it twice.
        if (swigCPtr != 0 && swigCMemOwn) {
            SXRJNI.delete_SXRSceneParserListenerBase(swigCPtr);
            swigCPtr = 0;
        }
    }

    public abstract void onAlphaBlend(int srcFactor, int dstFactor, int srcAlphaFactor, int dstAlphaFactor, int blendingOp, int alphaOp);

    /**
     * Start and End callbacks come as named pairs; the boolean results of onMaterialStart and
     * onNodeStart go back to the native caller.
     */
    public abstract boolean onMaterialStart(int materialIdNative, String materialIdUri, int flags, String type, String shader);

    public abstract void onMaterialEnd();

    public abstract void onProperty (String type, float value);

    public abstract void onProperty (String type, int value);

    public abstract void onProperty (String type, boolean value);

    public abstract void onProperty (String self, float x, float y, float z);

    public abstract void onProperty (String self, float x, float y, float z, float w);

    public abstract void onProperty (String self, SXRMatrix4f value);

    /**
     * The only concrete callback: unless a subclass overrides it, it forwards to the native base
     * implementation.
     */
    public void onPolygonOffset(float factor, float units) {
        SXRJNI.SXRSceneParserListenerBase_onPolygonOffset(swigCPtr, this, factor, units);
    }

    public abstract void onAsset(String copyright, String generator, String version, String sourceAsset);

    public abstract void onTexture(String effectId, String image, int wrapS, int wrapT, int minFilter, int magFilter, String type, String format);

    public abstract void onTexture(String effectId, long textureId, String type, String image);

    public abstract void onTexture(String effectId, long[] levelIds, String type, String image, int wrapS, int wrapT, int minFilter, int magFilter, String format, String dimension);

    public abstract boolean onNodeStart(String nodeName, int flags, SXRMatrix4f xform, String specifyId, String lodRange);

    public abstract void onNodeEnd();

    public abstract void onModel(String Id, String renderableGroup);

    public abstract void onGeometry(long geometryIdNative, String geometryIdUri, String primitiveType, String nodeID);

    public abstract void onCamera(String nodeID, SXRVector4f clearColor, SXRMatrix4f projection, SXRMatrix4f type, String specifyId, String rendererId);

    public abstract void onAnimationStart(String id);

    /**
     * Two overloads: one reports an isCumulative flag, the other passes two long values instead.
     */
    public abstract void onPoseTargets(String[] morphTargets, SXRGeometryNative[] targetGeometries, float[] weights, boolean isCumulative);

    public abstract void onPoseTargets(String[] morphTargets, SXRGeometryNative[] targetGeometries, float[] weights, long targetGeomSensorPtrs, long mesh);

    public abstract void onSkin(int[] bnIds, long bnRefs);

    public abstract void onBaseProperty(String name, int id, float fenceStart, float fenceEnd);

    /**
     * Every animation callback receives its data as a long value rather than a Java array.
     */
    public abstract void onVector2fAnimation(int duration, String nodeID, long data);

    public abstract void onFloatAnimation(int duration, String nodeID, long data);

    public abstract void onFloatArrayAnimation(int duration, String nodeID, long data);

    public abstract void onQuaternionAnimation(int duration, String nodeID, long data);

    public abstract void onVector3fAnimation(int duration, String nodeID, long data);

    public abstract void onVector4fAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialVector2fAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialFloatAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialFloatArrayAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialQuaternionAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialVector3fAnimation(int duration, String nodeID, long data);

    public abstract void onMaterialVector4fAnimation(int duration, String nodeID, long data);
}
