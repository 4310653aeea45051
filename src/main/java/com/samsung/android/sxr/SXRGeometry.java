/*
 * Java handle for native geometry that also holds a name, a tag and a kind (mType) which are kept
 * only in Java fields. The nested Info and BufferInfo classes turn raw ints from native code into
 * enums, and DataType and PrimitiveType map those ints by ordinal. attachToRender and
 * detachFromRender are empty here, and finalize deletes the native object when this wrapper owns
 * it.
 */
package com.samsung.android.sxr;

public class SXRGeometry {

    public static final class Info {
        public PrimitiveType mPrimitiveType;
        public int mIndexCount;
        public int mVertexCount;
        public int mNumBuffers;

        /**
         * primitiveType is a PrimitiveType ordinal: 0 gives Points and 6 gives Triangles. A value
         * outside 0..6 throws ArrayIndexOutOfBoundsException.
         */
        public Info(int primitiveType, int indexCount, int vertexCount, int numBuffers) {
            mPrimitiveType = PrimitiveType.fromInt(primitiveType);
            mIndexCount = indexCount;
            mVertexCount = vertexCount;
            mNumBuffers = numBuffers;
        }
    }

    public static final String BUFFER_BITANGENTS = "SGBitangents";
    public static final String BUFFER_BONES = "SGBones";
    public static final String BUFFER_COLORS = "SGColors";
    public static final String BUFFER_NORMALS = "SGNormals";
    public static final String BUFFER_POSITIONS = "SGPositions";
    public static final String BUFFER_TANGENTS = "SGTangents";
    public static final String BUFFER_TEXTURE_COORDS = "SGTextureCoords";
    public static final String BUFFER_WEIGHTS = "SGWeights";

    private long swigCPtr;
    private boolean swigCMemOwn;
    /**
     * Set only by the constructors; the two-argument form passes Type.Base.
     */
    protected Type mType;
    /**
     * Name and tag are never sent to native code, and both stay null until their setters are
     * called.
     */
    private String mName;
    private Object mTag;

    public SXRGeometry(long cPtr, boolean cMemoryOwn)
    {
        this(cPtr, cMemoryOwn, Type.Base);
    }

    public SXRGeometry(long cPtr, boolean cMemoryOwn, Type type)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
        mType = type;
    }

    public enum BufferUsage {
        StreamDraw,
        StreamRead,
        StreamCopy,
        StaticDraw,
        StaticRead,
        StaticCopy,
        DynamicDraw,
        DynamicRead,
        DynamicCopy;
    }

    public enum DataType {
        Byte,
        UnsignedByte,
        Short,
        UnsignedShort,
        Int,
        UnsignedInt,
        Float,
        HalfFloat,
        Double;

        /**
         * values() returns a fresh array on every call, so fromInt builds the array once on first
         * use and then reuses it.
         */
        private static DataType[] mCachedValues = null;

        public static DataType fromInt(int value)
        {
            if (mCachedValues == null) {
                mCachedValues = DataType.values();
            }
            // The int is an ordinal: 0 is Byte, 3 is UnsignedShort and 8 is Double. Negative
            // values or values above 8 throw ArrayIndexOutOfBoundsException.
            return mCachedValues[value];
        }
    }

    public enum MemoryUsage {
        GPUCPU,
        Shared,
        GPUOnly
    }

    public enum PrimitiveType {
        Points,
        LineStrip,
        LineLoop,
        Lines,
        TriangleStrip,
        TriangleFan,
        Triangles;

        private static PrimitiveType[] mCachedValues = null;

        public static PrimitiveType fromInt(int value)
        {
            if (mCachedValues == null) {
                mCachedValues = PrimitiveType.values();
            }
            return mCachedValues[value];
        }
    }

    public enum Type {
        Base,
        NinePatch,
        Updatable,
        Morpher;
    }

    public static final class BufferInfo {
        public String mName;
        public int mComponentsPerVertex;
        DataType mDataType;
        public boolean mSolid;
        public int mOffset;
        public int mStride;

        public BufferInfo(String name, int dataType, int componentsPerVertex, boolean solid, int offset, int stride) {
            mName = name;
            mComponentsPerVertex = componentsPerVertex;
            // Uses the same ordinal mapping as DataType.fromInt (6 gives Float), but builds a new
            // values() array on every construction.
            mDataType = DataType.values()[dataType];
            mSolid = solid;
            mOffset = offset;
            mStride = stride;
        }
    }

    public static long getCPtr(SXRGeometry obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Empty in this class, so calling it on a base geometry has no effect.
     */
    public void attachToRender(SXRSurface surface) {}

    public void detachFromRender() {}

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRGeometry(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public String getName() { return mName; }

    public Object getTag() { return mTag; }

    public Type getType() { return mType; }

    public void setName(String name) { mName = name; }

    public void setTag(Object tag) { mTag = tag; }
}
